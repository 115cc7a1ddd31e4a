// Stand-in for Capacitor's manifest checks: whether a permission is declared in the app's manifest.
package manifest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ManifestChecks {
    private ManifestChecks() {
    }

    public static boolean isDefined(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String[] findUndefined(Context context, String[] permissions) {
        List<String> undefined = new ArrayList<>();
        for (String permission : permissions) {
            if (!isDefined(context, permission)) undefined.add(permission);
        }
        return undefined.toArray(new String[0]);
    }
}
