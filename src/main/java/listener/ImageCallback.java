/*
 * Callback that receives an int id and an ImageView to bind.
 */
package listener;

import android.widget.ImageView;

public interface ImageCallback {
    void bindImage(int id, ImageView maskImage);
}
