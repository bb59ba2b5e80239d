/*
 * Robolectric tests exercise the home screen's back-button dialogs (the rating prompt, and the
 * exit dialog with or without an ad), the feedback form posting to the stub server, the
 * full-screen ad activity, and the repeating reminder alarm with its notification. home seeds the
 * open counter and the rate-dialog flag in AppPrefs before building CategoryListActivity, so the
 * dialog shown on back depends on those values. The paid switch in AdCheck is static, so the
 * @After step turns it off again for the next test.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.tap;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.ExitAdDialog;
import app.helpers.AppPrefs;

import com.adsmanager.billing.library.core.ads.AdCheck;
import com.dorratro.art.book.pages.number.paint.drawing.activities.CategoryListActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity;
import com.dorratro.art.book.pages.number.paint.drawing.feedback.FeedbackActivity;
import com.dorratro.art.book.pages.number.paint.drawing.receivers.RandomImageReceiver;
import com.example.app.ads.helper.activity.FullScreenNativeAdDialogActivity;
import com.hsalf.smilerating.SmileRating;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Jobs 17-20: rate the app, send feedback, exit, the reminder notification. */
@RunWith(RobolectricTestRunner.class)
public class EngagementTest {

    @After
    public void unpaid() {
        AdCheck.setPaidForTest(false);
    }

    /** The home screen of an app opened `opens` times, as the splash counts them. */
    private static CategoryListActivity home(int opens) throws Exception {
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.putInt(app, AppPrefs.appOpenCountKey, opens);
        // The rate-dialog flag uses the Sync variant, so the value is in place when the activity
        // is built right after.
        AppPrefs.putBooleanSync(app, AppPrefs.rateDialogKey, true);
        return Robolectric.buildActivity(CategoryListActivity.class).setup().get();
    }

    /**
     * SmileRating is measured and laid out at 500 by 100 so the touch has a layout to land on. An
     * ACTION_UP at x = 100 * smiley + 50 hits the centre of 100-pixel slot number smiley; smiley
     * 3, for example, gives x = 350.
     */
    private static void chooseSmiley(Dialog rate, int smiley) {
        SmileRating smiles = rate.findViewById(R.id.smile_rating);
        smiles.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        smiles.layout(0, 0, 500, 100);
        long time = SystemClock.uptimeMillis();
        smiles.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100 * smiley + 50, 50, 0));
    }

    @Test
    public void backAfterFiveOpensAsksForARatingOnceAndAGoodOneOpensTheStore() throws Exception {
        CategoryListActivity home = home(5);
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing() && rate.findViewById(R.id.smile_rating) != null);
        // Smiley 3 counts as a good rating: the store page for this package opens and the dialog
        // closes.
        chooseSmiley(rate, 3);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        // A second back shows some other dialog, so the rating prompt appears only once. An app
        // opened four times never gets the prompt.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.smile_rating) == null);
        CategoryListActivity fourOpens = home(4);
        fourOpens.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.smile_rating) == null);
    }

    @Test
    public void aLowRatingLeadsToFeedbackWhichThePostedReviewReaches() throws Exception {
        CategoryListActivity home = home(5);
        home.onBackPressed();
        // Smiley 1 leads to FeedbackActivity instead. The review posted later carries ratings 2,
        // so the sent rating is the smiley index plus one.
        chooseSmiley(ShadowDialog.getLatestDialog(), 1);
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        View send = form.findViewById(R.id.btn_submit);
        // An empty review is refused first; after that, a contact that is neither an e-mail
        // address nor a phone number is refused.
        tap(send);
        assertEquals("Please write your review", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_review)).setText("More animals, please");
        ((EditText) form.findViewById(R.id.et_contact)).setText("not a contact");
        tap(send);
        assertEquals("Please enter a valid e-mail or phone number", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_contact)).setText("me@example.com");
        StubServer server = TestSupport.server();
        // The count of reviews already on the server marks where this one will land, so posts from
        // earlier tests do not matter.
        int before = server.reviews.size();
        tap(send);
        waitFor(form::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        Map<String, String> review = server.reviews.get(before);
        assertEquals("More animals, please", review.get("review"));
        assertEquals("me@example.com", review.get("contact_information"));
        assertEquals("2", review.get("ratings"));
        assertEquals(form.getPackageName(), review.get("package_name"));
    }

    @Test
    public void aReviewThatCannotBeSentKeepsTheForm() throws Exception {
        String base = TestSupport.server().baseUrl();
        // The API base URL property is pointed at an address the test expects to fail. The finally
        // block restores the stub server's URL for the tests that follow.
        System.setProperty("api.base_url", "http://127.0.0.1:1/");
        try {
            FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            ((EditText) form.findViewById(R.id.et_review)).setText("Hello");
            ((EditText) form.findViewById(R.id.et_contact)).setText("+1 555 123 4567");
            tap(form.findViewById(R.id.btn_submit));
            // Waits for the no-internet toast, then checks that the form stayed open so the typed
            // text is kept.
            waitFor(() -> form.getString(R.string.check_your_internet).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(form.getString(R.string.check_your_internet), ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        } finally {
            System.setProperty("api.base_url", base);
        }
    }

    @Test
    public void backOffersToExitWithTheAdDialogWhenAdsAreOnAndThePlainOneWhenPaid() throws Exception {
        // Gives the active network a validated capability; with that and ads unpaid, back must
        // show ExitAdDialog.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        CategoryListActivity home = home(1);
        home.onBackPressed();
        Dialog exitAd = ShadowDialog.getLatestDialog();
        assertTrue(exitAd instanceof ExitAdDialog);
        // No closes the ad dialog and keeps the home screen running.
        tap(exitAd.findViewById(R.id.btn_no));
        assertFalse(exitAd.isShowing());
        assertFalse(home.isFinishing());

        // Once the app counts as paid, back shows a plain exit dialog whose yes button finishes
        // the screen.
        AdCheck.setPaidForTest(true);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertFalse(exit instanceof ExitAdDialog);
        tap(exit.findViewById(R.id.btn_yes));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theFullScreenAdDialogClosesItselfWhenNoAdIsReady() {
        // With no ad ready in the test, the activity finishes as soon as setup completes.
        assertTrue(Robolectric.buildActivity(FullScreenNativeAdDialogActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theFirstPictureOpenedSchedulesAReminderThatReopensIt() throws Exception {
        // Only the tile intent for colour tile 1 is built here; the test then expects an alarm
        // whose PendingIntent targets RandomImageReceiver and repeats every three days.
        TestSupport.tile(false, 1);
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(RandomImageReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY * 3, shadowOf(alarms).peekNextScheduledAlarm().interval);

        // As the system delivers the alarm: the receiver the intent names gets it.
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(app, fired);
        // Waits until the notification manager holds at least one notification before reading the
        // first.
        waitFor(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification's content intent must reopen the colour editor for app color_1 and
        // image color_2, with the from_notification extra set.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(FillByColorActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("from_notification", false));
        assertEquals("color_1", open.getStringExtra("app_id"));
        assertEquals("color_2", open.getStringExtra("image_id"));

        // Opening that intent must load the picture without showing retry.
        FillByColorActivity editor = Robolectric.buildActivity(FillByColorActivity.class, open).setup().get();
        waitFor(() -> editor.paintView.getDrawable() != null);
        assertEquals(View.GONE, editor.retryView.getVisibility());
    }
}
