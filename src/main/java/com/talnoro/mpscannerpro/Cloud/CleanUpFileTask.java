/*
 * Uploads one file through the service's uploadFile on a background thread. Back on the main
 * thread, a plain file moves the shared notification progress bar one step. After the last queued
 * upload, the task closes the main activity's upload dialog, cancels notification 100, resets the
 * document store and stops the service. The progress value and the pending lists are static fields
 * of CleanUpServiceBackground, so every task of a run adds to the same counter.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;

import java.io.File;

public class CleanUpFileTask extends AsyncTask<Void, Void, Boolean> {
    final CleanUpServiceBackground service;

    private File file;

    private String fileName;
    private int index;
    public CleanUpFileTask(CleanUpServiceBackground service,File file2, String fileName2, int i) {
        this.service = service;
        this.file = file2;
        this.fileName = fileName2;
        this.index = i;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    private void handleResult(Boolean result) {
        super.onPostExecute(result);
        // A false result skips every progress step and goes straight to the failure branch.
        if (result) {
            // Directories neither move the bar nor finish the run; only plain files count toward
            // pendingUploads.
            if (!this.file.isDirectory()) {
                updateProgress();
                // index is this file's position in pendingUploads, so with 4 uploads the task at
                // index 3 closes the run. pendingUploads is read without a null test here.
                if (this.index + 1 == CleanUpServiceBackground.pendingUploads.size()) {
                    MainActivity.uploadDialog.dismiss();
                    ((NotificationManager) this.service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(100);
                    Toast.makeText(this.service.getApplicationContext(), "CleanUp Sucess", Toast.LENGTH_SHORT).show();
                    DocumentStore.resetStorage();
                    this.service.stopSelf();
                }
            }
        } else {
            // One failed task ends the whole run: the dialog, the notification and the service are
            // shut down at once.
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
        // The notification bar, max 100, moves one step per uploaded file.
        CleanUpServiceBackground.progress += CleanUpServiceBackground.progressStep;
        // Max is fixed at 100 and the bar is determinate, so the running total is shown as a share
        // of 100. Notification id 100 is the same id cancelled when the run ends.
        this.service.notificationBuilder.setProgress(100, CleanUpServiceBackground.progress, false);
        ((NotificationManager) this.service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, this.service.notificationBuilder.build());
    }

    protected Boolean doInBackground(Void... arg0) {
        return uploadFile(arg0);
    }

    private Boolean uploadFile(Void... arg0) {
        this.service.uploadFile(file);
        // Returns true whatever uploadFile did, so handleResult takes the success path for each
        // task.
        return true;
    }
}
