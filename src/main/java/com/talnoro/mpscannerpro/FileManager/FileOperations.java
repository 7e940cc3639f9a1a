/*
 * Shows an activity whose screen is the activity_file_operations layout, with no logic of its own.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talnoro.mpscannerpro.R;

public class FileOperations extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_operations);
    }
}
