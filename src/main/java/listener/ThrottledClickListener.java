/*
 * Drops a click that arrives within 1000 ms of the previous one and passes the rest to
 * onThrottledClick.
 */
package listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速点击
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private long mLastClickTime;

    @Override
    public final void onClick(View v) {

        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The time is stored even for dropped clicks, so in a run of clicks 800 ms apart only the
        // first one passes.
        mLastClickTime = currentClickTime;

        if (elapsedTime <= 1000) return;

        onThrottledClick(v);
    }

    public abstract void onThrottledClick(View v);
}
