/*
 * Startup screen that gets storage access and prepares the document folders before moving on. On
 * API 23 and later it waits for WRITE_EXTERNAL_STORAGE under request code 1 before calling
 * initAndStart; older versions call it directly. initAndStart prepares DocumentStore and then
 * starts SplashDelayThread, which opens MainActivity.
 */
package com.talnoro.mpscannerpro;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;

public class Splash extends Activity
{
	DocumentStore storage;
	SharedPreferences prefs;
	/**
	 * When the root folder is missing, it is created with the default folders. When the root
	 * exists, a one-time scan runs, guarded by the Check flag in CheckSP, and the flag is set
	 * before the scan. Example: a fresh install creates the folders, and the next launch scans
	 * once.
	 */
	private void initAndStart(){
		storage = DocumentStore.getInstance(getApplicationContext());
		File docRoot = new File(DocumentStore.rootPath);
		if (!docRoot.exists()) {
			DocumentStore.createDefaultFolders();
		} else {
			prefs = getSharedPreferences("CheckSP",MODE_PRIVATE);
			if (!Boolean.valueOf(prefs.getBoolean("Check",false))) {
				prefs.edit().putBoolean("Check",true).apply();
				DocumentStore.scanDirectory(docRoot);
			}
		}
		Thread delay = new SplashDelayThread(this);
		delay.start();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Below API 23 permissions are granted at install time, so initialization starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// When WRITE_EXTERNAL_STORAGE is not granted, it is requested with code 1, and startup
			// continues only from onRequestPermissionsResult.
			if (ContextCompat.checkSelfPermission(Splash.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(Splash.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			} else {
				initAndStart();
			}
		} else {
			initAndStart();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// An empty result (a cancelled request) or a denial shows a toast and finishes the
			// splash.
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					initAndStart();
				} else {

					Toast.makeText(getApplicationContext(), "Application not works without permission", Toast.LENGTH_LONG).show();
					finish();
				}
				return;
			}
		}
	}
}
