/*
 * Stand-in for the obfuscated name of the support library's FragmentManager: holds the real
 * android.support.v4.app.FragmentManager for the pager adapter.
 */
package android.support.v4.app;

public class aj {
    final FragmentManager manager;

    public aj(FragmentManager manager) {
        this.manager = manager;
    }
}
