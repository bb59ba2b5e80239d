/*
 * Runs the app's launch path on Robolectric with native graphics. It takes the launcher activity
 * from the package manager's launch intent and builds it, then lets the main looper run so the
 * splash can start its successor. It then builds that successor from the intent the splash started
 * and waits for its category grid to fill from the stub server. A screen is captured after each
 * step.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric, its host here: the stub server, then the manifest's launcher
 * as a user opens it (splash, then home), with a screenshot of each screen in target/screens.
 * Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Getting the server first makes the stub available before the splash's network calls, and
        // prints where it listens.
        System.out.println("Stub server at " + TestSupport.server().baseUrl());
        // The launcher comes from the manifest through the package manager, so a change of
        // launcher activity needs no change here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        TestSupport.screenshot(splash, "1-splash");
        // Runs the splash's delayed tasks due within five seconds; if it waits longer, no started
        // intent exists and the next lines fail on null.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_category);
        // Waits until the stub server's categories have reached the home grid, so the screenshot
        // shows them.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        TestSupport.screenshot(home, "2-home");
        System.out.println("Screens reached: " + splash.getLocalClassName() + ", " + home.getLocalClassName() + " (" + grid.getAdapter().getItemCount() + " categories)");
    }
}
