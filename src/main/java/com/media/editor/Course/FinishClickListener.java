/*
 * Last-page action: closes the course, then starts advance play. The controller's context must be
 * an Activity for the cast to succeed.
 */
package com.media.editor.Course;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {

    public void onClick(View view) {
        CourseActivity.closeCourse();
        CourseActivity.startAdvancePlay((Activity)cvc.mContext);
    }
    final CourseVideoControl cvc;

    FinishClickListener(CourseVideoControl cvc) {
        this.cvc = cvc;
    }
}
