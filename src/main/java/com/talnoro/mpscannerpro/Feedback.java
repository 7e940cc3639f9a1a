/*
 * Feedback form screen that pre-fills name and email from the private "Feedback" preferences and
 * wires the send and cancel buttons to listener objects. Those listeners receive this activity and
 * can use its fields, isOnline, validateField and isValidEmail to check input before sending. The
 * soft keyboard is kept hidden on entry, and the action bar shows a custom title with an up arrow
 * that closes the screen.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Feedback extends AppCompatActivity{
	
	/**
	 * Set in onCreate, so they are null until it has run; the listeners must not read them before
	 * that.
	 */
	EditText nameField,emailField,bodyField;
	SharedPreferences prefs;
	private Button sendButton,cancelButton;
	/**
	 * Holds the entered name, email and body as plain strings for the listeners to fill.
	 */
	String userName,userEmail,feedbackBody;
	
	private final String url="http://scanner-support.example/scanner/feedback.php";
	
    /**
     * Same test as the FAQ screen: true only for a connected Wi-Fi or mobile network, false when
     * no network is active or its type is anything else.
     */
    final boolean isOnline() {

        ConnectivityManager cm =
            (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isInWifi=false;
        boolean isInMobile=false;

        if (netInfo!=null && netInfo.isConnected())
        {
            isInWifi = (netInfo.getType()==ConnectivityManager.TYPE_WIFI);
            isInMobile = (netInfo.getType()==ConnectivityManager.TYPE_MOBILE);
        }
        if(isInWifi || isInMobile) 
        	return true;
        else
        	return false;

    }    
	
	/**
	 * TextUtils.isEmpty treats both null and "" as empty; in that case the error text is shown on
	 * the given field and false is returned, so a caller can check every field and show all errors
	 * at once. Whitespace-only input such as " " counts as filled.
	 */
	boolean validateField(EditText editText,String field){
		if(TextUtils.isEmpty(field)){
			editText.setError("Can't be Empty");
			return false;
		}
		else 
			return true;
	}
	
	//using the default validation pattern of email
	boolean isValidEmail(CharSequence target){
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
        nameField=(EditText)findViewById(R.id.EditTextName);
        emailField=(EditText)findViewById(R.id.EditTextEmail);
        bodyField=(EditText)findViewById(R.id.EditTextFeedbackBody);
        sendButton=(Button)findViewById(R.id.ButtonSendFeedback);
        cancelButton=(Button)findViewById(R.id.ButtonCancelFeedback);
      
        prefs=getSharedPreferences("Feedback", MODE_PRIVATE);
        String name=prefs.getString("UserName", null);
        String email=prefs.getString("UserEmail", null);
	    ActionBar mActionBar = getSupportActionBar();
	    mActionBar.setDisplayShowCustomEnabled(true);
	    mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setCustomView(R.layout.actionbar_title);
	    mActionBar.setDisplayShowTitleEnabled(false);
	    View mCustomView = mActionBar.getCustomView();
	    TextView mTitleTextView = (TextView)mCustomView.findViewById(R.id.apptitle);
	    mTitleTextView.setText("Feedback Form");
        // Keeps the keyboard closed on entry even though the first field could take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Pre-fill happens only when both values are stored; if only one is saved, both fields
        // start empty.
        if(name!=null && email!=null){
        	nameField.setText(name);
        	emailField.setText(email);
        }
        
        sendButton.setOnClickListener(new FeedbackSubmitListener(this));
        cancelButton.setOnClickListener(new FeedbackCloseListener(this));
	}
	
	  @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.menu_main, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        switch (item.getItemId()){
	            case android.R.id.home:
	                this.finish();
	                break;
	            default:
	                break;
	        }
	        // Returns true for every item, so unhandled items are consumed here too.
	        return true;
	    }
}
