// Stand-in for the device's platform-services availability check, read from the PackageManager.
package availability;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class AvailabilityChecker {
    public static final String SERVICES_PACKAGE = "com.google.android.gms";

    /** 0 when the services package is installed, enabled and at minVersion or newer; 1 missing, 2 too old, 3 disabled. */
    public int getStatus(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.getLongVersionCode() < minVersion) {
            return 2;
        }
        return info.applicationInfo != null && !info.applicationInfo.enabled ? 3 : 0;
    }

    /** An intent the user can follow to fix the status (store page or app settings), or null when nothing handles it. */
    public Intent getResolution(Context context, int status, String tag) {
        Intent intent;
        if (status == 1 || status == 2) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICES_PACKAGE));
        } else if (status == 3) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", SERVICES_PACKAGE, null));
        } else {
            return null;
        }
        return context.getPackageManager().resolveActivity(intent, 0) == null ? null : intent;
    }
}
