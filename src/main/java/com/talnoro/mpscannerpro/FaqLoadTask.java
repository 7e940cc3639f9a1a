/*
 * Loads FAQ HTML from a web service in the background and shows it in the FAQ activity's web view.
 * onPreExecute shows a non-cancelable progress dialog. doInBackground posts an empty body and
 * parses the JSON reply; when its response field is "1", it stores the faq field in faqData and in
 * the activity's preferences under DATA. onPostExecute loads faqData into the web view and
 * dismisses the dialog. Network or JSON failures are only printed, which leaves faqData null and
 * the view unchanged.
 */
package com.talnoro.mpscannerpro;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FaqLoadTask extends AsyncTask<Void, Void, Void> {
    private String response;

    private String status;
    ProgressDialog m_ProgressDialog;
    String faqData = null;

    final FAQActivity activity;

    FaqLoadTask(FAQActivity faqActivity) {
        activity = faqActivity;
    }

    protected Void doInBackground(Void... params) {
        try {
            // HTTP post process
            response = DocumentStore.postRequest(
                    "http://docs-service.example/faq.php", "");

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // response stays null when the request threw, so parsing is skipped.
        if (response != null) {
            try {

                // JSON Object
                JSONObject obj = new JSONObject(response);

                // proceed only when the "response" field is "1"
                status = obj.getString("response");
                if (status.equals("1")) {

                    faqData = obj.getString("faq");

                    // Shared Preferences
                    SharedPreferences.Editor editor = activity.prefs
                            .edit();

                    editor.putString("DATA", faqData);

                    // commit writes synchronously, and here it runs on the background thread.
                    editor.commit();

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return null;

    }

    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);

        if (faqData != null) {
            activity.webView.loadData(faqData,
                    "text/html;charset=utf-8", "UTF-8");
        }

        // Dismiss the progress dialog
        m_ProgressDialog.dismiss();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Create a progressdialog
        m_ProgressDialog = new ProgressDialog(activity);
        // The window feature has to be requested before any content is set, so this comes before
        // show and setContentView.
        m_ProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set progressdialog background
        m_ProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // Show progressdialog
        m_ProgressDialog.show();
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.setContentView(R.layout.progressdialog);
    }
}
