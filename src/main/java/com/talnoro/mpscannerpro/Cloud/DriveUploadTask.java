/*
 * Runs the Drive folder sync for one local directory off the main thread. doInBackground passes
 * the file to the owning service's syncFileToDrive through the static helper, together with the
 * service's shared driveClient.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/*
 * This class creates an AsyncTask that syncs a local folder to google drive
 */
public class DriveUploadTask extends AsyncTask<Void, Void, Boolean>
{

    final SychServiceBackground service;
    private File file;

    public DriveUploadTask(SychServiceBackground serviceBackground,
						   Context applicationContext, File file)
    {
        super();
        service = serviceBackground;
        this.file = file;

    }

    /**
     * syncFileToDrive blocks on awaited Drive results, so this is called only from doInBackground.
     */
    protected Boolean uploadInBackground(Void... params)
    {
        SychServiceBackground.startSyncFileToDrive(service, file, SychServiceBackground.driveClient);
        return null;
    }

    protected void handleResult(Boolean result)
    {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return uploadInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        handleResult(result);
    }

}
