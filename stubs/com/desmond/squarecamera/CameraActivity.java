/*
 * Stand-in for the square-camera library's CameraActivity: the device's camera, which cannot be
 * had on the host. It takes no picture; it hands back, as the photo it took, an image file that
 * is already there:
 *   - the file named by the system property "squarecamera.photo", when that is set;
 *   - otherwise camera.jpg in the app's external files dir (getExternalFilesDir(null)/camera.jpg).
 * When the file exists it finishes with RESULT_OK and the file's Uri (file://) as the Intent data;
 * when there is none it cancels (RESULT_CANCELED, no data).
 */
package com.desmond.squarecamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("squarecamera.photo");
        File photo = path != null ? new File(path) : new File(getExternalFilesDir(null), "camera.jpg");
        if (photo.isFile()) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
