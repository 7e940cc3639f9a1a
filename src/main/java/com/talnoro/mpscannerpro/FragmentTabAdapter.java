/*
 * Keeps parallel lists of fragments and tab titles for MainActivity's pager. addFragment appends
 * to both lists, so index i of one always matches index i of the other. getItem returns the fragment
 * for a position, getCount returns the count and getPageTitle returns the title.
 */
package com.talnoro.mpscannerpro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

//Adapter for the tabs in the view pager in Main activity
class FragmentTabAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    public FragmentTabAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity=activity;
    }
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
    /**
     * Tabs appear in the order they are added; no method removes them.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
