/*
 * Binds a list of catalog entries into rows inflated from item_category_list, each showing a
 * thumbnail and, for locked entries, a lock icon. For each bound row it builds a spinning
 * placeholder and picks the thumbnail source: a PNG already saved under Share.HIDDEN_IMAGE_PATH,
 * or else the entry's remote thumbnail URL. It then hands the load to Glide. A row click goes to
 * the ImageCallback with the row's position and lock icon, gated to one per second across all rows
 * by the shared lastClickTime. unlockColor clears an entry's paid flag and redraws every row so
 * its lock disappears.
 */
package app.ui.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import app.helpers.AppPrefs;
import catalog.CatalogEntry;
import listener.ImageCallback;
import listener.ThrottledClickListener;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.List;

public final class CategoryAdapter2  extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {
    /**
     * Held by reference with no copy, so unlockColor changes entries that the caller's list also
     * holds.
     */
    private final @NotNull List<CatalogEntry> categories;
    private final @NotNull Activity activity;
    private final @NotNull ImageCallback itemClickListener;
    /**
     * Elapsed-realtime time of the last accepted click; one value is shared by every row of this
     * adapter.
     */
    private long lastClickTime;

    public CategoryAdapter2(@NotNull List<? extends CatalogEntry> data, @NotNull Activity mContext, @NotNull ImageCallback onItemClick) {
        super();
        // The wildcard list is cast so entries can be read as CatalogEntry; the adapter only reads
        // elements and changes their paid flag, never adding to the list.
        this.categories = (List<CatalogEntry>) data;
        this.activity = mContext;
        this.itemClickListener = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NotNull final CategoryAdapter2.CategoryViewHolder holder, final int position) {
        // The same position is captured by the click listener below, so a click reports the
        // position the row had when it was bound.
        final int mposition = holder.getAdapterPosition();
        CatalogEntry entry = categories.get(mposition);
        // Name and image count stay hidden, leaving only the thumbnail and lock visible in each
        // row.
        holder.getCategoryName().setVisibility(View.GONE);
        holder.getImageCountText().setVisibility(View.GONE);
        CircularProgressDrawable cloudProgressDrawable = new CircularProgressDrawable(activity);
        cloudProgressDrawable.setStrokeWidth(6.0F);
        cloudProgressDrawable.setCenterRadius(30.0F);
        cloudProgressDrawable.start();
        // Saved files are numbered from 1, so position 2 of app id 7 maps to color_7_color_3.png
        // under HIDDEN_IMAGE_PATH.
        int index = mposition + 1;
        File thumbFile = new File(Share.HIDDEN_IMAGE_PATH + "/color_" + entry.getAppId() + "_color_" + index + ".png");
        // The lock shows only when all three hold: paid equals "1", Share.isNeedToAdShow is true,
        // and AppPrefs has no unlock for the key built like the file name without ".png"; any
        // false part takes the else branch.
        if ("1".equals(entry.getPaid()) && Share.isNeedToAdShow(activity) && !AppPrefs.isImageUnlocked(activity, "color_" + entry.getAppId() + "_color_" + index)) {
            holder.getLockIcon().setVisibility(View.VISIBLE);
        } else {
            // Unlocked thumbnails get 24 px top and bottom padding.
            holder.getThumbImage().setPadding(0, 24, 0, 24);
            holder.getLockIcon().setVisibility(View.GONE);
        }

        // A saved file takes precedence over the network.
        if (thumbFile.exists()) {
            // The memory cache is skipped, so each bind decodes the file again, while the disk
            // cache keeps both source and resized results.
            Glide.with(activity).load(thumbFile)
                    .placeholder(cloudProgressDrawable)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .override(256, 256)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new CategoryLocalImageListener())
                    .into(holder.getThumbImage());
        } else {
            // Remote loads keep Glide's default memory and disk caching.
            Glide.with(activity).load(entry.getThumbColor())
                    .placeholder(cloudProgressDrawable)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .override(256, 256)
                    .listener(new CategoryRemoteImageListener())
                    .into(holder.getThumbImage());
        }
        holder.getRootLayout().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(@NotNull View v) {
                // Rejects any click within 1000 ms of the last accepted one on any row: accepted
                // at 5000 ms, 5600 dropped, 6100 accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                itemClickListener.bindImage(mposition,holder.getLockIcon());
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryAdapter2.CategoryViewHolder(view);
    }

    /**
     * Setting paid to "0" makes the first lock test in onBindViewHolder fail, and
     * notifyDataSetChanged rebinds every row; position must be a valid list index or get throws.
     */
    public final void unlockColor(int position) {
        Log.e("CateFillNumberFragment", "unlocked Color position : " + position);
        this.categories.get(position).setPaid("0");
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a non-empty list each position is its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return this.getItemCount() <= 0 ? super.getItemViewType(position) : position;
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private @NotNull ConstraintLayout rootLayout;
        private @NotNull AppCompatImageView thumbImage;
        private @NotNull AppCompatTextView categoryName;
        private @NotNull AppCompatTextView imageCountText;
        private @NotNull ProgressBar downloadProgress;
        private @NotNull ProgressBar progressBar;
        private @NotNull ImageView lockIcon;

        /**
         * Looks up each child view once; the getters below return these cached references.
         */
        public CategoryViewHolder(@NotNull View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.root);
            this.categoryName = itemView.findViewById(R.id.tv_cat_name);
            this.imageCountText = itemView.findViewById(R.id.tv_cat_image_count);
            this.thumbImage = itemView.findViewById(R.id.iv_thumb);
            this.downloadProgress = itemView.findViewById(R.id.progress);
            this.progressBar = itemView.findViewById(R.id.prograss_bar);
            this.lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        public final @NotNull ConstraintLayout getRootLayout() {
            return this.rootLayout;
        }

        public final @NotNull ImageView getLockIcon() {
            return this.lockIcon;
        }



        public final @NotNull AppCompatImageView getThumbImage() {
            return this.thumbImage;
        }

        public final @NotNull AppCompatTextView getImageCountText() {
            return this.imageCountText;
        }

        public final @NotNull AppCompatTextView getCategoryName() {
            return this.categoryName;
        }
    }
}
