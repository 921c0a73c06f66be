/*
 * Close-button click handler that closes the course through CourseActivity.
 */
package com.media.editor.Course;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    public void onClick(View view) {
        CourseActivity.closeCourse();
    }

    final CourseVideoControl cvc;

    CloseClickListener(CourseVideoControl cvc) {
        this.cvc = cvc;
    }
}
