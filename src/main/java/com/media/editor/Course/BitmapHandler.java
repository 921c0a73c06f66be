/*
 * Delivers preview bitmaps to CourseVideoControl on the thread whose Looper this handler was
 * created with. Messages with any other what value are ignored, and exceptions are printed, not
 * propagated.
 */
package com.media.editor.Course;

import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler {

    final CourseVideoControl cvc;

    BitmapHandler(CourseVideoControl courseVideoControl) {
        cvc = courseVideoControl;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            if (message.what == CourseVideoControl.BITMAP_MESSAGE)
                cvc.showPreviewBitmap(message);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
