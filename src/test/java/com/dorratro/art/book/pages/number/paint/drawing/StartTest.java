/*
 * Boots the app the way the home-screen launcher would and follows it to the first real screen.
 * The test asks the package manager for the launch intent and builds whichever activity that
 * intent names. It then runs five seconds of main-looper time so anything the launcher posted with
 * a delay can fire. Finally it checks that CategoryListActivity was started and the launcher is
 * finishing, builds that screen from the recorded intent, and checks its two-column category grid.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.art.book.pages.number.paint.drawing.activities.CategoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSplashThenHomeWithItsGrid() throws Exception {
        // Must run before any activity is built, so that api.base_url already points at the stub
        // server when the app reads it.
        TestSupport.server();
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch entry rather than being named, so the test
        // follows whichever activity is declared; this cast is why the method suppresses unchecked
        // warnings.
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Robolectric only records the started intent, so the test builds the next activity from
        // it itself.
        CategoryListActivity home = Robolectric.buildActivity(CategoryListActivity.class, next).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_category);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
