/*
 * Presents a subscription upgrade screen with a monthly and a yearly plan. It binds the views and
 * pads the root below the translucent status bar. It shows the close icon after 3000 ms, starts
 * billing and fills in prices, trial text and the yearly saving from ProductPurchaseHelper product
 * info. setupClickListeners must run after initViews, since it wires the bound views and then
 * clicks the yearly layout. That click selects the yearly product, logs an analytics event and
 * sets the subscribe button text. Tapping the free-trial layout buys whichever product is in
 * selectedProductId. A successful purchase logs a per-plan analytics event and replaces this
 * screen with ThankYouActivity.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dorratro.art.book.pages.number.paint.drawing.R
import listener.ThrottledClickListener
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import kotlin.math.roundToInt

class UpgradeActivity  : AppCompatActivity(),ProductPurchaseHelper.PurchaseCallback{
    lateinit var subscribeButton: TextView
    lateinit var offDescText: TextView
    lateinit var standardLayout: ConstraintLayout
    lateinit var valueLayout: ConstraintLayout
    lateinit var freeTrialLayout: ConstraintLayout
    lateinit var trialDescText: TextView
    lateinit var standardPlanText: TextView
    lateinit var billText: TextView
    lateinit var standardOfferText: TextView
    lateinit var valueOfferText: TextView
    lateinit var privacyText: TextView
    lateinit var termsText: TextView
    lateinit var closeIcon: ImageView
    lateinit var standardTrialText: TextView
    lateinit var valueTrialText: TextView

    lateinit var monthRadio: ImageView
    lateinit var yearRadio: ImageView

    /**
     * Pixel height of the status bar, added to the root's top padding because the status bar is
     * translucent and overlays the content.
     */
    @JvmField var statusBarHeight: Int = 0
    private lateinit var closeButtonRunnable: Runnable
    private lateinit var handler: Handler
    lateinit var viewPager: ViewPager
    lateinit var indicatorViews: Array<View>

    var activity: Activity = this
    /**
     * Empty until a plan is chosen; purchase taps are ignored while it is empty.
     * setupClickListeners sets it to the yearly product through performClick.
     */
    var selectedProductId: String = ""
    lateinit var analytics: FirebaseAnalytics

    /**
     * Reused to build the Custom Tab that opens the privacy link.
     */
    var builder = CustomTabsIntent.Builder()

    override fun onProductPurchased(productId: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        setContentView(R.layout.activity_upgrade)
        initViews()
        setupClickListeners()
    }

    /**
     * Reads productId from the purchase's raw JSON; org.json's getString throws if the key is
     * absent. Ids other than the two plans log nothing, but the screen still moves to
     * ThankYouActivity and finishes.
     */
    override fun onPurchaseSuccess(purchase: Purchase) {
        val json = JSONObject(purchase.originalJson)
        val productId = json.getString("productId")
        if (productId == "com.paintbycolornumber.monthly") {
            val bundle = Bundle()
            bundle.putString("MONTHLY_SUBSCRIPTION_SUCCESSFUL", "MONTHLY_SUBSCRIPTION_SUCCESSFUL")
            analytics.logEvent("MONTHLY_SUBSCRIPTION_SUCCESSFUL", bundle)
        } else if (productId == "com.paintbycolornumber.yearly") {
            val bundle = Bundle()
            bundle.putString("YEARLY_SUBSCRIPTION_SUCCESSFUL", "YEARLY_SUBSCRIPTION_SUCCESSFUL")
            analytics.logEvent("YEARLY_SUBSCRIPTION_SUCCESSFUL", bundle)
        }

        val next = Intent(activity, ThankYouActivity::class.java)
        startActivity(next)
        finish()
    }

    /**
     * The bundle uses the event name as both key and value.
     */
    private fun logAnalyticsEvent(eventName: String) {
        val bundle = Bundle()
        bundle.putString(eventName, eventName)
        analytics?.logEvent(eventName, bundle)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
    }

    override fun onBillingServiceDisconnected() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        super.onPointerCaptureChanged(hasCapture)
    }


    /**
     * Uses the platform status_bar_height dimension when it exists. Otherwise it falls back to 25
     * dp rounded up, so a density of 2.625 gives ceil(65.625) = 66 px.
     */
    private fun getStatusBarHeight(): Int {
        val resources = getResources()
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val result: Int =
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else Math.ceil(
                (25 * getResources().getDisplayMetrics().density).toDouble()
            )
                .toInt() // fall back to 25dp, rounded up
        return result
    }

    /**
     * Any exception from billing setup is caught and ignored, so the screen still opens.
     */
    private fun initBillingClient() {
        try {
            ProductPurchaseHelper.initBilling(this, this)
        } catch (e: Exception) {
        }
    }
    private fun initViews() {
        // Must be computed before the root padding below uses it.
        statusBarHeight = getStatusBarHeight()

        // Must be assigned before setupClickListeners, whose performClick logs through this
        // instance.
        analytics = FirebaseAnalytics.getInstance(this)

        subscribeButton = findViewById(R.id.tv_free_trial)
        offDescText = findViewById(R.id.tv_off_desc)
        standardLayout = findViewById(R.id.cl_standard)
        valueLayout = findViewById(R.id.cl_value)
        freeTrialLayout = findViewById(R.id.cl_free_trial)
        trialDescText = findViewById(R.id.tv_trial_desc)
        standardPlanText = findViewById(R.id.tv_standard_plan)
        billText = findViewById(R.id.tv_bill)
        standardOfferText = findViewById(R.id.tv_offer_standard)
        valueOfferText = findViewById(R.id.tv_value_offer)
        privacyText = findViewById(R.id.upgrade_tv_privacy)
        termsText = findViewById(R.id.upgrade_tv_terms)
        closeIcon = findViewById(R.id.ic_close)
        standardTrialText = findViewById(R.id.tv_standard_trial)
        valueTrialText = findViewById(R.id.tv_value_trial)

        monthRadio = findViewById(R.id.upgrade_radio_month)
        yearRadio = findViewById(R.id.upgrade_radio_year)

        indicatorViews = arrayOf(
            findViewById(R.id.indicator_one),
            findViewById(R.id.indicator_two),
            findViewById(R.id.indicator_three)
        )

        viewPager = findViewById(R.id.viewPagerItem)

        handler = Handler()
        val root = findViewById<ConstraintLayout>(R.id.root)
        // Replaces the top padding with root.top plus the status bar height and keeps the other
        // three sides unchanged.
        root.setPadding(
            root.paddingLeft, (root.top + statusBarHeight),
            root.paddingRight, root.paddingBottom
        )

        closeButtonRunnable = Runnable {
            showCloseButton()
        }

        // The close icon is made visible only after 3000 ms.
        handler.postDelayed(closeButtonRunnable, 3000)

        closeIcon.setOnClickListener { onCloseClick(it) }

        initBillingClient()
        // Products for which getProductInfo returns null are skipped, leaving the layout's own
        // texts in place.
        updatePriceDetails()
        // Index 1 marks the yearly plan, matching the yearly click that setupClickListeners
        // performs next.
        selectPlanRadio(1)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun showCloseButton() {
        closeIcon.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {
        freeTrialLayout.setOnClickListener(object :ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                // A false multi-purchase flag is passed for the single selected product.
                if (selectedProductId.isNotEmpty()) {
                    val multiPurchases = false
                    ProductPurchaseHelper.purchaseProduct(
                        this@UpgradeActivity,
                        selectedProductId,
                        multiPurchases
                    )
                }
            }
        })
        standardLayout.setOnClickListener { onMonthlyClick(it) }
        valueLayout.setOnClickListener { onYearlyClick(it) }
        termsText.setOnClickListener { onTermsClick(it) }
        privacyText.setOnClickListener { onPrivacyClick(it) }
        // Runs onYearlyClick synchronously, so each opening of the screen logs UPGRADE_YEAR_CLICKS
        // and preselects the yearly plan.
        valueLayout.performClick()
    }

    private fun onPrivacyClick(it: View) {
        val customIntent: CustomTabsIntent = builder.build()
        customIntent.launchUrl(activity, Uri.parse("https://www.developer.example/color-by-number/privacy-policy"))
    }

    private fun onTermsClick(it: View) {
        startActivity(
            Intent(this, PrivacyPolicyActivity::class.java)
                .putExtra("for", "terms")
        )
    }

    private fun onMonthlyClick(it: View) {
        logAnalyticsEvent("UPGRADE_MONTHLY_CLICKS")
        selectedProductId = "com.paintbycolornumber.monthly"
        selectPlanRadio(0)
        updateSubscribeButton(selectedProductId)
    }

    private fun onYearlyClick(it: View) {
        logAnalyticsEvent("UPGRADE_YEAR_CLICKS")
        selectedProductId = "com.paintbycolornumber.yearly"
        selectPlanRadio(1)
        updateSubscribeButton(selectedProductId)
    }

    /**
     * The literal "Not Found" marks a missing trial period or price. A missing trial drops the
     * trial wording, and a missing price leaves the price text unchanged.
     */
    private fun updatePriceDetails() {
        // Update monthly subscription details
        ProductPurchaseHelper.getProductInfo("com.paintbycolornumber.monthly")?.let { monthlyInfo ->
            val monthlyTrialPeriod = monthlyInfo.freeTrialPeriod
            if (!monthlyTrialPeriod.equals("Not Found", ignoreCase = true)) {
                standardTrialText.text = "1 Month - $monthlyTrialPeriod free trial"
            } else {
                standardTrialText.text = "1 Month"
            }

            if (!monthlyInfo.formattedPrice.equals("Not Found", ignoreCase = true)) {
                standardPlanText.text = "${monthlyInfo.formattedPrice}/Month, Auto Renewable"
            }
        }

        // Update yearly subscription details
        ProductPurchaseHelper.getProductInfo("com.paintbycolornumber.yearly")?.let { yearlyInfo ->
            val yearlyTrialPeriod = yearlyInfo.freeTrialPeriod
            if (!yearlyTrialPeriod.equals("Not Found", ignoreCase = true)) {
                valueTrialText.text = "1 Year - $yearlyTrialPeriod free trial"
            } else {
                valueTrialText.text = "1 Year"
            }

            if (!yearlyInfo.formattedPrice.equals("Not Found", ignoreCase = true)) {
                billText.text = "${yearlyInfo.formattedPrice}/Year, Auto Renewable"
            }
        }

        // Calculate savings percentage if both monthly and yearly products are available
        val monthlyInfo = ProductPurchaseHelper.getProductInfo("com.paintbycolornumber.monthly")
        val yearlyInfo = ProductPurchaseHelper.getProductInfo("com.paintbycolornumber.yearly")

        // The saving is computed only when both products have info. A result of 41.7 rounds to 42
        // and shows "SAVE" above "42%".
        if (monthlyInfo != null && yearlyInfo != null) {
            ProductPurchaseHelper.calculateSavings(
                monthlyInfo.formattedPrice,
                yearlyInfo.formattedPrice
            ) { savingPercentage, monthlyEquivalentPrice ->
                // Update UI with savings information
                valueOfferText.text = "SAVE\n${savingPercentage.roundToInt()}%".trimIndent()
            }
        }
    }

    /**
     * Leaves the button text unchanged when no info exists for the id. A present trial period
     * switches the text to the free-trial variant.
     */
    private fun updateSubscribeButton(selectedProductId1: String) {
        ProductPurchaseHelper.getProductInfo(selectedProductId1)?.let { info ->
            if (!info.freeTrialPeriod.equals("Not Found", ignoreCase = true)) {
                subscribeButton.text = "Subscribe Now - Start with free trial"
            } else {
                subscribeButton.text = "Subscribe Now"
            }
        }
    }

    /**
     * The backgrounds are reset the same way on each call, and only the filled image moves. Index
     * 0 fills the monthly radio and any other value fills the yearly one.
     */
    private fun selectPlanRadio(selectedIndex: Int) {
        monthRadio.setBackgroundResource(R.drawable.bg_radio_white)
        yearRadio.setBackgroundResource(R.drawable.bg_radio_select)

        if (selectedIndex == 0) {
            monthRadio.setImageResource(R.drawable.bg_radio_filled_white)
            yearRadio.setImageDrawable(null)
        } else {
            yearRadio.setImageResource(R.drawable.bg_radio_filled)
            monthRadio.setImageDrawable(null)
        }
    }
}
