/*
 * Uploads one file to Google Drive under a given name on an AsyncTask background thread. It does
 * this by calling the owning service's syncFileToDriveNamed with the service's shared static
 * driveClient.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public class FileUploadTask extends AsyncTask<Void, Void, Boolean> {
    final SychServiceBackground owner;
    private File file;
    private String fileName;

    public FileUploadTask(SychServiceBackground owner, Context mContext, File file, String fileName) {
        super();
        this.owner = owner;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // This runs off the main thread, so the upload call does not block the UI.
        this.owner.syncFileToDriveNamed(this.file, SychServiceBackground.driveClient, this.fileName);
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
