/* Stand-in for YPWaveView's listener (com.yangpingapps:ypwaveview, not served). */
package com.yangp.ypwaveview;

public interface OnWaveStuffListener {
    void onStuffing(int progress, int max);
}
