/*
 * Shows a two-column grid of catalog entries that arrive as JSON in the fragment arguments, and
 * opens a colouring screen or a purchase dialog when a cell is tapped. newInstance serializes the
 * list, and onCreate parses it back and registers on the default EventBus. onViewCreated then
 * calls setupList, which builds the adapter and the grid. A tap goes to handleItemClick: it shows
 * the purchase dialog when the ImageView the adapter hands over is visible, and otherwise calls
 * showFillImage. That method saves the entry to a JSON list in AppPrefs and resets the shared
 * Share state before it starts FillByColorActivity. Choosing to watch an ad stores
 * pendingPosition, and a later String event on the bus unlocks that cell.
 */
package app.category.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPrefs
import app.helpers.ConnectivityUtil
import app.helpers.GridSpacingDecoration
import app.ui.adapter.CategoryAdapter2
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity
import com.dorratro.art.book.pages.number.paint.drawing.activities.SingleCategoryActivity
import com.dorratro.art.book.pages.number.paint.drawing.activities.UpgradeActivity
import com.dorratro.art.book.pages.number.paint.drawing.receivers.RandomImageReceiver
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import com.example.app.ads.helper.RewardVideoHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import java.util.Calendar
import catalog.CatalogEntry
import drawing.ArtworkInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FillNumberCategoryFragment : Fragment() {
    /**
     * Set in onCreate and read with !! by setupList and the dialog code, so those must run only
     * after onCreate.
     */
    private var activity: Activity? = null
    lateinit var recyclerView: RecyclerView
    private var adapter: CategoryAdapter2? = null
    /**
     * Index of the cell waiting for a rewarded ad; -1 means none. testEvent reads it.
     */
    private var pendingPosition = -1
    /**
     * Set again for each new view and cleared by setupList, so the GridSpacingDecoration is added
     * once to every view this instance creates.
     */
    private var isFirstLoad = true
    /**
     * Empty until onCreate parses the "param1" argument; an empty list leaves the adapter unset
     * and asks the host to show retry.
     */
    private var items: List<CatalogEntry> = ArrayList()
    /**
     * Cell opened by showFillImage; onResume redraws just that cell on return and puts it back to
     * -1 so the redraw happens once.
     */
    private var refreshPosition = -1
    private lateinit var analytics: FirebaseAnalytics
    /**
     * Read from the host SingleCategoryActivity and used as the prefix of analytics event names.
     */
    private var categoryName: String = ""

    private var json: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_recyclerview, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume: ")
        // The host must be a SingleCategoryActivity, or these casts throw. An empty list shows the
        // host's retry state instead of redrawing.
        if (items.isEmpty()) {
            (requireActivity() as SingleCategoryActivity).setRetry(true)
        } else if (refreshPosition != -1) {
            adapter!!.notifyItemChanged(refreshPosition)
            refreshPosition = -1
        }
    }

    @SuppressLint("StaticFieldLeak")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = requireView().findViewById(R.id.rv_list)
        recyclerView.isMotionEventSplittingEnabled = false
        isFirstLoad = true
        setupList()
    }

    /**
     * The anonymous TypeToken subclass carries the generic element type, so Gson builds
     * CatalogEntry objects rather than plain maps.
     */
    fun parseItems(json: String?): ArrayList<CatalogEntry> {
        return Gson().fromJson(json, object : TypeToken<ArrayList<CatalogEntry?>?>() {}.type)
    }

    private fun setupList() {
        Log.e(TAG, "init")
        analytics = FirebaseAnalytics.getInstance(requireContext())
        categoryName = (requireActivity() as SingleCategoryActivity).categoryName
        // With no items the adapter field is left as it was, so on a first view the grid gets a
        // null adapter and shows nothing.
        if (items.isEmpty()) {
            Log.e(TAG, "Restored")
            (requireActivity() as SingleCategoryActivity).setRetry(true)
        } else {
            // The adapter reports the tapped position together with an ImageView, and
            // handleItemClick decides from that view's visibility.
            adapter = CategoryAdapter2(items, activity!!) { position, view ->
                handleItemClick(position, view)
            }
        }
        val layoutManager =  GridLayoutManager(
            activity, 2
        )
        recyclerView.layoutManager = layoutManager
        if (isFirstLoad) {
            recyclerView.addItemDecoration(
                GridSpacingDecoration(
                    2, 32, true
                )
            )
            isFirstLoad = false
        }
        recyclerView.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        recyclerView.adapter = adapter
    }

    /**
     * The id is used as the event name and as both the key and the value of the single bundle
     * entry.
     */
    private fun logEvent(itemId: String) {
        val bundle = Bundle()
        bundle.putString(itemId, itemId)
        analytics.logEvent(itemId, bundle)
    }

    private fun showFillImage(position: Int, isAd: Boolean) {
        val context: Context = requireActivity()
        Log.e(TAG, "showFllImage: $position")
        // Clicked entries are kept as one JSON array of ArtworkInfo under Share.CLICKED_ITEM_LIST;
        // when none can be read, this is treated as the first time.
        val json = AppPrefs.getString(requireActivity(), Share.CLICKED_ITEM_LIST)
        val itemListTypeToken: TypeToken<ArrayList<ArtworkInfo?>?> = object : TypeToken<ArrayList<ArtworkInfo?>?>() {}
        var clickedItems: ArrayList<ArtworkInfo>? = Gson().fromJson(json, itemListTypeToken.type)
        var isFirstTime = false
        if (clickedItems == null) {
            clickedItems = ArrayList()
            isFirstTime = true
        }
        // ArtworkInfo fields are reused to store catalog data: appId 12 at position 0 gives title
        // "color_12" and author "color_1", and the lock flag goes into height.
        val clickedItem = ArtworkInfo()
        clickedItem.title = "color_" + items[position].appId
        clickedItem.author = "color_" + (position + 1)
        clickedItem.thumbUrl = requireActivity().intent.getStringExtra("category")
        clickedItem.imageUrl = items[position].byColor
        clickedItem.description = items[position].thumbColor
        // paid must be a String holding an integer. Anything else makes toInt throw.
        clickedItem.height = items[position].paid.toInt()
        // Duplicates are found by matching imageUrl against byColor, so an entry already in the
        // list is left as it is and no second copy is added.
        var isContained = false
        for (item in clickedItems) {
            if (item.imageUrl == items[position].byColor) {
                isContained = true
                break
            }
        }
        if (!isContained) {
            clickedItems.add(clickedItem)
        }
        // Written back on every open, even when nothing was added.
        AppPrefs.putString(
            requireActivity(),
            Share.CLICKED_ITEM_LIST,
            Gson().toJson(clickedItems)
        )
        // Only on the first open: the calendar is moved to 8:00:00.000 AM of today. The broadcast
        // first fires three days after that and then every three days, so a first open at 3 PM
        // sets the first alarm for 8 AM three days later.
        if (isFirstTime) {
            val calNow = Calendar.getInstance()
            calNow[Calendar.HOUR] = 8
            calNow[Calendar.MINUTE] = 0
            calNow[Calendar.SECOND] = 0
            calNow[Calendar.MILLISECOND] = 0
            calNow[Calendar.AM_PM] = Calendar.AM
            val intent = Intent(context, RandomImageReceiver::class.java)
            // The request code is that time in milliseconds cut to an Int, so alarms set on
            // different days use different codes.
            val pendingIntent = PendingIntent.getBroadcast(
                context, calNow.getTimeInMillis().toInt(), intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calNow.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 3,
                AlarmManager.INTERVAL_DAY * 3,
                pendingIntent
            )
        }
        // Shared static fill and undo/redo lists are emptied, and the ids of the new image are
        // set, before the colouring screen starts.
        Share.AllFilledData.clear()
        Share.app_id = ("color_" + items[position].appId)
        Share.image_id = ("color_" + (position + 1))
        Share.undoItems.clear()
        Share.redoItems.clear()
        val intent = Intent(context, FillByColorActivity::class.java)
        intent.putExtra("title", requireActivity().intent.getStringExtra("category"))
        intent.putExtra(
            "imageurl",
            items[position].byColor
        )
        intent.putExtra(
            "thumburl",
            items[position].thumbColor
        )
        intent.putExtra("is_lock", items[position].paid.toInt())
        startActivity(intent)
        // Remembered so that onResume redraws this cell after the colouring screen closes.
        refreshPosition = position
    }

    /**
     * The dialog can't be cancelled by back or an outside touch. Only its close, watch-ad and
     * purchase buttons dismiss it. The entry's thumbnail loads behind a spinning placeholder with
     * a fade-in.
     */
    private fun showPurchaseDialog(position: Int) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_purchase, null)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val btnWatchAd = dialog.findViewById<ConstraintLayout>(R.id.btn_watch_ad)
        val btnPurchase = dialog.findViewById<ConstraintLayout>(R.id.btn_purchase_d)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val ivDialog = dialog.findViewById<ImageView>(R.id.iv_dialog)
        val placeholder = CircularProgressDrawable(
            activity!!
        )
        placeholder.setStrokeWidth(6F)
        placeholder.setCenterRadius(30F)
        placeholder.start()
        Log.e("IsPaid", "showPurchaseDialog1: " + items[position].thumbColor)
        Glide.with(requireContext()).load(items[position].thumbColor)
            .placeholder(placeholder).transition(GenericTransitionOptions.with(android.R.anim.fade_in)).into(
                ivDialog
            )
        ivClose.setOnClickListener { view1: View -> dismissDialog(dialog, view1) }
        btnWatchAd.setOnClickListener { view1: View ->
            onWatchAdClicked(
                dialog,
                position,
                view1
            )
        }
        btnPurchase.setOnClickListener { view1: View -> onPurchaseClicked(dialog, view1) }
        dialog.show()
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Without a connection only a toast is shown and no position is stored. Otherwise the position
     * waits in pendingPosition until the reward event reaches testEvent.
     */
    private fun onWatchAdClicked(dialog: Dialog, position: Int, view: View) {
        dialog.dismiss()
        if (ConnectivityUtil.isConnected(requireActivity())) {
            pendingPosition = position
            Log.e(TAG, "showPurchaseDialog111: $position")
            RewardVideoHelper.showRewardVideoAd(requireActivity())
        } else {
            Toast.makeText(activity, "No internet connection...", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onPurchaseClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
        startActivity(Intent(activity, UpgradeActivity::class.java))
    }

    /**
     * Logs an event such as "Animals_FIll_BY_COLOR_3" for position 2 in a category named
     * "Animals". A visible ImageView opens the purchase dialog; otherwise the image opens at once.
     */
    private fun handleItemClick(position: Int, view: ImageView) {
        val itemId = "color_" + items[position].appId + "_color_" + (position + 1)
        logEvent(categoryName + "_FIll_BY_COLOR_" + (position + 1))
        Log.e(
            TAG,
            "showPurchaseDialog1: " + categoryName + "_FIll_BY_COLOR_" + (position + 1)
        )
        if (view.visibility == View.VISIBLE) {
            showPurchaseDialog(position)
            Log.e(TAG, "showPurchaseDialog1: showPurchaseDialog1")
        } else {
            showFillImage(position, false)
        }
    }

    /**
     * Runs for any String posted to the default EventBus while the fragment is registered. With a
     * pending cell, it stores an id such as "color_12_color_3" as unlocked and tells the adapter
     * to unlock that position.
     */
    @Subscribe
    fun testEvent(event: String) {
        if (pendingPosition != -1) {
            val itemId =
                "color_" + items[pendingPosition].appId + "_color_" + (pendingPosition + 1)
            Log.e(TAG, "showPurchaseDialog1 ->>>>>>>>$itemId")
            AppPrefs.addUnlockedImage(requireActivity(), itemId)
            adapter!!.unlockColor(pendingPosition)
        }
    }

    /**
     * Registration here is undone in onDestroy, so events arrive for the whole life of the
     * instance, even when it has no view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = requireActivity()
        EventBus.getDefault().register(this)
        if (arguments != null) {
            json = requireArguments().getString("param1")
            items = parseItems(json)
        }
    }

    companion object {
        private const val TAG = "CateFillNumberFragment"

        /**
         * The list is stored as JSON under "param1", which onCreate reads back through parseItems.
         */
        fun newInstance(itemList: List<CatalogEntry?>?): FillNumberCategoryFragment {
            val fragment = FillNumberCategoryFragment()
            val args = Bundle()
            args.putString("param1", Gson().toJson(itemList))
            fragment.arguments = args
            return fragment
        }
    }
}
