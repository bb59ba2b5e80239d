package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.adapters.CategoryAdapter
import com.dorratro.art.book.pages.number.paint.drawing.api.ApiClient
import com.dorratro.art.book.pages.number.paint.drawing.api.ApiService
import com.dorratro.art.book.pages.number.paint.drawing.listeners.OnItemClickListener
import com.dorratro.art.book.pages.number.paint.drawing.models.categorylist.CategoryListResponseModel
import com.dorratro.art.book.pages.number.paint.drawing.utils.GridSpacingDecoration
import com.dorratro.art.book.pages.number.paint.drawing.utils.SharedPrefs
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryListActivityKT : BaseActivity() {

    @SuppressLint("StaticFieldLeak")
    override fun loadData() {
        // A non-empty cached copy under "category_list" is reused as is, so once a list has been
        // stored this screen makes no network call.
        if (SharedPrefs.getString(mContext, "category_list").isNotEmpty()) {
            val response = Gson().fromJson(
                    SharedPrefs.getString(mContext, "category_list"),
                    CategoryListResponseModel::class.java
            )
            populateList(response)
        } else {
            // doInBackground only enqueues the Retrofit call. Enqueue returns at once, so the task
            // finishes before any response arrives, and the work happens in the callback.
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    showProgress("")
                }

                override fun doInBackground(vararg params: Void?): Void? {
                    val response = ApiClient.retrofit.create(
                            ApiService::class.java
                    ).getCategoryList()
                    response.enqueue(
                            object : Callback<CategoryListResponseModel?> {
                                override fun onFailure(
                                        call: Call<CategoryListResponseModel?>,
                                        t: Throwable
                                ) {
                                    Log.e(logTag, " on Fail: ")
                                }

                                override fun onResponse(
                                        call: Call<CategoryListResponseModel?>,
                                        response: Response<CategoryListResponseModel?>
                                ) {
                                    if (response.isSuccessful) {
                                        if (response.body() != null) {
                                            // Only a response with a non-empty data list is cached
                                            // and shown. An empty result stores nothing, so the
                                            // next load tries the network again.
                                            if (!response.body()!!.data.isEmpty()) {
                                                // populateList touches views, so the cache write and
                                                // the binding are done on the UI thread.
                                                runOnUiThread {
                                                    SharedPrefs.putString(
                                                            mContext,
                                                            "category_list",
                                                            Gson().toJson(response.body())
                                                    )
                                                    populateList(response.body()!!)
                                                }
                                            } else {
                                                Log.e(
                                                        logTag,
                                                        "onResponse:  Response with null array "
                                                )
                                            }
                                        }
                                    } else {
                                        Log.e(
                                                logTag,
                                                "onResponse: " + response.d()
                                        )
                                    }
                                }
                            }
                    )
                    return null
                }

                override fun onPostExecute(result: Void?) {
                    super.onPostExecute(result)
                }
            }.execute()
        }
    }

    lateinit var mRvList: RecyclerView
    /**
     * mRvList must be assigned here before populateList runs, because populateList uses it
     * directly.
     */
    override fun initViews() {
        mRvList = findViewById(R.id.rv_category)
        mDrawerToggle = ActionBarDrawerToggle(
                mContext,
                drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close
        )
        // Setting the actionbarToggle to drawer layout
        drawerLayout.a(mDrawerToggle)
        mDrawerToggle.b()
    }

    override fun setListeners() {
    }

    override fun onClick(view: View) {

    }

    /**
     * The layout must be set before initViews looks views up by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_list)
    }

    lateinit var drawerLayout: DrawerLayout
    lateinit var mDrawerToggle: ActionBarDrawerToggle
    /**
     * Both the cache path and the network path call this.
     */
    fun populateList(categories: CategoryListResponseModel) {
        // Two columns per row.
        mRvList.layoutManager = GridLayoutManager(mContext, 2)
        mRvList.a(GridSpacingDecoration(2, 32, true))
        mRvList.itemAnimator = DefaultItemAnimator()
        mRvList.adapter =
                CategoryAdapter(
                        categories,
                        mContext,
                        OnItemClickListener { position ->
                            startActivity(
                                    Intent(mContext, SingleCategoryActivityKT::class.java)
                                            .putExtra("category", categories.data[position].name)
                                            .putExtra("id", categories.data[position].id)
                            )
                        }
                )
        // This is the only place in this class that hides the progress shown before the request.
        hideProgress()
    }

}
