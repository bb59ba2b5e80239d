/*
 * Blurs by shrinking the bitmap, copying its pixels into one int array, and running two batches of
 * BlurWorker over that array, pass 1 then pass 2, with one worker per thread slice in each. The
 * array is then wrapped in a new ARGB_8888 bitmap at the reduced size, so the result is smaller
 * than the input unless downscaling failed.
 */
package app.util.blur;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class BoxBlurAlgorithm implements BlurAlgorithm {
    /**
     * At 0.2, a 1000x500 bitmap is blurred at about 200x100.
     */
    public float scale = 0.2f;

    @Override
    public Bitmap blur(Bitmap original, float radius) {
        Bitmap current = downscale(original);
        int width = current.getWidth();
        int height = current.getHeight();
        int[] pixels = new int[width * height];
        current.getPixels(pixels, 0, width, 0, 0, width, height);
        int threadCount = BlurThreads.instance.threadCount();
        ArrayList horizontalWorker = new ArrayList(threadCount);
        ArrayList verticalWorker = new ArrayList(threadCount);
        // Each slice gets a worker for both passes.
        for (int index = 0; index < threadCount; index++) {
            // The radius is truncated to an int, so 10.9f blurs as 10.
            horizontalWorker.add(new BlurWorker(pixels, width, height, (int) radius, threadCount, index, 1));
            verticalWorker.add(new BlurWorker(pixels, width, height, (int) radius, threadCount, index, 2));
        }
        try {
            BlurThreads.instance.runAll(horizontalWorker);
            BlurThreads.instance.runAll(verticalWorker);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (InterruptedException e) {
            return null;
        }
    }

    // Falls back to the original bitmap when scaling runs out of memory.
    public final Bitmap downscale(Bitmap bitmap) {
        float factor = scale;
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(factor, factor);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return createBitmap;
        } catch (OutOfMemoryError e) {
            // On this fallback, the blur runs over every pixel of the full-size bitmap.
            return bitmap;
        }
    }
}
