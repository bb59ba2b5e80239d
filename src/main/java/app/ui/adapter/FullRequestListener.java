package app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Same behavior as ThumbnailRequestListener: each callback ignores its arguments and returns
 * false.
 */
public final class FullRequestListener implements f.c.a.o.d_2<Drawable> {

    @Override
    public boolean a(GlideException e, Object model, f.c.a.o.h.h_2<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Drawable resource, Object model, f.c.a.o.h.h_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

}
