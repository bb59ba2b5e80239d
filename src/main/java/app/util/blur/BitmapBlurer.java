/*
 * Blurs a bitmap into an ImageView off the main thread: from stores the source, radius sets the
 * strength, and into hands blurAndShow to a background thread. blurAndShow runs the algorithm,
 * posts the result to the main thread for display, then recycles and clears the source, so each
 * from supplies one blur.
 */
package app.util.blur;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapBlurer {
    public Bitmap sourceBitmap;
    public BlurAlgorithm algorithm = new BoxBlurAlgorithm();

    public float radius = 10.0f;

    public static final void blurAndShow(BitmapBlurer bitmapBlurer, ImageView imageView) {

        Bitmap source = bitmapBlurer.sourceBitmap;
        // A missing or already recycled source makes the call do nothing, so a second into without
        // a new from shows nothing.
        if (source != null && !source.isRecycled()) {
            Bitmap bitmap = bitmapBlurer.blur();
            if (bitmap != null) {
                BlurThreads.instance.runOnMain(() -> BitmapBlurer.showBitmap(imageView, bitmap));
            }
            // The source is recycled even when blur returned null, so the source bitmap must not
            // be used elsewhere afterwards.
            Bitmap toRecycle = bitmapBlurer.sourceBitmap;
            if (toRecycle != null) {
                toRecycle.recycle();
            }
            bitmapBlurer.sourceBitmap = null;
        }
    }

    public static final void showBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }


    public final Bitmap blur() {
            Bitmap source = sourceBitmap;
            Bitmap bitmap = null;
            if (source != null) {
                BlurAlgorithm blurAlgorithm = algorithm;
                bitmap = blurAlgorithm.blur(source, radius);
            }
            return bitmap;
    }

    public final void into(ImageView imageView) {
        BlurThreads.instance.runInBackground(() -> BitmapBlurer.blurAndShow(BitmapBlurer.this, imageView));

    }

    public final BitmapBlurer from(Bitmap bitmap) {
        sourceBitmap = bitmap;
        return this;
    }

    public final BitmapBlurer radius(float radius) {
        // Anything above 25 or at most 0 becomes 25: radius(30f) and radius(-1f) both give 25,
        // while radius(12.5f) keeps 12.5.
        if (radius <= 25.0f && radius > 0.0f) {
            this.radius = radius;
        } else {
            this.radius = 25.0f;
        }
        return this;
    }

    public final BitmapBlurer useDefaultAlgorithm() {
        algorithm = new BoxBlurAlgorithm();
        return this;
    }
}
