/*
 * Receives the result of the Retrofit category request for CategoryListActivity. A failure shows
 * the offline state. A successful, non-empty reply is saved as JSON under Share.CATEGORY_LIST,
 * which loadCategories reads on later loads, and is then shown through showCategories. Each view
 * change is posted with runOnUiThread.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.view.View
import android.widget.Toast

import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import com.google.gson.Gson

import app.helpers.AppPrefs
import response.ItemListResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryListActivityCallback(private val activity: CategoryListActivity) : Callback<ItemListResponse> {
    override fun onFailure(call: Call<ItemListResponse>, t: Throwable) {
        activity.runOnUiThread {
            showNetworkError(activity)
        }
    }

    override fun onResponse(call: Call<ItemListResponse>, response: Response<ItemListResponse>) {
        // Unsuccessful replies, null bodies and empty item lists are all ignored: nothing is
        // cached or shown.
        if (response.isSuccessful && response.body() != null && !response.body()!!.items.isEmpty()) {
            AppPrefs.putString(activity.contextActivity(), Share.CATEGORY_LIST, Gson().toJson(response.body()))
            activity.runOnUiThread {
                showResponse(
                    activity,
                    response
                )
            }
        }
    }

    companion object {
        private fun showResponse(activity: CategoryListActivity, response: Response<ItemListResponse>) {
            activity.showCategories(response.body())
            if (response.isSuccessful) {
                response.body()!!.items
            }
        }

        /**
         * Matches the activity's own offline handling and also dismisses the progress dialog that
         * loadCategories opened.
         */
        private fun showNetworkError(activity: CategoryListActivity) {
            Toast.makeText(activity.applicationContext, activity.stringRes(R.string.check_your_internet), Toast.LENGTH_SHORT)
                .show()
            activity.refreshIcon.visibility = View.VISIBLE
            activity.categoryList.visibility = View.GONE
            activity.dismissDialog()
        }
    }
}
