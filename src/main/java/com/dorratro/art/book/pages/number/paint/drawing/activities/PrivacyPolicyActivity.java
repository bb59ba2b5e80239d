/*
 * Shows the privacy policy page bundled in the app's assets inside a WebView, with a back icon
 * that runs the normal back action.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratro.art.book.pages.number.paint.drawing.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public ImageView backButton;
    public WebView webView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initViews();
    }

    public final void initViews(){

        backButton = (ImageView) findViewById(R.id.iv_back);
        webView = (WebView) findViewById(R.id.privacy_webview);
        titleView = (TextView) findViewById(R.id.tv_title);

        backButton.setOnClickListener(view->{
            onBackPressed();
        });

        // JavaScript is turned on for the loaded page, and the zoom controls let the user scale
        // it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Together with the wide viewport, overview mode starts the page zoomed out to fit the
        // screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
