/*
 * Finishes the Feedback activity when the view it is attached to is clicked.
 */
package com.talnoro.mpscannerpro;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
    final Feedback feedback;

    FeedbackCloseListener(Feedback activity) {
        feedback = activity;

    }

    @Override
    public void onClick(View v) {
        feedback.finish();

    }
}
