/*
 * Turns the collected paths and viewBox into two bitmaps of the same size and answers hit tests
 * through the second. paths and viewBox must be filled before build, which sizes both bitmaps and
 * paints the sector map once. draw then repaints only the visible bitmap from a colour list in
 * path order. sectorAt decodes a map pixel back into a path index, and sectorAtView first maps
 * view coordinates into bitmap fractions. recycle frees both bitmaps and leaves the object ready
 * for another build.
 */
package com.dorratro.art.book.pages.number.paint.drawing.sharp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sectors of a parsed picture drawn into a bitmap in their colours, and a sector map: a
 * twin bitmap in which sector i is painted with the value i + 1, so a point tells its sector.
 */
public class SectorBitmaps {
    public static final int SIZE = 1024;
    public final ArrayList<Path> paths = new ArrayList<>();
    public RectF viewBox;
    public Bitmap picture;
    public Bitmap sectorMap;
    public float scale;

    /**
     * Creates both bitmaps for the collected paths, the longer side about SIZE pixels: a whole
     * number of pixels per picture unit where the picture is smaller.
     */
    public void build() {
        // Example: a 200 x 100 viewBox gives 1024 / 200 = 5.12, floored to 5, so the bitmaps are
        // 1000 x 500. A 2048 x 1024 viewBox gives 0.5 and bitmaps of 1024 x 512.
        scale = SIZE / Math.max(viewBox.width(), viewBox.height());
        scale = scale >= 1 ? (float) Math.floor(scale) : scale;
        // max(1, ...) keeps an empty viewBox from passing a zero dimension to createBitmap, which
        // would throw.
        int width = Math.max(1, Math.round(viewBox.width() * scale));
        int height = Math.max(1, Math.round(viewBox.height() * scale));
        picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        sectorMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = canvasOf(sectorMap);
        Paint paint = new Paint();
        for (int i = 0; i < paths.size(); i++) {
            // Each sector gets opaque alpha with index + 1 in the colour bits, so sector 0 is
            // 0xFF000001 and an untouched transparent pixel means no sector. This paint has no
            // anti-aliasing, so edge pixels keep exact values; later paths cover earlier ones.
            paint.setColor(0xFF000000 | (i + 1));
            canvas.drawPath(paths.get(i), paint);
        }
    }

    /** A canvas on the bitmap in the picture's own coordinates. */
    public Canvas canvasOf(Bitmap bitmap) {
        // Scale then translate maps a picture point p to (p - viewBox.left) * scale. Example: left
        // 10 and scale 5 put x = 12 at pixel 10.
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        canvas.translate(-viewBox.left, -viewBox.top);
        return canvas;
    }

    /** Paints every sector in its colour on white and returns the canvas for anything drawn over it. */
    public Canvas draw(List<Integer> colors) {
        picture.eraseColor(Color.WHITE);
        Canvas canvas = canvasOf(picture);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stops at the shorter of the two lists, so sectors beyond the colour list stay white.
        for (int i = 0; i < paths.size() && i < colors.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawPath(paths.get(i), paint);
        }
        return canvas;
    }

    /** The sector under a point given as fractions of the picture's width and height, or -1. */
    public int sectorAt(float x, float y) {
        if (sectorMap == null) {
            return -1;
        }
        int px = (int) (x * sectorMap.getWidth());
        int py = (int) (y * sectorMap.getHeight());
        // Fractions outside the picture land outside the bitmap and give -1 rather than throwing
        // in getPixel.
        if (px < 0 || py < 0 || px >= sectorMap.getWidth() || py >= sectorMap.getHeight()) {
            return -1;
        }
        int pixel = sectorMap.getPixel(px, py);
        // Only the low 16 bits are decoded. Example: pixel 0xFF000003 gives sector 2.
        return Color.alpha(pixel) == 0 ? -1 : (pixel & 0xFFFF) - 1;
    }

    /** The sector under a point of an ImageView that shows the picture. */
    public int sectorAtView(ImageView view, float x, float y) {
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        // Padding is removed before the inverted image matrix maps the touch into drawable pixels.
        // Dividing by the bitmap size then gives the fractions that sectorAt expects.
        float[] point = {x - view.getPaddingLeft(), y - view.getPaddingTop()};
        inverse.mapPoints(point);
        return sectorAt(point[0] / picture.getWidth(), point[1] / picture.getHeight());
    }

    public static Bitmap copyOf(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Returns a new copy even for a bitmap drawable, so recycling the result leaves the
            // drawable's own bitmap intact.
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // A drawable without an intrinsic size reports -1, which becomes a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void recycle() {
        // build always creates both bitmaps together, so checking picture covers sectorMap too.
        if (picture != null) {
            picture.recycle();
            sectorMap.recycle();
        }
        picture = null;
        sectorMap = null;
    }
}
