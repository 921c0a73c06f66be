/*
 * Play/pause click handler that rewinds to the start when playback sits at the end, toggles
 * playback and clears the owner's move and pause flags.
 */
package com.media.editor.video.template.packaging;

import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.video.PlayerLayoutControler;

// 播放/暂停按钮点击监听器。
class PlayImageClickListener implements View.OnClickListener {
    final Fragment_Packaging_Template owner;
    final long duration;

    PlayImageClickListener(Fragment_Packaging_Template owner, long duration) {
        this.owner = owner;
        this.duration = duration;
    }

    @Override
    public void onClick(View v) {
        CourseLogger.i("wjw02", "Fragment_Packaging-dealTemplateData-playImage-onClick->");
        // Within 120 of the end counts as finished, e.g. curTimestamp 9900 against duration 10000
        // differs by 100, so play restarts from 0.
        if (Math.abs(owner.curTimestamp - duration) <= 120) {
            PlayerLayoutControler.getInstance().seekTo(0L);
        }
        PlayerLayoutControler.getInstance().dealPlay();
        owner.templateRVMove = false;
        owner.templatePause = false;
    }
}
