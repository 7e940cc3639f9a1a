/*
 * Main screen of the scanner: a navigation drawer, two swipeable tabs ("Scanner" and "Browse") and
 * a custom action bar title. Drawer items open other screens, show a cloud picker for upload or
 * cleanup, or share the app's store links. onCreate builds a Dropbox session and ensures the
 * document root folder exists; onResume completes a Dropbox login only when the static
 * loginPending flag is true. The public static fields hold login results and the upload dialog, so
 * other classes can read or change them without an instance.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.mpscannerpro.Cloud.CleanUpServiceBackground;
import com.talnoro.mpscannerpro.FileManager.FileExplorerFragment;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onResume when a Dropbox login completes, formatted with the default locale's
     * date-time style.
     */
    public static String loginTime;
    public static String accessToken;
    /**
     * onCreate resets this to false; it must be true when control returns from the Dropbox login,
     * or onResume skips finishing authentication.
     */
    public static boolean loginPending;
    /**
     * Shown as a non-cancelable dialog during upload; it is kept static so code outside this
     * activity can dismiss it.
     */
    public static AlertDialog uploadDialog;
    /**
     * Set to 2 once a Dropbox login completes in onResume.
     */
    public static int authState;
    //Declaring Dropbox Api Instance
    DropboxAPI dropboxApi;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Fragments are added in order, so "Scanner" becomes tab 0 and "Browse" tab 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(this, getSupportFragmentManager());
        adapter.addFragment(new ScannerFragment(), "Scanner");
        adapter.addFragment(new FileExplorerFragment(), "Browse");
        viewPager.setAdapter(adapter);

    }

    /**
     * The chosen index goes to CloudChoiceListener along with cleanup: 0 is "Google Drive" and 1
     * is "DropBox". cleanup is false from the cloud drawer item and true from the clean item.
     */
    public void showCloudPicker(Context context, final boolean cleanup) {
        final CharSequence[] items = {"Google Drive", "DropBox"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Pick a cloud storage");

        builder.setItems(items, new CloudChoiceListener(this, cleanup, context));
        builder.show();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        int id = item.getItemId();

        if (id == R.id.nav_starred) {
            Intent intent = new Intent(this, starActivity.class);
            this.startActivity(intent);

        } else if (id == R.id.nav_cloud) {
            showCloudPicker(MainActivity.this, false);
        } else if (id == R.id.nav_clean) {
            showCloudPicker(MainActivity.this, true);
        } else if (id == R.id.nav_share) {
            // The chooser is launched from the application context, not the activity, and starting
            // an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK on the
            // started intent.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MPScanner App Share");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Checkout this amazing Android application\n\nDownload it on Google Play Store\n\nFree Version\nhttps://play.google.com/store/apps/details?id=com.example.docscanner\n\nPaid Version\nhttps://play.google.com/store/apps/details?id=com.example.docscannerpro");
            Intent intent = Intent.createChooser(sharingIntent, " Share MPScanner App ");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getApplicationContext().startActivity(intent);
        } else if (id == R.id.nav_feedback) {
            startActivity(new Intent(this, Feedback.class));
        } else if (id == R.id.nav_faq) {
            startActivity(new Intent(this, FAQActivity.class));
        }

        // Every selected item closes the drawer and returns true, including ids not matched above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The first back press closes an open drawer, and only a later one leaves the activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, because the tab layout builds its
        // tabs from the adapter's pages and titles.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        //Setup Custom Actionbar
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.actionbar_title);
        mActionBar.setDisplayShowTitleEnabled(false);
        // getCustomView is only valid after setCustomView above; the title view is looked up
        // inside that inflated layout.
        View mCustomView = mActionBar.getCustomView();
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.apptitle);
        mTitleTextView.setText("MP Scanner Pro");

        //Dropbox app key and secret
        AppKeyPair accessKey = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        AndroidAuthSession session = new AndroidAuthSession(accessKey);
        // The session is created unauthenticated; onResume later checks it for a finished login.
        dropboxApi = new DropboxAPI(session);

        loginPending = false;

        // Only the root folder is checked, so createDefaultFolders runs just when the root is
        // missing and not when a subfolder alone is gone.
        File file = new File(DocumentStore.rootPath);
        if (!file.exists()) {
            DocumentStore.createDefaultFolders();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: a successful session alone is not enough unless a login was
        // requested, so ordinary resumes do nothing.
        if (((AndroidAuthSession) dropboxApi.getSession()).authenticationSuccessful() && loginPending) {
            // Cleared before the work below, so a later resume, or a failure in the try block,
            // does not repeat the login handling.
            loginPending = false;
            try {
                Toast.makeText(getApplicationContext(), "Logged in to DropbBox account", Toast.LENGTH_LONG).show();
                ((AndroidAuthSession) dropboxApi.getSession()).finishAuthentication();
                // The token can be read only after finishAuthentication has run on the line above,
                // so these two calls must stay in this order.
                accessToken = ((AndroidAuthSession) dropboxApi.getSession()).getOAuth2AccessToken();
                authState = 2;
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                Date date = new Date();
                loginTime = dateFormat.format(date);
                // The cleanup service starts on every completed login, whether or not any files
                // exist.
                Intent cleanUpIntent = new Intent(this, CleanUpServiceBackground.class);
                startService(cleanUpIntent);

                ArrayList fileList = DocumentStore.getFiles();
                // getFiles may return null; the dialog is shown only for a non-null list with at
                // least one entry, and setCancelable(false) keeps back presses from closing it.
                if (fileList != null && fileList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setMessage("Uploading is on progress , see progressbar on notification area").setCancelable(false);
                    uploadDialog = builder.create();
                    uploadDialog.show();

                }

            } catch (IllegalStateException e) {
                // This catches an IllegalStateException from finishing the Dropbox authentication.
                // loginPending is already false, so another login has to be started before
                // onResume will retry.
                Toast.makeText(getApplicationContext(), "Error : Unable to Login to DropbBox account", Toast.LENGTH_LONG).show();
            }
        }
    }

}
