/*
 * Dropbox settings screen that shows DropboxSettingsFragment in place of the content view.
 * Content-view, menu, configuration and lifecycle calls are routed through an ag delegate created
 * on first use. onCreate sets the actionbar_title layout on the action bar and writes "Dropbox
 * Settings" into its apptitle view. The public static preference and flags can be read and written
 * by any class and hold nothing until assigned.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v7.a.ae;
import android.support.v7.a.ag;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnoro.mpscannerpro.R;

public class CloudSetting_DropBox extends ae {
    private ag delegate;
    public static Preference manualSyncPreference;
    /**
     * These flags are boxed and start null, so unboxing one before it is assigned throws
     * NullPointerException.
     */
    public static Boolean loggedIn;
    public static Boolean autoSync;
    public static Boolean wifiAutoSync;

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        j().b(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return j().b();
    }

    @Override
    public void invalidateOptionsMenu() {
        j().f();
    }

    /**
     * Creates the delegate on first use. Every override here goes through this method, so one
     * instance serves the whole activity.
     */
    @Override
    public ag j() {
        if (delegate == null) {
            delegate = ag.a(this, null);
        }
        return delegate;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        j().a(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        j().i();
        j().a(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The fragment replaces android.R.id.content, so this activity sets no layout resource of
        // its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new DropboxSettingsFragment()).commit();
        android.support.v7.a.a actionBar = g();
        actionBar.c(true);
        actionBar.a(R.layout.actionbar_title);
        actionBar.b(false);
        actionBar.a(true);
        // The view from actionBar.a() must hold a TextView with id apptitle; otherwise
        // findViewById returns null and setText throws.
        View vv = (View) actionBar.a();
        TextView apptitle = (TextView) vv.findViewById(R.id.apptitle);
        apptitle.setText("Dropbox Settings");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        j().g();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity. Every item, handled or not, is reported as consumed by
        // returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return (true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        j().b(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        j().e();
    }

    @Override
    protected void onStop() {
        super.onStop();
        j().d();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        j().a(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        j().b(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        j().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        j().a(view, params);
    }
}
