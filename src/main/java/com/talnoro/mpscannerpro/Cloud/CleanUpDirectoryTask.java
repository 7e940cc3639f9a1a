/*
 * Runs one folder's backup on a background thread by calling the service's backUpFolder. Back on
 * the main thread, it checks whether this was the last pending folder while no uploads are queued.
 * If so, it stops the service, resets the document store and shows a toast.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnoro.mpscannerpro.DocumentStore;

import java.io.File;

public class CleanUpDirectoryTask extends AsyncTask<Void, Void, Boolean> {
    final CleanUpServiceBackground service;

    File file;
    int index;
    public CleanUpDirectoryTask(CleanUpServiceBackground service,File file, int i) {
        this.service = service;
        this.file = file;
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
        // index is this folder's position in the static pendingFiles list, so with 3 folders only
        // the task at index 2 can end the run. The null test on pendingUploads comes before
        // size(), so a null list counts as empty.
        if (this.index + 1 == CleanUpServiceBackground.pendingFiles.size() && (CleanUpServiceBackground.pendingUploads == null || CleanUpServiceBackground.pendingUploads.size() == 0)) {
            this.service.stopSelf();
            DocumentStore.resetStorage();
            Toast.makeText(this.service.getApplicationContext(), "No Documents For CleanUp", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean doInBackground(Void... arg0) {
        return cleanDirectory(arg0);
    }

    private Boolean cleanDirectory(Void... arg0) {
        this.service.backUpFolder(file);
        // The result is true whatever backUpFolder did, so onPostExecute always receives true from
        // this task.
        return true;
    }
}
