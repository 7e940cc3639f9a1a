/*
 * Copies one local file or folder to Dropbox on a background thread. Folders become Dropbox
 * folders under a "BACKUP " folder named with MainActivity.loginTime. Files are sent with
 * overwrite and then marked synced in DocumentStore. Back on the main thread, files advance the
 * shared progress bar, and the task decides whether the run is over. The last upload, or the last
 * folder when no uploads are queued, ends the run. The pending lists and the progress counter are
 * static in CleanUpServiceBackground, so all tasks of a run share them.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DropboxCleanUpUploadTask extends AsyncTask<Void, Void, Boolean> {
    final CleanUpServiceBackground service;

    private File file;

    private int index;
    private DropboxAPI dropboxApi;

    public DropboxCleanUpUploadTask(CleanUpServiceBackground service,DropboxAPI dropboxApi, File file, int index) {
        this.service = service;
        this.dropboxApi = dropboxApi;
        this.file = file;
        this.index = index;
    }

    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    private void handleResult(Boolean result) {
        if (result) {
            // Files move the bar; folders never do. A folder ends the run only when it is the last
            // of pendingFiles and no uploads are queued.
            if (!this.file.isDirectory()) {
                updateProgress();
                // index is this file's position in pendingUploads, so with 5 uploads the task at
                // index 4 finishes the run.
                if (this.index + 1 == CleanUpServiceBackground.pendingUploads.size()) {
                    MainActivity.uploadDialog.dismiss();
                    ((NotificationManager) this.service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(100);
                    Toast.makeText(this.service.getApplicationContext(), "CleanUp Sucess", Toast.LENGTH_SHORT).show();
                    DocumentStore.resetStorage();
                    this.service.stopSelf();
                }
            } else if (this.index + 1 == CleanUpServiceBackground.pendingFiles.size() && (CleanUpServiceBackground.pendingUploads == null || CleanUpServiceBackground.pendingUploads.size() == 0)) {
                this.service.stopSelf();
                DocumentStore.resetStorage();
                Toast.makeText(this.service.getApplicationContext(), "No Documents For CleanUp", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A false result from either branch ends the whole run at once with the failure toast.
            MainActivity.uploadDialog.dismiss();
            ((NotificationManager) this.service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(100);
            Toast.makeText(this.service.getApplicationContext(), "CleanUp Failed", Toast.LENGTH_SHORT).show();
            this.service.stopSelf();
        }
    }

    protected void onProgressUpdate(Void... values) {
        updateProgress(values);
    }

    private void updateProgress(Void...values) {
        super.onProgressUpdate();
        // As in the file cleanup task, the bar moves one step per uploaded file.
        CleanUpServiceBackground.progress += CleanUpServiceBackground.progressStep;
        this.service.notificationBuilder.setProgress(100, CleanUpServiceBackground.progress, false);
        ((NotificationManager) this.service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, this.service.notificationBuilder.build());
    }

    protected Boolean doInBackground(Void... arg0) {
        return uploadFile(arg0);
    }

    private Boolean uploadFile(Void... arg0) {
        try {
            if (this.file.isDirectory()) {
                String dir_path = this.file.getAbsolutePath();
                // The part of the path after the first "MP Scanner PRO" is appended after "BACKUP
                // ", loginTime and a slash. If that text is absent, indexOf gives -1 and the cut
                // starts at character 13 of the full path.
                String final_path = "BACKUP "+ MainActivity.loginTime +"/"+ dir_path.substring(dir_path.indexOf("MP Scanner PRO") + "MP Scanner PRO".length());
                this.dropboxApi.createFolder(final_path);
                // The folder status is updated only after createFolder returns without throwing.
                DocumentStore.updateFolderStatus(this.file.getAbsolutePath(), "");
            } else {
                String fullPath = this.file.getAbsolutePath();
                // Same cut as for folders: the path after the first "MP Scanner PRO", starting at
                // character 13 when that text is absent.
                String filePath = fullPath.substring(fullPath.indexOf("MP Scanner PRO") + "MP Scanner PRO".length());
                String file_name;
                if (filePath.endsWith(".pdf")) {
                    // For ".pdf" the part from the last "_" of the name on is dropped: "/A/doc_12.pdf"
                    // becomes "/A/doc.pdf"; a name with no "_", "/A/doc.pdf", stays as it is.
                    file_name = "BACKUP "+ MainActivity.loginTime +"/"+ filePath.replaceFirst("(_[^_/]*)?(\\.pdf)?$", "") + ".pdf";
                }else {
                    file_name = filePath;
                }
                // try-with-resources closes the stream even when the upload throws. The length
                // sent is the file's size on disk.
                try (FileInputStream inputStream = new FileInputStream(this.file)) {
                    dropboxApi.putFileOverwrite(file_name, inputStream, this.file.length(), null);
                }
                // Reached only after putFileOverwrite returns, so a file is marked synced only
                // once its upload finished.
                DocumentStore.markFileSynced(this.file.getAbsolutePath(), "");
            }
            return true;
        } catch (IOException e9) {
            // IO and Dropbox errors are printed and fall through to return false, which sends
            // handleResult to the failure branch.
            e9.printStackTrace();
        } catch (DropboxException e10) {
            e10.printStackTrace();
        }
        return false;
    }
}
