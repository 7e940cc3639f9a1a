/*
 * Background service that, on each start, loads the pending folder and file lists from
 * DocumentStore. When a Wi-Fi or mobile network is connected, it hands each item to its own async
 * task for Dropbox or Google Drive, chosen by MainActivity.authState. The Drive path uses the
 * static client CreateFolderActivityCleanUp.driveClient. If that client is missing or fails its
 * isConnected() check, onStartCommand builds a new one with this service as both its listeners,
 * and onConnected then runs uploadToGoogleDrive. uploadFile and backUpFolder map a local file's
 * parent to a Drive folder, using folderId for the root folder and DocumentStore resource ids
 * elsewhere, and write the resulting Drive ids back into DocumentStore.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;
import com.talnoro.mpscannerpro.R;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class CleanUpServiceBackground extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
	
	private DropboxAPI dropboxApi;
	/**
	 * Drive id string of the root folder. uploadFile and backUpFolder use it only for files whose
	 * parent path ends with "MP Scanner PRO". It starts null and nothing in this class assigns it,
	 * so until it is set those files take the DocumentStore branch.
	 */
	public static String folderId = null;
    /**
     * Reloaded from DocumentStore.getFolders() on every onStartCommand. Each entry is cast to File
     * and passed to a task together with its list index.
     */
    static ArrayList pendingFiles = null;
    /**
     * Reloaded from DocumentStore.getFiles(). On the Drive path, entry i is paired with
     * DocumentStore.resourceIds.get(i), so both lists must line up by index and resourceIds must
     * be at least as long.
     */
    static ArrayList pendingUploads = null;
	NotificationCompat.Builder notificationBuilder;
	/**
	 * Per-file share of 100, set before upload tasks start. 100/size is integer division, so 3
	 * uploads give 33 and 7 give 14, and Math.round leaves that value as it is.
	 */
	static int progressStep = 0;
	/**
	 * The bar's value: 0 at the start of each clean-up, one progressStep more per uploaded file.
	 */
	static int progress = 0;

	// Creates a folder with the given title inside the given folder (or the root folder) and returns it.
	private static DriveFolder createDriveFolder(DriveFolder parentFolder, String fileName) {
		// Returns null at once when there is no shared client, its isConnected() check fails or fileName is
		// null. Every later failure also ends in null rather than an exception.
		if (CreateFolderActivityCleanUp.driveClient == null || !CreateFolderActivityCleanUp.driveClient.isConnected() || fileName == null) {
			return null;
		}

		DriveId driveId = null;
		try {
			DriveFolder driveF = parentFolder;
			// A null folder argument falls back to the folder returned by Drive.DriveApi.getRootFolder(driveClient).
			if (driveF == null) {
				driveF = Drive.DriveApi.getRootFolder(CreateFolderActivityCleanUp.driveClient);
			}

			if (driveF == null) {
				return null;
			}

			// The name-only MetadataChangeSet is passed to the folder's createFolder call. A result
			// is used only when its getStatus().isSuccess() check passes; otherwise folder or driveId stays null and the method
			// returns null.
			MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(fileName).build();
			DriveFolder.DriveFolderResult result = driveF
					.createFolder(CreateFolderActivityCleanUp.driveClient, changeSet).await();
			DriveFolder folder = null;
			if (result != null && result.getStatus().isSuccess()) {
				folder = result.getDriveFolder();
			}
			if (folder != null) {
				DriveResource.MetadataResult metadata = folder
						.getMetadata(CreateFolderActivityCleanUp.driveClient).await();
				if (metadata != null && metadata.getStatus().isSuccess()) {
					driveId = metadata.getMetadata().getDriveId();
				}
			}
		} catch (Exception ex) {
			// Any exception is printed and leaves driveId null, so the method returns null.
			ex.printStackTrace();
		}
		if (driveId != null) {
			return driveId.asDriveFolder();
		}
		return null;
	}

	/**
	 * Copies the file into new contents, creates it in driveFolder with a title derived from the
	 * file name and MIME type application/pdf, and returns the encodeToString() string of the created file's
	 * DriveId. Any failed getStatus().isSuccess() check or IOException returns null.
	 */
	public static String uploadToDrive(File file, DriveFolder driveFolder) {
		String fileId = null;
		DriveApi.DriveContentsResult result = Drive.DriveApi
				.newDriveContents(CreateFolderActivityCleanUp.driveClient).await();
		if (!result.getStatus().isSuccess()) {
			return null;
		}

		if (!result.getStatus().isSuccess()) {
			return null;
		}

		DriveContents driveContents = result.getDriveContents();
		OutputStream outputStream = driveContents.getOutputStream();

		try (FileInputStream fis = new FileInputStream(file)) {
			// Copies in 1024-byte chunks. read returns -1 at end of file, which ends the loop.
			byte[] buffer = new byte[1024];
			int byteCount = 0;

			while ((byteCount = fis.read(buffer)) > 0) {
				outputStream.write(buffer, 0, byteCount);
			}
			// The output stream is closed before the contents are handed to driveFolder below.
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		String fname = file.getName();
		// Drops the part from the last underscore and ends with .pdf, so "Invoice_1700.jpg"
		// becomes "Invoice.pdf"; a name with no underscore, "Invoice.pdf", stays as it is.
		String df = fname.replaceFirst("(_[^_/]*)?(\\.pdf)?$", ".pdf");
		MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(df)
				.setMimeType("application/pdf").build();

		DriveFolder.DriveFileResult createFileResult = driveFolder
				.createFile(CreateFolderActivityCleanUp.driveClient, changeSet, driveContents).await();

		if (!createFileResult.getStatus().isSuccess()) {
			return null;
		}

		// check file status
		DriveResource.MetadataResult metadata = createFileResult.getDriveFile()
				.getMetadata(CreateFolderActivityCleanUp.driveClient).await();
		if (!metadata.getStatus().isSuccess()) {
			return null;
		}

		DriveId driveIdr = metadata.getMetadata().getDriveId();
		fileId = driveIdr.encodeToString();
		return fileId;
	}

	/**
	 * Resolves the Drive folder of file's parent, makes a Drive folder with the same name there
	 * through createDriveFolder, and stores that folder's getDriveId().encodeToString()
	 * string for the local path through DocumentStore.updateFolderStatus (nothing is stored when
	 * createDriveFolder gives null). Outside the root folder, when the folder cannot be resolved, it
	 * recurses on the parent folder and then calls itself again for file, so ancestors are
	 * recorded before their children.
	 */
	void backUpFolder(File file) {
		DriveId driveId;
		String fileId = null;
		String path = file.getParent();
		// Files directly under a path ending in "MP Scanner PRO" use the static folderId. All
		// other files look up their parent's id in DocumentStore.
		if (path != null && path.endsWith("MP Scanner PRO") && folderId != null) {
			driveId = DriveId.decodeFromString(folderId);
			DriveResource folderDriveFile = Drive.DriveApi
					.getFile(CreateFolderActivityCleanUp.driveClient, driveId);
			if (folderDriveFile == null) {
				backUpFolder(file);
			}
			DriveResource.MetadataResult metadata = folderDriveFile
					.getMetadata(CreateFolderActivityCleanUp.driveClient).await();
			// With a missing or trashed entry, or an id that cannot be fetched, the entry is made
			// straight in the folder that folderId names.
			if (metadata.getMetadata() == null || metadata.getMetadata().isTrashed()) {
				DriveFolder createdFolder = createDriveFolder(driveId.asDriveFolder(), file.getName());
				if (createdFolder != null) DocumentStore.updateFolderStatus(file.getAbsolutePath(), createdFolder.getDriveId().encodeToString());
			} else {
				fileId = metadata.getMetadata().getDriveId().getResourceId();
				if (fileId == null) {
					DriveFolder createdFolder = createDriveFolder(driveId.asDriveFolder(), file.getName());
					if (createdFolder != null) DocumentStore.updateFolderStatus(file.getAbsolutePath(), createdFolder.getDriveId().encodeToString());
				} else {
					DriveApi.DriveIdResult result = Drive.DriveApi
							.fetchDriveId(CreateFolderActivityCleanUp.driveClient, fileId).await();
					if (!result.getStatus().isSuccess()) {
						DriveFolder createdFolder = createDriveFolder(driveId.asDriveFolder(), file.getName());
						if (createdFolder != null) DocumentStore.updateFolderStatus(file.getAbsolutePath(), createdFolder.getDriveId().encodeToString());
					} else {
						DriveFolder driveFolder = result.getDriveId().asDriveFolder();
						DriveFolder createdFolder = createDriveFolder(driveFolder,
								file.getName());
						if (createdFolder != null)
							DocumentStore.updateFolderStatus(file.getAbsolutePath(),
									createdFolder.getDriveId().encodeToString());
					}
				}
			}
		} else {
			// An empty string from DocumentStore counts the same as null: the parent has no
			// recorded id yet and is handled in the final else.
			fileId = DocumentStore.getFolderResourceId(path);

			if (fileId != null && !fileId.equals("")) {
				driveId = DriveId.decodeFromString(fileId);
				DriveResource.MetadataResult metadata = Drive.DriveApi
						.getFile(CreateFolderActivityCleanUp.driveClient, driveId)
						.getMetadata(CreateFolderActivityCleanUp.driveClient).await();
				if (metadata.getMetadata() == null || metadata.getMetadata().isTrashed()) {
					backUpFolder(file.getParentFile());
					backUpFolder(file);
				} else {
					fileId = metadata.getMetadata().getDriveId().getResourceId();
					if (fileId == null) {
						backUpFolder(file);
					} else {
						DriveApi.DriveIdResult result = Drive.DriveApi.fetchDriveId(
								CreateFolderActivityCleanUp.driveClient, fileId).await();
						if (!result.getStatus().isSuccess()) {
							backUpFolder(file.getParentFile());
							backUpFolder(file);
						} else {
							DriveFolder driveFolder = result.getDriveId().asDriveFolder();

							DriveFolder createdFolder = createDriveFolder(driveFolder,
									file.getName());
							if (createdFolder != null)
								DocumentStore.updateFolderStatus(
										file.getAbsolutePath(), createdFolder.getDriveId()
												.encodeToString());
						}
					}
				}
			} else {
				backUpFolder(file.getParentFile());
				backUpFolder(file);
			}
		}
	}

	/**
	 * Uploads file into the Drive folder of its parent, resolved the same way as in backUpFolder.
	 * In the root branch the id returned by uploadToDrive is discarded. In the other branch it
	 * goes to DocumentStore.markFileSynced, and it may be null when the upload failed. Outside
	 * the root branch, an unresolved parent is first recorded through backUpFolder and the upload
	 * is then retried.
	 */
	final void uploadFile(File file) {

		DriveId driveId;
		DriveResource.MetadataResult metadata;
		DriveResource folderDriveFile;
		String path = file.getParent();
		String fileId = null;
		if (path != null && path.endsWith("MP Scanner PRO") && folderId != null) {
			driveId = DriveId.decodeFromString(folderId);
			folderDriveFile = Drive.DriveApi.getFile(CreateFolderActivityCleanUp.driveClient,
					driveId);
			metadata = folderDriveFile.getMetadata(CreateFolderActivityCleanUp.driveClient).await();
			// In the root branch a failed check uploads into the folder that folderId names, without
			// touching the parent, since folderId is the only source of this folder.
			if (metadata.getMetadata() == null || metadata.getMetadata().isTrashed()) {
				uploadToDrive(file, driveId.asDriveFolder());
			} else {
				fileId = metadata.getMetadata().getDriveId().getResourceId();
				if (fileId == null) {
					uploadToDrive(file, driveId.asDriveFolder());
				} else {
					DriveApi.DriveIdResult result = Drive.DriveApi
							.fetchDriveId(CreateFolderActivityCleanUp.driveClient, fileId).await();
					if (!result.getStatus().isSuccess()) {
						uploadToDrive(file, driveId.asDriveFolder());
					} else {
						DriveFolder driveFolder = result.getDriveId().asDriveFolder();
						uploadToDrive(file, driveFolder);
					}
				}
			}
		} else {
			fileId = DocumentStore.getFolderResourceId(path);

			if (fileId != null && !fileId.equals("")) {
				driveId = DriveId.decodeFromString(fileId);
				metadata = Drive.DriveApi
						.getFile(CreateFolderActivityCleanUp.driveClient, driveId)
						.getMetadata(CreateFolderActivityCleanUp.driveClient).await();
				if (metadata.getMetadata() == null || metadata.getMetadata().isTrashed()) {
					backUpFolder(file.getParentFile());
					uploadFile(file);
				} else {
					fileId = metadata.getMetadata().getDriveId().getResourceId();
					if (fileId == null) {
						uploadFile(file);
					} else {
						DriveApi.DriveIdResult result = Drive.DriveApi
								.fetchDriveId(CreateFolderActivityCleanUp.driveClient, fileId).await();
						if (!result.getStatus().isSuccess()) {
							backUpFolder(file.getParentFile());
							uploadFile(file);
						} else {
							DriveFolder driveFolder = result.getDriveId().asDriveFolder();
							String newFileId = uploadToDrive(file, driveFolder);
							DocumentStore.markFileSynced(file.getAbsolutePath(), newFileId);
						}
					}
				}
			} else {
				backUpFolder(file.getParentFile());
				uploadFile(file);
			}
		}
	}

	/**
	 * Builds a Dropbox session from the app key pair and applies MainActivity.accessToken as the
	 * OAuth2 token. It then starts one DropboxCleanUpUploadTask per pending folder and per pending file,
	 * each with its list index. Without a token no task starts and only a toast is shown. Each
	 * call replaces dropboxApi with a new instance.
	 */
	private void uploadToDropbox() {
		AppKeyPair appKeys = new AppKeyPair(
				"YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        String dropboxAuthToken = MainActivity.accessToken;
        AndroidAuthSession session = new AndroidAuthSession(appKeys); dropboxApi = new DropboxAPI(session);
        if (dropboxAuthToken != null)

        {

            ((AndroidAuthSession) dropboxApi.getSession()).setOAuth2AccessToken(dropboxAuthToken);
            if (pendingFiles != null && pendingFiles.size() > 0){
                for (int i = 0; i < pendingFiles.size(); i++) {
                    new DropboxCleanUpUploadTask(this, dropboxApi, (File) pendingFiles.get(i), i).execute();
                }
            }

            if (pendingUploads != null && pendingUploads.size() > 0){
                progressStep = Math.round(100/pendingUploads.size());
                progress = 0;
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                notificationBuilder.setOngoing(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_menu_cloud)
                        .setContentTitle("Sych Documents")
                        .setContentText("Uploading")
                        .setColor(Color.RED)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setVibrate(null)
                        .setProgress(100, 0, false)
                        .setSound(null);
                NotificationManager mgr = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Posted under id 100. The Drive path posts under the same id, so either post
                // replaces a notification left by the other.
                mgr.notify(100, notificationBuilder.build());

                for (int i = 0; i < pendingUploads.size(); i++) {
                    new DropboxCleanUpUploadTask(this, dropboxApi, (File) pendingUploads.get(i), i).execute();
                }
            }
        } else
            Toast.makeText(getApplicationContext(), "Unable to Authenticate to DropBox \n Please reconfigure the cloud settings ", Toast.LENGTH_LONG).show();
    }

	private void uploadToGoogleDrive() {
		// driveClient is dereferenced without a null check, so callers must have set it. When its
		// isConnected() check fails, the method only calls driveClient.connect() and starts no tasks.
		if (CreateFolderActivityCleanUp.driveClient.isConnected())
        {
            if (pendingFiles != null && pendingFiles.size() > 0){
            for (int i = 0; i < pendingFiles.size(); i++) {
                new CleanUpDirectoryTask(this, (File) pendingFiles.get(i), i).execute();
            }
        }

            if (pendingUploads != null && pendingUploads.size() > 0){
                progressStep = Math.round(100/pendingUploads.size());
                progress = 0;
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                notificationBuilder.setOngoing(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_menu_cloud)
                        .setContentTitle("Sych Documents")
                        .setContentText("Uploading")
                        .setColor(Color.RED)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setVibrate(null)
                        .setProgress(100, 0, false)
                        .setOngoing(false)
                        .setSound(null);
                NotificationManager mgr = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                mgr.notify(100, notificationBuilder.build());

                for (int i = 0; i < pendingUploads.size(); i++) {
                    // The file at index i is paired with the resource id at the same index of
                    // DocumentStore.resourceIds.
                    new CleanUpFileTask(this, (File) pendingUploads.get(i), (String) DocumentStore.resourceIds.get(i), i).execute();
                }
            }

            }
		else CreateFolderActivityCleanUp.driveClient.connect();
	}

	/**
	 * Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE. Any other connected type, or
	 * no active network, yields false.
	 */
	private boolean isNetworkAvailable() {
		boolean wifiHasInternetAccess = false;
		boolean mobileHasInternetAccess = false;
		NetworkInfo activeNetwork = ((ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if ((activeNetwork != null) && activeNetwork.isConnected()) {
			wifiHasInternetAccess = activeNetwork.getType() == 1;
			mobileHasInternetAccess = activeNetwork.getType() == 0;
		}

		return (wifiHasInternetAccess || mobileHasInternetAccess);
	}

    @Override
    public void onConnectionSuspended(int i)
    {
        Log.i("Background Sych", "Service onBind");
    }

    /**
     * Runs uploadToGoogleDrive, so the Drive path continues from here after onStartCommand has
     * registered this service with a new client.
     */
    @Override
    public void onConnected(Bundle bundle)
    {

        Log.i("s", "GoogleApiClient connection suspended");
         uploadToGoogleDrive();

    }

    /**
     * Logs, then shows the same re-configure toast that uploadToDropbox shows when there is no
     * token.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {

        Log.i("Background Sych", "Service onBind");
        Toast.makeText(getApplicationContext(), "Unable to Authenticate to DropBox \n Please reconfigure the cloud settings ", Toast.LENGTH_LONG).show();
    }

    /**
     * Returning null means clients cannot bind, so the service is driven only through
     * onStartCommand.
     */
    @Override
	public IBinder onBind(Intent arg0)
    {

		Log.i("Background Sych", "Service onBind");
		return null;
	}

	@Override
	public void onCreate()
    {

		Log.i("Background Sych", "Service onCreate");
	}

	@Override
	public void onDestroy()
    {

		Log.i("destroy", "Service onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Both lists are reloaded on every start and replace whatever the previous start left in
        // the static fields.
        pendingFiles = DocumentStore.getFolders();
        pendingUploads = DocumentStore.getFiles();

		if (isNetworkAvailable())
        {

			// authState 2 takes the Dropbox path, and only when something is pending. 1 takes the
			// Drive path. Any other value does nothing.
			if (MainActivity.authState == 2) {
                if ((pendingFiles != null && pendingFiles.size() > 0) || (pendingUploads != null && pendingUploads.size() > 0))
                    uploadToDropbox();
			}
			else if (MainActivity.authState == 1){

                if (CreateFolderActivityCleanUp.driveClient != null && CreateFolderActivityCleanUp.driveClient.isConnected())
                {
                    // The outer condition has already passed the same isConnected() check, so this normally
                    // reaches uploadToGoogleDrive.
                    if (CreateFolderActivityCleanUp.driveClient.isConnected()) uploadToGoogleDrive();
                    else {
                        CreateFolderActivityCleanUp.driveClient = new GoogleApiClient.Builder(getApplicationContext())
                                .addApi(Drive.API).addScope(Drive.SCOPE_FILE)
                                .addScope(Drive.SCOPE_APPFOLDER)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .build();
                    }
                }
                else {
                    // A new client replaces the shared one, with this service as both its connection
                    // callbacks and failure listener, and connects. No upload starts here; it starts
                    // from onConnected.
                    CreateFolderActivityCleanUp.driveClient = new GoogleApiClient.Builder(getApplicationContext())
                            .addApi(Drive.API).addScope(Drive.SCOPE_FILE)
                            .addScope(Drive.SCOPE_APPFOLDER)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
                    CreateFolderActivityCleanUp.driveClient.connect();
                }
            }
        }
		// START_STICKY asks Android to recreate the service after it is killed, and each restart
		// reloads the pending lists.
		return START_STICKY;
	}

}
