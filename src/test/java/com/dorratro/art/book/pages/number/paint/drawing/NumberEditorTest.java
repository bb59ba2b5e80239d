/*
 * Robolectric tests drive the number editor, FillByNumberActivity, through several flows. These
 * cover filling numbers in turn, choosing a number, recolouring a number with the colour wheel,
 * and undo, redo and reset. They also cover hints with their ad refill, save and restore, and
 * completion. open waits for either the retry button or a laid-out zoomAttacher. tapPicture and
 * color work as in the colour tests, but against the static sector list of VectorImageViewNumber.
 * Share.selectedColorId holds the current number and moves on when a number is finished, which
 * several assertions check.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.row;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.tap;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.dorratro.art.book.pages.number.paint.drawing.activities.CongratsActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByNumberActivity;
import com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbynumber.VectorImageViewNumber;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.helpers.AppPrefs;
import app.storage.db.SavedDataStore;

/** Jobs 6, 7 and 8 (number): colour by number, hints, save and continue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NumberEditorTest {
    // Sectors of the sample cat: 0 the background (number 1), 1 an ear (2), 3 the head (3), 4 an eye (4).
    private static final int BACKGROUND = 0, EAR = 1, HEAD = 3, EYE = 4;

    /**
     * Returns once loading has failed (retry visible) or zoomAttacher reports a display rectangle
     * of positive width; the null check covers the time before zoomAttacher exists.
     */
    private static FillByNumberActivity open(Intent tile) throws Exception {
        FillByNumberActivity editor = Robolectric.buildActivity(FillByNumberActivity.class, tile).setup().get();
        waitFor(() -> editor.retryButton.getVisibility() == View.VISIBLE
                || (editor.imageView.zoomAttacher != null && editor.imageView.zoomAttacher.getDisplayRect().width() > 0));
        return editor;
    }

    private static void tapPicture(FillByNumberActivity editor, float x, float y) {
        TestSupport.tapPicture(editor.imageView, editor.imageView.zoomAttacher.getDisplayRect(), x, y);
    }

    private static int color(int sector) {
        return VectorImageViewNumber.sectorColors.get(sector);
    }

    @Test
    public void fillNumbersInTurnAndRecolourANumber() throws Exception {
        FillByNumberActivity editor = open(TestSupport.tile(true, 0));
        assertEquals(1, Share.selectedColorId);
        // Number 1 is selected and the head is labelled 3, so tapping the head leaves it white.
        tapPicture(editor, 100, 150);
        assertEquals(Color.WHITE, color(HEAD));

        // Filling the background finishes number 1 here: its row shows the done icon and the
        // selection moves on to 2.
        tapPicture(editor, 12, 14);
        assertEquals(Color.parseColor("#87CEEB"), color(BACKGROUND));
        assertEquals(2, Share.selectedColorId);
        assertEquals(VectorImageViewNumber.sectorColors, Share.colors);
        assertEquals(View.VISIBLE, row(editor.colorRecyclerView, 0).findViewById(R.id.iv_icon_done).getVisibility());
        tapPicture(editor, 72, 56);
        assertEquals(Color.parseColor("#F4A460"), color(EAR));

        // Row 3 holds number 4; tapping its circle selects it directly, skipping number 3.
        tap(row(editor.colorRecyclerView, 3).findViewById(R.id.iv_color_circle));
        assertEquals(4, Share.selectedColorId);
        tapPicture(editor, 78, 104);
        assertEquals(Color.parseColor("#2E8B57"), color(EYE));
        // Three sectors are filled out of seven, so progress is 3 / 7 * 100, about 42.86.
        assertEquals(3f / 7 * 100, editor.getProgress(), 0.01f);

        // The colour menu opens an AlertDialog, and its ColorPickerView is found by searching the
        // decor view. An ACTION_UP at (5, 5) picks a colour, and the positive button applies it to
        // number 4: the eye sector and entry 3 of Share.colors_string both take it.
        tap(editor.colorMenuButton);
        Dialog wheel = ShadowDialog.getLatestDialog();
        View picker = findPicker((ViewGroup) wheel.getWindow().getDecorView());
        long time = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5, 5, 0));
        tap(((AlertDialog) wheel).getButton(DialogInterface.BUTTON_POSITIVE));
        int picked = ((ColorPickerView) picker).getSelectedColor();
        assertEquals(picked, color(EYE));
        assertEquals(picked, Color.parseColor(Share.colors_string.get(3)));

        // One undo after the recolour must take the eye back to white, and redo must bring back
        // the picked colour.
        tap(editor.undoButton);
        assertEquals(Color.WHITE, color(EYE));
        tap(editor.redoButton);
        assertEquals(picked, color(EYE));
        // Reset, once confirmed, whitens every sector, sets progress to zero and selects number 1
        // again.
        tap(editor.resetButton);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.WHITE, color(BACKGROUND));
        assertEquals(0f, editor.getProgress(), 0f);
        assertEquals(1, Share.selectedColorId);
    }

    /**
     * Depth-first search of the view tree for the first ColorPickerView, returning null when there
     * is none; a child group found to contain one is searched again to return the match.
     */
    private static View findPicker(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ColorPickerView) {
                return child;
            }
            if (child instanceof ViewGroup && findPicker((ViewGroup) child) != null) {
                return findPicker((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void hintsZoomInAndAreRefilledByARewardedAd() throws Exception {
        FillByNumberActivity editor = open(TestSupport.tile(true, 0));
        // The scale before any hint is kept, so it can be compared after the hint zooms in and
        // after the zoom button restores it.
        float unzoomed = editor.imageView.zoomAttacher.getScale();
        tap(editor.hintButton);
        // One hint lowers the count to 2; the count is kept in AppPrefs as a string and shown in
        // hintText.
        assertEquals("2", AppPrefs.getString(editor, "hint_counts"));
        assertEquals("2", editor.hintText.getText().toString());
        assertTrue(editor.imageView.zoomAttacher.getScale() > unzoomed);
        tap(editor.zoomButton);
        assertEquals(unzoomed, editor.imageView.zoomAttacher.getScale(), 0.01f);

        // Two more hints use up the count and the label reads AD. A further tap shows a dialog
        // whose watch-ad button sets the count to 3.
        tap(editor.hintButton);
        tap(editor.hintButton);
        assertEquals("AD", editor.hintText.getText().toString());
        tap(editor.hintButton);
        Dialog hints = ShadowDialog.getLatestDialog();
        assertTrue(hints.isShowing());
        tap(hints.findViewById(R.id.btn_watch_ad));
        assertEquals("3", AppPrefs.getString(editor, "hint_counts"));
        assertEquals("3", editor.hintText.getText().toString());
    }

    @Test
    public void savedDrawingIsStoredAndRestoredWhenReopened() throws Exception {
        Intent tile = TestSupport.tile(true, 0);
        FillByNumberActivity editor = open(tile);
        tapPicture(editor, 12, 14);
        shadowOf(editor.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // A save the storage refuses keeps the screen open.
        File blocked = new File(Share.HIDDEN_IMAGE_PATH, "svg_1_svg_1.png");
        // A directory at the PNG's path makes writing the image fail; deleting it afterwards lets
        // the second save succeed.
        blocked.mkdirs();
        tap(editor.saveButton);
        waitFor(() -> editor.progressLayout.getVisibility() == View.GONE);
        blocked.delete();
        assertFalse(editor.isFinishing());
        tap(editor.saveButton);
        waitFor(editor::isFinishing);

        assertTrue(new File(Share.HIDDEN_IMAGE_PATH, "svg_1_svg_1.png").exists());
        // The stored work is read back through SavedDataStore on the number DataBaseHelper's
        // SECTORS_PHIL: one in-progress image and a preference whose JSON contains a points key.
        SavedDataStore store = new SavedDataStore(editor, DataBaseHelper.SECTORS.SECTORS_PHIL);
        assertEquals(1, store.getInProgressImages().size());
        assertTrue(store.getPreference("svg_svg_1_svg_1").contains("\"points\""));

        FillByNumberActivity reopened = open(tile);
        assertEquals(Color.parseColor("#87CEEB"), color(BACKGROUND));
        assertEquals(Color.WHITE, color(HEAD));
        // After reopening, the number views no longer hold 1, which is finished, and still hold 3.
        // Exactly one undo item is restored.
        assertTrue(!Share.mNumberViews.contains("1") && Share.mNumberViews.contains("3"));
        assertEquals(1, Share.undoItemsNumber.size());
        assertNotEquals(0f, reopened.getProgress(), 0f);
    }

    @Test
    public void aRetriedLoadIsCancelledWhenTheUserLeaves() throws Exception {
        // The same helper as in the colour tests, with true for the number editor.
        assertTrue(TestSupport.leavesDuringARetriedLoad(FillByNumberActivity.class, true));
    }

    @Test
    public void aCompletedPictureIsSavedAndGoesOnToCongrats() throws Exception {
        FillByNumberActivity editor = open(TestSupport.tile(true, 1));
        for (int sector = 0; sector < VectorImageViewNumber.sectorColors.size(); sector++) {
            if (color(sector) == Color.WHITE) {
                editor.imageView.setSectorColor(sector, Color.RED);
            }
        }
        // onSectorFilled recomputes progress after the direct setSectorColor calls; progress must
        // reach 100 and the done icon must show.
        editor.imageView.onSectorFilled();
        assertEquals(100f, editor.getProgress(), 0f);
        assertEquals(View.VISIBLE, editor.progressDoneIcon.getVisibility());
        FillByNumberActivity.hasChanges = true;
        shadowOf(editor.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        tap(editor.saveButton);
        waitFor(editor::isFinishing);
        assertEquals(CongratsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
