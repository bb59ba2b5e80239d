package app.helpers;

import androidx.fragment.app.FragmentActivity;

import f.o.a.b;
import f.o.a.k.m_2;
import f.o.a.k.n_2;
import f.o.a.k.p;

import j.q.b.a;

import java.util.List;

/**
 * Requests the external storage permissions and runs a callback once all are granted.
 */
public final class StoragePermissionKt {

    /**
     * Both permissions are requested together; allPermissionGranted is invoked only when both are
     * granted.
     */
    public static final void requestStoragePermission(FragmentActivity  fragmentActivity,
                                                      a<j.j_2> allPermissionGranted) {
        p pb = b.a(fragmentActivity)
                .b("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        // Both handlers are set on pb before pb.j is called with the result callback.
        pb.g(StoragePermissionKt::explainPermissions);
        pb.h(StoragePermissionKt::showSettingsDialog);

        pb.j((allGranted, grantedList, deniedList) ->
                onPermissionResult(allPermissionGranted, fragmentActivity, allGranted, grantedList, deniedList));
    }

    public static final void explainPermissions(m_2 scope, List<String> deniedList) {
        scope.a(
                deniedList,
                "Core fundamental are based on these permissions",
                "OK",
                "Cancel"
        );
    }

    public static final void showSettingsDialog(n_2 scope, List<String> deniedList) {
        scope.a(
                deniedList,
                "This app needs permission to use this feature. You can grant them in app settings.",
                "GOTO SETTINGS",
                "Cancel");
    }

    /**
     * The callback runs only when every permission is granted. A denial ends the request; the
     * next call asks again.
     */
    public static final void onPermissionResult(a<j.j_2> allPermissionGranted,
                                           FragmentActivity  activity,
                                           boolean allGranted,
                                           List<String> grantedList,
                                           List<String> deniedList) {
        if (allGranted) {
            allPermissionGranted.invoke();
        }
    }

}
