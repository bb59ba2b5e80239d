/*
 * Static helpers for the review feature: decode the base URL from a Base64 string resource, show a
 * toast, and check a contact string as an email or phone number.
 */
package app.review.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Toast;

import com.dorratro.art.book.pages.number.paint.drawing.R;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReviewUtilsKt {

    public static final String getBaseUrl(Context context) {
        return decodeBase64(context.getString(R.string.base_url_review_live));
    }

    public static final void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Only the UTF-8 conversion is inside the try, so malformed Base64 makes Base64.decode throw
     * out of this method.
     */
    public static final String decodeBase64(String encoded) {
        byte[] decode = Base64.decode(encoded, Base64.DEFAULT);
        try {
            return new String(decode, Charset.forName("UTF-8"));
        } catch (Throwable e) {
            return "";
        }
    }

    public static final boolean isValidContact(String contact) {
        // Any '@' sends the string to the email check alone; a null contact throws.
        return contact.contains("@") ? isValidEmail(contact) : isValidPhone(contact);
    }

    public static final boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static final boolean isValidPhone(String phone) {
        // Needs ten digits grouped 3-3-4, with an optional country code and an optional " x"
        // extension, so "+1 (555) 123-4567" matches and "555-1234" does not.
        Matcher m = Pattern.compile("^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$").matcher(phone);
        return m.matches();
    }
}
