package com.media.editor.Course;

import android.os.Handler;
import android.os.Message;

/**
 * Applies preview bitmaps on the thread whose Looper created this handler. Other message codes are
 * ignored.
 */
class BitmapHandler extends Handler {

    final CourseVideoControl cvc;

    BitmapHandler(CourseVideoControl courseVideoControl) {
        cvc = courseVideoControl;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            // 1002 must stay equal to CourseVideoControl.BITMAP_MESSAGE.
            if (message.what == 1002)
                cvc.showPreviewBitmap(message);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
