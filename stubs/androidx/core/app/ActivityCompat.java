// Stands in for androidx.core.app.ActivityCompat: hands on to the framework's Activity.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * The result comes back to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
