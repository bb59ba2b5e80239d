package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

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
            View findViewById = itemView.findViewById(R.id.root);
            cardView = (MaterialCardView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.iv_thumb);
            thumbImage = (AppCompatImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tv_progress);
            progressText = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.progressBar);
            progressBar = (ProgressBar) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.iv_completed);
            completedIcon = (ImageView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.g_process);
            progressGroup = (Group) findViewById6;
            View findViewById7 = itemView.findViewById(R.id.iv_lock);
            lockIcon = (ImageView) findViewById7;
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

    /**
     * The list is kept by reference; updateWorkObjects swaps in a new reference rather than
     * refilling it.
     */
    public MyWorkAdapter(ArrayList<ArtworkInfo> workObjects, Activity mContext, PositionListener onItemClick) {
        this.workObjects = workObjects;
        this.context = mContext;
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(final MyWorkViewHolder holder, int position) {
        // The row is read through holder.getAdapterPosition(), not the position parameter.
        ArtworkInfo artworkInfo = this.workObjects.get(holder.getAdapterPosition());
        ArtworkInfo artworkInfo2 = artworkInfo;
        // Bar and label both show the value from getWidth().
        holder.getProgressBar().setProgress(artworkInfo2.getWidth());
        holder.getProgressText().setText(String.valueOf(artworkInfo2.getWidth()));
        androidx.swiperefreshlayout.widget.CircularProgressDrawable drawable = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(this.context);
        drawable.setStrokeWidth(6.0f);
        drawable.setCenterRadius(30.0f);
        drawable.start();
        com.bumptech.glide.RequestBuilder builder;
        // a locally saved image of the work takes precedence over the remote one
        File file = new File(Share.HIDDEN_IMAGE_PATH + "/" + artworkInfo2.getTitle() + "_" + artworkInfo2.getAuthor() + ".png");
        // 8 is View.GONE and 0 is View.VISIBLE: every row hides the progress group and lock and
        // shows the completed icon.
        holder.getProgressGroup().setVisibility(8);
        holder.getLockIcon().setVisibility(8);
        holder.getCompletedIcon().setVisibility(0);
        // The file name joins title and author, e.g. title "Sky" and author "7" give Sky_7.png
        // under Share.HIDDEN_IMAGE_PATH; the check runs on every bind.
        if (file.exists()) {
            builder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(file).placeholder(drawable);
            builder.transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in));
            builder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) builder.override(256, 256)).skipMemoryCache(true);
            builder = (com.bumptech.glide.RequestBuilder) builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            // Both branches use the same size and options; only the source (local file or
            // getDescription() text) and the listener class differ.
            builder.addListener(new ThumbnailRequestListener());
        } else {
            builder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(artworkInfo2.getDescription()).placeholder(drawable);
            builder.transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in));
            builder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) builder.override(256, 256)).skipMemoryCache(true);
            builder = (com.bumptech.glide.RequestBuilder) builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            builder.addListener(new FullRequestListener());
        }
        builder.into(holder.getThumbImage());
        holder.getCardView().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The position is read when clicked, not captured at bind time.
                onItemClick.onSelected(holder.getAdapterPosition());
            }

        });
    }

    @Override
    public MyWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false as RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_work_list, parent, false);
        return new MyWorkViewHolder(view);
    }

    public final void updateWorkObjects(ArrayList<ArtworkInfo> workObjects) {
        this.workObjects = workObjects;
        // Rebinds every row, as the whole list has been replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.workObjects.size();
    }

}
