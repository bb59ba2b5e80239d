/*
 * Shows a monthly subscription offer. The join button label depends on the stored "trial_month"
 * preference, the description is filled from the stored "price_month" text, and a join click logs
 * an analytics event. initViews runs from onCreate and sets up the handler, the runnable and the
 * views that onBackPressed and the click listeners use later. Leaving through back or the close
 * icon cancels the pending runnable, advances a counter kept in the "SUBS_ACTIVITY" preferences
 * and finishes, opening CategoryListActivity on most steps.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratro.art.book.pages.number.paint.drawing.R;
import app.helpers.AppPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FullAccessActivity extends AppCompatActivity {

    public TextView descriptionText;
    public TextView joinButton;
    public Handler handler;
    public Runnable timeoutRunnable;
    public FirebaseAnalytics analytics;
    /**
     * This is the context that showPrice passes to AppPrefs, and it is this same activity.
     */
    public Activity activity = this;

    public String getResString(int res){
        return getResources().getString(res);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_access);

        initViews();
    }

    @Override
    public void onBackPressed() {
        // handler is set in initViews, which onCreate calls, so it is non-null here. Removing the
        // callback stops the empty runnable posted for 3000 ms from running after the screen
        // closes.
        handler.removeCallbacks(timeoutRunnable);
        advanceCounter();
        finish();
    }

    public final void initViews(){

        analytics = FirebaseAnalytics.getInstance(this);

        handler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };

        getResString(R.string.ads_product_key_month);
        getResString(R.string.licenseKey);

        descriptionText = (TextView) findViewById(R.id.tv_desc);
        joinButton = (TextView) findViewById(R.id.btnJoinFree);

        // The close icon goes through the same back path, so it also advances the counter.
        findViewById(R.id.ic_close).setOnClickListener(view -> onBackPressed());

        // Any stored value other than exactly "none" gives the trial label, because matches needs
        // the whole string to equal the pattern.
        if (!AppPrefs.getString(this,"trial_month").matches("none")) {
            joinButton.setText("Join with free trial");
        }
        else {
            joinButton.setText("Start for month");
        }

        joinButton.setOnClickListener(view -> {
            logMonthlyClick();
            handler.removeCallbacks(timeoutRunnable);
        });
        // If showPrice throws, the description is hidden so no unfilled price line shows.
        try {
            showPrice();
        } catch (Exception e) {
            Log.e("UpgradeActivity", "initView: "+e.getMessage());
            descriptionText.setVisibility(View.INVISIBLE);
        }
        handler.postDelayed(timeoutRunnable,3000);
    }

    public final void advanceCounter() {
        // All three values default to 1 and are read before any write, so the branches below work
        // with the values from before this call.
        int counter = getSharedPreferences("SUBS_ACTIVITY", 0).getInt("counter", 1);
        int current = getSharedPreferences("SUBS_ACTIVITY", 0).getInt("current_fibo", 1);
        int prevFibo = getSharedPreferences("SUBS_ACTIVITY", 0).getInt("prev_fibo", 1);
        Log.e("UpgradeActivity", "setNext: counter: "+counter +" current: "+current +" prev fibo: "+prevFibo);
        // Starting from the defaults, call 1 has counter 1 equal to current 1, so current becomes
        // 2, counter becomes 2 and nothing opens. Call 2 takes this branch, sets current to 3 and
        // counter to 3, and opens the list. Call 3 matches again and sets current to 5 without
        // navigating. Call 4 opens the list. Call 5 matches 5.
        if (counter == 2) {
            getSharedPreferences("SUBS_ACTIVITY", 0).edit().putInt("counter", counter + 1).apply();
            getSharedPreferences("SUBS_ACTIVITY", 0).edit().putInt("prev_fibo", current).apply();
            getSharedPreferences("SUBS_ACTIVITY", 0).edit().putInt("current_fibo", current + prevFibo).apply();
            startActivity(new Intent(FullAccessActivity.this, CategoryListActivity.class));
        } else if (current == counter) {
            getSharedPreferences("SUBS_ACTIVITY", 0).edit().putInt("prev_fibo", current).apply();
            getSharedPreferences("SUBS_ACTIVITY", 0).edit().putInt("current_fibo", current + prevFibo).apply();
            getSharedPreferences("SUBS_ACTIVITY", 0).edit().putInt("counter", counter + 1).apply();
        } else {
            getSharedPreferences("SUBS_ACTIVITY", 0).edit().putInt("counter", counter + 1).apply();
            startActivity(new Intent(FullAccessActivity.this, CategoryListActivity.class));
        }
    }

    public final void showPrice() {
        String month = AppPrefs.getString(activity,"price_month");
        Log.e("UpgradeActivity", "setPriceInt: month: "+month);
        // The stored price string is passed as the format argument of the resource string.
        descriptionText.setText(getString(R.string.after_completion_of_3_days_monthly_s_charge_will_be_applied, month));
    }

    public void logMonthlyClick() {
        Bundle params = new Bundle();
        params.putString("FULL_ACCESS_MONTHLY_CLICKS", "FULL_ACCESS_MONTHLY_CLICKS");
        analytics.logEvent("FULL_ACCESS_MONTHLY_CLICKS", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
