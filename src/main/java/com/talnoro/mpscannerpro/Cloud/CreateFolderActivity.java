/*
 * Drive activity that locates the app's folder after its base class has handled onConnected. With
 * no FOLDER_ID stored, it runs a query matching "MP Scanner ABL" on SearchableField.TITLE, false on
 * SearchableField.TRASHED and "root" on folderKey, and FolderLookupCallback receives the result.
 * With an id stored, it loads that id and passes the result to a new FolderQueryCallback.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.SearchableField;

public class CreateFolderActivity extends BaseDriveActivity {

    /**
     * Public and static so other classes can use the same key. It is a CustomPropertyKey named
     * "MP_Scanner_Pro" with 0 as its visibility argument.
     */
    public static CustomPropertyKey folderKey = new CustomPropertyKey("MP_Scanner_Pro", 0);
    MetadataChangeSet folderMetadata = null;
    /**
     * Both callbacks are built when the activity is constructed and keep a reference to it.
     */
    final ResultCallback queryCallback = new FolderLookupCallback(this);
    final ResultCallback folderCallback = new FolderCreateCallback(this);

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        // Orientation is locked on every onConnected call, before any Drive request is made.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        Drive.DriveApi.requestSync(getGoogleApiClient());
        String folderId = folderIdPrefs.getString("FOLDER_ID", null);
        if(folderId == null) {
            Query query = new Query.Builder()
                    .addFilter(Filters.and(
                            Filters.eq(SearchableField.TITLE, "MP Scanner ABL"),
                            Filters.eq(SearchableField.TRASHED, false),
                            Filters.eq(folderKey, "root"))).build();


            Drive.DriveApi.query(getGoogleApiClient(), query)
                    .setResultCallback(queryCallback);

        }else {
            FolderQueryCallback folderQueryCallback = new FolderQueryCallback(this);
            Drive.DriveApi.fetchDriveId(getGoogleApiClient(), folderId).setResultCallback(folderQueryCallback);
        }
    }

}
