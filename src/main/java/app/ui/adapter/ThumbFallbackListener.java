/*
 * Glide listener for the catalog grid's fallback thumbnail load. On failure it prints the
 * exception's stack trace and logs under the FillByNumberAdapter tag. Both callbacks return false,
 * so Glide still puts the loaded image or its failure state into the view.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThumbFallbackListener implements RequestListener<Drawable> {
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @NotNull Object model, @NotNull Target<Drawable> target, boolean isFirstResource) {
        e.printStackTrace();
        Log.e("FillByNumberAdapter", "onBindViewHolder: -->>>");
        return false;
    }

    @Override
    public boolean onResourceReady(@NotNull Drawable resource, @NotNull Object model, @NotNull Target<Drawable> target, @NotNull DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
