/*
 * Base class for screens; it fixes the setup order and manages one reusable dialog. onCreate takes
 * the shared ColorSettings from ApplicationClass, derives a short log tag and creates a
 * ProgressDialog. The overridden setContentView then calls the subclass hooks initViews, setupData
 * and setupListeners in that order. It also wires a back button if the layout has one. The dialog
 * field is shared by showProgressDialog, dismissDialog and onDestroy.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import model.ColorSettings;

import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity = this;
    public ColorSettings component;
    public Dialog dialog = null;
    public ProgressDialog progressDialog = null;
    public String tag;

    public abstract void initViews();

    public abstract void setupData();

    public abstract void setupListeners();

    public void onClick(View view) {
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every activity gets the same ColorSettings instance, created in
        // ApplicationClass.onCreate.
        component = ((ApplicationClass) getApplication()).getComponent();
        // Takes the text after the last dot; for example "com.example.MainActivity" becomes
        // "MainActivity". A name with no dot gives lastIndexOf -1 + 1 = 0, which keeps the whole
        // name.
        this.tag = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
        getStatusBarHeight();
        this.progressDialog = new ProgressDialog(this.activity);
    }

    public void onDestroy() {
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
        // References are cleared only when a dialog is still showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * The hooks run right after inflation, so findViewById works inside them. Subclasses must call
     * setContentView rather than run their hooks from onCreate.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        setupData();
        setupListeners();
        try {
            // If the layout has no iv_back, findViewById returns null, and the resulting exception
            // is caught and logged, not thrown.
            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BaseActivity.this.onBackPressed();
                }
            });
        } catch (Exception unused) {
            Log.e(this.tag, " :: MISSING ROOT ELEMENT OR BACK CLICK ::");
        }
    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen.
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        // Fallback: 25dp in pixels
        return (int) Math.ceil(resources.getDisplayMetrics().density * 25.0f);
    }

    public String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Any dialog already showing is closed first, so only one progress dialog is on screen at a
     * time. Because it cannot be cancelled, the caller must close it with dismissDialog. An empty
     * message hides the text view.
     */
    public Dialog showProgressDialog(String str) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = new Dialog(this.activity, R.style.MyTheme);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(this.dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.dialog_progress, null);
        this.dialog.setContentView(inflate);
        TextView textView = inflate.findViewById(R.id.text);
        if (str.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(str);
        }
        this.dialog.setCancelable(false);
        this.dialog.show();
        return this.dialog;
    }
}
