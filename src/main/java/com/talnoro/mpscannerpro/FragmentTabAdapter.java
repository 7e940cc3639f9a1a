/*
 * Keeps parallel lists of fragments and tab titles for MainActivity's pager. addFragment appends
 * to both lists, so index i of one always matches index i of the other. a returns the fragment for
 * a position, b returns the count and c returns the title.
 */
package com.talnoro.mpscannerpro;

import android.support.v4.app.av;

import java.util.ArrayList;
import java.util.List;

//Adapter for the tabs in the view pager in Main activity
class FragmentTabAdapter extends av {
    final MainActivity activity;
    private final List<android.support.v4.app.z> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    public FragmentTabAdapter(MainActivity activity, android.support.v4.app.aj fm) {
        super(fm);
        this.activity=activity;
    }
    @Override
    public android.support.v4.app.z a(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
    /**
     * Tabs appear in the order they are added; no method removes them.
     */
    public void addFragment(android.support.v4.app.z fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
    @Override
    public int b() {
        return fragments.size();
    }
    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
