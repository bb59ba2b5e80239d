/*
 * Builds a dialog that cannot be cancelled, all in its constructor. The layout is set first so the
 * ad slot and the buttons can be found. A medium native ad is then loaded into the slot and both
 * buttons are wired.
 */
package app

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.Button
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper

/**
 * The exit confirmation shown when ads are on: a native ad above the same No and Yes choices as
 * the plain exit dialog. Yes closes the app.
 */
class ExitAdDialog(private val activity: Activity) : Dialog(activity) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_exit_ad)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        NativeAdvancedModelHelper(activity).loadNativeAd(NativeAdsSize.Medium, findViewById(R.id.native_ad))
        findViewById<Button>(R.id.btn_no).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btn_yes).setOnClickListener {
            dismiss()
            // finishAffinity ends this activity and every activity below it in the same task, not
            // only the screen that showed the dialog.
            activity.finishAffinity()
        }
    }
}
