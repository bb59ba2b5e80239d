/*
 * Asks for external storage read and write permissions through PermissionX and passes the outcome
 * to onPermissionResult. Denied permissions first get a rationale dialog, and permissions the
 * system will no longer prompt for get a dialog pointing to the app's settings.
 */
package app.helpers;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class StoragePermissionKt {

    public static final void requestStoragePermission(FragmentActivity  fragmentActivity,
                                                      Function0<Unit> allPermissionGranted) {
        PermissionBuilder pb = PermissionX.init(fragmentActivity)
                .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        // Both handlers are set on pb before pb.request is called with the result callback.
        pb.onExplainRequestReason(StoragePermissionKt::explainPermissions);
        pb.onForwardToSettings(StoragePermissionKt::showSettingsDialog);

        // The lambda adapts PermissionX's result callback, carrying the caller's callback and
        // activity through to onPermissionResult.
        pb.request((allGranted, grantedList, deniedList) ->
                onPermissionResult(allPermissionGranted, fragmentActivity, allGranted, grantedList, deniedList));
    }

    /**
     * Called with the permissions just denied; these are the ones the dialog asks for again if the
     * user taps OK.
     */
    public static final void explainPermissions(ExplainScope scope, List<String> deniedList) {
        scope.showRequestReasonDialog(
                deniedList,
                "Core fundamental are based on these permissions",
                "OK",
                "Cancel"
        );
    }

    /**
     * Called for permissions the system will no longer prompt for; the positive button leads to
     * this app's settings screen.
     */
    public static final void showSettingsDialog(ForwardScope scope, List<String> deniedList) {
        scope.showForwardToSettingsDialog(
                deniedList,
                "This app needs permission to use this feature. You can grant them in app settings.",
                "GOTO SETTINGS",
                "Cancel");
    }

    /**
     * The callback runs only when every permission is granted. A denial ends the request; the
     * next call asks again.
     */
    public static final void onPermissionResult(Function0<Unit> allPermissionGranted,
                                           FragmentActivity  activity,
                                           boolean allGranted,
                                           List<String> grantedList,
                                           List<String> deniedList) {
        if (allGranted) {
            allPermissionGranted.invoke();
        }
    }

}
