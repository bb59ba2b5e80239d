/*
 * Stand-in for the view binding that the ads-helper library's build generates from
 * res/layout/full_screen_native_ad.xml (view binding is not run by this build); written as view
 * binding writes it.
 */
package com.example.app.ads.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.app.ads.helper.R;

public final class FullScreenNativeAdBinding {
    private final FrameLayout rootView;
    public final FrameLayout flNativeAdPlaceHolder;
    public final ImageView ivAdLoader;
    public final ImageView ivCloseAd;

    private FullScreenNativeAdBinding(FrameLayout rootView, FrameLayout flNativeAdPlaceHolder, ImageView ivAdLoader, ImageView ivCloseAd) {
        this.rootView = rootView;
        this.flNativeAdPlaceHolder = flNativeAdPlaceHolder;
        this.ivAdLoader = ivAdLoader;
        this.ivCloseAd = ivCloseAd;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FullScreenNativeAdBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.full_screen_native_ad, null, false);
        // A missing child view leaves its field null here, unlike generated view binding, which
        // throws NullPointerException naming the missing ID.
        return new FullScreenNativeAdBinding((FrameLayout) root, root.findViewById(R.id.fl_native_ad_place_holder),
                root.findViewById(R.id.iv_ad_loader), root.findViewById(R.id.iv_close_ad));
    }
}
