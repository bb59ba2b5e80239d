/*
 * Observes Glide loads of full images without changing them. Both callbacks return false, so Glide
 * goes on to put the drawable on its target, or runs its own failure handling.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class FullRequestListener implements com.bumptech.glide.request.RequestListener<Drawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

}
