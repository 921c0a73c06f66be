/*
 * Starts the player as soon as asynchronous preparation finishes, so prepareAsync followed by this
 * callback begins playback.
 */
package com.media.editor.Course;

import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.QHVCPlayer;

class PreparedListener2 implements IQHVCPlayer.OnPreparedListener {
    final QHVCPlayer player;

    public void onPrepared() {
        this.player.start();
    }

    final CourseVideoControl cvc;
    PreparedListener2(CourseVideoControl cvc, QHVCPlayer player) {
        this.cvc = cvc;
        this.player = player;
    }
}
