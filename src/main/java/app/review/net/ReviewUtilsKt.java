package app.review.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Toast;

import com.dorratro.art.book.pages.number.paint.drawing.R;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class ReviewUtilsKt {

    /**
     * The resource holds the base URL Base64-encoded, and it is decoded on every call.
     */
    public static final String getBaseUrl(Context $this$baseUrl) {
        Intrinsics.checkNotNullParameter($this$baseUrl, "<this>");
        String string = $this$baseUrl.getString(R.string.base_url_review_live);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.base_url_review_live)");
        return decodeBase64(string);
    }

    public static final void showToast(Context $this$showToastDefault, CharSequence text, int duration) {
        Intrinsics.checkNotNullParameter($this$showToastDefault, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Toast.makeText($this$showToastDefault, text, duration).show();
    }

    // Default-argument bridge: when bit 2 of the mask is set, duration falls back to Toast.LENGTH_SHORT.
    public static void showToast$default(Context $this$showToastDefault, CharSequence text, int duration, int mask, Object marker) {
        showToast($this$showToastDefault, text, (mask & 2) != 0 ? 0 : duration);
    }

    public static final String decodeBase64(String encoded) {
        Intrinsics.checkNotNullParameter(encoded, "encoded");
        // Malformed Base64 throws here, outside the try. Only the charset step is guarded.
        byte[] decode = Base64.decode(encoded, 0);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(encoded, Base64.DEFAULT)");
        try {
            Charset forName = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName, "forName(\"UTF-8\")");
            return new String(decode, forName);
        } catch (Throwable e2) {
            return "";
        }
    }

    public static final boolean isValidContact(String $this$isValidContact) {
        Intrinsics.checkNotNullParameter($this$isValidContact, "<this>");
        // Text containing "@" is checked as an email, and anything else as a phone number.
        return StringsKt.contains($this$isValidContact, "@", false) ? isValidEmail($this$isValidContact) : isValidPhone($this$isValidContact);
    }

    public static final boolean isValidEmail(String $this$isValidEmail) {
        Intrinsics.checkNotNullParameter($this$isValidEmail, "<this>");
        // Empty input is rejected before the pattern is tried.
        return (TextUtils.isEmpty($this$isValidEmail) || !Patterns.EMAIL_ADDRESS.matcher($this$isValidEmail).matches()) ? false : true;
    }

    public static final boolean isValidPhone(String $this$isValidPhone) {
        Intrinsics.checkNotNullParameter($this$isValidPhone, "<this>");
        // Accepts an optional country code of one to three digits, then groups of 3, 3 and 4
        // digits with spaces, dots, dashes or brackets between them, and an optional " x"
        // extension. For example, "+1 (555) 123-4567 x89" matches and "555-1234" does not.
        Matcher m = Pattern.compile("^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$").matcher($this$isValidPhone);
        Intrinsics.checkNotNullExpressionValue(m, "pattern.matcher(this)");
        return m.matches();
    }
}
