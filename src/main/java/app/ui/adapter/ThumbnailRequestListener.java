/*
 * Listens to Glide thumbnail loads and leaves them unchanged. Returning false from each callback
 * lets Glide show the drawable on its target, or apply its own error handling when the load fails.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class ThumbnailRequestListener implements com.bumptech.glide.request.RequestListener<Drawable> {


    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

}
