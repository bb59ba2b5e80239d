/*
 * Shows saved works as cards from item_my_work_list, each with a thumbnail and either a completion
 * icon or a progress bar with its number. onBindViewHolder picks the thumbnail source: a PNG saved
 * under Share.HIDDEN_IMAGE_PATH when present, or else the object's thumb URL. It loads the image
 * through Glide behind a spinning placeholder. Card clicks go to the PositionListener with the
 * holder's current position, gated to one per second across all cards by lastClickTime. updateData
 * swaps in a new list and redraws every card.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.model.mainscreeen.FavObject;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.google.android.material.card.MaterialCardView;

import listener.PositionListener;
import listener.ThrottledClickListener;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;

public final class FillByNumberAdapter extends RecyclerView.Adapter<FillByNumberAdapter.WorkViewHolder> {
    private final @NotNull PositionListener itemClickListener;
    private final @NotNull Activity activity;
    /**
     * Not final because updateData replaces it; the list is held by reference, not copied.
     */
    private @NotNull ArrayList<FavObject> workObjects;
    /**
     * Elapsed-realtime time of the last accepted card click, shared by all cards.
     */
    private long lastClickTime;

    public FillByNumberAdapter(@NotNull ArrayList<FavObject> workObjects, @NotNull Activity mContext, @NotNull PositionListener onItemClick) {
        super();
        this.workObjects = workObjects;
        this.activity = mContext;
        this.itemClickListener = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NotNull FillByNumberAdapter.WorkViewHolder holder, int position) {
        // Position comes from the holder rather than the parameter and indexes workObjects
        // directly.
        int mposition = holder.getAdapterPosition();
        FavObject favObject = workObjects.get(mposition);
        CircularProgressDrawable cloudProgressDrawable = new CircularProgressDrawable(activity);
        cloudProgressDrawable.setStrokeWidth(6.0F);
        cloudProgressDrawable.setCenterRadius(30.0F);
        cloudProgressDrawable.start();
        // App id 7 with image id 12 maps to 7_12.png under HIDDEN_IMAGE_PATH; no index offset is
        // applied here.
        File thumbFile = new File(Share.HIDDEN_IMAGE_PATH + "/" + favObject.getApp_id() + "_" + favObject.getImage_id() + ".png");
        // Cards in this list never show the lock.
        holder.getLockIcon().setVisibility(View.GONE);
        // Only exactly 100 counts as finished; any other value, including one above 100, shows the
        // progress group.
        if (favObject.getProgress() == 100) {
            holder.getProgressGroup().setVisibility(View.GONE);
            holder.getCompletedIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getProgressGroup().setVisibility(View.VISIBLE);
            holder.getCompletedIcon().setVisibility(View.GONE);
            // A progress of 42 sets the bar to 42 and the text to "42", with no percent sign
            // added.
            holder.getProgressBar().setProgress(favObject.getProgress());
            holder.getProgressText().setText(String.valueOf(favObject.getProgress()));
        }

        // A saved file takes precedence over the network.
        if (thumbFile.exists()) {
            // The memory cache is skipped, so each bind decodes again from the file or the disk
            // cache.
            Glide.with(activity).load(thumbFile)
                    .placeholder(cloudProgressDrawable)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .override(256, 256)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new WorkLocalImageListener())
                    .into(holder.getThumbImage());
        } else {
            Log.e("FillByNumberAdapter", "onBindViewHolder: ---->>>> " + favObject.getImage_url());
            // The remote branch loads the thumb URL with the same cache settings and size as the
            // local branch.
            Glide.with(activity).load(favObject.getThumb_url())
                    .placeholder(cloudProgressDrawable)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .override(256, 256)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new WorkRemoteImageListener())
                    .into(holder.getThumbImage());
        }
        holder.getRootCard().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(@NotNull View v) {
                // Drops clicks within 1000 ms of the last accepted one: accepted at 5000 ms, 5600
                // dropped, 6100 accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Position is read at click time, so if items shifted after binding the listener
                // gets the card's current index.
                itemClickListener.onSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public WorkViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_work_list, parent, false);
        return new FillByNumberAdapter.WorkViewHolder(view);
    }

    /**
     * Replaces the list reference and rebinds every card; later changes to the old list no longer
     * affect this adapter.
     */
    public final void updateData(@NotNull ArrayList<FavObject> workObjects) {
        this.workObjects = workObjects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return workObjects.size();
    }


    /**
     * Caches the views of item_my_work_list.
     */
    public final class WorkViewHolder extends RecyclerView.ViewHolder {
        private @NotNull MaterialCardView rootCard;
        private @NotNull AppCompatImageView thumbImage;
        private @NotNull TextView progressText;
        private @NotNull ProgressBar progressBar;
        private @NotNull ImageView completedIcon;
        /**
         * A ConstraintLayout Group sets the visibility of all its referenced views at once, so one
         * call shows or hides the bar and its text together.
         */
        private @NotNull Group progressGroup;
        private @NotNull ImageView lockIcon;

        /**
         * Looks up each child view once; the getters return these cached references.
         */
        public WorkViewHolder(@NotNull View itemView) {
            super(itemView);
            this.rootCard = itemView.findViewById(R.id.root);
            this.thumbImage = itemView.findViewById(R.id.iv_thumb);
            this.progressText = itemView.findViewById(R.id.tv_progress);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.completedIcon = itemView.findViewById(R.id.iv_completed);
            this.progressGroup = itemView.findViewById(R.id.g_process);
            this.lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        public final @NotNull MaterialCardView getRootCard() {
            return this.rootCard;
        }

        public final @NotNull Group getProgressGroup() {
            return this.progressGroup;
        }

        public final @NotNull ImageView getCompletedIcon() {
            return this.completedIcon;
        }

        public final @NotNull ImageView getLockIcon() {
            return this.lockIcon;
        }

        public final @NotNull AppCompatImageView getThumbImage() {
            return this.thumbImage;
        }

        public final @NotNull ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public final @NotNull TextView getProgressText() {
            return this.progressText;
        }
    }
}
