/*
 * Sends two ten-second view events for the recommend page's current video, the second one carrying
 * the video's id.
 */
package com.media.editor.homepage;

import com.media.editor.MediaApplication;
import com.media.editor.StatKeys;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

/** Run when a recommend video has played ten seconds: counts the view, with the video's id. */
class MoreTenSecondRunnable implements Runnable {
    final Fragment_Recommend fragment;

    MoreTenSecondRunnable(Fragment_Recommend fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing is sent when stats are off or when no video is current at the moment the
        // runnable runs.
        if (MediaApplication.isStatDisabled() || fragment.currentVideo == null) {
            return;
        }
        EventTracker.onEvent(MediaApplication.getContext(), StatKeys.QHME_HOME_LOOK_VIDEO_10_SEC);
        HashMap<String, String> map = new HashMap<>();
        // The id is turned into text by string concatenation because the event map holds only
        // strings.
        map.put("id", "" + fragment.currentVideo.id);
        EventTracker.onEvent(MediaApplication.getContext(), StatKeys.QHME_HOME_LOOK_VIDEO_10_SEC_ID, map);
    }
}
