/*
 * Robolectric tests cover what happens to saved pictures: the favourites list, the My Creation
 * tabs, the Congrats screen with its replay, edit and rating prompt, and sharing. Two helpers
 * create the data these screens read. saveColourWork fills one area in the colour editor and saves
 * it. saveFinishedNumberWork fills every numbered sector in the number editor, saves, and returns
 * the intent started next. Each test builds its listing screens after these saves, so they show
 * exactly what the helpers stored in that test.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.row;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.tap;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorratro.art.book.pages.number.paint.drawing.activities.CongratsActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FavoritesActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByNumberActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.MyCreationActivity;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbynumber.VectorImageViewNumber;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.videonumber.VectorImageViewVideoNumver;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import drawing.ColoredPoint;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Jobs 10-13 and 21: favourites, My Creation, the finished-picture screen, sharing and the replay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreationTest {

    /**
     * Runs before each test, so the external storage root and the permissions are in place before
     * any helper saves.
     */
    @Before
    public void grantStorage() {
        // Share's folders are fixed when the class loads; the FileProvider must see them under
        // external storage in every test of the run.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Share.HIDDEN_IMAGE_PATH.substring(0, Share.HIDDEN_IMAGE_PATH.indexOf("/Android/data/"))));
        // Storage permissions are granted to the application as a whole, so every editor built
        // during the test may write its PNG.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Colours the background of a picture from the colour tab, optionally marks it favourite, saves it. */
    private static void saveColourWork(int tile, boolean favourite) throws Exception {
        // Builds the colour editor for the tile and waits only for a laid-out picture; there is no
        // retry branch here, so the tile must load.
        FillByColorActivity editor = Robolectric.buildActivity(FillByColorActivity.class, TestSupport.tile(false, tile)).setup().get();
        waitFor(() -> editor.paintView.photoAttacher != null && editor.paintView.photoAttacher.getDisplayRect().width() > 0);
        if (favourite) {
            // The favourite mark is toggled before the fill and the save, so it is stored along
            // with the work.
            tap(editor.favouriteView);
        }
        // (12, 14) falls in the background, so one tap gives the save a change to store.
        TestSupport.tapPicture(editor.paintView, editor.paintView.photoAttacher.getDisplayRect(), 12, 14);
        tap(editor.saveView);
        waitFor(editor::isFinishing);
    }

    /** Fills every sector of a picture from the number tab and saves it: the finished picture goes on to Congrats. */
    private static Intent saveFinishedNumberWork(int tile, boolean favourite) throws Exception {
        // No picture finished yet in this run, as in a freshly started app.
        Share.isComplete = false;
        // Share.isComplete is a static flag that outlives a test, which is why it is reset just
        // above, before this editor is built.
        FillByNumberActivity editor = Robolectric.buildActivity(FillByNumberActivity.class, TestSupport.tile(true, tile)).setup().get();
        waitFor(() -> editor.imageView.zoomAttacher != null && editor.imageView.zoomAttacher.getDisplayRect().width() > 0);
        if (favourite) {
            tap(editor.favouriteButton);
        }
        // Numbers run from 1 to the size of Share.colors_string. Each pass selects that number's
        // circle in row number - 1, then taps the label point of every still-white sector labelled
        // with that number.
        for (int number = 1; number <= Share.colors_string.size(); number++) {
            tap(row(editor.colorRecyclerView, number - 1).findViewById(R.id.iv_color_circle));
            for (int sector = 0; sector < VectorImageViewNumber.sectorColors.size(); sector++) {
                ColoredPoint label = VectorImageViewNumber.sectorNumbers.get(sector);
                // Label coordinates come from sectorNumbers at the same index as the colour; the
                // white check leaves sectors that are already coloured untouched.
                if (label.getColor() == number && VectorImageViewNumber.sectorColors.get(sector) == Color.WHITE) {
                    TestSupport.tapPicture(editor.imageView, editor.imageView.zoomAttacher.getDisplayRect(), label.getX(), label.getY());
                }
            }
        }
        // After the loop every sector is filled, so progress is exactly 100. The save then starts
        // the next activity, whose intent is returned to the caller.
        assertEquals(100f, editor.getProgress(), 0f);
        tap(editor.saveButton);
        waitFor(editor::isFinishing);
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void favouritesFromBothEditorsAreListedAndReopen() throws Exception {
        // With nothing saved yet, favourites shows its empty image.
        FavoritesActivity none = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        waitFor(() -> none.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.emptyImage.getVisibility());

        saveColourWork(0, true);
        saveColourWork(1, false);
        // There are three saves, and two of them are marked favourite (colour tile 0 and number
        // tile 0), so the list must hold two rows.
        saveFinishedNumberWork(0, true);
        FavoritesActivity favourites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        waitFor(() -> favourites.favoritesList.getAdapter().getItemCount() == 2);
        assertEquals(2, favourites.favoritesList.getAdapter().getItemCount());
        // The test expects the number favourite in row 0 and the colour favourite in row 1; the
        // colour row's intent must point at tile 0's picture.
        tap(row(favourites.favoritesList, 0).findViewById(R.id.root));
        assertEquals(FillByNumberActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        tap(row(favourites.favoritesList, 1).findViewById(R.id.root));
        Intent colour = shadowOf(favourites).getNextStartedActivity();
        assertEquals(FillByColorActivity.class.getName(), colour.getComponent().getClassName());
        assertTrue(colour.getStringExtra("imageurl").endsWith("1_cat.svg"));
    }

    @Test
    public void myCreationSplitsWorksInProgressFromCompletedOnes() throws Exception {
        saveColourWork(0, false);
        saveFinishedNumberWork(1, false);
        // The unfinished colour work belongs in the works fragment and the finished number work in
        // the completed fragment; each list is found through its fragment's view.
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView works = creation.worksFragment.requireView().findViewById(R.id.rv_list);
        RecyclerView completed = creation.completedFragment.requireView().findViewById(R.id.rv_list);
        waitFor(() -> works.getAdapter().getItemCount() == 1 && completed.getAdapter().getItemCount() == 1);
        assertEquals(1, works.getAdapter().getItemCount());
        assertEquals(1, completed.getAdapter().getItemCount());

        // Tapping the number tab moves the pager to page 1.
        tap(creation.numberTab);
        assertEquals(1, creation.viewPager.getCurrentItem());

        tap(row(works, 0).findViewById(R.id.root));
        Intent editor = shadowOf(creation).getNextStartedActivity();
        assertEquals(FillByColorActivity.class.getName(), editor.getComponent().getClassName());
        tap(row(completed, 0).findViewById(R.id.root));
        Intent congrats = shadowOf(creation).getNextStartedActivity();
        assertEquals(CongratsActivity.class.getName(), congrats.getComponent().getClassName());
        // Number tile 1 is saved under image id svg_2, which Congrats receives from My Creation.
        assertEquals("svg_2", congrats.getStringExtra("image_id"));
    }

    @Test
    public void congratsShowsTheWorkReplaysItEditsItAndAsksForARating() throws Exception {
        Intent finished = saveFinishedNumberWork(1, true);
        // Copies the sector colours the number editor left behind, to compare with what the
        // Congrats replay view loads.
        List<Integer> saved = new ArrayList<>(VectorImageViewNumber.sectorColors);
        CongratsActivity congrats = Robolectric.buildActivity(CongratsActivity.class, finished).setup().get();
        // Waits both for the still image and for the replay view's finished flag.
        waitFor(() -> congrats.image.getDrawable() != null && congrats.imageCenter.finished);
        assertNotNull(congrats.image.getDrawable());
        // The work was saved as a favourite, so the favourite button's tag reads fav.
        assertEquals("fav", congrats.favoriteButton.getTag());
        assertEquals(saved, VectorImageViewVideoNumver.sectorColors);

        tap(congrats.editButton);
        Intent edit = shadowOf(congrats).getNextStartedActivity();
        assertEquals(FillByNumberActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("imageurl").endsWith("2_fish.svg"));

        // Congrats is opened three times in all. On the third open, back must show a dialog and
        // leave the screen open instead of finishing.
        Robolectric.buildActivity(CongratsActivity.class, finished).setup();
        CongratsActivity third = Robolectric.buildActivity(CongratsActivity.class, finished).setup().get();
        third.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!third.isFinishing());

        // A colour favourite is looked up in the colour store.
        saveColourWork(0, true);
        // The intent is built from Share.app_id and Share.image_id as they stand after the colour
        // save, so the favourite lookup goes to the colour store.
        Intent colour = new Intent().putExtra("app_id", Share.app_id).putExtra("image_id", Share.image_id);
        assertEquals("fav", Robolectric.buildActivity(CongratsActivity.class, colour).setup().get().favoriteButton.getTag());
    }

    @Test
    public void sharingSendsThePictureToTheChosenApp() throws Exception {
        Intent finished = saveFinishedNumberWork(1, false);
        CongratsActivity congrats = Robolectric.buildActivity(CongratsActivity.class, finished).setup().get();
        tap(congrats.shareButton);
        // The plain share button starts an ACTION_SEND that carries the PNG as a content URI from
        // the app's FileProvider.
        Intent all = shadowOf(congrats).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, all.getAction());
        Uri stream = all.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorratro.art.book.pages.number.paint.drawing.FileProvider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("svg_1_svg_2.png"));

        // While the app is not installed, the button opens its store page. Once the package is
        // registered with the shadow package manager, the button sends the same stream straight to
        // that package.
        tap(congrats.facebookButton);
        assertEquals("market://details?id=com.facebook.katana", shadowOf(congrats).getNextStartedActivity().getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(congrats.getPackageManager()).installPackage(facebook);
        tap(congrats.facebookButton);
        Intent send = shadowOf(congrats).getNextStartedActivity();
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Below Android 11 the mail button sends the file by e-mail, and the mail app may read it.
        congrats.shareByEmail();
        // The mail intent must grant read access to the URI and carry the stream as its first
        // ClipData item.
        Intent mail = shadowOf(congrats).getNextStartedActivity();
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(stream, mail.getClipData().getItemAt(0).getUri());
    }
}
