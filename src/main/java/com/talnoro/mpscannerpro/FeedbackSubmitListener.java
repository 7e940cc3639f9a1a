/*
 * Validates the feedback form on click and, when it passes, starts a FeedbackSubmitTask for the
 * Feedback activity. Checks run in order: the email format, then name and email through
 * validateField, then connectivity. The first failing check shows a short toast and stops there.
 * On success the values are copied into the activity's fields before the task starts.
 */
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
        String name = feedback.nameField.getText().toString();
        String email = feedback.emailField.getText().toString();
        // The message body is never checked and may be empty.
        String message = feedback.bodyField.getText().toString();



        if (feedback.isValidEmail(email)) {
            if (feedback.validateField(feedback.nameField, name)
                    && feedback.validateField(feedback.emailField,
                    email)) {
                feedback.userName = name;
                feedback.userEmail = email;
                feedback.feedbackBody = message;

                // Each click that passes every check starts a new task.
                if (feedback.isOnline()) {
                    FeedbackSubmitTask feedbackSubmitTask = new FeedbackSubmitTask(
                            feedback);
                    feedbackSubmitTask.execute();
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
