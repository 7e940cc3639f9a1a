/*
 * Shows the app's FAQ page in a WebView under a custom action bar title. isOnline decides the path
 * in onCreate: with Wi-Fi or mobile data it hands loading to FaqLoadTask, and without them it
 * falls back to HTML cached in the private "FAQ" preferences. If there is no cache either, only a
 * toast appears and the WebView stays empty.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

public class FAQActivity extends AppCompatActivity {

    private final String url="http://scanner-support.example/scanner/faq.php";
    WebView webView;
    SharedPreferences prefs;
    /**
     * Returns true only when the active network is connected and is Wi-Fi or mobile; no active
     * network, or a connected network of any other type such as Ethernet, gives false.
     */
    private boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isInWifi=false;
        boolean isInMobile=false;

        // getActiveNetworkInfo can return null when no network is up, so the null check must come
        // before isConnected.
        if (netInfo!=null && netInfo.isConnected())
        {
            isInWifi = (netInfo.getType()==ConnectivityManager.TYPE_WIFI);
            isInMobile = (netInfo.getType()==ConnectivityManager.TYPE_MOBILE);
        }
        if(isInWifi || isInMobile) return true;
        else return false;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        webView=(WebView)findViewById(R.id.webView_faq);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.actionbar_title);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        View mCustomView = mActionBar.getCustomView();
        TextView mTitleTextView = (TextView)mCustomView.findViewById(R.id.apptitle);
        mTitleTextView.setText("FAQ");
        prefs=getSharedPreferences("FAQ",MODE_PRIVATE);
        // The online branch loads through FaqLoadTask and never reads the cache here, so the cache
        // is only used offline.
        if(isOnline())
            new FaqLoadTask(this).execute();
        else
        {
            // A null result means nothing was ever stored under "DATA", which is the
            // first-launch-offline case reported by the toast below.
            String data=prefs.getString("DATA",null);
            if(data!=null)
                webView.loadData(data, "text/html;charset=utf-8", "UTF-8");
            else Toast.makeText(this, "first time FAQ needs internet connection",Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        // Returning true for every item also consumes items this switch ignores, so they are never
        // passed on to the superclass.
        return true;
    }
}
