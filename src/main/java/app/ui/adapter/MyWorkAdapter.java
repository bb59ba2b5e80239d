/*
 * Lists the user's saved artworks as thumbnail cards and reports the position of a tapped card to
 * a PositionListener. For each row, a PNG under Share.HIDDEN_IMAGE_PATH, named from the work's
 * title and author, is loaded if it exists. Otherwise Glide loads from the work's description
 * value. updateWorkObjects swaps in a new list reference and redraws all rows.
 */
package app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;

import drawing.ArtworkInfo;
import listener.PositionListener;
import listener.ThrottledClickListener;

public final class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.MyWorkViewHolder> {
    public final Activity context;
    public final PositionListener onItemClick;
    /**
     * updateWorkObjects replaces this list as a whole; the adapter itself never edits its
     * contents.
     */
    public ArrayList<ArtworkInfo> workObjects;

    public final class MyWorkViewHolder extends RecyclerView.ViewHolder {
        public MaterialCardView cardView;
        public AppCompatImageView thumbImage;
        public ProgressBar progressBar;
        public TextView progressText;
        public ImageView completedIcon;
        public Group progressGroup;
        public ImageView lockIcon;

        public MyWorkViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.root);
            thumbImage = itemView.findViewById(R.id.iv_thumb);
            progressText = itemView.findViewById(R.id.tv_progress);
            progressBar = itemView.findViewById(R.id.progressBar);
            completedIcon = itemView.findViewById(R.id.iv_completed);
            progressGroup = itemView.findViewById(R.id.g_process);
            lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        public final MaterialCardView getCardView() {
            return cardView;
        }

        public final Group getProgressGroup() {
            return progressGroup;
        }

        public final ImageView getCompletedIcon() {
            return completedIcon;
        }

        public final ImageView getLockIcon() {
            return lockIcon;
        }

        public final AppCompatImageView getThumbImage() {
            return thumbImage;
        }

        public final ProgressBar getProgressBar() {
            return progressBar;
        }

        public final TextView getProgressText() {
            return progressText;
        }
    }

    public MyWorkAdapter(ArrayList<ArtworkInfo> workObjects, Activity mContext, PositionListener onItemClick) {
        this.workObjects = workObjects;
        this.context = mContext;
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(final MyWorkViewHolder holder, int position) {
        // The row is read through holder.getAdapterPosition(), not the position parameter.
        ArtworkInfo artworkInfo = this.workObjects.get(holder.getAdapterPosition());
        holder.getProgressBar().setProgress(artworkInfo.getWidth());
        holder.getProgressText().setText(String.valueOf(artworkInfo.getWidth()));
        // Each bind builds and starts its own spinner, which is shown as the placeholder until the
        // thumbnail arrives.
        CircularProgressDrawable drawable = new CircularProgressDrawable(this.context);
        drawable.setStrokeWidth(6.0f);
        drawable.setCenterRadius(30.0f);
        drawable.start();
        RequestBuilder<Drawable> builder;
        // a locally saved image of the work takes precedence over the remote one
        File file = new File(Share.HIDDEN_IMAGE_PATH + "/" + artworkInfo.getTitle() + "_" + artworkInfo.getAuthor() + ".png");
        // Every row hides the progress group and lock and shows the completed icon.
        holder.getProgressGroup().setVisibility(View.GONE);
        holder.getLockIcon().setVisibility(View.GONE);
        holder.getCompletedIcon().setVisibility(View.VISIBLE);
        // Example: for title "Rose" and author "Lily", the file checked is HIDDEN_IMAGE_PATH +
        // "/Rose_Lily.png". Both branches use the same size and caching. They differ only in the
        // source loaded and in the listener attached.
        if (file.exists()) {
            builder = Glide.with(this.context).load(file).placeholder(drawable);
            builder.transition(GenericTransitionOptions.with(android.R.anim.fade_in));
            // skipMemoryCache(true) keeps these thumbnails out of Glide's memory cache, so a
            // rebind reads from disk or the source. DiskCacheStrategy.ALL stores both the source
            // data and the resized result.
            builder = builder.override(256, 256).skipMemoryCache(true);
            builder = builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.addListener(new ThumbnailRequestListener());
        } else {
            builder = Glide.with(this.context).load(artworkInfo.getDescription()).placeholder(drawable);
            builder.transition(GenericTransitionOptions.with(android.R.anim.fade_in));
            builder = builder.override(256, 256).skipMemoryCache(true);
            builder = builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.addListener(new FullRequestListener());
        }
        // into() starts the request and clears any earlier request on the same image view. This
        // matters because recycled holders would otherwise receive an older row's image.
        builder.into(holder.getThumbImage());
        holder.getCardView().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The position is read at tap time, so it matches the row's current place in the
                // list.
                onItemClick.onSelected(holder.getAdapterPosition());
            }

        });
    }

    @Override
    public MyWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_work_list, parent, false);
        return new MyWorkViewHolder(view);
    }

    public final void updateWorkObjects(ArrayList<ArtworkInfo> workObjects) {
        // The adapter keeps the passed list itself, so any later changes the caller makes to it
        // show up on the next bind.
        this.workObjects = workObjects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.workObjects.size();
    }

}
