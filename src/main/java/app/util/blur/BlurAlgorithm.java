/*
 * Turns a source bitmap and a radius into a blurred bitmap; BitmapBlurer calls it through its
 * algorithm field.
 */
package app.util.blur;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    public Bitmap blur(Bitmap original, float radius);
}
