/*
 * Turns the view's own sectors into a palette that reorders itself as the user touches it. The
 * view registers itself as its own touch listener. When a touch reaches a sector other than sector
 * 0, that sector's color moves into sector 0, which getCurrentColor reports as the chosen color.
 * The colors that stood before it each move up one place. Example with colors [A,B,C,D] and a
 * touch on sector 2: the result is [C,A,B,D].
 */
package com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbycolor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class BrushImageViewColor extends VectorImageViewColor implements View.OnTouchListener, VectorImageViewColor.ColorSource {

    /**
     * Sector handled last in the current gesture, so dragging across one sector reorders the
     * palette only once. It is -1 after a finger lift and 0 before any touch.
     */
    public int touchedSector;

    public BrushImageViewColor(Context context) {
        super(context);
        this.initTouch();
    }

    public BrushImageViewColor(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        this.initTouch();
    }

    public BrushImageViewColor(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        this.initTouch();
    }

    private int getFirstSectorColor() {
        return this.getSectorColor(0);
    }

    private void setFirstSectorColor(int color) {
        this.setSectorColor(0, color);
    }

    public void initTouch() {
        this.setOnTouchListener(this);
    }

    /**
     * The selected color is always whatever sector 0 holds, kept current by the reordering in
     * onTouch.
     */
    public int getCurrentColor()
    {
        return getFirstSectorColor();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int whichSegment = this.findSectorInView((ImageView)v, event.getX(), event.getY());
        int sectorColor = this.getSectorColor(whichSegment);
        // Sector 0 is already the selection and -1 means no sector was hit, so neither triggers a
        // reorder.
        if (whichSegment != 0 && whichSegment != -1 && whichSegment != this.touchedSector) {
            int firstSegmentColor = this.getFirstSectorColor();
            this.touchedSector = whichSegment;
            this.setFirstSectorColor(sectorColor);

            int i = whichSegment;

            // shift the colors of the preceding sectors one place up
            while(i >= 1) {
                int segmentColor = this.getSectorColor(i - 1);
                this.setSectorColor(i, segmentColor);
                --i;
            }

            // The loop also copied the new color from sector 0 into sector 1, so sector 1 is
            // overwritten here with the old selection. Tracing [A,B,C,D] with a touch on sector 2
            // gives [C,B,C,D], then [C,B,B,D], then [C,C,B,D], then [C,A,B,D].
            this.setSectorColor(1, firstSegmentColor);
            this.redrawSectors();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchedSector = -1;
        }

        // Every event is consumed, so the view keeps receiving the moves and the final lift of the
        // gesture.
        return true;
    }
}
