// Stands in for androidx.core.content.ContextCompat: hands on to the framework's Context.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

import java.util.concurrent.Executor;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /**
     * Needs API 28 here; ContextCompat falls back to a main-looper Handler below it.
     */
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
