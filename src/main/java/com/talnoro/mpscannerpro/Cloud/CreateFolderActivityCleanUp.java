/*
 * Variant of CreateFolderActivity that declares the static driveClient which
 * CleanUpServiceBackground reads for uploads and may replace. onConnected locks portrait
 * orientation, then takes one of two routes. With no FOLDER_ID stored, it queries for "MP Scanner
 * ABL" marked with folderKey "root" and hands the results to CleanUpFolderLookupCallback. With
 * FOLDER_ID stored, it loads that id through loadFolderById and DriveIdCallback.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.SearchableField;

public class CreateFolderActivityCleanUp extends DriveBaseActivity {
    /**
     * Public static and never assigned in this class. CleanUpServiceBackground checks it for null
     * and swaps in a new client when needed.
     */
    public static  GoogleApiClient driveClient;
    MetadataChangeSet folderMetadata = null;
    CustomPropertyKey folderKey = new CustomPropertyKey("MP_Scanner_Pro", 0);
    private final ResultCallback queryCallback = new CleanUpFolderLookupCallback(this);
    final ResultCallback createCallback = new CleanUpFolderCreateCallback(this);
    final ResultCallback getCallback = new DriveIdCallback(this);
    final ResultCallback uploadCallback = new FolderCreateStartCallback(this);

    /**
     * Reads FOLDER_ID and passes it to Drive.DriveApi.fetchDriveId with getCallback. Callers must make sure the id is
     * stored, as onConnected does before calling this.
     */
    final void loadFolderById()
    {
        String folderId = folderIdPrefs.getString("FOLDER_ID", null);
        Drive.DriveApi.fetchDriveId(getApiClient(), folderId).setResultCallback(getCallback);
    }

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        Drive.DriveApi.requestSync(getApiClient());

        String folderId = folderIdPrefs.getString("FOLDER_ID", null);
        // A stored FOLDER_ID skips the query. Otherwise the query filters on SearchableField.TITLE
        // equal to "MP Scanner ABL", SearchableField.TRASHED false and folderKey "root".
        if(folderId == null) {
            Query query = new Query.Builder()
                    .addFilter(Filters.and(
                            Filters.eq(SearchableField.TITLE, "MP Scanner ABL"),
                            Filters.eq(SearchableField.TRASHED, false),
                            Filters.eq(folderKey, "root"))).build();


            Drive.DriveApi.query(getApiClient(), query)
                    .setResultCallback(queryCallback);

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
