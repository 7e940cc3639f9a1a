/*
 * Stand-in for the obfuscated name of the support library's ActivityCompat: hands on to the real
 * android.support.v4.app.ActivityCompat / ContextCompat.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static int b(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
