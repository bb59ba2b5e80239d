/*
 * On submit, checks the review and contact, then posts them as text parts together with the
 * rating, the package name and the app's version. The request runs in a main-thread coroutine. The
 * button is disabled while the request runs and enabled again afterwards. Success closes the
 * screen, and every outcome ends in a toast. initViews must bind the views before setupListeners
 * uses submitButton.
 */
package com.dorratro.art.book.pages.number.paint.drawing.feedback

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.review.net.ApiClient
import app.review.net.ReviewUtilsKt
import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity
import com.dorratro.art.book.pages.number.paint.drawing.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Opened from a low rating (the "rating" extra, 1-5): the user writes a review and a contact, which
 * are posted with that rating to the review server as the multipart "app_review".
 */
class FeedbackActivity : BaseActivity() {
    private lateinit var reviewText: EditText
    private lateinit var contactText: EditText
    private lateinit var submitButton: Button

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
    }

    override fun initViews() {
        reviewText = findViewById(R.id.et_review)
        contactText = findViewById(R.id.et_contact)
        submitButton = findViewById(R.id.btn_submit)
    }

    override fun setupData() {}

    override fun setupListeners() {
        submitButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Both fields are trimmed, so a review of only spaces counts as empty.
        val review = reviewText.text.toString().trim()
        val contact = contactText.text.toString().trim()
        when {
            review.isEmpty() -> ReviewUtilsKt.showToast(this, "Please write your review", Toast.LENGTH_SHORT)
            // The review is checked first, so an empty review is reported even when the contact is
            // also invalid.
            !ReviewUtilsKt.isValidContact(contact) -> ReviewUtilsKt.showToast(this, "Please enter a valid e-mail or phone number", Toast.LENGTH_SHORT)
            else -> sendReview(review, contact)
        }
    }

    private fun part(value: String): RequestBody = value.toRequestBody("text/plain".toMediaTypeOrNull())

    private fun sendReview(review: String, contact: String) {
        submitButton.isEnabled = false
        // Package info is read before the coroutine starts. A null versionName is sent as an empty
        // part.
        val info = packageManager.getPackageInfo(packageName, 0)
        CoroutineScope(Dispatchers.Main).launch {
            val message = try {
                // A missing "rating" extra is sent as "0", and an empty list goes in the fourth,
                // list-typed parameter.
                val response = ApiClient().createApi(this@FeedbackActivity).postReview(
                    part(packageName), part(review), part(intent.getIntExtra("rating", 0).toString()),
                    ArrayList(), part(contact), part(info.versionCode.toString()), part(info.versionName ?: "")
                ).await()
                // Closing needs both an HTTP success and ResponseCode 1; otherwise the screen
                // stays open. The server's message is shown either way, or else the code, as in
                // "Review not sent (500)".
                if (response.isSuccessful && response.body()?.ResponseCode == 1) {
                    finish()
                }
                response.body()?.ResponseMessage ?: "Review not sent (${response.code()})"
            } catch (e: Exception) {
                // Any exception, including a network failure thrown by await, shows the
                // check-internet string instead.
                getStringRes(R.string.check_your_internet)
            }
            // The button is enabled again whatever the outcome, so a failed send can be retried.
            submitButton.isEnabled = true
            ReviewUtilsKt.showToast(this@FeedbackActivity, message, Toast.LENGTH_SHORT)
        }
    }
}
