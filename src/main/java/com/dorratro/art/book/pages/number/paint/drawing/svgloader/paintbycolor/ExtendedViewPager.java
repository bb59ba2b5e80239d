/*
 * A ViewPager that does not take a horizontal swipe from a TouchImageView while that image can
 * still pan in the swipe's direction.
 */
package com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbycolor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs ) {
        super( context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // dx is the finger's movement, and the content scrolls the opposite way, hence -dx.
            return ((TouchImageView) v).canPanHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

}
