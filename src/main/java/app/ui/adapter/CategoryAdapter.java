/*
 * Shows a scrolling list of categories and reports the position of a tapped row to a
 * PositionListener. Each row shows a name, an image count and a thumbnail that Glide fetches. The
 * adapter reads rows straight from the list given to its constructor. updateCategories refills
 * that same list and then asks the RecyclerView to redraw every row. All rows share one click-time
 * field.
 */
package app.ui.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.art.book.pages.number.paint.drawing.R;

import java.util.List;

import listener.PositionListener;
import listener.ThrottledClickListener;
import response.ItemListResponse;
import response.Template;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * The adapter shares this list with the caller. updateCategories clears and refills it in
     * place, so it must be mutable, and the caller's reference sees the new contents.
     */
    public final List<Template> categories;
    public final Activity context;
    public final PositionListener onItemClick;
    /**
     * Holds the time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds. There
     * is one field for the whole adapter, so a tap on one row also blocks taps on every other row
     * for the next second.
     */
    public long lastClickTime = 0;

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameText;
        public AppCompatTextView countText;
        public AppCompatImageView thumbImage;
        public ConstraintLayout root;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_cat_name);
            countText = itemView.findViewById(R.id.tv_cat_image_count);
            thumbImage = itemView.findViewById(R.id.iv_thumb);
            root = itemView.findViewById(R.id.root);
        }

        public final ConstraintLayout getRoot() {
            return root;
        }

        public final AppCompatImageView getThumbImage() {
            return thumbImage;
        }

        public final AppCompatTextView getCountText() {
            return countText;
        }

        public final AppCompatTextView getNameText() {
            return nameText;
        }
    }

    public CategoryAdapter(List<Template> data, Activity mContext, PositionListener onItemClick) {
        this.categories = data;
        this.context = mContext;
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        holder.getNameText().setText(this.categories.get(holder.getAdapterPosition()).getName());
        // A count of 12 is shown as "12 Images".
        holder.getCountText().setText(this.categories.get(holder.getAdapterPosition()).getCount() + " Images");
        Log.e("CatAdapter",this.categories.get(holder.getAdapterPosition()).getName() + " Count=" +this.categories.get(position).getCount() +" position: "+holder.getAdapterPosition());
        // A new spinner is built and started on each bind. It serves as the placeholder until
        // Glide delivers the thumbnail.
        CircularProgressDrawable drawable = new CircularProgressDrawable(this.context);
        drawable.setStrokeWidth(6.0f);
        drawable.setCenterRadius(30.0f);
        drawable.start();

        // Glide decodes the image at 256 by 256 pixels and fades it in. DiskCacheStrategy.DATA
        // keeps the fetched source data on disk, so later binds can skip a new download.
        Glide.with(this.context).load(this.categories.get(holder.getAdapterPosition()).getColoringImage()).placeholder(drawable)
                .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                .override(256, 256).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.getThumbImage());
        holder.getRoot().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // ignore clicks within a second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // Example: with the last accepted tap at 5000 ms, a tap at 5600 ms gives 600,
                // which is below 1000, so it is dropped. A tap at 6100 ms gives 1100, so it goes
                // through and becomes the new reference time.
                lastClickTime = SystemClock.elapsedRealtime();
                // The position is read at tap time rather than captured at bind time, so it
                // follows the row if items have moved since binding.
                onItemClick.onSelected(holder.getAdapterPosition());
            }

        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryViewHolder(view);
    }

    public final void updateCategories(ItemListResponse categoryResponseModel) {
        // Clearing and then adding everything replaces the whole contents. notifyDataSetChanged
        // then redraws all rows, since no finer change events are sent.
        this.categories.clear();
        this.categories.addAll(categoryResponseModel.getItems());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

}
