/*
 * Reports a request's outcome as a response string or a failure message.
 */
package app.review.net;

public interface ReviewCallback {
    void onSuccess(String response);
    void onFailure(String message);
}
