/*
 * Keep-annotated data holder for a nullable response code and message.
 */
package com.dorratro.art.book.pages.number.paint.drawing.feedback

import androidx.annotation.Keep

@Keep
data class ModelResponseFeedback(
    var ResponseCode: Int? = null,
    var ResponseMessage: String? = null
)
