/*
 * Handles the camera-or-gallery dialog for PdfRendererBasicFragment. Choice 0 starts the camera
 * when the CAMERA permission is already granted; otherwise it passes that permission and code 2 to
 * ActivityCompat.requestPermissions. Choice 1 launches the system image picker, and its result
 * returns to the fragment under requestCounter.
 */
package com.talnoro.mpscannerpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

//Handles the option chosen by the user in the camera dialog, i.e., either take photo using camera or select from gallery
class CameraPickListener implements DialogInterface.OnClickListener {

    final PdfRendererBasicFragment fragment;

    CameraPickListener(PdfRendererBasicFragment fragment){
        this.fragment=fragment;
    }

    //Implementation of the onClick event of user selected choice
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positions 0 and 1 must match the order of the dialog's items; any other position
        // does nothing.
        if(which==0)
        {
            //Open Camera to take a photo, asking for the camera permission first if it is not granted
            if(ContextCompat.checkSelfPermission(fragment, "android.permission.CAMERA")!= PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(fragment, new String[]{"android.permission.CAMERA"}, 2);
            else
                fragment.startCamera();
        }
        else if (which==1)
        {
            //Open gallery activity to select the desired photo
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // requestCounter is read at click time and used as the request code.
            fragment.startActivityForResult(intent, PdfRendererBasicFragment.requestCounter);
        }
    }
}
