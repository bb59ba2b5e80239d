/*
 * Binds the user's artworks (ArtworkInfo) to item_my_work_list cards, each showing a thumbnail, a
 * progress bar and the progress number. A tap reports the clicked row index to a PositionListener.
 * onBindViewHolder prefers a PNG under Share.HIDDEN_IMAGE_PATH named from the item's title and
 * author; when it is absent, Glide loads getImageUrl() instead. Both loads skip the memory cache
 * and cache everything on disk. updateWorkObjects swaps the whole list and rebinds every row, and
 * one lastClickTime shared by all rows throttles taps.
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

import listener.PositionListener;
import listener.ThrottledClickListener;
import drawing.ArtworkInfo;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.google.android.material.card.MaterialCardView;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;

public final class MyWorkAdapter2 extends RecyclerView.Adapter<MyWorkAdapter2.WorkHolder> {
    /**
     * Receives only the adapter index of the tapped row, read when the tap happens.
     */
    public final PositionListener onItemClick;
    /**
     * The elapsedRealtime of the last accepted tap, or 0 before any. It is shared across rows, so
     * one tap blocks taps on every card for 1000 ms.
     */
    public long lastClickTime = 0;
    public final Activity activity;
    /**
     * Not final because updateWorkObjects replaces it. It is held by reference, so later changes
     * to that list show after the next notify.
     */
    public ArrayList<ArtworkInfo> workObjects;

    public MyWorkAdapter2(@NotNull ArrayList<ArtworkInfo> workObjects, @NotNull Activity mContext, @NotNull PositionListener onItemClick) {
        this.workObjects = workObjects;
        activity = mContext;
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NotNull MyWorkAdapter2.WorkHolder holder, int position) {

        // The row is taken from the holder's adapter position, as the click handler does later.
        int index = holder.getAdapterPosition();
        ArtworkInfo item = workObjects.get(index);
        // Both the bar and its label come from item.getWidth(). A width of 40 sets the bar to 40
        // and the label to "40".
        holder.getProgressBar().setProgress(item.getWidth());
        holder.getProgressText().setText(String.valueOf(item.getWidth()));
        // Each bind resets these two states, so a recycled card never keeps a lock icon or a
        // hidden progress group from an earlier row.
        holder.getLockIcon().setVisibility(View.GONE);
        holder.getProcessGroup().setVisibility(View.VISIBLE);
        final CircularProgressDrawable progressDrawable = new CircularProgressDrawable(activity);
        progressDrawable.setStrokeWidth(6f);
        progressDrawable.setCenterRadius(30f);
        progressDrawable.start();

        // The PNG the editors save: app id "svg_1" with image id "svg_2" gives
        // HIDDEN_IMAGE_PATH/svg_1_svg_2.png.
        File file = new File(Share.HIDDEN_IMAGE_PATH + "/" + item.getTitle() + "_" + item.getAuthor() + ".png");

        // The saved PNG is named title_author.png. When it exists it is decoded at 256x256 with a
        // fade-in.
        if (file.exists()) {
            Log.e("TAG", "onBindViewHolder: if");
            Glide.with(activity).load(file).placeholder(progressDrawable)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .override(256, 256)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(new WorkLoadListener())
                    .into(holder.getThumb());

        } else {
            Log.e("TAG", "onBindViewHolder: ");

            // Without a saved PNG, the image URL is loaded with the same size, fade-in and cache
            // settings.
            Glide.with(activity).load(item.getImageUrl()).placeholder(progressDrawable)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .override(256, 256)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(new WorkFallbackListener())
                    .into(holder.getThumb());
        }

        holder.getRoot().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(@NotNull View v) {
                // ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - MyWorkAdapter2.this.lastClickTime < 1000) {
                    return;
                }
                MyWorkAdapter2.this.lastClickTime = SystemClock.elapsedRealtime();

                // The index passed is read at click time, not captured at bind; a row being
                // removed has none.
                int clicked = holder.getAdapterPosition();
                // NO_POSITION (-1) means the row is leaving the adapter, so there is no index to
                // report.
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                MyWorkAdapter2.this.onItemClick.onSelected(clicked);

            }
        });
    }

    @NotNull
    @Override
    public MyWorkAdapter2.WorkHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_work_list, parent, false);
        return new WorkHolder(view);
    }

    /**
     * Stores the given list by reference. notifyDataSetChanged rebinds every row because no diff
     * is computed.
     */
    public final void updateWorkObjects(@NotNull ArrayList<ArtworkInfo> workObjects) {
        this.workObjects = workObjects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return workObjects.size();
    }

    /**
     * Caches the card's views once at creation, so onBindViewHolder only sets values on them.
     */
    public final class WorkHolder extends RecyclerView.ViewHolder {
        public MaterialCardView root;
        public AppCompatImageView thumb;
        public TextView progressText;
        public ProgressBar progressBar;
        public ImageView completedIcon;
        public Group processGroup;
        public ImageView lockIcon;

        /**
         * The lookups assume item_my_work_list's view types; a mismatch throws ClassCastException
         * here.
         */
        public WorkHolder(@NotNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            thumb = itemView.findViewById(R.id.iv_thumb);
            progressText = itemView.findViewById(R.id.tv_progress);
            progressBar = itemView.findViewById(R.id.progressBar);
            completedIcon = itemView.findViewById(R.id.iv_completed);
            processGroup = itemView.findViewById(R.id.g_process);
            lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        public final MaterialCardView getRoot() {
            return root;
        }

        public final Group getProcessGroup() {
            return processGroup;
        }

        public final ImageView getLockIcon() {
            return lockIcon;
        }

        public final AppCompatImageView getThumb() {
            return thumb;
        }

        public final ProgressBar getProgressBar() {
            return progressBar;
        }

        public final TextView getProgressText() {
            return progressText;
        }
    }
}
