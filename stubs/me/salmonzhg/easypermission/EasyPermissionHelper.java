// Stand-in for the easypermission library's EasyPermissionHelper (me.salmonzhg.easypermission): written
// from the app's callers, over Android's runtime permissions. checkPermissions answers at once when all
// are granted, otherwise asks for the missing ones (ActivityCompat.requestPermissions); the activity
// forwards onRequestPermissionsResult, whose grant results then give onGranted, or onDenied with the denied
// permissions split into those that may be asked again and those denied permanently ("don't ask
// again": no rationale to show). onResume re-checks a pending request (e.g. after a visit to the
// system settings) and reports it granted once all are granted.
package me.salmonzhg.easypermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissionHelper {
    private static final int REQUEST_CODE = 0x3e9;

    public interface OnGrantedListener {
        void onGranted();
    }

    public interface OnDeniedListener {
        void onDenied(List<String> deniedPermissions, List<String> permanentlyDeniedPermissions);
    }

    private Activity activity;
    private String[] pendingPermissions;
    private OnGrantedListener grantedListener;
    private OnDeniedListener deniedListener;

    public EasyPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkPermissions(OnGrantedListener granted, OnDeniedListener denied, String... permissions) {
        List<String> missing = missing(permissions);
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onGranted();
            }
            return;
        }
        pendingPermissions = permissions;
        grantedListener = granted;
        deniedListener = denied;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingPermissions == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> permanentlyDenied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                denied.add(permissions[i]);
            } else {
                permanentlyDenied.add(permissions[i]);
            }
        }
        OnGrantedListener granted = grantedListener;
        OnDeniedListener deniedCallback = deniedListener;
        clear();
        if (denied.isEmpty() && permanentlyDenied.isEmpty()) {
            if (granted != null) {
                granted.onGranted();
            }
        } else if (deniedCallback != null) {
            deniedCallback.onDenied(denied, permanentlyDenied);
        }
    }

    public void onResume() {
        if (pendingPermissions != null && missing(pendingPermissions).isEmpty()) {
            OnGrantedListener granted = grantedListener;
            clear();
            if (granted != null) {
                granted.onGranted();
            }
        }
    }

    public void onDestroy() {
        clear();
        activity = null;
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void clear() {
        pendingPermissions = null;
        grantedListener = null;
        deniedListener = null;
    }
}
