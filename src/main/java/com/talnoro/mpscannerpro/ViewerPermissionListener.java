/*
 * Handles the camera-or-gallery dialog in PdfViewerKitkat. Choice 0 starts the camera when the
 * CAMERA permission is already granted; otherwise it passes that permission and code 1 to
 * ActivityCompat.requestPermissions.
 * Choice 1 launches the system image picker with requestCounter as the request code, and any other
 * choice does nothing.
 */
package com.talnoro.mpscannerpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

//Handles the choice between camera and gallery while using the viewer
class ViewerPermissionListener implements DialogInterface.OnClickListener{
    final PdfViewerKitkat viewer;
    ViewerPermissionListener(PdfViewerKitkat viewer){
        this.viewer=viewer;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which==0)
        {
            //Open Camera to take a photo, asking for the camera permission first if it is not granted
            if(ContextCompat.checkSelfPermission(viewer,"android.permission.CAMERA")!= PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(viewer, new String[]{"android.permission.CAMERA"}, 1);
            else
                viewer.startCamera();
        }
        else if (which==1)
        {
            //Open gallery activity to select the desired photo
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // requestCounter is read at click time, and the picked image returns to the viewer's
            // onActivityResult under that code.
            viewer.startActivityForResult(intent,PdfViewerKitkat.requestCounter);
        }
    }
}
