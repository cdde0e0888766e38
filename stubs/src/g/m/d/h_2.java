// Replacement for XXPermissions (library not served, obfuscated name kept): b(activity) = with,
// a(String...) = permission, a(callback) = request, static a(activity, list) = startPermissionActivity.
// Missing permissions are asked through a headless fragment that reports the result.
package g.m.d;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class h_2 {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private h_2(Activity activity) {
        this.activity = activity;
    }

    /** with */
    public static h_2 b(Activity activity) {
        return new h_2(activity);
    }

    /** permission */
    public h_2 a(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** request: all granted -> callback.b(list, true) at once; else asks the user. */
    public void a(b callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.b(permissions, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.missing = missing;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission").commitAllowingStateLoss();
    }

    /** startPermissionActivity: the app's settings page. */
    public static void a(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Headless fragment that asks for the missing permissions and reports the answer. */
    public static final class RequestFragment extends Fragment {

        List<String> permissions;
        List<String> missing;
        b callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>(permissions);
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : missing) {
                if (ContextCompat.checkSelfPermission(requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                    granted.remove(p);
                    denied.add(p);
                    never |= !shouldShowRequestPermissionRationale(p);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.b(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                callback.b(granted, false);
            }
            callback.a(denied, never);
        }
    }
}
