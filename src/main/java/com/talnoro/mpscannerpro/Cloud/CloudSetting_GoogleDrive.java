/*
 * Google Drive settings screen that shows DriveSettingsFragment and routes view, menu and
 * lifecycle calls through an AppCompatDelegate made on first use. It keeps one static Drive client
 * until the instance that built it is destroyed. onCreate builds that client only while the
 * static field is null, registering the current instance as both its connection callbacks and
 * failure listener. onConnected calls clearDefaultAccountAndReconnect() and disconnect() on the
 * client, resets the Flag value in CLOUD_FLAG to 0, relaunches this screen and finishes, showing
 * a logout toast.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.mpscannerpro.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

    public class CloudSetting_GoogleDrive extends PreferenceActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static Preference manualSyncPreference;
    /**
     * Static, so the login listener can reach it. It is built only while null, with the instance
     * that built it (builtClient) as its listener, and dropped when that instance is destroyed, so
     * a later instance builds its own.
     */
    static GoogleApiClient driveApiClient ;
    private GoogleApiClient builtClient;
    /**
     * These flags are boxed and start null; unboxing one before assignment throws
     * NullPointerException.
     */
    public static Boolean loggedIn;
    public static Boolean autoSync;
    public static Boolean wifiAutoSync;
    private AppCompatDelegate delegate;

    /**
     * Creates the delegate on first use so all forwarded calls share one instance; null is passed
     * as the second argument of AppCompatDelegate.create.
     */
    private AppCompatDelegate getAppDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    public ActionBar getActionBarCompat() {
        return getAppDelegate().getSupportActionBar();
    }

    /**
     * Left empty, so nothing reacts to this call.
     */
    @Override
    public void onConnectionSuspended(int i) {
            }

    @Override
    public void onConnected(Bundle bundle) {

        // driveApiClient must be set here, and onCreate guarantees that for any instance that has
        // been created.
        driveApiClient.clearDefaultAccountAndReconnect();
        driveApiClient.disconnect();

            // commit writes synchronously, so Flag is stored as 0
            // before the new instance starts.
            SharedPreferences settings = getSharedPreferences("CLOUD_FLAG", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("Flag", 0);
            editor.commit();
            // Starting a fresh copy of this activity and then finishing this one leaves a single
            // new settings screen on top.
            startActivity(new Intent(CloudSetting_GoogleDrive.this, CloudSetting_GoogleDrive.class));
            Toast.makeText(getApplicationContext(),"Succesfully Logout to drive account",Toast.LENGTH_SHORT).show();
            this.finish();
    }

    /**
     * Empty: a failed connection shows nothing and retries nothing.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getAppDelegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getAppDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getAppDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getAppDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppDelegate().installViewFactory();
        getAppDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The fragment replaces android.R.id.content, so no layout resource is set for this
        // activity.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new DriveSettingsFragment()).commit();
        final ActionBar actionBar = getActionBarCompat();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_title);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // setText throws if the view from getCustomView() has no apptitle TextView.
        View vv = actionBar.getCustomView();
        TextView apptitle = (TextView) vv.findViewById(R.id.apptitle);
        apptitle.setText("GoogleDrive Settings");

        if (driveApiClient == null) {
            driveApiClient = builtClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAppDelegate().onDestroy();
        if (driveApiClient == builtClient) driveApiClient = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and every item is reported as handled.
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
        getAppDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getAppDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getAppDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getAppDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        getAppDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getAppDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getAppDelegate().setContentView(view, params);
    }
}
