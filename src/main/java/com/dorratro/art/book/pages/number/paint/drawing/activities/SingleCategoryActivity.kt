/*
 * Shows one category's catalog as a pager with up to two tabs. The "Fill By Color" page gets every
 * entry, and a "Fill By Number" page is added only when some entry's byNumber contains ".svg".
 * setupListeners builds categoryKey from the intent extras and, when online, either reuses a
 * cached catalog or calls startLoading. startLoading enqueues a Retrofit request whose
 * ImageListCallback caches the result and feeds it to handleCatalog. showErrorState swaps the
 * content for a retry image, whose click re-runs loadCategory, and a local offline broadcast also
 * triggers it. Every lateinit view is assigned in initViews, so reading one before that throws
 * UninitializedPropertyAccessException.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.receivers.NetworkChangeReceiver
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import com.example.app.ads.helper.RewardVideoHelper

import androidx.fragment.app.FragmentPagerAdapter

import app.category.ui.CategoryFillNumberFragment
import app.category.ui.FillNumberCategoryFragment
import app.helpers.ConnectivityUtil
import app.helpers.SocialShareHelper
import listener.ThrottledClickListener
import catalog.CatalogEntry
import catalog.CatalogResponse
import app.network.ColoringApi
import app.network.RetrofitClient

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList

class SingleCategoryActivity : BaseActivity() {

    //Retry load interface
    lateinit var retryImage: AppCompatImageView

    //Grout to hide show all elements once error state is invoked
    lateinit var contentGroup: Group

    //Tab switching layout
    lateinit var tabLayout: ConstraintLayout

    /**
     * Tab labels; tapping one moves viewPager, and updateTabs restyles both to match the selected
     * page.
     */
    lateinit var colorTab: TextView
    lateinit var numberTab: TextView

    //Connectivity broadcast
    //If network not available, error state will be appeared
    lateinit var connectivityReceiver: ConnectivityReceiver
    /**
     * Stays null until handleCatalog looks it up and gives it an adapter.
     */
    var viewPager: ViewPager? = null

    lateinit var titleText: AppCompatTextView

    /**
     * Opens FavoritesActivity through onClick.
     */
    var favoritesIcon: ImageView? = null

    /**
     * Formed as category name, "_", id extra (default 4), e.g. "Animals" with id 7 gives
     * "Animals_7"; a missing name makes it start with "null". It keys the cached catalog.
     */
    lateinit var categoryKey: String

    /**
     * Empty until handleCatalog stores a catalog; setupListeners only loads while it is still
     * empty.
     */
    var items: List<CatalogEntry?> = ArrayList()
    var categoryName: String = ""

    /**
     * Hides the tab strip, pager and content group and shows the retry image. It does not close
     * the progress dialog, so callers that opened one dismiss it themselves.
     */
    fun showErrorState() {


        tabLayout.visibility = View.GONE
        viewPager?.visibility = View.GONE

        //Now error state will appear
        retryImage.visibility = View.VISIBLE
        contentGroup.visibility = View.GONE
    }

    /**
     * Retry path: when online it starts a new request; when offline it shows a toast and keeps the
     * error state.
     */
    private fun loadCategory() {

        if (Share.isOnline(activity)) {

            startLoading()

        } else {
            Toast.makeText(applicationContext,getStringRes(R.string.check_your_internet), Toast.LENGTH_SHORT)
                .show()

            showErrorState()
            Log.e("CheckLocd", "no netwiork")
        }
    }

    /**
     * Builds the pager from a catalog. Example: 5 entries, 2 of them with ".svg" in byNumber, give
     * two pages: page 0 with all 5 and page 1 with those 2, with tabs styled for page 0. With no
     * ".svg" entry there is one page, and the number tab is hidden.
     */
    internal fun handleCatalog(categories: CatalogResponse?) {

        if(categories == null){
            Log.e(tag, "onFailure4: ", )
            return
        }

        // Storing the catalog here means later setupListeners calls see non-empty items and skip
        // reloading.
        items = categories.items

        val adapter = FragmentTabAdapter(supportFragmentManager)


        val list = categories.items
        try {
            if (list == null) {
                showErrorState()
                Log.e(tag, "onFailure5: ", )
                return
            }
            Log.e(tag, "onFailure6: ", )

            adapter.addFragment(
                FillNumberCategoryFragment.newInstance(list),
                "Fill By Color"
            )
        } catch (e: Exception) {
            showErrorState()
            Log.e(tag, "onFailure3: ${e.message}")
        }
        // Matching is a case-sensitive substring test, so ".svg" anywhere in byNumber counts, not
        // only at the end.
        val numberList = ArrayList<CatalogEntry>()
        var isPuzzleFound = false
        for (catalogItem in categories.items) {
            val byNumberUrl = catalogItem.byNumber

            if (byNumberUrl.contains(".svg")){
                numberList.add(catalogItem)

                if (!isPuzzleFound)
                    isPuzzleFound = true
            }
        }
        if (isPuzzleFound) {
            try {
                Log.e(tag, "onFailure9: ",)

                adapter.addFragment(
                    CategoryFillNumberFragment.newInstance(numberList),
                    "Fill By Number"
                )

                Log.e(tag, "onFailure10: ",)
            } catch (e: Exception) {
                Log.e(tag, "onFailure7: ", )
                showErrorState()
            }
        }
        // The pager is looked up here rather than in initViews, which is why it is null before the
        // first catalog arrives.
        viewPager = findViewById(R.id.viewpager)
        viewPager!!.adapter = adapter
        viewPager!!.visibility = View.VISIBLE

        // A count of 1 means only the color page exists, so the color tab gets the
        // single-selection background and the number tab is removed.
        if (adapter.fragmentCount() == 1){
            Log.e(tag, "initializeData:1 ", )
            colorTab.setBackgroundResource(R.drawable.drw_single_selection)
            numberTab.visibility = View.GONE
        }
        else{
            Log.e(tag, "initializeData:2 ", )
            updateTabs(0)
        }
        Log.e(tag, "initializeData:3 "+viewPager!!.adapter!!.count + "   " )

        // Keeps the tab styling in step with swipes; taps on the tabs also end here, because
        // onClick only changes the current page.
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Not Implemented
            }

            override fun onPageScrollStateChanged(value: Int) {
                // No Implementation

            }

            override fun onPageSelected(position: Int) {
                updateTabs(position)
            }
        })
        // A limit of 2 covers both possible pages, so neither fragment is destroyed when
        // switching.
        viewPager!!.offscreenPageLimit = 2
        //Hide error state
        retryImage.setVisibility(View.GONE)
        contentGroup.setVisibility(View.VISIBLE)

        viewPager!!.visibility = View.VISIBLE
        tabLayout.visibility = View.VISIBLE
        // Closes the dialog opened by startLoading (or by nothing, when the catalog came from the
        // cache).
        dismissDialog()
    }

    /**
     * Only true has an effect; false leaves the current state unchanged.
     */
    fun setRetry(retry: Boolean) {
        if (retry) {
            Log.e("NullResponce", "set retry")
            showErrorState()
        }
    }

    override fun initViews() {
        titleText = findViewById<AppCompatTextView>(R.id.tv_title)
        retryImage = findViewById<AppCompatImageView>(R.id.iv_retry)
        contentGroup = findViewById<Group>(R.id.group)
        colorTab = findViewById(R.id.tv_tab_color)
        numberTab = findViewById(R.id.tv_tab_number)
        tabLayout = findViewById(R.id.cl_tab)
        favoritesIcon = findViewById(R.id.iv_favorites)
        // The title comes from the same "category" extra that forms categoryKey.
        titleText.text = intent.getStringExtra("category")

    }

    public override fun setupListeners() {
        categoryName = intent.getStringExtra("category").toString()

        // The id extra defaults to 4 here and in fetchImages, so the cache key and the request
        // always refer to the same id.
        categoryKey = intent.getStringExtra("category")+"_"+intent.getIntExtra("id", 4)
        // When offline, the error state appears without a toast; loadCategory is the path that
        // shows one.
        if (ConnectivityUtil.isConnected(activity)) {
            if (items.isEmpty()) {
                if (SocialShareHelper.hasCategory(this, categoryKey)) {
                    Log.e(tag, "initData: ", )
                    val list = SocialShareHelper.loadCategory(this, categoryKey)
                    // A stored key whose catalog cannot be loaded falls back to the network.
                    if (list != null) {
                        Log.e(tag, "initData2: ", )
                        handleCatalog(list)
                    }
                    else{
                        Log.e(tag, "initData3: ", )
                        startLoading()
                    }
                }
                else{
                    Log.e(tag, "initData1: ", )
                    startLoading()
                }
            }
        } else {
            showErrorState()
        }
    }


    /**
     * Starts the loading animation and the task
     */
    @SuppressLint("StaticFieldLeak")
    fun startLoading() {
        // The dialog is shown at once, and the request starts 300 ms later on the thread that
        // created the Handler.
        showProgressDialog("")

        Handler().postDelayed({
            fetchImages()
        }, 300)
    }
    private fun fetchImages() {
        // doInBackground only enqueues the call; enqueue returns immediately, and the response
        // reaches ImageListCallback, so onPostExecute runs before any result exists.
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun doInBackground(vararg voids: Void?): Void? {
                val retro = RetrofitClient.getRetrofit()
                val firebaseInterface = retro.create(
                    ColoringApi::class.java
                ) //Return interface from retrofit

                val call = firebaseInterface.getColoringAppsByPage(intent.getIntExtra("id", 4))

                //Calling queue method for async (Paralell Task)
                call.enqueue(
                    ImageListCallback(this@SingleCategoryActivity)
                )

                return null
            }

            override fun onPostExecute(v: Void?) {
                super.onPostExecute(v)

            }
        }.execute()
    }
    /**
     * The tabs and the favorites icon route to this activity's onClick; back finishes the screen.
     */
    override fun setupData() {
        colorTab.setOnClickListener(this)
        numberTab.setOnClickListener(this)
        favoritesIcon!!.setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // A retry tap re-runs loadCategory, which checks connectivity first.
        retryImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                loadCategory()
            }

        })
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * Position 0 highlights the color tab and 1 the number tab; any other value leaves both
     * unchanged.
     */
    fun updateTabs(position: Int) {
        when (position) {
            0 -> {
                colorTab.setBackgroundResource(R.drawable.drw_tab_color)
                numberTab.setBackgroundResource(R.drawable.drw_tab_unsel_number)
                numberTab.setTextColor(ContextCompat.getColor(this, R.color.color_new_accent))
                colorTab.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            }
            1 -> {
                numberTab.setBackgroundResource(R.drawable.drw_tab_number)
                colorTab.setBackgroundResource(R.drawable.drw_tab_unsel_color)
                colorTab.setTextColor(ContextCompat.getColor(this, R.color.color_new_accent))
                numberTab.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            }
        }
    }

    /**
     * Tab taps only set the pager's page; the page-change listener from handleCatalog then calls
     * updateTabs.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_favorites -> {
                startActivity(Intent(activity, FavoritesActivity::class.java))
            }
            R.id.tv_tab_number -> {
                viewPager!!.currentItem = 1
            }
            R.id.tv_tab_color -> {
                viewPager!!.currentItem = 0
            }
            else -> {
            }
        }
    }

    /**
     * Holds fragments and titles in parallel lists that addFragment keeps the same length, so a
     * position indexes both; fragmentCount equals getCount.
     */
    inner class FragmentTabAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        fun fragmentCount(): Int {
            return fragments.size
        }
    }


    /**
     * Reacts only to going offline: a false or missing "what" extra shows the error state, while
     * reconnecting does not reload anything.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.e(tag, "onReceive: :: ", )
            val connected = intent.getBooleanExtra("what", false)
            if (!connected) {
                Log.e(tag, "onReceive: CONNECTION OFFLINE :: ", )
                showErrorState()
            }
        }
    }

    /**
     * Registers the offline receiver for NetworkChangeReceiver.ACTION through
     * LocalBroadcastManager, paired with the unregister in onDestroy. A reward ad is preloaded
     * only when Share.isNeedToAdShow is true, and an earned reward posts the string "Test" on the
     * default EventBus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_category)
        connectivityReceiver = ConnectivityReceiver()
        val intentFilter = IntentFilter(NetworkChangeReceiver.ACTION)
        if (Share.isNeedToAdShow(activity)) {
            RewardVideoHelper.loadRewardVideoAd(activity as FragmentActivity)
        }

        RewardVideoHelper.setRewardVideoListeners(this@SingleCategoryActivity, {
        },  {
            Log.e(tag, "showPurchaseDialog1:onUserEarnedReward ")

            EventBus.getDefault().post("Test")
        },{

        })
        LocalBroadcastManager.getInstance(activity).registerReceiver(connectivityReceiver, intentFilter)

    }

    override fun onDestroy() {
        super.onDestroy()
        val bus = LocalBroadcastManager.getInstance(activity)
        bus.unregisterReceiver(connectivityReceiver)
    }

    /**
     * When ads apply, the upgrade banner opens UpgradeActivity; otherwise it is hidden. This is
     * checked on every resume, so a change in ad status takes effect on return.
     */
    override fun onResume() {
        super.onResume()
        if (Share.isNeedToAdShow(this))
            findViewById<View>(R.id.cl_upgrade_banner).setOnClickListener {
                startActivity(
                    Intent(
                        this@SingleCategoryActivity,
                        UpgradeActivity::class.java
                    )
                )
            }
        else
            findViewById<View>(R.id.cl_upgrade_banner).visibility = View.GONE
    }

}
