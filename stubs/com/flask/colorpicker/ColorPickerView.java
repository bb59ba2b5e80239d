/*
 * Stand-in for QuadFlask's colorpicker (com.github.QuadFlask:colorpicker, not served): a grid of
 * swatches, hue across and lightness down, density cells a side; a tap selects a colour.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Never read here; the grid is always drawn, whereas QuadFlask's view picks its wheel renderer
     * from it.
     */
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint paint = new Paint();
    private int density = 10;
    private int selectedColor = Color.TRANSPARENT;
    private OnColorSelectedListener listener;

    /**
     * Unlike the library's view, no layout-inflation constructor exists here.
     */
    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    int colorAt(int column, int row) {
        float lightness = 0.25f + 0.6f * row / (density - 1);
        return Color.HSVToColor(new float[]{360f * column / density, 1f - lightness / 2, Math.min(1f, lightness + 0.3f)});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / density;
        for (int c = 0; c < density; c++) {
            for (int r = 0; r < density; r++) {
                paint.setColor(colorAt(c, r));
                canvas.drawRect(c * cell, r * cell, (c + 1) * cell, (r + 1) * cell, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int c = Math.min(density - 1, (int) (event.getX() * density / getWidth()));
            int r = Math.min(density - 1, (int) (event.getY() * density / getWidth()));
            selectedColor = colorAt(Math.max(0, c), Math.max(0, r));
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
