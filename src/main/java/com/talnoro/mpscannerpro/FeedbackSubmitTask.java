/*
 * Sends the user's name, email and message from a Feedback screen as a URL-encoded form post and
 * reports the outcome on that screen. onPreExecute shows a blocking progress dialog on the UI
 * thread. doInBackground posts the form and parses the JSON reply off that thread. onPostExecute
 * dismisses the dialog, shows a toast and closes the screen. The fields responseBody and
 * serverResponse carry the result from the background phase to the UI phase, so they are only
 * meaningful after doInBackground has run.
 */
package com.talnoro.mpscannerpro;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

//Asynchronous task to submit feedback to the support server
class FeedbackSubmitTask extends AsyncTask<Void, Void, Void>{
    final Feedback feedback;
    private String responseBody;
    ProgressDialog progressDialog;
    private String serverResponse;
    FeedbackSubmitTask(Feedback feedback){
        this.feedback=feedback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendFeedback(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    //Send feedback information to the server using the postRequest method of the DocumentStore
    protected Void sendFeedback(Void... param) {
        // Each value is encoded before joining, so an & or = inside the message cannot split the
        // form fields; for example "a&b" is sent as "a%26b".
        String payLoad = "name="+encode(feedback.userName) + "&email="+ encode(feedback.userEmail) +"&message="+ encode(feedback.feedbackBody);
        try {
            // If the post throws, responseBody stays null, so parsing is skipped and
            // serverResponse stays null, which showResult treats as a failure.
            responseBody= DocumentStore.postRequest("http://docscan.example/mpscanner/feedback.php", payLoad);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Parse the obtained JSON response of server and extract the data
        if(responseBody!=null)
        try {
            JSONObject json=new JSONObject(responseBody);
            // A reply without a "response" key throws JSONException, which also leaves
            // serverResponse null.
            serverResponse=json.getString("response");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outcome is passed through fields rather than the return value, so null is always
        // returned.
        return null;
    }

    //URL-encodes a form value; a null value is sent as the text "null"
    private static String encode(Object value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch only falls
            // back to the raw text.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    protected void showResult(Void result) {
        super.onPostExecute(result);
        // The dialog is never null here, because AsyncTask runs onPreExecute, which creates it,
        // before doInBackground.
        progressDialog.dismiss();
        // Only a response that parses to the integer 1 counts as success; null, 0 or any other
        // number takes the error branch.
        if(serverResponse!=null&&Integer.parseInt(serverResponse)==1)
        {
            Toast.makeText(feedback, "Your Message Submitted Successfully..", Toast.LENGTH_LONG).show();
            // The name and email are stored under UserName and UserEmail only after a successful
            // submit; commit writes synchronously on the UI thread.
            SharedPreferences.Editor editor=feedback.prefs.edit();
            editor.putString("UserName",feedback.userName);
            editor.putString("UserEmail",feedback.userEmail);
            editor.commit();
        }
        else
        {
            Toast.makeText(feedback, "Server Error Retry After Sometime", Toast.LENGTH_LONG).show();
        }

        // The screen closes whether the submit succeeded or failed.
        feedback.finish();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog=new ProgressDialog(feedback);
        // The title feature has to be requested before content is added to the dialog window, so
        // this call comes before show and setContentView.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        // Not cancelable, so the user cannot dismiss the dialog before showResult does.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progressdialog);
    }
}
