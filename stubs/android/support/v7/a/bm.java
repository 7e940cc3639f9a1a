/*
 * Stand-in for the obfuscated name of the support library's NotificationCompat.Builder, as the
 * app constructs it; its calls are those of android.support.v4.app.bw.
 */
package android.support.v7.a;

import android.content.Context;
import android.support.v4.app.bw;

public class bm extends bw {
    public bm(Context context) {
        super(context);
    }
}
