package com.talnoro.mpscannerpro;

import android.view.View;
import android.widget.Toast;

class FeedbackSubmitListener implements View.OnClickListener {
    final Feedback feedback;

    FeedbackSubmitListener(Feedback activity) {
        feedback = activity;
    }

    @Override
    public void onClick(View v) {
        String name = feedback.nameInput.getText().toString();
        String email = feedback.emailInput.getText().toString();
        String message = feedback.messageInput.getText().toString();



        if (feedback.isValidEmail(email)) {
            if (feedback.isFilled(feedback.nameInput, name)
                    && feedback.isFilled(feedback.emailInput,
                    email)) {
                feedback.name = name;
                feedback.email = email;
                feedback.message = message;

                if (feedback.isOnline()) {
                    FeedbackSubmitTask feedbackSubmitTask = new FeedbackSubmitTask(
                            feedback);
                    feedbackSubmitTask.execute(new Void[0]);
                } else {
                    Toast.makeText(feedback.getApplicationContext(),
                            "Check your internet connectivity",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(feedback.getApplicationContext(),
                        "Name and Email must not be empty",
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(feedback.getApplicationContext(),
                    "Check your email id", Toast.LENGTH_SHORT).show();
        }
    }
}
