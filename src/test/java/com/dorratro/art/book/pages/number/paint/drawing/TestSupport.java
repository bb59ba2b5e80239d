/*
 * Shared helpers for the Robolectric tests. server() starts one StubServer over stubs/catalog and
 * publishes its base URL in the api.base_url system property, which must happen before an activity
 * that calls the API is built. waitFor and tap advance Robolectric's paused main looper, waitFor
 * also sleeping real time so that background threads can post results back. tile, row and
 * tapPicture replay a user's path from a category page into an editor and onto the drawn picture.
 * leavesDuringARetriedLoad holds back a download to test leaving an editor mid-load.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.art.book.pages.number.paint.drawing.activities.SingleCategoryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server once and points the app at it; waits for the app's work; takes screenshots. */
public final class TestSupport {
    /**
     * Static and never stopped, so one server serves every test in the JVM; the synchronized
     * server() keeps two callers from starting two.
     */
    private static StubServer server;

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(new File("stubs/catalog"), 0);
            System.setProperty("api.base_url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper, its clock going on, until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock 50 ms and sleeps 50 ms of real time, so at most 200
        // × 50 ms = 10 s pass. When the time runs out it returns without error, leaving the
        // caller's own checks to fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // One more pass runs whatever the last step posted for the current clock time.
        ShadowLooper.idleMainLooper();
    }

    /** A user's tap: a moment after the last one, so the app's double-tap guards let it through. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
        // Idling after the click lets anything the click posted run before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** The intent a picture tile of the first category sends, as the user taps it (colour or number tab). */
    public static Intent tile(boolean byNumber, int position) throws Exception {
        server();
        // Always the first catalogue category, the one the stub server serves from stubs/catalog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCategoryActivity.class).putExtra("category", "Animals").putExtra("id", 1);
        SingleCategoryActivity category = Robolectric.buildActivity(SingleCategoryActivity.class, intent).setup().get();
        // The tabs' fragments are read below, so the page must have set up its view pager first.
        waitFor(() -> category.getViewPager() != null);
        if (byNumber) {
            tap(category.findViewById(R.id.tv_tab_number));
        }
        // Index 0 is the colour tab's fragment and 1 the number tab's; requireView throws
        // IllegalStateException if that fragment has no view yet.
        RecyclerView grid = category.getSupportFragmentManager().getFragments().get(byNumber ? 1 : 0).requireView().findViewById(R.id.rv_list);
        tap(row(grid, position).findViewById(R.id.root));
        // Only the recorded intent is returned and nothing is started, so callers build the editor
        // themselves and may add extras first.
        return shadowOf(category).getNextStartedActivity();
    }

    /**
     * Opens an editor on a picture its server lacks at first, so that it offers retry, and puts the
     * picture in place; the user taps retry, then leaves and confirms while the retried download
     * is still under way. True when the screen closes with the cancel prompt as its last dialog.
     */
    public static boolean leavesDuringARetriedLoad(Class<? extends Activity> editorClass, boolean byNumber) throws Exception {
        File folder = Files.createTempDirectory("late").toFile();
        // A second server over an empty temporary folder, so the editor's first request for
        // cat.svg fails and the retry button appears.
        StubServer late = new StubServer(folder, 0);
        try {
            Activity editor = Robolectric.buildActivity(editorClass, tile(byNumber, 0).putExtra("imageurl", late.baseUrl() + "files/cat.svg")).setup().get();
            View retry = editor.findViewById(R.id.iv_retry);
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            // The picture is copied in only after that failure, so the retried request finds it.
            Files.copy(new File("stubs/catalog/1_Animals/1_cat.svg").toPath(), new File(folder, "cat.svg").toPath());
            List<Runnable> downloads = new ArrayList<>();
            // Queues AsyncTasks in this list instead of running them, so the retried download
            // cannot finish before the user has left.
            ShadowPausedAsyncTask.overrideExecutor(downloads::add);
            retry.performClick();
            editor.onBackPressed();
            Dialog cancel = ShadowDialog.getLatestDialog();
            tap(((AlertDialog) cancel).getButton(DialogInterface.BUTTON_POSITIVE));
            // Finishes the held-back download only after the screen has closed; the check below
            // shows that its late result reopens nothing.
            downloads.forEach(Runnable::run);
            ShadowLooper.idleMainLooper();
            // Example: if the late download brought back the retry button or showed a dialog, the
            // result is false.
            return retry.getVisibility() == View.GONE && editor.isFinishing() && cancel == ShadowDialog.getLatestDialog();
        } finally {
            // Stops the extra server even when a step throws; the shared server keeps running.
            late.stop();
        }
    }

    /** A finger's tap on a picture view at a point of the 200 x 200 picture, shown in rect. */
    public static void tapPicture(View view, RectF rect, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Maps picture coordinates linearly into the rect. For example, with a rect from 0 to 1080
        // on each side, x = 100 gives 0 + 1080 × 100 / 200 = 540.
        float viewX = rect.left + rect.width() * x / 200, viewY = rect.top + rect.height() * y / 200;
        // A down and an up at the same point 50 ms apart make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
        // 400 ms of looper time lets the app's delayed reactions to the tap run.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** The row view at a position of a list, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 × 5000 measure and layout makes the adapter bind rows down to that height.
        // A position beyond it has no view holder, so the itemView read throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Writes what the activity shows to target/screens/NAME.png (needs native graphics). */
    public static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so Android ignores the quality argument here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
