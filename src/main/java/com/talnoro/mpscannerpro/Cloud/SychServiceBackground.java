/*
 * Pushes pending scanned folders and PDF files to Google Drive or Dropbox in the background.
 * onStartCommand either runs one manual pass or schedules SyncTimerTask every six hours. A manual
 * pass loads pending folders and files from DocumentStore and, when a network is up and
 * MainActivity.authState agrees with the stored CLOUD_FLAG Flag, starts one async upload task per
 * item. For Drive, syncFileToDrive and syncFileToDriveNamed walk up the local directory tree,
 * syncing each missing parent folder before its child, and record the Drive ids in DocumentStore.
 * The Drive client, root folder id and pending lists are static so the upload tasks and callbacks
 * share them.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.SearchableField;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
 * A service that runs in the background and synchronises folders and documents
 * with Google Drive or Dropbox.
 */
public class SychServiceBackground extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private static DocumentStore helper;
    DriveId folderDriveId;
    /**
     * Resource id of the Drive root folder. It is cached from the FOLDER_ID preference by
     * onConnected or syncFileToDrive, and replaced by ensureRootFolder when it finds the root
     * folder.
     */
    static String folderId=null;
    SharedPreferences prefs;
    private static SharedPreferences autoSyncPrefs;
    /**
     * One client for the whole process: onStartCommand builds it only when null, with this service
     * as the connection listener, and the static Drive helpers use it directly.
     */
    static GoogleApiClient driveClient;
    /**
     * Pending directories from DocumentStore.getFolders, used by both the Dropbox and the Drive
     * pass.
     */
    static ArrayList pendingFiles;
    /**
     * Pending files from DocumentStore.getFiles; the Drive pass pairs entry i with
     * DocumentStore.resourceIds entry i, so both lists must keep the same order.
     */
    static ArrayList pendingAttachments;
    private DropboxAPI dropboxApi;
    /**
     * Read from the ManualSych and AutoSych extras; manual takes precedence when both are set.
     */
    boolean manualSync = false;
    boolean autoSync = false;
    private final ResultCallback folderCallback = new SyncFolderCallback(this);
    final ResultCallback fileCallback = new SyncFolderCreateCallback(this);
    int syncState;
    /**
     * Runs the auto-sync timer; it is replaced on each auto-sync start and shut down in onDestroy.
     */
    ScheduledExecutorService executor;

    /**
     * This method finds or creates a folder in google drive as required by the user.
     *
     * @param parent the parent folder to use.
     * @param Name   the of the folder to find/create.
     * @param client the client to use
     * @return The located or created folder
     */
    private static DriveFolder findOrCreateFolder(DriveFolder parent, String Name, GoogleApiClient client)
    {

        DriveFolder targetFolder = null;
        // Matches children by title, not trashed, and tagged with folderKey "App Folder", so a
        // folder of the same name without that tag is not reused.
        Query query = new Query.Builder().addFilter(
                Filters.and(
                        Filters.eq(SearchableField.TITLE, Name),
                        Filters.eq(SearchableField.TRASHED, false),
                        Filters.eq(CreateFolderActivity.folderKey, "App Folder"))

        ).build();
        // Searches with the static driveClient, while creation below uses the client argument;
        // await blocks until Drive answers.
        MetadataBuffer results = ((DriveApi.MetadataBufferResult) parent.queryChildren(driveClient, query).await()).getMetadataBuffer();
        DriveId driveId = null;
        // With several matches the first one is reused; an exception while reading it leaves
        // driveId null, so the method returns null without creating a folder.
        if (results.getCount() >= 1)
        {
            try
            {
                driveId = Drive.DriveApi.getFile(driveClient, results.get(0).getDriveId()).getDriveId();
            } catch (Exception e)
            {
                // no folder is returned
            }
        }
        else  if (client != null && client.isConnected() && Name!=null)
        {
            try
            {
                if(parent==null)
                {
                    parent = Drive.DriveApi.getRootFolder(client);
                }
                if(parent==null)
                {
                    return targetFolder;
                }
                // New folders get the same "App Folder" tag the query above looks for, so the next
                // call finds them instead of creating a duplicate.
                MetadataChangeSet metadata =  new MetadataChangeSet.Builder()
                        .setTitle(Name).setCustomProperty(CreateFolderActivity.folderKey, "App Folder")
                        .build();
                DriveFolder.DriveFolderResult folderResult = parent
                        .createFolder(client, metadata).await();
                DriveFolder folder = null;
                if (folderResult != null && folderResult.getStatus().isSuccess())
                {
                    folder = folderResult.getDriveFolder();
                }

                if (folder != null)
                {
                   // The id is read back from the created folder's metadata; if either await
                   // fails, driveId stays null and null is returned.
                   DriveResource.MetadataResult vrMetadataResult = folder.getMetadata(client).await();

                    if (vrMetadataResult != null && vrMetadataResult.getStatus().isSuccess())
                    {
                        driveId=vrMetadataResult.getMetadata().getDriveId();
                    }
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        if (driveId != null)
        {
            targetFolder = driveId.asDriveFolder();
        }
        return targetFolder;
    }

    /**
     * Creates a new Drive file from local file f inside folder and returns its encoded DriveId, or
     * null if any Drive step or the copy fails. When resourceId names an earlier upload, that old
     * file is trashed only after the new one was created and its metadata read, so a failed upload
     * leaves the old copy in place.
     */
    public static String uploadFile(File f, DriveFolder folder, String resourceId)
    {

        String newResourceId = null;
        DriveApi.DriveContentsResult contents = Drive.DriveApi.newDriveContents(driveClient).await();
        if (!contents.getStatus().isSuccess())
        {
            return newResourceId;
        }
        DriveContents driveContentsTracker = null;
        if (contents.getStatus().isSuccess())
        {
            driveContentsTracker = contents.getDriveContents();
        }
        else
        {
            return newResourceId;
        }
        OutputStream outputStream = driveContentsTracker.getOutputStream();

        try
        {
            InputStream in = new FileInputStream(f);
            // Copies the file in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
            {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            in.close();
        } catch (IOException e1)
        {
            e1.printStackTrace();
            return null;
        }

        // The title comes from the name alone, so "Bill_1.pdf" and "Bill_2.pdf" in one folder both
        // get the title "Bill.pdf"; "notes.txt" matches only the empty end and becomes
        // "notes.txt.pdf".
        String localfileName = f.getName();
        // Drops everything from the last underscore, e.g. "Invoice_3.pdf" becomes "Invoice.pdf"; a
        // name without "_" keeps it.
        String fileName = localfileName.replaceFirst("(_[^_/]*)?(\\.pdf)?$", "");
        fileName = fileName + ".pdf";
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(
                fileName).setCustomProperty(CreateFolderActivity.folderKey,
                "App File").setMimeType("application/pdf").build();

        DriveFolder.DriveFileResult folderResult = folder.createFile(driveClient, changeSet, driveContentsTracker)
                .await();
        if (!folderResult.getStatus().isSuccess())
        {

            return newResourceId;
        }

        DriveResource.MetadataResult vrMetadataResult = folderResult.getDriveFile().getMetadata(driveClient).await();
        if (!vrMetadataResult.getStatus().isSuccess())
        {
            return newResourceId;
        }
        // A null or blank resourceId skips trashing; otherwise the old file is decoded from the
        // same encodeToString form this method returns.
        if (resourceId != null && resourceId.trim().length() > 0)
        {   // if old file exists
            DriveId driveId = DriveId.decodeFromString(resourceId);
            releaseContents(Drive.DriveApi.getFile(driveClient, driveId));
        }

        newResourceId = vrMetadataResult.getMetadata().getDriveId().encodeToString();

        return newResourceId;
    }

    // Lets the upload tasks run the folder sync.
    static void startSyncFileToDrive(SychServiceBackground service, File f, GoogleApiClient client)
    {
        service.syncFileToDrive(f, client);
    }

    // Lets the upload tasks run the file sync.
    static void startSyncFileToDriveNamed(SychServiceBackground service, File f, GoogleApiClient client,
            String resourceId)
    {
        service.syncFileToDriveNamed(f, client, resourceId);
    }

    /**
     * Moves the resource to the Drive trash rather than deleting it, and waits for the result;
     * null is ignored.
     */
    public static void releaseContents(
            DriveResource contentsResult)
    {

        if (contentsResult != null)
        {
            contentsResult.trash(
                    driveClient).await();
        }
    }

    /**
     * Makes sure the Drive folder for directory f exists and records its resource id. If the
     * parent folder is unknown or trashed, the parent is synced first and then f is tried again.
     */
    void syncFileToDrive(File f, GoogleApiClient client)
    {

        String localfileName;
        // Loads the root id from the FolderID preferences only while the static value is null;
        // later calls reuse it.
        if (folderId == null)
        {
            SharedPreferences settings = getSharedPreferences("FolderID",
                    MODE_PRIVATE);
            folderId = settings.getString("FOLDER_ID", null);
        }
        String fullName = f.getParent();
        // A directory directly inside MP Scanner PRO is created under the Drive root folder; any
        // deeper directory is created under its parent's recorded Drive folder.
        if (fullName.endsWith("MP Scanner PRO") && folderId != null)
        {
            // check for the existence of the root folder
            DriveApi.DriveIdResult folderIdresult = Drive.DriveApi
                    .fetchDriveId(client, folderId).await();
            if (!folderIdresult.getStatus().isSuccess())
            {
                // ensureRootFolder looks up or recreates the root; only in the recreate case is f
                // passed on, to UploadChangeListener, so when the root is merely found f waits for
                // the next sync.
                ensureRootFolder(f, null);
            }
            else
            {
                DriveFolder rootfolder = folderIdresult.getDriveId().asDriveFolder();
                DriveResource.MetadataResult vrMetadataResult = (DriveResource.MetadataResult)rootfolder.getMetadata(client).await();
                // A trashed root is treated like a missing one.
                if (vrMetadataResult.getMetadata() == null
                        || vrMetadataResult.getMetadata().isTrashed())
                {
                    ensureRootFolder(f, null);
                    return;
                }

                localfileName = f.getName();
                DriveFolder folder = findOrCreateFolder(rootfolder, localfileName, client);
                // When findOrCreateFolder returns null the folder stays pending for the next sync.
                if (folder != null)
                    DocumentStore.updateFolderStatus(f.getAbsolutePath(), folder.getDriveId().encodeToString());
            }
        }
        else
        {
            String folderResourceId = DocumentStore.getFolderResourceId(fullName);
            if (!(folderResourceId == null || folderResourceId.equals("")))
            {
                DriveId folderDriveId = DriveId.decodeFromString(folderResourceId);
                DriveResource.MetadataResult vrMetadataResult = (DriveResource.MetadataResult)
                        Drive.DriveApi.getFile(client, folderDriveId).getMetadata(client).await();

                // If the parent's Drive folder was trashed, the parent is synced again first,
                // which records a new id for it, and then f is retried.
                if (vrMetadataResult.getMetadata() == null
                        || vrMetadataResult.getMetadata().isTrashed())
                {

                    // Each recursive step goes one directory up until it reaches a child of MP
                    // Scanner PRO, which is handled through the root folder branch above.
                    syncFileToDrive(f.getParentFile(), client);
                    syncFileToDrive(f, client);
                    return;
                }
                else
                {
                    // if the parent folder exists

                    String parentResourceId = vrMetadataResult.getMetadata()
                            .getDriveId().getResourceId();
                    // With no parent id yet the folder stays pending for the next sync.
                    if (parentResourceId == null)
                    {
                        return;
                    }
                    // The parent folder is resolved again from its resource id; a failed lookup is
                    // handled like a trashed parent.
                    DriveApi.DriveIdResult result = Drive.DriveApi.fetchDriveId(
                            client, parentResourceId).await();
                    if (!result.getStatus().isSuccess())
                    {
                        syncFileToDrive(f.getParentFile(), client);

                        syncFileToDrive(f, client);
                        return;
                    }
                    {
                        DriveFolder parentFolder = result.getDriveId().asDriveFolder();
                        // Update folder with parent
                        localfileName = f.getName();
                        DriveFolder folder = findOrCreateFolder(parentFolder, localfileName, client);
                        if (folder != null)
                            DocumentStore.updateFolderStatus(f.getAbsolutePath(), folder.getDriveId().encodeToString());
                    }
                }

            }
            else
            {

                // Example: for ".../MP Scanner PRO/Work/2020" with no id for Work, this syncs Work
                // under the root, which records its id, and the retry of 2020 then finds it and
                // creates 2020 inside Work.
                syncFileToDrive(f.getParentFile(), client);
                syncFileToDrive(f, client);

            }
        }

    }

    /**
     * Same walk as syncFileToDrive but for a file: missing parent folders are synced with
     * syncFileToDrive, then the file goes up with uploadFile and DocumentStore records the new id.
     * Unlike syncFileToDrive it does not load folderId from preferences, so it depends on an
     * earlier load.
     */
    void syncFileToDriveNamed(File f, GoogleApiClient client, String resourceId)
    {

        String fullName = f.getParent();
        if (fullName.endsWith("MP Scanner PRO") && folderId != null)
        {
            DriveApi.DriveIdResult folderIdresult = Drive.DriveApi
                    .fetchDriveId(client, folderId).await();
            if (!folderIdresult.getStatus().isSuccess())
            {
                // Here resourceId travels on to the UploadChangeListener that ensureRootFolder
                // installs when it has to create the root.
                ensureRootFolder(f, resourceId);
            }
            else
            {
                DriveFolder rootfolder = folderIdresult.getDriveId().asDriveFolder();
                DriveResource.MetadataResult vrMetadataResult = (DriveResource.MetadataResult)rootfolder.getMetadata(client).await();
                if (vrMetadataResult.getMetadata() == null
                        || vrMetadataResult.getMetadata().isTrashed())
                {
                    ensureRootFolder(f, resourceId);
                }
                else
                {
                    String newresourceId = uploadFile(f, rootfolder, resourceId);
                    // markFileSynced gets the new id, or null when any Drive step in uploadFile
                    // failed.
                    DocumentStore.markFileSynced(f.getAbsolutePath(),
                            newresourceId);
                }
            }
        }
        else
        {
            String folderResourceId = DocumentStore.getFolderResourceId(fullName);
            if (!(folderResourceId == null || folderResourceId.equals("")))
            {
                DriveId folderDriveId = DriveId.decodeFromString(folderResourceId);
                DriveResource.MetadataResult vrMetadataResult = (DriveResource.MetadataResult)
                        Drive.DriveApi.getFile(client, folderDriveId).getMetadata(client).await();
                if (vrMetadataResult.getMetadata() == null
                        || vrMetadataResult.getMetadata().isTrashed())
                {
                    // The parent directory is synced first with syncFileToDrive, since uploadFile
                    // needs its Drive folder, and then the file upload is retried.
                    syncFileToDrive(f.getParentFile(), client);
                    syncFileToDriveNamed(f, client, resourceId);
                    return;
                }
                else
                {
                    // if the parent folder exists
                    String parentResourceId = vrMetadataResult.getMetadata()
                            .getDriveId().getResourceId();
                    // With no parent id yet the file stays pending for the next sync.
                    if (parentResourceId == null)
                    {
                        return;
                    }

                    DriveApi.DriveIdResult result = Drive.DriveApi.fetchDriveId(
                            client, parentResourceId).await();
                    if (!result.getStatus().isSuccess())
                    {
                        syncFileToDrive(f.getParentFile(), client);
                        syncFileToDriveNamed(f, client, resourceId);
                        return;
                    }
                    {
                        DriveFolder parentFolder = result.getDriveId().asDriveFolder();
                        // Update folder with parent
                        String newresourceId = uploadFile(f, parentFolder, resourceId);
                        DocumentStore.markFileSynced(f.getAbsolutePath(),
                                newresourceId);
                    }
                }
            }
            else
            {
                syncFileToDrive(f.getParentFile(), client);
                syncFileToDriveNamed(f, client, resourceId);

            }
        }

    }

    /**
     * Looks for the app's Drive root folder by title "MP Scanner ABL" and custom property
     * MP_Scanner_Pro equal to root. On exactly one match its resource id becomes folderId, is
     * saved as FOLDER_ID and DRIVE_ID, and Flag is set to 1. Zero matches, or two or more, lead to
     * creating a new root in the Drive root and installing an UploadChangeListener that carries f
     * and resourceId.
     */
    private void ensureRootFolder(File f, String resourceId)
    {
        CustomPropertyKey myKey = new CustomPropertyKey(
                "MP_Scanner_Pro", 0);
        Query googleDriveQuery = new Query.Builder().addFilter(Filters.and(
                Filters.eq(SearchableField.TITLE, "MP Scanner ABL"),
                Filters.eq(SearchableField.TRASHED, false),
                Filters.eq(myKey, "root"))).build();

        // Searches the whole Drive rather than one parent, so the match depends only on title,
        // trash state and the custom property.
        MetadataBuffer folderList = ((DriveApi.MetadataBufferResult) Drive.DriveApi.query(driveClient,
                googleDriveQuery).await()).getMetadataBuffer();
        if (folderList.getCount() == 1)
        {
            // Found it
            try
            {
                String folderID = Drive.DriveApi.getFile(driveClient,
                        folderList.get(0).getDriveId()).getDriveId().getResourceId()
                        .toString();
                folderId = folderID;
                // These static preferences are set in BaseDriveActivity.onConnected; if that
                // activity never connected they are null, and the catch below swallows the error.
                SharedPreferences settings = BaseDriveActivity.folderIdPrefs;
                Editor editor = settings.edit();
                editor.putString("FOLDER_ID", folderID);
                editor.putString("DRIVE_ID", folderID);
                editor.commit();
                settings = BaseDriveActivity.cloudFlagPrefs;
                editor = settings.edit();
                // Flag 1 is the value onStartCommand pairs with MainActivity.authState 1 to choose
                // Google Drive.
                editor.putInt("Flag", 1);
                editor.commit();
            } catch (Exception e20)
            {
                // the root folder id could not be stored
            }
        }
        else
        {
            // Didn't find it,so create it
            String folderName = "MP Scanner ABL";
            MetadataChangeSet metadataGooglePhoto = new MetadataChangeSet.Builder().setTitle(folderName).setCustomProperty(myKey, "root").build();
            DriveFolder.DriveFolderResult folderResult = Drive.DriveApi.getRootFolder(driveClient)
                    .createFolder(driveClient, metadataGooglePhoto).await();
            // folderId and the preferences are left unchanged in this branch; f and resourceId go
            // only to the UploadChangeListener.
            Drive.DriveApi.getFile(driveClient, folderResult.getDriveFolder().getDriveId())
                    .addChangeListener(driveClient, new UploadChangeListener(this, f, resourceId)).await();
        }
    }

    /**
     * Builds a Dropbox session from the token saved by the DropBox activity and starts one
     * DropboxUploadTask per pending folder, then per pending file; without a token it only shows a
     * toast.
     */
    final void syncToDropbox()
    {

        AppKeyPair appKeys = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        SharedPreferences prefs = getSharedPreferences("DROPBOX", MODE_PRIVATE);
        String accesstoken = prefs.getString("DROPBOX_ACCESSTOKEN", null);
        AndroidAuthSession session = new AndroidAuthSession(
                appKeys);
        dropboxApi = new DropboxAPI(session);
        if (accesstoken != null)
        {
            ((AndroidAuthSession)dropboxApi.getSession()).setOAuth2AccessToken(accesstoken);
            // folders
            if (pendingFiles != null && pendingFiles.size() > 0)
            {
                for (int i = 0; i < pendingFiles.size(); i++)
                {
                    new DropboxUploadTask(this, dropboxApi, (File) pendingFiles.get(i)).execute();
                }
            }
            // attachment
            if (pendingAttachments != null && pendingAttachments.size() > 0)
            {
                for (int i = 0; i < pendingAttachments.size(); i++)
                {
                    new DropboxUploadTask(this, dropboxApi, (File) pendingAttachments.get(i)).execute();
                }
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(),
                    "Unable to Authenticate to DropBox"
                            + " \n "
                            + "Please reconfigure the cloud settings "
                    , Toast.LENGTH_LONG).show();
        }

    }

    /**
     * When the client is not connected this only starts connecting and uploads nothing;
     * onConnected then handles the stored root id through folderCallback.
     */
    final void syncToGoogleDrive()
    {
        if (driveClient.isConnected())
        {

            if (pendingFiles != null && pendingFiles.size() > 0)
            {
                for (int i = 0; i < pendingFiles.size(); i++)
                {
                    new DriveUploadTask(this, getApplicationContext(), (File) pendingFiles.get(i)).execute();
                }
            }
            // attachment
            if (pendingAttachments != null && pendingAttachments.size() > 0)
            {
                for (int i = 0; i < pendingAttachments.size(); i++)
                {
                    new FileUploadTask(this, getApplicationContext(), (File) pendingAttachments.get(i), (String) DocumentStore.resourceIds.get(i)).execute();
                }
            }
        }
        else
        {
            driveClient.connect();
        }
    }

    /**
     * True only for a connected Wi-Fi or mobile network; other connected types such as Ethernet
     * count as no network.
     */
    final boolean isNetworkAvailable()
    {
        // method to check for a connected wifi or mobile network
        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected())
        {
            isConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }

        return isConnected;
    }

    /**
     * True only when the active connected network is Wi-Fi; a null ConnectivityManager gives
     * false.
     */
    final boolean isWifiConnected()
    {
        // method to check wifi connectivity
        boolean isWifiAvailable = false;

        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected())
            {
                isWifiAvailable = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return isWifiAvailable;
    }

    @Override
    public void onConnectionSuspended(int arg0)
    {
        Log.i("Background Sych", "Service onBind");

    }

    /**
     * Called when the connection to google drive is established; the stored root
     * folder id is looked up and handled by folderCallback.
     */
    @Override
    public void onConnected(Bundle bundle)
    {
        Log.i("s", "GoogleApiClient connection suspended");
        SharedPreferences settings = getSharedPreferences("FolderID", MODE_PRIVATE);
        // Reloads the root id on every connect, overwriting the static value; with no stored id
        // nothing further happens.
        folderId = settings.getString("FOLDER_ID", null);
        if (folderId != null)
        {

            // The lookup runs asynchronously and its result goes to folderCallback, a
            // SyncFolderCallback bound to this service.
            Drive.DriveApi.fetchDriveId(driveClient, folderId).setResultCallback(folderCallback);
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.i("Background Sych", "Service onBind");
        Toast.makeText(getApplicationContext(),
                "Unable to Authenticate to DropBox"
                        + " \n "
                        + "Please reconfigure the cloud settings "
                , Toast.LENGTH_LONG).show();

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.i("Background Sych", "Service onBind");

        return null;
    }

    @Override
    public void onCreate()
    {
        Log.i("Background Sych", "Service onCreate");
        // Runs once per service instance, before the first onStartCommand, so the DocumentStore
        // instance and default preferences are ready for it.
        helper=DocumentStore.getInstance(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    }

    @Override
    public void onDestroy()
    {
        // Stops the six-hour auto-sync schedule along with the service.
        if (executor != null) executor.shutdownNow();
        Log.i("destroy", "Service onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)

    {
        autoSyncPrefs = getSharedPreferences("AUTOSYNC_TIME", MODE_PRIVATE);
        SharedPreferences settings = getSharedPreferences("CLOUD_FLAG", MODE_PRIVATE);
        // Flag marks the configured cloud: 1 is set when the Drive root folder is found, 2 by the
        // DropBox activity, and 0 after a failed Dropbox login; a missing value defaults to 0.
        int flag = settings.getInt("Flag", 0);
        syncState = 0;
        // The client is built once and reused across starts; connecting is left to
        // syncToGoogleDrive.
        if (driveClient == null)
        {
            driveClient = new GoogleApiClient.Builder(getApplicationContext()).addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE).addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        if (intent != null)
        {
            manualSync = intent.getBooleanExtra("ManualSych", false);
            autoSync = intent.getBooleanExtra("AutoSych", false);
        }

        if (manualSync)
        {
            // Pending lists are reloaded from DocumentStore on every manual sync.
            pendingFiles = DocumentStore.getFolders();
            pendingAttachments = DocumentStore.getFiles();
            if (isNetworkAvailable())
            {
                // MainActivity.authState and the stored Flag must name the same cloud: authState 2
                // with Flag 2 runs Dropbox, 1 with 1 runs Google Drive, and any other pair does
                // nothing.
                if (MainActivity.authState == 2)
                {
                    if (flag == 2)
                    {
                        if ((pendingFiles != null && pendingFiles.size() > 0)
                                || (pendingAttachments != null && pendingAttachments.size() > 0))
                        {
                            syncToDropbox();
                        }

                    }
                }
                else if (MainActivity.authState == 1)
                {
                    if (flag == 1)
                    {
                        if ((pendingFiles != null && pendingFiles.size() > 0)
                                || (pendingAttachments != null && pendingAttachments.size() > 0))
                        {
                            syncToGoogleDrive();
                        }
                    }
                }
            }
        }
        else
        {
            // Example: with autoSync true, a first pass runs at once, then at 6, 12 and 18 hours;
            // starting the service again with AutoSych cancels that schedule and begins a new one
            // at time 0.
            if (autoSync)
            {

                // run the sync task every six hours, in place of any earlier auto-sync schedule
                if (executor != null) executor.shutdownNow();
                executor = Executors.newSingleThreadScheduledExecutor();
                SyncTimerTask syncTimerTask = new SyncTimerTask(this, flag, executor);

                // The first run starts at once and then repeats every 6 hours.
                executor.scheduleAtFixedRate(syncTimerTask, 0, 6, TimeUnit.HOURS);
            }
            else
            {

                // With neither ManualSych nor AutoSych set, the service stops itself; a manual
                // start leaves it running.
                this.stopSelf();
            }
        }
        Log.i("Background Sych", "Service onStartCommand");

        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand with a null intent, so the last manualSync and autoSync values apply
        // again.
        return START_STICKY;
    }

}
