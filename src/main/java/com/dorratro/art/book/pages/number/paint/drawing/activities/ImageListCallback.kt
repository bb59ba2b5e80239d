/*
 * Receives the result of the catalog request that SingleCategoryActivity enqueues, and applies it
 * to that activity on the UI thread. A failure shows a toast, switches to the retry state and
 * closes the loading dialog. A body with items is cached as JSON under the activity's categoryKey
 * and then passed to handleCatalog, which builds the tabs. A body whose items are null closes the
 * activity.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.util.Log
import android.view.View
import android.widget.Toast

import com.dorratro.art.book.pages.number.paint.drawing.R
import com.google.gson.Gson

import app.helpers.SocialShareHelper
import catalog.CatalogResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImageListCallback(private var activity: SingleCategoryActivity) : Callback<CatalogResponse?> {
    override fun onFailure(call: Call<CatalogResponse?>, t: Throwable) {
        activity.runOnUiThread {
            Toast.makeText(activity.applicationContext, activity.getStringRes(R.string.check_your_internet), Toast.LENGTH_SHORT)
                .show()
            activity.showErrorState()

            activity.retryImage.setVisibility(View.VISIBLE)

            activity.contentGroup.visibility = View.GONE
            activity.dismissDialog()

            Log.e(activity.tag, "onFailure2: ${t.localizedMessage}", )
        }
    }

    override fun onResponse(call: Call<CatalogResponse?>, response: Response<CatalogResponse?>) {
        activity.runOnUiThread {
            if (response.body() != null) {
                val list = response.body()!!.items
                // Null items means the category has nothing to show, so the screen is finished
                // instead of showing empty tabs.
                if (list == null) {
                    activity.dismissDialog()
                    Toast.makeText(activity.applicationContext, "No Images Found", Toast.LENGTH_SHORT)
                        .show()
                    activity.finish()
                    return@runOnUiThread
                }

                if (response.body() != null) {
                    // This cached JSON is what setupListeners reads back through
                    // SocialShareHelper.loadCategory on a later visit, so that visit skips the
                    // network request.
                    val gsonList = Gson().toJson(response.body())
                    SocialShareHelper.saveString(activity, activity.categoryKey, gsonList)
                    activity.handleCatalog(response.body())
                } else{
                    activity.showErrorState()
                }

                assert(response.body() != null)
                Log.e("onFailure1", response.body()!!.items.toString())
            } else {
                // An error status has no body: the retry state replaces the loading dialog.
                activity.showErrorState()
                activity.dismissDialog()
            }
        }
    }

}
