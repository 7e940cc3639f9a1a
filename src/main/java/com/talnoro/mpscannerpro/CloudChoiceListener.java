/*
 * Routes the choice made in the cloud upload dialog: index 0 goes to Google Drive, index 1 to
 * Dropbox, and any other index does nothing. When loggedIn is true, the Drive path records the
 * sign-in state in MainActivity's static fields and starts the folder-preparing activity. In the
 * same case the Dropbox path calls into activity.dropboxApi and sets MainActivity.loginPending.
 * When loggedIn is false, the matching settings screen is opened from the context that was passed
 * in.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.talnoro.mpscannerpro.Cloud.CloudSetting_DropBox;
import com.talnoro.mpscannerpro.Cloud.CloudSetting_GoogleDrive;
import com.talnoro.mpscannerpro.Cloud.CreateFolderActivityCleanUp;
import com.dropbox.client2.android.AndroidAuthSession;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

//Listener for the options available in the dialog that appears when user presses the cloud upload button
class CloudChoiceListener implements DialogInterface.OnClickListener{
    final MainActivity activity;
    final boolean loggedIn;
    final Context context;
    CloudChoiceListener(MainActivity activity, boolean loggedIn, Context context){
        this.activity=activity;
        this.loggedIn=loggedIn;
        this.context=context;
    }

    //Handles the call back of the listener on clicking either first option, i.e., Google Drive or second option, i.e., Dropbox
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which==0)
        {
            //Processing for Google Drive
            if(loggedIn) {
                //User has already approved application to access his cloud storage
                MainActivity.authState=1;
                // The time of this choice is stored, formatted in the default locale's date-time
                // style.
                MainActivity.loginTime= DateFormat.getDateTimeInstance().format(new Date());
                //Show that upload operation is running
                ArrayList<java.io.File> fw=DocumentStore.getFiles();
                                    /*Check if any files are available for upload*/
                if(fw!=null&&fw.size()>0)
                {
                    AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                    builder.setMessage("Uploading is on progress , see progressbar on notification area").setCancelable(false);
                    MainActivity.uploadDialog=builder.create();
                }

                                    /*Open the activity that prepares the cloud folder*/
                Intent intent=new Intent(activity, CreateFolderActivityCleanUp.class);
                activity.startActivity(intent);
            }
            else {
                //User has not approved application to access his cloud storage
                Intent intent = new Intent(context, CloudSetting_GoogleDrive.class);
                // The settings screens are launched from context, while the signed-in Drive path
                // launches from activity.
                context.startActivity(intent);
            }

        }else if(which==1){
            //Processing for Dropbox Cloud Storage
            if (loggedIn) {
                //User has already approved application to access his cloud storage
                ((AndroidAuthSession) activity.dropboxApi.getSession()).startOAuth2Authentication(activity);
                // Sets the shared flag MainActivity.loginPending; nothing in this listener clears
                // it.
                MainActivity.loginPending=true;
            }
            else {
                //User has not approved application to access his cloud storage
                Intent intent = new Intent(context, CloudSetting_DropBox.class);
                context.startActivity(intent);
            }
        }
    }
}
