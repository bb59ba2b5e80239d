/*
 * Shows one category's paint-by-number pictures in a two-column grid and lets the user open an
 * unlocked picture or unlock a locked one. It records each opened picture for later screens.
 * newInstance puts the catalog list into the arguments as JSON; onCreate parses it, and the grid
 * is built from its SVG-only entries in onViewCreated. A tap on a locked tile opens a dialog whose
 * ad button stores pendingPosition, and a later String event on EventBus marks that picture
 * unlocked. Opening a picture writes it into a stored JSON list, resets the shared Share state and
 * starts FillByNumberActivity.
 */
package app.category.ui

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByNumberActivity
import com.dorratro.art.book.pages.number.paint.drawing.activities.SingleCategoryActivity
import com.dorratro.art.book.pages.number.paint.drawing.activities.UpgradeActivity
import com.dorratro.art.book.pages.number.paint.drawing.receivers.RandomImageReceiver
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import com.example.app.ads.helper.RewardVideoHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.helpers.AppPrefs
import app.helpers.ConnectivityUtil
import app.helpers.GridSpacingDecoration
import app.ui.adapter.FillByNumberAdapter2
import catalog.CatalogEntry
import drawing.ArtworkInfo
import listener.ImageCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class CategoryFillNumberFragment() : Fragment() {
    /**
     * Cached from getActivity() in onCreate; setupRecycler, openFillByNumber and the dialog
     * dereference it with !! and need it to be non-null.
     */
    var activity: Activity? = null

    private var recyclerView: RecyclerView? = null
    /**
     * SVG-only list handed to the adapter by filterSvgImages; openFillByNumber indexes this list,
     * not images.
     */
    var items: MutableList<CatalogEntry>? = null

    var adapter: FillByNumberAdapter2? = null
    var analytics: FirebaseAnalytics? = null
    var json: String? = null
    /**
     * Position of the tile whose reward ad was requested, or -1 when none; testEvent reads it.
     */
    var pendingPosition = -1
    /**
     * Tile to refresh on the next onResume after returning from the fill screen, or -1 when there
     * is nothing to refresh.
     */
    private var resumePosition = -1

    /**
     * Full catalog parsed from the arguments; when it is empty the host activity is asked to offer
     * a retry.
     */
    var images : List<CatalogEntry> = ArrayList()

    var category = ""


    private fun onImageClicked(position: Int,  view: ImageView) {

        // Unlock key in the same format that openFillByNumber and testEvent build; for example
        // appId 42 at position 0 gives "svg_42_svg_1".
        val imageId  = "svg_" + images[position].appId.toString()+"_svg_"+(position+1)

        // The event carries the category and the one-based position; for example category
        // "Animals" at position 2 logs "Animals_FIll_BY_NUMBER_3".
        logFirebaseEvent(category+"_FIll_BY_NUMBER_"+(position+1))

        Log.e("CateFillNumberFragment", "img click: "+category+"_FIll_BY_NUMBER_"+(position+1))
        Log.e("IsPaid", "img click: "+images[position].appId)
        Log.e("IsPaid", "img click: "+images[position].thumbNumber)
        Log.e("IsPaid", "img click: "+images[position].position)
        Log.e("IsPaid", "img click: thumb url "+images[position].thumbNumber)
        Log.e("IsPaid", "is paid "+ (images[position].paid=="1"))
        Log.e("IsPaid", "is unlocked "+ AppPrefs.isImageUnlocked(activity,imageId))


        // the lock icon is visible for images that are not unlocked yet
        if (view.visibility == View.VISIBLE) {
            showPurchaseDialog(position);
            Log.e("CateFillNumberFragment", "initData: showPurchaseDialog" )
        }
        else {
            openFillByNumber(position, false)
            Log.e("CateFillNumberFragment", "initData: else" )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_recyclerview, container, false)
    }


    private fun onDialogCancelClicked(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    private fun onWatchAdClicked(dialog: Dialog,position: Int ,view: android.view.View) {
        dialog.dismiss()

        // The position is stored before the ad is shown so that testEvent knows which picture to
        // unlock. Without a network no ad is attempted and only a toast appears.
        if (ConnectivityUtil.isNetworkAvailable(context)) {
            pendingPosition = position
            Log.e("CateFillNumberFragment",
                "showPurchaseDialog: " + position
            )
            RewardVideoHelper.showRewardVideoAd(requireActivity())
        } else {
            Toast.makeText(
                activity,
                "No internet connection...",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onPurchaseClicked(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
        startActivity(Intent(activity, UpgradeActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (images.isEmpty())
        {
            (context as SingleCategoryActivity?)!!.setRetry(true)
        }
        else
        {
            if (resumePosition!=-1)
            {
                // Redraws only the tile opened last so that its state after painting shows, then
                // clears the marker so later resumes skip the refresh.
                adapter!!.notifyItemChanged(resumePosition)
                resumePosition = -1
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = requireView().findViewById(R.id.rv_list)
        // Stops the grid from splitting a multi-finger touch across its children, so two tiles
        // cannot be tapped at once.
        recyclerView!!.setMotionEventSplittingEnabled(false)
        setupRecycler()
    }

    fun parseImages(json: String?): ArrayList<CatalogEntry> {
        val gson = Gson()
        val type = ImageListTypeToken().type
        // Reverses the Gson serialization done in newInstance.
        return gson.fromJson(json, type)
    }


    private fun setupRecycler() {
        Log.e("ResourdeNull","init number")

        // The cast requires the host to be a SingleCategoryActivity.
        category=(context as SingleCategoryActivity?)!!.categoryName
        analytics = FirebaseAnalytics.getInstance(requireContext())


        // With no images the adapter stays null, and the grid is then given no adapter.
        if (images.isEmpty())
        {
            Log.e("CateFillNumberFragment", "restored reset" )
            (context as SingleCategoryActivity?)!!.setRetry(true)
        }
        else
        {
            // Tiles come from the SVG-only list, and taps come back through onImageClicked.
            adapter = FillByNumberAdapter2(filterSvgImages(images),
                activity!!,ImageCallback(::onImageClicked))
        }


        val gridManager = GridLayoutManager(activity,2)
        recyclerView!!.layoutManager = gridManager
        recyclerView!!.addItemDecoration(GridSpacingDecoration( 2, 32, true))
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = adapter

    }

    fun filterSvgImages(images: List<CatalogEntry>): List<CatalogEntry> {
        // Replaces the items field as a side effect, so grid positions match positions in items;
        // for example byNumber values a.svg, b.png and c.svg give [a, c], and position 1 is c.
        items = mutableListOf()
        for (item in images) {
            if (item.byNumber.endsWith(".svg")) {
                items!!.add(item)
            }
        }
        return items!!
    }

    fun logFirebaseEvent(referenceData: String) {
        val bundle = Bundle()
        // One string serves as the event name, the parameter key and its value; analytics must
        // already be set by setupRecycler.
        bundle.putString(referenceData, referenceData)
        analytics!!.logEvent(referenceData, bundle)
    }

    fun openFillByNumber(position :Int, isUnlocked : Boolean) {
        //Open Fill by Number Activity here

        var works = Gson().fromJson<ArrayList<ArtworkInfo>>(
            AppPrefs.getString(activity, Share.CLICKED_ITEM_LIST),
            WorkItemListTypeToken().type
        )


        // true only when no list was stored yet
        var isFirstClick = false
        // A missing stored list starts a new one and marks this as the first click, which
        // schedules the reminder below.
        if (works == null) {
            works = ArrayList()
            isFirstClick = true
        }

        // ArtworkInfo fields hold other data here: title holds the app id key, author the
        // one-based image key, thumbUrl the category, imageUrl the colored image, description the
        // colored thumbnail and height the paid flag. CongratsListFragment reads them back with
        // these meanings.
        val artWorkInfo = ArtworkInfo()
        artWorkInfo.title = "svg_" + items!![position].appId
        artWorkInfo.author = "svg_" + (position+1)
        artWorkInfo.thumbUrl =  activity!!.intent.getStringExtra("category")
        artWorkInfo.imageUrl =  items!![position].byColor
        artWorkInfo.description =  items!![position].thumbColor
        // toInt throws NumberFormatException if paid is not a numeric string.
        artWorkInfo.height =  items!![position].paid.toInt()

        if (isUnlocked) {
            val path = "svg_" + items!![position].appId + "_svg_" + (position + 1)

            Log.e("UnlockImage","path: $path")

            AppPrefs.addUnlockedImage(context, path)
        }

        // store the item only if it is not in the list yet
        var alreadyStored = false
        // Entries are matched by imageUrl, so opening the same picture twice keeps a single entry.
        for (artworkInfo in works) {
            if (artworkInfo.imageUrl == items!![position].byColor) {
                alreadyStored = true
                break
            }
        }
        if (!alreadyStored) works.add(artWorkInfo)
        // The whole list is serialized and written back each time, even when nothing was added.
        AppPrefs.putString(activity, Share.CLICKED_ITEM_LIST, Gson().toJson(works))

        if (isFirstClick) {
            // repeating reminder every three days, starting three days from now at 8 AM
            val calendar = Calendar.getInstance()
            // HOUR 8 together with AM_PM set to AM gives 8:00 in the morning of today before the
            // three days are added.
            calendar[Calendar.HOUR] = 8
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.AM_PM] = Calendar.AM
            calendar.add(Calendar.DATE, 3)
            val intent = Intent(activity, RandomImageReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                activity,
                calendar.timeInMillis.toInt(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val am = activity!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The first broadcast is due three days after the calendar time computed above and
            // then repeats every three days. RTC_WAKEUP wakes the device for it.
            am.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis + AlarmManager.INTERVAL_DAY * 3,
                AlarmManager.INTERVAL_DAY * 3,
                pendingIntent
            )
        }


        // Shared static state for the fill screen is reset and keyed to this picture before
        // launch, so filled data and undo and redo history from a previous picture do not carry
        // over.
        Share.AllFilledDataNumber.clear()
        Share.app_id = "svg_"+items!![position].appId
        Share.image_id = "svg_"+(position+1)
        Share.undoItemsNumber.clear()
        Share.redoItemsNumber.clear()

        val intent = Intent(activity, FillByNumberActivity::class.java)
        intent.putExtra("title", activity!!.intent.getStringExtra("category"))
        intent.putExtra("imageurl",  items!![position].byNumber)
        intent.putExtra("thumburl", items!![position].thumbNumber)
        intent.putExtra("ic_lock", items!![position].paid.toInt())
        startActivity(intent)
        // Set after the launch so that onResume refreshes this tile when the user comes back.
        resumePosition = position
    }


    /**
     * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds ArtworkInfo
     * objects instead of plain maps.
     */
    class WorkItemListTypeToken : TypeToken<ArrayList<ArtworkInfo?>?>()



    private fun showPurchaseDialog(position: Int) {
        val alertDialog = Dialog(requireContext())
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val subscriptionView: View =
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_purchase, null, false)
        alertDialog.setContentView(subscriptionView)

        /**
         * The back key and outside taps are ignored, so the dialog closes only through one of its
         * three buttons.
         */
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)

        val btnWatchAd: ConstraintLayout = alertDialog.findViewById(R.id.btn_watch_ad)
        val btnPurchase: ConstraintLayout = alertDialog.findViewById(R.id.btn_purchase_d)
        val ivCloseDialogBtn = alertDialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val ivImage = alertDialog.findViewById<ImageView>(R.id.iv_dialog)

        val circularProgressDrawable = CircularProgressDrawable(activity!!)
        circularProgressDrawable.setStrokeWidth(6f)
        circularProgressDrawable.setCenterRadius(30f)
        circularProgressDrawable.start()

        Log.e("IsPaid", "showPurchaseDialog: "+images[position].thumbNumber)
        /**
         * The spinner drawable shows while Glide loads the thumbnail, which then fades in.
         */
        val glideRequest =
            Glide.with(requireContext())
                .load(images[position].thumbNumber)
                .placeholder(circularProgressDrawable)

        glideRequest.transition(GenericTransitionOptions.with(android.R.anim.fade_in))
        glideRequest.into(ivImage)


        ivCloseDialogBtn.setOnClickListener {
            onDialogCancelClicked(alertDialog, it)
        }
        btnWatchAd.setOnClickListener {
            onWatchAdClicked(alertDialog,position, it)
        }
        btnPurchase.setOnClickListener {
            onPurchaseClicked(alertDialog, it)
        }

        alertDialog.show()
    }

    // unlocks the image picked before the reward video was shown
    @Subscribe
    fun testEvent(event: String) {
        // Any String posted on the default EventBus reaches this method. It acts only after an ad
        // was requested from the dialog: it stores the unlock key and lets the adapter drop the
        // lock on that tile.
        if (pendingPosition != -1) {
            val path = "svg_" + images[pendingPosition].appId + "_svg_" + (pendingPosition + 1)
            Log.e(
                "CateFillNumberFragment",
                "showPurchaseDialog -->>>>>> $path"
            )
            AppPrefs.addUnlockedImage(context, path)
            adapter!!.unlockNumber(pendingPosition)
        }
    }

    /**
     * Same TypeToken pattern, used by parseImages for the catalog list.
     */
    class ImageListTypeToken : TypeToken<ArrayList<CatalogEntry?>?>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
        if (arguments != null) {
            // Parsing from the arguments here lets the list come back when the system recreates
            // the fragment.
            json = requireArguments().getString(KEY_IMAGES)
            images = parseImages(json)
        }
        /**
         * Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
         * lifetime, even while its view is gone.
         */
        EventBus.getDefault().register(this)
    }


    companion object {
        private const val KEY_IMAGES = "param1"

        fun newInstance(list: List<CatalogEntry>): CategoryFillNumberFragment {
            val fragment =
                CategoryFillNumberFragment()
            val args = Bundle()
            // The list travels as a JSON string in the arguments.
            args.putString(KEY_IMAGES,  Gson().toJson(list))
            fragment.setArguments(args)
            return fragment
        }
    }
}
