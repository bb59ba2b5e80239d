/*
 * Lists the palette of a paint-by-number picture as numbered color swatches, marking finished
 * colors and the selected one. Tapping a swatch makes its color the current paint color. Swatch
 * ids are the row position plus one. The selected id lives in the static Share.selectedColorId,
 * which code outside the adapter can also reach. A tap writes the color to colorSettings, stores
 * the id in Share, and then calls the paint view's onColorSelected.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbynumber.PhilImageViewNumber;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import java.util.ArrayList;

import model.ColorSettings;

public class ColorNumberAdapter extends RecyclerView.Adapter<ColorNumberAdapter.ColorViewHolder> {
    public ArrayList<String> colorHexes;
    public ColorSettings colorSettings;
    public PhilImageViewNumber paintView;

    /**
     * Holds the ids of finished colors as decimal strings, so a lookup first converts the 1-based
     * int id with String.valueOf.
     */
    public ArrayList<String> completedIds;

    public ColorNumberAdapter(ArrayList<String> completedIds,
                              PhilImageViewNumber paintView,
                              ArrayList<String> colorHexes,
                              ColorSettings colorSettings) {
        Log.e("ColorNumberAdapter", "ColorNumberAdapter: >>>>>>>>>>>>>>>>>>>> "+colorHexes.size());
        this.paintView=paintView;
        this.completedIds = completedIds;
        this.colorHexes = colorHexes;
        this.colorSettings = colorSettings;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_color_row, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, final int position) {

        int index=holder.getAdapterPosition();
        // color ids are 1-based
        int id = index + 1;
        // Example: the row at position 2 has id 3, so it counts as listed here when completedIds
        // holds "3".
        if(completedIds.contains(String.valueOf(id))){
            holder.iconDone.setVisibility(View.GONE);
            holder.colorText.setVisibility(View.VISIBLE);
        }else{
            holder.iconDone.setVisibility(View.VISIBLE);
            holder.colorText.setVisibility(View.GONE);
        }

        // Only the row whose id equals Share.selectedColorId shows its ring. INVISIBLE, rather
        // than GONE, keeps the ring's space in the layout so the rows do not shift.
        if (Share.selectedColorId != id)
            holder.colorRing.setVisibility(View.INVISIBLE);
        else {
            holder.colorRing.setVisibility(View.VISIBLE);
            // Binding the selected row also resends its color to the settings, so every rebind of
            // that row repeats the call.
            colorSettings.setFirstColor(Color.parseColor(colorHexes.get(index)));
        }
        Log.e("ParseColor",colorHexes.get(index));

        // The circle and ring backgrounds must resolve, through getCurrent, to GradientDrawable
        // shapes, or the cast throws ClassCastException. Both are tinted with the row's color.
        // Color.parseColor throws IllegalArgumentException for a hex string it cannot parse.
        GradientDrawable circleShape = (GradientDrawable) holder.colorCircle.getBackground().getCurrent();
        circleShape.setColor(Color.parseColor(colorHexes.get(index)));

        GradientDrawable ringShape = (GradientDrawable) holder.colorRing.getBackground().getCurrent();
        ringShape.setColor(Color.parseColor(colorHexes.get(index)));
        holder.colorText.setText(String.valueOf(id));

        holder.colorCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // index is captured at bind time, so the tap uses the color of the row as it was
                // bound.
                holder.colorRing.setVisibility(View.VISIBLE);
                colorSettings.setFirstColor(Color.parseColor(colorHexes.get(index)));
                // The id is stored before paintView.onColorSelected is called, so the selection is
                // already updated when that call runs.
                Share.selectedColorId = index+1;
                paintView.onColorSelected();

            }
        });
    }

    @Override
    public int getItemCount() {
        // There is one swatch per hex string, and the list is read as it stands, not copied.
        return colorHexes.size();
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconDone;
        public ImageView colorRing;
        public ImageView colorCircle;
        public TextView colorText;

        public ColorViewHolder(View itemView) {
            super(itemView);
            iconDone = itemView.findViewById(R.id.iv_icon_done);
            colorCircle = itemView.findViewById(R.id.iv_color_circle);
            colorRing = itemView.findViewById(R.id.iv_color_ring);
            colorText = itemView.findViewById(R.id.tv_color);
        }
    }
}
