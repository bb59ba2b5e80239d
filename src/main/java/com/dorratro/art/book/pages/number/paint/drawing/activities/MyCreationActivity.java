/*
 * Lists the user's saved pictures on two pages: "My Works" for in-progress items and "Completed"
 * for finished ones, each page built from two stores. The overridden hooks depend on each other.
 * initViews finds the title and tab views that setupListeners and setupData use, and
 * setupListeners creates the stores and fragments that loadData needs on every onResume. loadData
 * reads both stores off the main thread behind a progress dialog and hands the two lists to the
 * fragments. Tab clicks move the ViewPager, and its page change listener updates the tab
 * highlight, so clicks and swipes share one path.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import app.database.SectorsDao;
import app.storage.db.SavedDataStore;
import com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper;
import app.category.ui.CongratsListFragment;
import app.category.ui.WorksFragment;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import java.util.ArrayList;
import java.util.List;

public final class MyCreationActivity extends BaseActivity {

    public TextView colorTab;
    public TextView numberTab;
    public ConstraintLayout tabLayout;
    public ImageView favoritesIcon;
    public ViewPager viewPager;
    public AppCompatTextView titleView;
    public WorksFragment worksFragment;
    public CongratsListFragment completedFragment;

    /**
     * The two stores are separate: numberStore reads through the dbnumber helper and colorStore
     * through the other DataBaseHelper, and both use the SECTORS_PHIL entry.
     */
    public SavedDataStore numberStore;
    public SectorsDao colorStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_category);
    }

    @Override
    public void setupListeners() {
        titleView.setText("My Creation");
        colorStore = new SectorsDao(getApplicationContext(), DataBaseHelper.SECTORS.SECTORS_PHIL);
        numberStore = new SavedDataStore(getApplicationContext(), com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper.SECTORS.SECTORS_PHIL);
        // Both fragments start with empty lists, and loadData fills them later.
        worksFragment = new WorksFragment(new ArrayList<>());
        completedFragment = new CongratsListFragment(new ArrayList<>());
        // Tabs are added in order, so page 0 is "My Works" and page 1 is "Completed". onClick and
        // selectTab rely on this order.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addTab(worksFragment, "My Works");
        adapter.addTab(completedFragment, "Completed");
        // The field named colorTab carries the "My Works" label, and numberTab carries the
        // "Completed" label.
        colorTab.setText("My Works");
        numberTab.setText("Completed");
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);
        // Hides the second tab label when the adapter holds only one page.
        if (adapter.getTabCount() == 1) {
            numberTab.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f2, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }
        });
    }

    // Highlights the tab that matches the given page index.
    public final void selectTab(int i) {
        // Any index other than 0 or 1 leaves both tabs unchanged.
        if (i != 0) {
            if (i == 1) {
                TextView textView = numberTab;
                textView.setBackgroundResource(R.drawable.drw_tab_number);
                TextView textView2 = colorTab;
                textView2.setBackground(null);
                TextView textView3 = colorTab;
                textView3.setTextColor(ContextCompat.getColor(this, R.color.color_new_accent));
                TextView textView4 = numberTab;
                textView4.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                return;
            }
            return;
        }
        TextView textView5 = colorTab;
        textView5.setBackgroundResource(R.drawable.drw_tab_color);
        TextView textView6 = numberTab;
        textView6.setBackground(null);
        TextView textView7 = numberTab;
        textView7.setTextColor(ContextCompat.getColor(this, R.color.color_new_accent));
        TextView textView8 = colorTab;
        textView8.setTextColor(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
        // The banner click listener is set again on every resume. When ads are not needed, the
        // banner is hidden instead.
        if (Share.isNeedToAdShow(this)) {
            findViewById(R.id.cl_upgrade_banner).setOnClickListener(v -> {
                startActivity(new Intent(MyCreationActivity.this, UpgradeActivity.class));
            });
            return;
        }
        findViewById(R.id.cl_upgrade_banner).setVisibility(View.GONE);
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadData() {
        // The dialog is dismissed in onPostExecute and also from the catch block.
        showProgressDialog("");
        new AsyncTask<Void, Void, ArrayList<Object>>() {
            @Override
            public ArrayList<Object> doInBackground(Void... voidArr) {
                // result holds two lists: index 0 for in-progress items and index 1 for completed
                // ones. onPostExecute reads both positions.
                ArrayList<Object> result = new ArrayList<>();
                try {
                    // In-progress items from both stores are merged into one list of Object, so
                    // the fragment receives items of mixed types.
                    ArrayList<Object> saved = new ArrayList<>();
                    SavedDataStore savedDataStore = numberStore;
                    saved.addAll(savedDataStore.getInProgressImages());
                    SectorsDao colorSector = colorStore;
                    saved.addAll(colorSector.getWorkData());
                    ArrayList<Object> completed = new ArrayList<>();
                    SavedDataStore savedDataStore2 = numberStore;
                    completed.addAll(savedDataStore2.getCompletedImages());
                    SectorsDao sectorsDao2 = colorStore;
                    completed.addAll(sectorsDao2.getCompletedImages());
                    // Both lists are added only after every fetch succeeds. If any fetch throws,
                    // result is still empty and the catch adds two empty lists, which keeps
                    // indexes 0 and 1 valid.
                    result.add(saved);
                    result.add(completed);
                } catch (Exception e) {
                    result.add(new ArrayList<Object>());
                    result.add(new ArrayList<Object>());
                    // dismissDialog is posted to the UI thread because doInBackground runs on a
                    // worker thread. onPostExecute still runs afterwards and dismisses the dialog
                    // again.
                    runOnUiThread(()->{
                        dismissDialog();
                    });
                }
                return result;
            }

            @Override
            public void onPostExecute(ArrayList<Object> objects) {
                super.onPostExecute(objects);
                WorksFragment worksFragment2 = worksFragment;
                worksFragment2.setSavedItems(objects.get(0));
                CongratsListFragment congratulationFragment = completedFragment;
                congratulationFragment.updateList(objects.get(1));
                dismissDialog();
            }
        }.execute(new Void[0]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_color:
                // setCurrentItem triggers onPageSelected when the page changes, and that calls
                // selectTab to move the highlight.
                ViewPager viewPager2 = viewPager;
                viewPager2.setCurrentItem(0);
                return;
            case R.id.tv_tab_number:
                ViewPager viewPager3 = viewPager;
                viewPager3.setCurrentItem(1);
                return;
            default:
                return;
        }
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        colorTab = findViewById(R.id.tv_tab_color);
        numberTab = findViewById(R.id.tv_tab_number);
        tabLayout = findViewById(R.id.cl_tab);
        favoritesIcon = findViewById(R.id.iv_favorites);
    }

    @Override
    public void setupData() {
        // The activity itself is the click listener for both tabs, and onClick handles them.
        TextView textView = colorTab;
        textView.setOnClickListener(this);
        TextView textView2 = numberTab;
        textView2.setOnClickListener(this);
        ImageView imageView = favoritesIcon;
        imageView.setVisibility(View.GONE);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addTab appends to both, so index i in each
     * list refers to the same page.
     */
    public final class TabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Throws IndexOutOfBoundsException for an index at or past the number of added tabs.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public final void addTab(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles.get(i);
        }

        /**
         * Returns the same count as getCount(), the number of added fragments.
         */
        public final int getTabCount() {
            return fragments.size();
        }
    }
}
