/*
 * Stand-in for the obfuscated name of the support library's FragmentPagerAdapter: the real
 * android.support.v4.app.FragmentPagerAdapter, with getItem, getCount and getPageTitle handed on to
 * a(int), b() and c(int).
 */
package android.support.v4.app;

public abstract class av extends FragmentPagerAdapter {
    public av(aj fm) {
        super(fm.manager);
    }

    public abstract z a(int position);

    public abstract int b();

    public CharSequence c(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) { return a(position); }

    @Override
    public int getCount() { return b(); }

    @Override
    public CharSequence getPageTitle(int position) { return c(position); }
}
