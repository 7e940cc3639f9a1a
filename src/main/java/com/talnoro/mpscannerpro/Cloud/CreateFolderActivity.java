/*
 * Drive activity that locates the app's folder after its base class has handled a(Bundle). With no
 * FOLDER_ID stored, it runs a query matching "MP Scanner ABL" on d.a, false on d.c and "root" on
 * folderKey, and FolderLookupCallback receives the result. With an id stored, it loads that id and
 * passes the result to a new FolderQueryCallback.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Query;

public class CreateFolderActivity extends BaseDriveActivity {

    /**
     * Public and static so other classes can use the same key. It is a CustomPropertyKey named
     * "MP_Scanner_Pro" with 0 as its visibility argument.
     */
    public static CustomPropertyKey folderKey = new CustomPropertyKey("MP_Scanner_Pro", 0);
    com.google.android.gms.drive.w folderMetadata = null;
    /**
     * Both callbacks are built when the activity is constructed and keep a reference to it.
     */
    final com.google.android.gms.common.api.z queryCallback = new FolderLookupCallback(this);
    final com.google.android.gms.common.api.z folderCallback = new FolderCreateCallback(this);

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        // Orientation is locked on every a(Bundle) call, before any Drive request is made.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        com.google.android.gms.drive.a.h.c(getGoogleApiClient());
        String folderId = folderIdPrefs.getString("FOLDER_ID", null);
        if(folderId == null) {
            Query query = new com.google.android.gms.drive.query.c()
                    .a(com.google.android.gms.drive.query.a.a(
                            com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.d.a, "MP Scanner ABL"),
                            com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.d.c, false),
                            com.google.android.gms.drive.query.a.a(folderKey, "root"))).a();


            com.google.android.gms.drive.a.h.a(getGoogleApiClient(), query)
                    .a(queryCallback);

        }else {
            FolderQueryCallback folderQueryCallback = new FolderQueryCallback(this);
            com.google.android.gms.drive.a.h.a(getGoogleApiClient(), folderId).a(folderQueryCallback);
        }
    }

}
