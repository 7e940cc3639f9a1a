/*
 * Uploads one local item to Dropbox on a background thread. doInBackground calls uploadToDropbox,
 * which maps the local path to a Dropbox path relative to the MP Scanner PRO directory. A
 * directory becomes a created Dropbox folder and a file is uploaded with overwrite, and in each
 * case DocumentStore records the item as synced. The result is true on success and false after an
 * IO or Dropbox error; handleResult does nothing with it.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.os.AsyncTask;

import com.talnoro.mpscannerpro.DocumentStore;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// this class creates an async task that can be used to upload a file to dropbox
public class DropboxUploadTask extends AsyncTask<Void, Void, Boolean> {


    private File file;

    final SychServiceBackground service;
    private DropboxAPI dropboxApi;
    public DropboxUploadTask(SychServiceBackground serviceBackground,
                             DropboxAPI apiInstance, File file) {
        this.service=serviceBackground;
        this.dropboxApi=apiInstance;
        this.file=file;
    }

    /**
     * Returns true only after both the Dropbox call and the DocumentStore update finish; an
     * IOException or DropboxException skips the DocumentStore update and falls through to false.
     */
    protected Boolean  uploadToDropbox(Void... params) {
        try {
            {
                if (file.isDirectory())
                {
                    // create the folder
                    String absoluteName = file.getAbsolutePath();
                    // Keeps only the part after the MP Scanner PRO directory name, e.g.
                    // "/storage/emulated/0/MP Scanner PRO/Work" gives "/Work", which is used as
                    // the Dropbox path.
                    int beginIndex = absoluteName.indexOf("MP Scanner PRO")
                            + "MP Scanner PRO".length();
                    String desiredPath = absoluteName.substring(beginIndex);
                    dropboxApi.createFolder(desiredPath);
                    DocumentStore.updateFolderStatus(file.getAbsolutePath(), "");
                    return true;
                }
                else
                {
                    String absoluteName = file.getAbsolutePath();
                    int beginIndex = absoluteName.indexOf("MP Scanner PRO")
                            + "MP Scanner PRO".length();
                    String desiredPath = absoluteName.substring(beginIndex);

                    // Only PDFs are renamed; the regex excludes "/" from the trimmed part, so an
                    // underscore in a folder name such as "/Work_A/Bill.pdf" is kept.
                    if(desiredPath.endsWith(".pdf"))
                    {
                        String locaFileName=desiredPath;
                        // Removes the text from the last underscore of the name, as in the Drive
                        // upload, so "/Work/Bill_2.pdf" is stored as "/Work/Bill.pdf"; "/Work/Bill.pdf"
                        // stays as it is.
                        locaFileName=locaFileName.replaceFirst("(_[^_/]*)?(\\.pdf)?$", "");
                        locaFileName=locaFileName+".pdf";
                        desiredPath=locaFileName;
                    }

                    try (FileInputStream inputStream = new FileInputStream(file)) {
                        dropboxApi.putFileOverwrite(desiredPath, inputStream,
                                file.length(), null);
                    }
                    DocumentStore.markFileSynced(file.getAbsolutePath(), "");
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DropboxException e) {
            e.printStackTrace();
        }
        return false;
    }

        protected void handleResult(Boolean result) {

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return uploadToDropbox(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

}
