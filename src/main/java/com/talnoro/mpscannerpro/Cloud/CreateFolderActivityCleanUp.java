/*
 * Variant of CreateFolderActivity that declares the static driveClient which
 * CleanUpServiceBackground reads for uploads and may replace. a(Bundle) locks portrait
 * orientation, then takes one of two routes. With no FOLDER_ID stored, it queries for "MP Scanner
 * ABL" marked with folderKey "root" and hands the results to FolderQueryCallback2. With FOLDER_ID
 * stored, it loads that id through loadFolderById and DriveIdCallback.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Query;

public class CreateFolderActivityCleanUp extends DriveBaseActivity {
    /**
     * Public static and never assigned in this class. CleanUpServiceBackground checks it for null
     * and swaps in a new client when needed.
     */
    public static  com.google.android.gms.common.api.n driveClient;
    com.google.android.gms.drive.w folderMetadata = null;
    CustomPropertyKey folderKey = new CustomPropertyKey("MP_Scanner_Pro", 0);
    private final com.google.android.gms.common.api.z queryCallback = new FolderQueryCallback2(this);
    final com.google.android.gms.common.api.z createCallback = new FolderCreateCallback2(this);
    final com.google.android.gms.common.api.z getCallback = new DriveIdCallback(this);
    final com.google.android.gms.common.api.z uploadCallback = new FolderCreateStartCallback(this);

    /**
     * Reads FOLDER_ID and passes it to a.h.a with getCallback. Callers must make sure the id is
     * stored, as a(Bundle) does before calling this.
     */
    final void loadFolderById()
    {
        String folderId = folderIdPrefs.getString("FOLDER_ID", null);
        com.google.android.gms.drive.a.h.a(getApiClient(), folderId).a(getCallback);
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        com.google.android.gms.drive.a.h.c(getApiClient());

        String folderId = folderIdPrefs.getString("FOLDER_ID", null);
        // A stored FOLDER_ID skips the query. Otherwise the query filters on d.a equal to "MP
        // Scanner ABL", d.c false and folderKey "root".
        if(folderId == null) {
            Query query = new com.google.android.gms.drive.query.c()
                    .a(com.google.android.gms.drive.query.a.a(
                            com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.d.a, "MP Scanner ABL"),
                            com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.d.c, false),
                            com.google.android.gms.drive.query.a.a(folderKey, "root"))).a();


            com.google.android.gms.drive.a.h.a(getApiClient(), query)
                    .a(queryCallback);

        }
        else  loadFolderById();


    }

    /**
     * These lifecycle overrides only call super and add no behavior.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
