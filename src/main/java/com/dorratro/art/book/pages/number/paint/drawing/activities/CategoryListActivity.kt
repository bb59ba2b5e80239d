/*
 * Shows a two-column grid of coloring categories. The data comes from a JSON copy kept in AppPrefs
 * or, when none is stored, from a Retrofit request whose reply CategoryListActivityCallback hands
 * back through showCategories. The refresh icon and the list are always toggled as a pair: data
 * shows the list, and any offline signal (the start-up check, a load attempt, a local broadcast or
 * a failed request) shows the refresh icon, which retries when tapped. Tapping a category logs an
 * analytics event and opens SingleCategoryActivity. Back presses run a rate-dialog, exit-ad and
 * exit-dialog flow instead of closing the screen.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.receivers.NetworkChangeReceiver
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import app.ExitAdDialog
import app.helpers.AppPrefs
import app.helpers.ConnectivityUtil
import app.helpers.DebouncedClickListener
import app.helpers.GridSpacingDecoration
import app.helpers.ScreenUtils
import listener.PositionListener
import response.ItemListResponse
import app.ui.adapter.CategoryAdapter
import app.network.ColoringApi
import app.network.RetrofitClient

import java.util.Locale

/**
 * Implements PositionListener so that the adapter, which is created with this activity as its
 * listener, reports taps through onSelected.
 */
class CategoryListActivity : BaseActivity(), PositionListener {

    // Views
    internal lateinit var categoryList: RecyclerView
    /**
     * Internal, like categoryList, because CategoryListActivityCallback switches both views
     * directly when a request fails.
     */
    internal lateinit var refreshIcon: ImageView
    private lateinit var creationIcon: ImageView
    private lateinit var favoritesIcon: ImageView
    private lateinit var upgradeBanner: ConstraintLayout

    // Data & Adapters
    private var categoryResponse: ItemListResponse? = null
    /**
     * Created in setupListeners with an empty list and filled by showCategories, so setupListeners
     * must have run before any load completes.
     */
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so both
     * calls refer to this one instance.
     */
    private lateinit var connectivityReceiver: ConnectivityReceiver
    private lateinit var analytics: FirebaseAnalytics

    // State
    private var rateDialogPending = true

    /**
     * refreshIcon and categoryList are lateinit and must already be assigned when the connectivity
     * branch below runs, otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_list)
        connectivityReceiver = ConnectivityReceiver()
        val filter = IntentFilter(NetworkChangeReceiver.ACTION)
        LocalBroadcastManager.getInstance(activity).registerReceiver(connectivityReceiver, filter)
        if (ConnectivityUtil.isConnected(activity)) {
            refreshIcon.visibility = View.GONE
            categoryList.visibility = View.VISIBLE
            // checkAndLoadData checks the connection again with Share.isOnline, so it can still
            // fall back to the refresh icon.
            checkAndLoadData()
        } else {
            Toast.makeText(applicationContext, getStringRes(R.string.check_your_internet), Toast.LENGTH_SHORT).show()
            refreshIcon.visibility = View.VISIBLE
            categoryList.visibility = View.GONE
        }
        // The native ad is requested only when ads are needed and the active network is validated.
        if (Share.isNeedToAdShow(activity)) {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and later, online means the active network has the VALIDATED capability;
            // with no active network the capabilities are null, which gives false. Older versions
            // use the NetworkInfo connected-and-available test and treat any exception as offline.
            // Each exit branch of onBackPressed repeats this same check.
            val isOnline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val nw = cm.getNetworkCapabilities(cm.activeNetwork)
                nw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
            } else {
                try {
                    val activeNetwork = cm.activeNetworkInfo
                    activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
                } catch (e: Exception) {
                    false
                }
            }
            if (isOnline) {
                NativeAdvancedModelHelper(activity).loadNativeAd(
                    NativeAdsSize.Medium,
                    findViewById<FrameLayout>(R.id.native_ad)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val broadcastManager = LocalBroadcastManager.getInstance(activity)
        // Pairs with the registration in onCreate, so broadcasts sent after destruction no longer
        // reach this instance or touch its views.
        broadcastManager.unregisterReceiver(connectivityReceiver)
    }

    // Exposed for CategoryListActivityCallback, which lives outside this class
    internal fun contextActivity(): Activity = activity

    internal fun stringRes(resId: Int): String = getStringRes(resId)

    /**
     * Looks up every view this class uses, plus the analytics instance. All of them are lateinit,
     * so this must run before onCreate toggles visibility and before logCategoryClick runs.
     */
    public override fun initViews() {
        categoryList =  findViewById( R.id.rv_category)
        refreshIcon =  findViewById( R.id.iv_refresh)
        upgradeBanner =  findViewById( R.id.cl_upgrade_banner)
        creationIcon =  findViewById( R.id.iv_creation)
        favoritesIcon =  findViewById( R.id.iv_favorites)

        analytics = FirebaseAnalytics.getInstance(this)
    }

    /**
     * The refresh icon and upgrade banner are routed to this activity's onClick. The creation and
     * favorites icons use DebouncedClickListener subclasses that open their screens from
     * onSingleClick.
     */
    override fun setupData() {
        refreshIcon.setOnClickListener(this)
        upgradeBanner.setOnClickListener(this)
        creationIcon.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                startActivity(Intent(activity, MyCreationActivity::class.java))
            }
        })
        favoritesIcon.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                startActivity(Intent(activity, FavoritesActivity::class.java))
            }
        })
    }

    /**
     * Builds the two-column grid around an empty adapter that showCategories fills later, then
     * dismisses any progress dialog.
     */
    public override fun setupListeners() {
        categoryAdapter = CategoryAdapter(ArrayList(), activity, this)
        categoryList.layoutManager = GridLayoutManager(activity, 2)
        categoryList.addItemDecoration(GridSpacingDecoration(2, 25, true))
        categoryList.itemAnimator = DefaultItemAnimator()
        categoryList.adapter = categoryAdapter
        dismissDialog()
    }

    /**
     * listpos indexes categoryResponse.items, so it relies on showCategories having stored a
     * response. The !! on the response and on the name throw if either is null. The name goes to
     * analytics and, with the id, to SingleCategoryActivity as the "category" and "id" extras.
     */
    override fun onSelected(listpos: Int) {
        logCategoryClick(categoryResponse!!.items[listpos].name!!)
        startActivity(Intent(activity, SingleCategoryActivity::class.java)
            .putExtra("category", categoryResponse!!.items[listpos].name)
            .putExtra("id", categoryResponse!!.items[listpos].id))
    }

    /**
     * Called from onCreate and from the refresh icon. When offline it only switches to the refresh
     * icon, so a list already shown stays hidden until a retry succeeds.
     */
    private fun checkAndLoadData() {
        Log.e(tag, "checkAndLoadData: in check and load")
        if (Share.isOnline(activity)) {
            loadCategories()
        } else {
            Log.e(tag, "checkAndLoadData: network band se")
            Toast.makeText(applicationContext, getStringRes(R.string.check_your_internet), Toast.LENGTH_SHORT).show()
            refreshIcon.visibility = View.VISIBLE
            categoryList.visibility = View.GONE
        }
    }

    /**
     * The single entry point for both cached and fetched data. It swaps the refresh icon for the
     * list, keeps the response for onSelected and passes it to the adapter. A null response throws
     * at the !! after the views have already been switched.
     */
    internal fun showCategories(categoryResponse: ItemListResponse?) {
        refreshIcon.visibility = View.GONE
        categoryList.visibility = View.VISIBLE
        this.categoryResponse = categoryResponse
        categoryAdapter.updateCategories(this.categoryResponse!!)
        dismissDialog()
    }

    @SuppressLint("StaticFieldLeak")
    private fun loadCategories() {
        Log.e(tag, "checkAndLoadData: in initDateResume")
        showProgressDialog("")
        if (Share.isOnline(activity)) {
            if (AppPrefs.getString(activity, Share.CATEGORY_LIST) != "") {
                showCategories(Gson().fromJson(AppPrefs.getString(activity, Share.CATEGORY_LIST), ItemListResponse::class.java))
            } else {
                // The AsyncTask only enqueues the Retrofit call. enqueue returns at once, and the
                // result arrives later in CategoryListActivityCallback, which writes the cache and
                // calls showCategories.
                object : AsyncTask<Void?, Void?, Void?>() {
                    override fun doInBackground(vararg params: Void?): Void? {
                        RetrofitClient.getRetrofit().create(ColoringApi::class.java).coloringOnPic.enqueue(
                            CategoryListActivityCallback(this@CategoryListActivity)
                        )
                        return null
                    }

                    override fun onPostExecute(v: Void?) {
                        super.onPostExecute(v)
                    }

                    override fun onPreExecute() {
                        super.onPreExecute()
                    }
                }.execute()
            }
        } else if (AppPrefs.getString(activity, Share.CATEGORY_LIST) != "") {
            showCategories(Gson().fromJson(AppPrefs.getString(activity, Share.CATEGORY_LIST), ItemListResponse::class.java))
        } else {
            dismissDialog()
        }
    }

    /**
     * The event name, bundle key and bundle value are the same string: the name upper-cased in the
     * default locale plus "_CLICKS", so "Animals" becomes "ANIMALS_CLICKS".
     */
    private fun logCategoryClick(categoryName: String) {
        val bundle = Bundle()
        bundle.putString(categoryName.uppercase(Locale.getDefault()) + "_CLICKS", categoryName.uppercase(Locale.getDefault()) + "_CLICKS")
        analytics.logEvent(categoryName.uppercase(Locale.getDefault()) + "_CLICKS", bundle)
    }

    /**
     * super.onBackPressed is not called, so back never closes this screen directly; leaving goes
     * through the rate dialog, the exit ad dialog or ExitDialogHelper. The rate dialog needs the
     * open-count key to exist, the rate flag to be set and the count to be at least 5. It appears
     * once per activity instance, because rateDialogPending is then cleared. For example, with
     * count 7 and the flag set, the first back press shows the rate dialog and the second reaches
     * the exit flow; with count 4, the first press goes straight there.
     */
    override fun onBackPressed() {
        if (AppPrefs.hasKey(this, AppPrefs.appOpenCountKey)) {
            Log.e(tag, "onBackPressed: 1")
            if (AppPrefs.getFlag(this, AppPrefs.rateDialogKey)) {
                Log.e(tag, "onBackPressed: 2")
                if (AppPrefs.getInt(this, AppPrefs.appOpenCountKey) >= 5) {
                    Log.e(tag, "onBackPressed: 3")
                    if (rateDialogPending) {
                        Log.e(tag, "onBackPressed: 4")
                        Share.show_Rate_Dialog(this)
                        rateDialogPending = false
                    } else {
                        Log.e(tag, "onBackPressed: 5")
                        // Every exit branch below follows the same steps: when ads are needed and
                        // the network is validated, the exit ad dialog is shown and the return
                        // skips the plain exit dialog; otherwise ExitDialogHelper shows it.
                        if (Share.isNeedToAdShow(activity)) {
                            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val isOnline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                val nw = cm.getNetworkCapabilities(cm.activeNetwork)
                                nw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                            } else {
                                try {
                                    val activeNetwork = cm.activeNetworkInfo
                                    activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
                                } catch (e: Exception) {
                                    false
                                }
                            }
                            if (isOnline) {
                                ExitAdDialog(this).show()
                                return
                            }
                        }
                        // An empty from makes the Yes button close the whole task in onExitClick.
                        exitDialogHelper.showExitDialog(this,"")
                    }
                } else {
                    Log.e(tag, "onBackPressed: 6")
                    if (Share.isNeedToAdShow(activity)) {
                        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val isOnline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val nw = cm.getNetworkCapabilities(cm.activeNetwork)
                            nw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                        } else {
                            try {
                                val activeNetwork = cm.activeNetworkInfo
                                activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
                            } catch (e: Exception) {
                                false
                            }
                        }
                        if (isOnline) {
                            ExitAdDialog(this).show()
                            return
                        }
                    }
                    exitDialogHelper.showExitDialog(this,"")
                }
            } else {
                Log.e(tag, "onBackPressed: 7")
                if (Share.isNeedToAdShow(activity)) {
                    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isOnline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val nw = cm.getNetworkCapabilities(cm.activeNetwork)
                        nw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
                        } catch (e: Exception) {
                            false
                        }
                    }
                    if (isOnline) {
                        ExitAdDialog(this).show()
                        return
                    }
                }
                exitDialogHelper.showExitDialog(this,"")
            }
        } else {
            Log.e(tag, "onBackPressed: else")
            if (Share.isNeedToAdShow(activity)) {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val isOnline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val nw = cm.getNetworkCapabilities(cm.activeNetwork)
                    nw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                } else {
                    try {
                        val activeNetwork = cm.activeNetworkInfo
                        activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
                    } catch (e: Exception) {
                        false
                    }
                }
                if (isOnline) {
                    ExitAdDialog(this).show()
                    return
                }
            }
            exitDialogHelper.showExitDialog(this,"")
        }
    }

    /**
     * Re-evaluated on every resume, so the banner follows Share.isNeedToAdShow each time the
     * screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        if (Share.isNeedToAdShow(activity)) {
            upgradeBanner.visibility = View.VISIBLE
        } else {
            upgradeBanner.visibility = View.GONE
        }
    }

    /**
     * Only views given this activity as their listener in setupData arrive here; the creation and
     * favorites icons have their own listeners.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_refresh -> checkAndLoadData()
            R.id.cl_upgrade_banner -> startActivity(Intent(this, UpgradeActivity::class.java))
        }
    }

    // region Inner Classes
    private inner class ConnectivityReceiver : BroadcastReceiver() {
        /**
         * Reacts only to a lost connection. A false or missing "what" extra switches to the
         * refresh icon, while true does nothing, so the list reloads only when the user taps
         * refresh.
         */
        override fun onReceive(context: Context, intent: Intent) {
            Log.e(tag, "onReceive: :: ")
            if (!intent.getBooleanExtra("what", false)) {
                Log.e(tag, "onReceive: CONNECTION OFFLINE :: ")
                Toast.makeText(this@CategoryListActivity.applicationContext, getStringRes(R.string.check_your_internet), Toast.LENGTH_SHORT).show()
                refreshIcon.visibility = View.VISIBLE
                categoryList.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a new dialog from R.layout.exit_dialog on each call. Back presses and outside touches
     * cannot cancel it, so only the No and Yes buttons close it.
     */
    class ExitDialogHelper {
        fun showExitDialog(activity: Activity,from: String) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setContentView(R.layout.exit_dialog)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val btnNo = dialog.findViewById<Button>(R.id.btn_no)
            val btnYes = dialog.findViewById<Button>(R.id.btn_yes)

            btnNo.setOnClickListener { v ->  dismissDialog(dialog, v) }
            btnYes.setOnClickListener { v ->  onExitClick(dialog, from,activity,v) }
            val window = dialog.window!!
            window.setGravity(Gravity.CENTER)
            // The width is 90% of ScreenUtils.getScreenWidth, so 1080 px gives 972; the height
            // wraps the content.
            window.setLayout((ScreenUtils.getScreenWidth() * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)

            if (!dialog.isShowing) {
                dialog.show()
            }
        }
        companion object {
            private fun dismissDialog(dialog: Dialog, v: View) {
                dialog.dismiss()
            }

            /**
             * Only an empty from ends the app. finish closes this activity, finishAffinity closes
             * the activities below it in the task, and finishAndRemoveTask, on Lollipop and later,
             * also removes the task from recents. Any other from just dismisses the dialog.
             */
            private fun onExitClick(dialog: Dialog,from: String,activity: Activity, v: View) {
                dialog.dismiss()
                if (from == "") {
                    activity.finish()
                    activity.finishAffinity()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.finishAndRemoveTask()
                    }
                }
            }
        }
    }
    // endregion
    val exitDialogHelper by lazy { ExitDialogHelper() }
}
