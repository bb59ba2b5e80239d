/*
 * Shows a thank-you screen whose button, like the back key, opens the category list and closes
 * this task's stack.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratro.art.book.pages.number.paint.drawing.R;
import app.helpers.DebouncedClickListener;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ThankYouActivity extends AppCompatActivity {
    /**
     * Caches views by id, filled on the first lookup in findViewCached.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        // A missing view is not cached, so a later call looks it up again.
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_thank_you);
        ((Button) findViewCached(R.id.btn_thanyou)).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                ThankYouActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ThankYouActivity.this, CategoryListActivity.class);
        startActivity(intent);
        // finishAffinity closes this activity and those below it with the same affinity, so
        // pressing back from the category list does not return here.
        finishAffinity();
    }
}
