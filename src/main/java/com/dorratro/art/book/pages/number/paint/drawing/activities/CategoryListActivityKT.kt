/*
 * Shows a two-column grid of categories, taken from the JSON copy stored in AppPrefs under
 * Share.CATEGORY_LIST when that string is non-empty, and otherwise fetched through
 * ColoringApi.coloringOnPic and then stored there. Both paths end in populateList, which builds
 * the grid and dismisses the progress dialog. Tapping a cell opens SingleCategoryActivityKT with
 * that item's name and id. populateList reads the lateinit mRvList, so initViews must have
 * assigned it before either path reaches populateList, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import app.ui.adapter.CategoryAdapter
import app.network.RetrofitClient
import app.network.ColoringApi
import listener.PositionListener
import response.ItemListResponse
import app.helpers.GridSpacingDecoration
import app.helpers.AppPrefs
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryListActivityKT : BaseActivity() {

    @SuppressLint("StaticFieldLeak")
    override fun setupListeners() {
        // Once a cached string exists it is parsed and shown as is, and this method makes no
        // request at all, so the stored list is what every later launch displays.
        if (AppPrefs.getString(activity, Share.CATEGORY_LIST).isNotEmpty()) {
            val response = Gson().fromJson(
                    AppPrefs.getString(activity, Share.CATEGORY_LIST),
                    ItemListResponse::class.java
            )
            populateList(response)
        } else {
            // The AsyncTask only builds and enqueues the call, and enqueue returns at once. The
            // real result arrives later in the Callback, which passes all UI work to
            // runOnUiThread.
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    // This dialog is closed either by populateList after a usable response or by
                    // onFailure.
                    showProgressDialog("")
                }

                override fun doInBackground(vararg params: Void?): Void? {
                    val response = RetrofitClient.getRetrofit().create(
                            ColoringApi::class.java
                    ).coloringOnPic
                    response.enqueue(
                            object : Callback<ItemListResponse?> {
                                override fun onFailure(
                                        call: Call<ItemListResponse?>,
                                        t: Throwable
                                ) {
                                    // Retrofit calls onFailure for transport errors such as no
                                    // connection; HTTP error statuses arrive in onResponse instead
                                    // and are handled below.
                                    Log.e(tag, " on Fail: ")
                                    runOnUiThread {
                                        Toast.makeText(activity, R.string.check_your_internet, Toast.LENGTH_SHORT).show()
                                        dismissDialog()
                                    }
                                }

                                override fun onResponse(
                                        call: Call<ItemListResponse?>,
                                        response: Response<ItemListResponse?>
                                ) {
                                    // Only a successful status with a non-null body holding at
                                    // least one item is cached and shown. An empty item list is
                                    // not stored, so the next launch requests again.
                                    if (response.isSuccessful) {
                                        if (response.body() != null) {
                                            if (!response.body()!!.items.isEmpty()) {
                                                runOnUiThread {
                                                    // Saving before populateList lets the next
                                                    // setupListeners call take the cached branch instead
                                                    // of the network.
                                                    AppPrefs.putString(
                                                            activity,
                                                            Share.CATEGORY_LIST,
                                                            Gson().toJson(response.body())
                                                    )
                                                    populateList(response.body()!!)
                                                }
                                            } else {
                                                Log.e(
                                                        tag,
                                                        "onResponse:  Response with null array "
                                                )
                                            }
                                        }
                                    } else {
                                        Log.e(
                                                tag,
                                                "onResponse: " + response.code()
                                        )
                                    }
                                }
                            }
                    )
                    // Reached straight after enqueue, usually before any response, so
                    // onPostExecute carries no data.
                    return null
                }

                override fun onPostExecute(result: Void?) {
                    super.onPostExecute(result)
                }
            }.execute()
        }
    }

    /**
     * The category grid. It is lateinit, so touching it before initViews assigns it throws.
     */
    lateinit var mRvList: RecyclerView
    /**
     * mRvList and drawerLayout must be assigned here before populateList and the drawer toggle
     * use them.
     */
    override fun initViews() {
        mRvList = findViewById(R.id.rv_category)
        drawerLayout = findViewById(R.id.drawer_layout)
        // The two string resources are the accessibility descriptions the toggle announces when
        // the drawer opens and closes.
        mDrawerToggle = ActionBarDrawerToggle(
                activity,
                drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close
        )
        // Setting the actionbarToggle to drawer layout
        drawerLayout.addDrawerListener(mDrawerToggle)
        // syncState sets the toggle icon to match whether the drawer is currently open or closed.
        mDrawerToggle.syncState()
    }

    override fun setupData() {
    }

    override fun onClick(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The findViewById calls in initViews resolve against this layout, so they find
        // rv_category and drawer_layout only once it is set.
        setContentView(R.layout.activity_category_list)
    }

    lateinit var drawerLayout: DrawerLayout
    lateinit var mDrawerToggle: ActionBarDrawerToggle
    /**
     * Sets the layout manager, animator and adapter for the given response. The click handler
     * indexes the same categories.items list that the adapter shows.
     */
    fun populateList(categories: ItemListResponse) {
        mRvList.layoutManager = GridLayoutManager(activity, 2)
        mRvList.addItemDecoration(GridSpacingDecoration(2, 32, true))
        mRvList.itemAnimator = DefaultItemAnimator()
        mRvList.adapter =
                CategoryAdapter(
                        categories.items,
                        activity,
                        PositionListener { position ->
                            startActivity(
                                    Intent(activity, SingleCategoryActivityKT::class.java)
                                            .putExtra("category", categories.items[position].name)
                                            .putExtra("id", categories.items[position].id)
                            )
                        }
                )
        // Runs on both paths, including the cached one, where this class opened no dialog.
        dismissDialog()
    }

}
