/*
 * Shows one category: it sets the "category" extra as the title, waits 300 ms, fetches the catalog
 * for the "id" extra through getColoringAppsByPage, and fills a two-page ViewPager. Both pages, a
 * FillNumberCategoryFragment and a CategoryFillNumberFragment, get the same item list. A failed
 * call or a missing body dismisses the progress dialog and finishes the activity, so the screen
 * never stays empty. mTvTitle and mViewPager are lateinit and must be set by initViews before
 * setupListeners or setupViewPager use them.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentPagerAdapter
import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity
import com.dorratro.art.book.pages.number.paint.drawing.R
import app.network.RetrofitClient
import app.network.ColoringApi
import app.category.ui.FillNumberCategoryFragment
import app.category.ui.CategoryFillNumberFragment
import catalog.CatalogResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SingleCategoryActivityKT : BaseActivity() {

    @SuppressLint("StaticFieldLeak")
    override fun setupListeners() {
        // getStringExtra gives null when the extra is absent, and the title is then left blank.
        mTvTitle.text = intent.getStringExtra("category")
        // The dialog stays up until setupViewPager succeeds or the failure path closes it.
        showProgressDialog("")

        // A Handler built without arguments uses the current thread's Looper, so the delayed block
        // is posted back to the thread calling setupListeners.
        Handler().postDelayed(
            {
                object : AsyncTask<Void?, Void?, Void?>() {
                    override fun onPreExecute() {
                        super.onPreExecute()
                    }

                    override fun doInBackground(vararg params: Void?): Void? {
                        val response = RetrofitClient.getRetrofit().create(
                            ColoringApi::class.java
                        ).getColoringAppsByPage(intent.getIntExtra("id", 4))
                        response.enqueue(
                            object : Callback<CatalogResponse?> {
                                override fun onFailure(
                                    call: Call<CatalogResponse?>,
                                    t: Throwable
                                ) {
                                    // Nothing can be shown without the catalog, so the failure
                                    // path closes the dialog and then the activity itself.
                                    Log.e(tag, "OnFailure: ")
                                    runOnUiThread {
                                        dismissDialog()
                                        finish()
                                    }
                                }

                                override fun onResponse(
                                    call: Call<CatalogResponse?>,
                                    response: Response<CatalogResponse?>
                                ) {
                                    Log.e(tag, "onResponse: ")
                                    // setupViewPager sets the pager adapter, so it runs on the UI
                                    // thread. An error status has no body and ends as a failure does.
                                    runOnUiThread {
                                        if (response.body() != null) setupViewPager(response.body()!!)
                                        else { dismissDialog(); finish() }
                                    }
                                }
                            })
                        return null
                    }

                    override fun onPostExecute(result: Void?) {
                        super.onPostExecute(result)
                    }
                }.execute()
            }, 300
        )
    }

    lateinit var mViewPager: ViewPager
    lateinit var mTvTitle: AppCompatTextView
    override fun initViews() {
        mTvTitle = findViewById(R.id.tv_title)
        mViewPager = findViewById(R.id.viewpager)
    }

    override fun setupData() {
    }

    override fun onClick(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_category)
    }


    /**
     * The order of addFragment calls sets the page order: index 0 is "Fill By Color" and index 1
     * is "Fill By Number", both built from the same data.items.
     */
    fun setupViewPager(data: CatalogResponse) {
        val adapter = CategoryPagerAdapter(
            supportFragmentManager
        )
        adapter.addFragment(
            FillNumberCategoryFragment.newInstance(
                data.items
            ), "Fill By Color"
        )
        adapter.addFragment(
            CategoryFillNumberFragment.newInstance(
                data.items
            ), "Fill By Number"
        )
        // The adapter is attached only after both pages are added, so the pager first reads a
        // count of 2.
        mViewPager.adapter = adapter
        dismissDialog()
    }

    /**
     * Holds its pages in two parallel lists that addFragment always grows together. The same
     * position therefore finds a fragment and its title, and any position at or past getCount
     * throws IndexOutOfBoundsException in getItem and getPageTitle.
     */
    inner class CategoryPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(
            manager
        ) {
        val mFragmentList = ArrayList<Fragment>()
        val titleList = ArrayList<String>()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]

        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        public fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            titleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
    }

}
