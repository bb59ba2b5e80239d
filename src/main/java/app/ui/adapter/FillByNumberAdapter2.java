/*
 * Binds a list of catalog entries to item_category_list cells, each showing a thumbnail and a lock
 * icon. A tap passes the row index and its lock icon to an ImageCallback. For each row,
 * onBindViewHolder first looks for a saved PNG under Share.HIDDEN_IMAGE_PATH, named from the
 * entry's app id and its 1-based row number. If that file exists Glide loads it; otherwise Glide
 * loads the entry's getThumbNumber() source. The lock test uses the same name, and unlockNumber
 * clears the paid flag so the test fails on the next bind.
 */
package app.ui.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.helpers.AppPrefs;
import listener.ImageCallback;
import listener.ThrottledClickListener;
import catalog.CatalogEntry;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.List;

public final class FillByNumberAdapter2 extends RecyclerView.Adapter<FillByNumberAdapter2.CategoryHolder> {
    public final ImageCallback onItemClick;
    /**
     * Holds the SystemClock.elapsedRealtime() of the last accepted tap, or 0 before any tap. It is
     * shared by every row, so a tap on any row blocks taps on all rows for a second.
     */
    public long lastClickTime = 0;
    public final Activity activity;

    @NotNull
    public final List<CatalogEntry> items;

    public FillByNumberAdapter2(@NotNull List<? extends CatalogEntry> data, @NotNull Activity mContext, @NotNull ImageCallback onItemClick) {
        // The unchecked cast keeps the caller's list itself, not a copy. unlockNumber therefore
        // writes into the caller's entries.
        this.items = (List<CatalogEntry>) data;
        activity = mContext;
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NotNull FillByNumberAdapter2.CategoryHolder holder, int position) {
        // The row index comes from holder.getAdapterPosition(), not from the position argument. The click handler
        // reads it again later.
        int index = holder.getAdapterPosition();
        CatalogEntry item = items.get(index);

        // Only the image is shown in this list, so the layout's name and count texts are hidden on
        // every bind.
        holder.getNameText().setVisibility(View.GONE);
        holder.getCountText().setVisibility(View.GONE);
        // Each bind gets its own spinning drawable, which Glide shows as the placeholder until the
        // thumbnail is ready.
        final CircularProgressDrawable progressDrawable = new CircularProgressDrawable(activity);
        progressDrawable.setStrokeWidth(6f);
        progressDrawable.setCenterRadius(30f);
        progressDrawable.start();
        // The name is 1-based and tied to the row's position. For example, app id "12" at index 2
        // gives svg_12_svg_3.png and unlock key svg_12_svg_3, so reordering the list changes which
        // file and key a row uses.
        int inPos = index + 1;
        File file = new File(Share.HIDDEN_IMAGE_PATH + "/svg_" + item.getAppId() + "_svg_" + inPos + ".png");
        // The lock shows only when all three hold: paid is "1" (a null paid counts as not paid),
        // ads are needed, and this exact key has not been unlocked.
        if ("1".equals(item.getPaid()) && Share.isNeedToAdShow(activity) && !AppPrefs
                .isImageUnlocked(activity, "svg_" + item.getAppId() + "_svg_" + inPos)) {
            holder.getLockIcon().setVisibility(View.VISIBLE);
        } else {
            // Only the unlocked branch sets 24 px vertical padding on the thumbnail.
            holder.getThumb().setPadding(0, 24, 0, 24);
            holder.getLockIcon().setVisibility(View.GONE);
        }

        // With the memory cache skipped, the PNG is decoded again on each bind rather than taken
        // from an in-memory copy. Both branches decode at 256x256 with a fade-in.
        if (file.exists()) {
            Glide.with(activity).load(file).placeholder(progressDrawable)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .override(256, 256)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(new ThumbLoadListener())
                    .into(holder.getThumb());

        } else {

            Glide.with(activity).load(item.getThumbNumber()).placeholder(progressDrawable)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .override(256, 256)
                    .addListener(new ThumbFallbackListener())
                    .into(holder.getThumb());
            Log.e("FillByNumberAdapter", "onBindViewHolder: " + item.getThumbNumber());
            Log.e("FillByNumberAdapter", "onBindViewHolder: " + item.getByNumber());


        }

        holder.getRoot().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(@NotNull View v) {
                // ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - FillByNumberAdapter2.this.lastClickTime < 1000) {
                    return;
                }
                FillByNumberAdapter2.this.lastClickTime = SystemClock.elapsedRealtime();

                // The position is read at tap time. If the row has left the adapter it is
                // RecyclerView.NO_POSITION (-1), and that is passed on as is.
                FillByNumberAdapter2.this.onItemClick.bindImage(holder.getAdapterPosition(), holder.getLockIcon());

            }
        });
    }

    @NotNull
    @Override
    public CategoryHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must be within 0..size-1, otherwise items.get throws. Setting paid to "0" makes the
     * lock test fail, and notifyDataSetChanged rebinds every row.
     */
    public final void unlockNumber(int position) {
        Log.e("CateFillNumberFragment", "unlocked number position : " + position);
        items.get(position).setPaid("0");
        notifyDataSetChanged();
    }

    /**
     * The lookups assume item_category_list's view types; a mismatch throws ClassCastException when
     * the holder is created.
     */
    public final class CategoryHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout root;
        public AppCompatTextView nameText;
        public AppCompatTextView countText;
        public AppCompatImageView thumb;
        public ImageView lockIcon;

        /**
         * Views are looked up once per holder, so rebinding does not search the layout again.
         */
        public CategoryHolder(@NotNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            nameText = itemView.findViewById(R.id.tv_cat_name);
            countText = itemView.findViewById(R.id.tv_cat_image_count);
            thumb = itemView.findViewById(R.id.iv_thumb);
            lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        public final ConstraintLayout getRoot() {
            return root;
        }

        public final ImageView getLockIcon() {
            return lockIcon;
        }

        public final AppCompatImageView getThumb() {
            return thumb;
        }

        public final AppCompatTextView getCountText() {
            return countText;
        }

        public final AppCompatTextView getNameText() {
            return nameText;
        }
    }
}
