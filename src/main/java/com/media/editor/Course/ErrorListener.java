/*
 * Player error callback that returns false and takes no other action on the error.
 */
package com.media.editor.Course;

import com.qihoo.videocloud.IQHVCPlayer;

class ErrorListener implements IQHVCPlayer.OnErrorListener {

    public boolean onError(int handle, int what, int extra) {
        return false;
    }

    final CourseVideoControl cvc;

    ErrorListener(CourseVideoControl cvc) {
        this.cvc = cvc;
    }
}
