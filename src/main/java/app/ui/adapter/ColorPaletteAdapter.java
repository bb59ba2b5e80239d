/*
 * Supplies ViewPager pages, each showing one image from the colors array. On the first page, a
 * touch becomes a picked color. That page keeps a drawing-cache bitmap of its image. A finger
 * going down reads the pixel under it through Share.getPixelAtPoint and passes the color, not a
 * position, to the PositionListener. Each page view is also its own key object, which
 * isViewFromObject and destroyItem rely on.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import listener.PositionListener;

public class ColorPaletteAdapter extends PagerAdapter {

    /**
     * Holds one drawable resource id per page. setImageResource consumes them, so they are
     * resource ids, not color values.
     */
    public int[] colors;
    public LayoutInflater inflater;
    public Context context;
    public PositionListener onItemClick;

    public ColorPaletteAdapter(Activity activity, int[] colors, PositionListener onItemClick) {
        this.colors = colors;
        this.onItemClick = onItemClick;
        this.context = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return colors.length;
    }
    @Override public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == o;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
        // The tag marks the view with its position, for example "myview0" for the first page.
        itemView.setTag("myview" + position);
        final ImageView colorPicker = itemView.findViewById(R.id.iv_color_picker);
        colorPicker.setImageResource(colors[position]);
        colorPicker.requestFocus();
        // Only page 0 gets the drawing cache and the touch handling. The other pages just show
        // their image.
        if (position == 0) {
            colorPicker.setDrawingCacheEnabled(true);
            colorPicker.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            colorPicker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    Log.e("ColorPaletteAdapter", "instantiateItem: ");
                    int action = motionEvent.getActionMasked();
                    // A color is picked once per touch, on the way down, not while dragging.
                    if (action == MotionEvent.ACTION_DOWN) {
                        Bitmap cacheBmp = colorPicker.getDrawingCache();
                        // The touch coordinates are relative to the image view and truncated to
                        // whole pixels. They are read against the cached bitmap of that same view.
                        int x = (int) motionEvent.getX();
                        int y = (int) motionEvent.getY();
                        int color = Share.getPixelAtPoint(cacheBmp, x, y);
                        // skip transparent, white, black and near-white pixels
                        if (!(color == Color.TRANSPARENT || color == Color.WHITE || color == Color.BLACK || color == -259))
                            onItemClick.onSelected(color);
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            });

        }
        container.addView(itemView);
        return itemView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page layout's root to be a LinearLayout; any other root type would
        // throw ClassCastException.
        container.removeView((LinearLayout) object);
    }


}
