/*
 * Dropbox settings screen that shows DropboxSettingsFragment in place of the content view.
 * Content-view, menu, configuration and lifecycle calls are routed through an AppCompatDelegate
 * created on first use. onCreate sets the actionbar_title layout on the action bar and writes
 * "Dropbox Settings" into its apptitle view. The public static preference and flags can be read
 * and written by any class and hold nothing until assigned.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnoro.mpscannerpro.R;

public class CloudSetting_DropBox extends AppCompatActivity {
    private AppCompatDelegate delegate;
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
        getDelegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Creates the delegate on first use. Every override here goes through this method, so one
     * instance serves the whole activity.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The fragment replaces android.R.id.content, so this activity sets no layout resource of
        // its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new DropboxSettingsFragment()).commit();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_title);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The view from getCustomView() must hold a TextView with id apptitle; otherwise
        // findViewById returns null and setText throws.
        View vv = actionBar.getCustomView();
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
        getDelegate().onDestroy();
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
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }
}
