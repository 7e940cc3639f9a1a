/*
 * Stand-in for the obfuscated name of the support library's AppCompatActivity: hands on to the real
 * android.support.v7.app.AppCompatActivity (support 28) under the short names the app calls.
 */
package android.support.v7.a;

import android.support.v4.app.aj;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;

public class ae extends AppCompatActivity {
    private ag delegate;

    /** The delegate; a subclass may hand out its own, which then serves the whole activity. */
    public ag j() {
        if (delegate == null) {
            delegate = new ag(super.getDelegate());
        }
        return delegate;
    }

    @Override
    public AppCompatDelegate getDelegate() {
        return j().d;
    }

    /** getSupportActionBar */
    public a g() {
        return j().a();
    }

    /** getSupportFragmentManager */
    public aj e() {
        return new aj(getSupportFragmentManager());
    }

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
