/*
 * Stand-in for the obfuscated name of the support library's NotificationCompat.Builder: hands each
 * short-named call on to the real android.support.v4.app.NotificationCompat.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class bw {
    final NotificationCompat.Builder builder;

    public bw(Context context) {
        builder = new NotificationCompat.Builder(context);
    }

    public bw a(boolean ongoing) { builder.setOngoing(ongoing); return this; }
    public bw a(int icon) { builder.setSmallIcon(icon); return this; }
    public bw b(int defaults) { builder.setDefaults(defaults); return this; }
    public bw c(int color) { builder.setColor(color); return this; }
    public bw a(CharSequence title) { builder.setContentTitle(title); return this; }
    public bw b(CharSequence text) { builder.setContentText(text); return this; }
    public bw a(long[] pattern) { builder.setVibrate(pattern); return this; }
    public bw a(int max, int progress, boolean indeterminate) { builder.setProgress(max, progress, indeterminate); return this; }
    public bw a(Uri sound) { builder.setSound(sound); return this; }
    public Notification a() { return builder.build(); }
}
