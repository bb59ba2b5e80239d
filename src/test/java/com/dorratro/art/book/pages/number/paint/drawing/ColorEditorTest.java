/*
 * Robolectric tests drive the free-colour editor, FillByColorActivity, with real touches on its
 * palette, picture and buttons. They check the results in the static sector list of
 * VectorImageViewColor and in Share's shared undo and colour state. Each test opens the editor
 * through open, which waits until loading has either failed or produced a laid-out picture, so
 * later taps land on a drawn image. Picture taps pass picture coordinates, together with the
 * current display rectangle, to TestSupport.tapPicture. Sector colours and undo items are static,
 * so each assertion reads the state left by the steps before it.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.tap;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorratro.art.book.pages.number.paint.drawing.activities.CongratsActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity;
import com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbycolor.VectorImageViewColor;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.database.SectorsDao;

/** Jobs 5, 8 (colour) and 9: colour a picture freely, save and continue it, save it to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ColorEditorTest {
    // Sectors of the sample cat: 1 the background, 4 the head, 8 the outline.
    private static final int BACKGROUND = 1, HEAD = 4, OUTLINE = 8;

    /**
     * Builds and sets up the activity for the tile intent, then blocks until loading ends one of
     * two ways: the retry view is visible after a failed load, or photoAttacher exists and its
     * display rectangle has a positive width. The null check is needed because photoAttacher is
     * set only once a picture is attached. The retry branch lets aFailedDownloadShowsRetry return
     * instead of waiting for a picture that never comes.
     */
    private static FillByColorActivity open(Intent tile) throws Exception {
        FillByColorActivity editor = Robolectric.buildActivity(FillByColorActivity.class, tile).setup().get();
        waitFor(() -> editor.retryView.getVisibility() == View.VISIBLE
                || (editor.paintView.photoAttacher != null && editor.paintView.photoAttacher.getDisplayRect().width() > 0));
        return editor;
    }

    private static void tapPicture(FillByColorActivity editor, float x, float y) {
        TestSupport.tapPicture(editor.paintView, editor.paintView.photoAttacher.getDisplayRect(), x, y);
    }

    /**
     * Reads a sector's colour from the static list VectorImageViewColor.sectorColors, indexed by
     * sector number, so it shows whatever the last loaded editor left there.
     */
    private static int color(int sector) {
        return VectorImageViewColor.sectorColors.get(sector);
    }

    @Test
    public void colourWithThePaletteUndoRedoAndReset() throws Exception {
        FillByColorActivity editor = open(TestSupport.tile(false, 0));
        View palette = editor.viewPager.findViewWithTag("myview0").findViewById(R.id.iv_color_picker);
        long time = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at a quarter of the first palette page's width, halfway down, is
        // enough to pick; the picked colour must become the component's first colour.
        palette.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, palette.getWidth() * 0.25f, palette.getHeight() / 2f, 0));
        assertEquals(0xFFD81B60, editor.component.getFirstColor());

        tapPicture(editor, 100, 150);
        assertEquals(0xFFD81B60, color(HEAD));
        // After a fill, the editor's sector list and Share.colors must hold equal contents.
        assertEquals(VectorImageViewColor.sectorColors, Share.colors);
        // Undo takes the head back to white, its uncoloured state, and redo reapplies the same
        // colour.
        tap(editor.undoView);
        assertEquals(Color.WHITE, color(HEAD));
        tap(editor.redoView);
        assertEquals(0xFFD81B60, color(HEAD));

        tap(editor.thirdColorView);
        // The third colour button changes the first colour, which is read back rather than
        // hard-coded; the tap at (12, 14) then puts it on the background.
        int yellow = editor.component.getFirstColor();
        tapPicture(editor, 12, 14);
        assertEquals(yellow, color(BACKGROUND));

        tap(editor.resetView);
        // Reset asks for confirmation. Pressing the positive button of the latest AlertDialog
        // whitens every sector and empties the shared undo list.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.WHITE, color(HEAD));
        assertEquals(Color.WHITE, color(BACKGROUND));
        assertTrue(Share.undoItems.isEmpty());
    }

    /** A finger on a view: down at one x, up at another, at the point's height y, given in the view. */
    private static void touch(View view, float fromX, float toX, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, y, 0));
        // Draining the main looper runs work posted by the gesture, such as a colour pick, before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anotherPalettePagePicksOnATapAndNotOnASwipe() throws Exception {
        FillByColorActivity editor = open(TestSupport.tile(false, 0));
        // Switching pages without animation and then idling the looper lets the second page be
        // created and tagged myview1 before it is looked up.
        editor.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        View page = editor.viewPager.findViewWithTag("myview1").findViewById(R.id.iv_color_picker);
        int[] pageAt = new int[2], pagerAt = new int[2];
        page.getLocationInWindow(pageAt);
        editor.viewPager.getLocationInWindow(pagerAt);
        // The gesture is sent to the pager, so the page's quarter and three-quarter points are
        // turned into pager coordinates by subtracting the pager's window offset from the page's.
        float left = pageAt[0] - pagerAt[0] + page.getWidth() * 0.25f, right = pageAt[0] - pagerAt[0] + page.getWidth() * 0.75f;
        float y = pageAt[1] - pagerAt[1] + page.getHeight() / 2f;
        // The expected colour is read from the page's drawing cache at the tap point. The next
        // assertion proves the other point has a different colour, so the swipe check below can
        // tell a pick from no pick.
        int tapped = page.getDrawingCache().getPixel((int) (page.getWidth() * 0.25f), page.getHeight() / 2);
        assertNotEquals(tapped, page.getDrawingCache().getPixel((int) (page.getWidth() * 0.75f), page.getHeight() / 2));

        touch(editor.viewPager, left, left, y);
        assertEquals(tapped, editor.component.getFirstColor());
        // This drag starts at three quarters and moves back half the page width, so it ends over
        // the tapped colour; the first colour must not change, showing that a swipe is not taken
        // as a pick.
        touch(editor.viewPager, right, right - page.getWidth() / 2f, y);
        assertEquals(tapped, editor.component.getFirstColor());
    }

    @Test
    public void aRetriedLoadIsCancelledWhenTheUserLeaves() throws Exception {
        // The shared helper, run for the colour editor (false), reports whether leaving during a
        // retried load cancelled that load.
        assertTrue(TestSupport.leavesDuringARetriedLoad(FillByColorActivity.class, false));
    }

    @Test
    public void outlinesAreRefusedAndTheSameColourClears() throws Exception {
        FillByColorActivity editor = open(TestSupport.tile(false, 0));
        // A tap at (1, 100) lands on the outline, which stays black and adds nothing to undo.
        tapPicture(editor, 1, 100);
        assertEquals(Color.BLACK, color(OUTLINE));
        assertTrue(Share.undoItems.isEmpty());

        tapPicture(editor, 100, 150);
        assertEquals(editor.component.getFirstColor(), color(HEAD));
        // Tapping the head again with the same colour clears it to white; both taps count, which
        // gives two undo items.
        tapPicture(editor, 100, 150);
        assertEquals(Color.WHITE, color(HEAD));
        assertEquals(2, Share.undoItems.size());
    }

    @Test
    public void savedWorkIsStoredAndRestoredWhenReopened() throws Exception {
        Intent tile = TestSupport.tile(false, 1);
        FillByColorActivity editor = open(tile);
        tapPicture(editor, 100, 100);
        shadowOf(editor.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // A save the storage refuses keeps the screen, its changes and the save button.
        File blocked = new File(Share.HIDDEN_IMAGE_PATH, "color_1_color_2.png");
        // A directory at the path where the PNG would be written makes the write fail and
        // exercises the error path. It is deleted afterwards so the second save can succeed.
        blocked.mkdirs();
        tap(editor.saveView);
        waitFor(() -> editor.progressLayout.getVisibility() == View.GONE);
        blocked.delete();
        assertFalse(editor.isFinishing());
        // After the failed save, the button stays enabled and the static unsaved-changes flag
        // stays set.
        assertTrue(editor.saveView.isEnabled() && FillByColorActivity.hasUnsavedChanges);
        assertEquals("Something went to wrong!", ShadowToast.getTextOfLatestToast());
        tap(editor.saveView);
        waitFor(editor::isFinishing);

        assertTrue(new File(Share.HIDDEN_IMAGE_PATH, "color_1_color_2.png").exists());
        assertTrue(new File(Share.IMAGE_PATH).list().length > 0);
        // The stored work is read back through a SectorsDao on SECTORS_PHIL: one work row, and a
        // preference whose JSON contains a points key.
        SectorsDao store = new SectorsDao(editor, DataBaseHelper.SECTORS.SECTORS_PHIL);
        assertEquals(1, store.getWorkData().size());
        assertTrue(store.getPreference("svg_color_2_color_1").contains("\"points\""));
        // indexOf gives the first sector holding the current first colour, the area tapped at
        // (100, 100), to check again after reopening.
        int body = VectorImageViewColor.sectorColors.indexOf(editor.component.getFirstColor());

        // The shared undo list is cleared first, so the single item counted after reopening must
        // come from the restored work and not from the previous editor.
        Share.undoItems.clear();
        FillByColorActivity reopened = open(tile);
        assertEquals(editor.component.getFirstColor(), color(body));
        assertEquals(1, Share.undoItems.size());
    }

    @Test
    public void aFinishedPictureGoesOnToCongrats() throws Exception {
        FillByColorActivity editor = open(TestSupport.tile(false, 1));
        // Every sector that is still white is painted red directly, without taps. updateSectors
        // then recomputes progress, which must reach exactly 100.
        for (int sector = 0; sector < VectorImageViewColor.sectorColors.size(); sector++) {
            if (color(sector) == Color.WHITE) {
                editor.paintView.setSectorColor(sector, Color.RED);
            }
        }
        editor.paintView.updateSectors();
        assertEquals(100f, editor.getProgress(), 0f);
        shadowOf(editor.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The save actions are enabled by hand before the save button is tapped.
        editor.updateActionButtons(true, "save");
        tap(editor.saveView);
        waitFor(editor::isFinishing);
        assertEquals(CongratsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedDownloadShowsRetry() throws Exception {
        // The imageurl extra points at a file the test expects the stub server to lack, so the
        // download fails: retry shows and save stays disabled.
        Intent tile = TestSupport.tile(false, 0).putExtra("imageurl", TestSupport.server().baseUrl() + "files/missing.svg");
        FillByColorActivity editor = open(tile);
        assertEquals(View.VISIBLE, editor.retryView.getVisibility());
        assertFalse(editor.saveView.isEnabled());
    }
}
