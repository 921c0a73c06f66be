/*
 * Makes playback loop. When the player reports completion it seeks back to position zero and
 * starts again, so the video repeats continuously.
 */
package com.media.editor.Course;

import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.QHVCPlayer;

class LoopCompletionListener implements IQHVCPlayer.OnCompletionListener {
    final QHVCPlayer player;

    public void onCompletion(int handle) {
        this.player.seekTo(0);
        this.player.start();
    }

    final CourseVideoControl cvc;
    LoopCompletionListener(CourseVideoControl cvc, QHVCPlayer player) {
        this.cvc = cvc;
        this.player = player;
    }
}
