package com.dorratro.art.book.pages.number.paint.drawing;

import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.tap;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.adsmanager.billing.library.core.ads.AdCheck;
import com.dorratro.art.book.pages.number.paint.drawing.activities.CategoryListActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.PrivacyPolicyActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.ThankYouActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.UpgradeActivity;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.example.app.ads.helper.purchase.ProductPurchaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Jobs 14-16: the video tutorial, the subscription and thank-you screens, privacy and terms. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * purchaseForTest sets AdCheck's static paid flag, which outlives a single test; clearing it
     * here keeps the next test run in the same JVM unpaid.
     */
    @After
    public void unpaid() {
        AdCheck.setPaidForTest(false);
    }

    /**
     * A view with this id that is not a TextView fails the cast with ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static UpgradeActivity openUpgradeFromHome() throws Exception {
        TestSupport.server();
        CategoryListActivity home = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        tap(home.findViewById(R.id.cl_upgrade_banner));
        // Builds the upgrade screen from the intent the home screen recorded, so any extras the
        // banner adds reach it.
        return Robolectric.buildActivity(UpgradeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void plansShowTheirPricesAndOnlyAPurchaseLeadsToThankYou() throws Exception {
        UpgradeActivity upgrade = openUpgradeFromHome();
        assertEquals(View.INVISIBLE, upgrade.closeIcon.getVisibility());
        // The close icon starts invisible and is expected to appear within three seconds of looper
        // time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, upgrade.closeIcon.getVisibility());
        assertEquals("1 Month - 3 days free trial", text(upgrade, R.id.tv_standard_trial));
        assertEquals("$4.99/Month, Auto Renewable", text(upgrade, R.id.tv_standard_plan));
        assertEquals("1 Year", text(upgrade, R.id.tv_value_trial));
        assertEquals("$29.99/Year, Auto Renewable", text(upgrade, R.id.tv_bill));
        assertEquals("SAVE\n50%", text(upgrade, R.id.tv_value_offer));
        assertEquals("Subscribe Now", text(upgrade, R.id.tv_free_trial));
        // Choosing the monthly plan changes the button label to mention the free trial, as the
        // next check shows.
        tap(upgrade.findViewById(R.id.cl_standard));
        assertEquals("Subscribe Now - Start with free trial", text(upgrade, R.id.tv_free_trial));

        tap(upgrade.findViewById(R.id.cl_free_trial));
        assertNull(shadowOf(upgrade).getNextStartedActivity());
        assertTrue(Share.isNeedToAdShow(upgrade));

        // Reports a completed monthly purchase: it runs the app's purchase handling, makes the ad
        // check answer paid, and calls the callback registered through initBilling. That callback
        // is what starts ThankYouActivity from the upgrade screen.
        ProductPurchaseHelper.INSTANCE.purchaseForTest("com.paintbycolornumber.monthly");
        assertFalse(Share.isNeedToAdShow(upgrade));
        Intent thanks = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        ThankYouActivity thankYou = Robolectric.buildActivity(ThankYouActivity.class, thanks).setup().get();
        tap(thankYou.findViewById(R.id.btn_thanyou));
        Intent home = shadowOf(thankYou).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(thankYou.isFinishing());
        // A home screen built after the purchase hides the upgrade banner, because the ad check
        // now answers paid.
        CategoryListActivity paidHome = Robolectric.buildActivity(CategoryListActivity.class, home).setup().get();
        assertEquals(View.GONE, paidHome.findViewById(R.id.cl_upgrade_banner).getVisibility());
    }

    @Test
    public void termsOpenTheBundledPageAndPrivacyItsWebPage() throws Exception {
        UpgradeActivity upgrade = openUpgradeFromHome();
        tap(upgrade.findViewById(R.id.upgrade_tv_terms));
        Intent terms = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), terms.getComponent().getClassName());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, terms).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) page.findViewById(R.id.privacy_webview)).getLastLoadedUrl());
        // Opening the asset proves that the page the WebView loads is really packaged;
        // AssetManager.open throws IOException when the file is missing.
        page.getAssets().open("privacy_policy.html").close();

        tap(upgrade.findViewById(R.id.upgrade_tv_privacy));
        // Privacy opens no in-app screen: the started intent carries the web page's address as its
        // data.
        assertEquals("https://www.developer.example/color-by-number/privacy-policy", shadowOf(upgrade).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFirstEditorOpenOffersTheTutorialVideoOnce() throws Exception {
        // The intent that the first picture of the first category's colour tab sends.
        Intent tile = TestSupport.tile(false, 0);
        FillByColorActivity editor = Robolectric.buildActivity(FillByColorActivity.class, tile).setup().get();
        // The tutorial prompt appears only after the editor's asynchronous start-up, so the test
        // waits for a dialog instead of checking at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        tap(((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent video = shadowOf(editor).getNextStartedActivity();
        assertEquals(VedioTutorialActivity.class.getName(), video.getComponent().getClassName());

        FillByColorActivity again = Robolectric.buildActivity(FillByColorActivity.class, tile).setup().get();
        // The second editor is waited on until its picture is drawn, so any prompt it would show
        // has had time to appear. The latest dialog still being the first prompt shows that the
        // offer was not made again.
        waitFor(() -> again.paintView.getDrawable() != null);
        assertEquals(prompt, ShadowDialog.getLatestDialog());

        VedioTutorialActivity tutorial = Robolectric.buildActivity(VedioTutorialActivity.class, video).setup().get();
        VideoView player = tutorial.findViewById(R.id.videoView);
        assertEquals("android.resource://" + tutorial.getPackageName() + "/" + R.raw.tutorial_video, shadowOf(player).getVideoURIString());
        // Robolectric's VideoView never plays, so the test fires the completion listener itself;
        // the tutorial closes on completion.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertTrue(tutorial.isFinishing());
    }
}
