/*
 * Shows the list from DocumentStore.getPdfFiles in a ListView using FileSearchAdapter and opens a
 * tapped entry through PdfItemClickListener. The action bar uses a custom title layout that reads
 * "Starred Documents", and the Home/Up button closes the screen. When the store returns null, a
 * toast is shown and the activity finishes.
 */
package com.talnoro.mpscannerpro;

import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.mpscannerpro.FileManager.FileSearchAdapter;

import java.util.ArrayList;

public class starActivity extends AppCompatActivity {

    ListView starList;
    DocumentStore store;
    ParcelFileDescriptor fileDescriptor;
    PdfRenderer pdfRenderer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        starList=(ListView)findViewById(R.id.list_star);
        store=DocumentStore.getInstance(getApplicationContext());
        ArrayList<java.io.File> pdfFiles=store.getPdfFiles();
        // Only a null list counts as empty; an empty non-null list still gets an adapter and
        // simply shows no rows.
        if(pdfFiles !=null)
        {
            FileSearchAdapter searchAdapter=new FileSearchAdapter(this, pdfFiles);
            starList.setAdapter(searchAdapter);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"List is Empty ",Toast.LENGTH_SHORT).show();
            // finish does not return from onCreate, so the action bar setup and the click listener
            // below still run, with pdfFiles null in this branch.
            finish();
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_title);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(true);
        View customView=actionBar.getCustomView();
        // The custom title layout must contain R.id.apptitle; otherwise title is null.
        TextView title=(TextView)customView.findViewById(R.id.apptitle);
        title.setText("Starred Documents");
        // The listener gets the same list as the adapter, so a clicked row position maps to the
        // matching file.
        starList.setOnItemClickListener(new PdfItemClickListener(this,pdfFiles));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close the activity when the Home/Up button is pressed
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
        }
        // true is returned for every item, so every menu selection counts as handled here.
        return true;
    }
}
