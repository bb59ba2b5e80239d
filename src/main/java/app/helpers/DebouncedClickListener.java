/*
 * Wraps clicks so that onSingleClick runs only after a gap above 1000 ms.
 */
package app.helpers;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        long diff = now - lastClickTime;
        // Updated even for dropped clicks, so taps at 5000, 5600 and 6400 ms fire only the first.
        lastClickTime = now;
        if (diff <= 1000) {
            return;
        }
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);

}
