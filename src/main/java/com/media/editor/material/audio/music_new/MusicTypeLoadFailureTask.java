/*
 * Logs the show event with seg_time set to "fail" and switches to the no-network layout, hiding
 * the pager and the category strip. This also runs when the success task cannot parse the
 * response, because that task calls onFailure.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.media.editor.util.EventLogger;

class MusicTypeLoadFailureTask implements Runnable {
    final MusicTypeLoadCallback loadCallback;

    MusicTypeLoadFailureTask(MusicTypeLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void run() {
        this.loadCallback.params.put("seg_time", "fail");
        EventLogger.logEvent(this.loadCallback.musicTypeFragment.getContext(), "qhme_video_cloudMusic_show", this.loadCallback.params);
        this.loadCallback.musicTypeFragment.netNoneLayout.setVisibility(View.VISIBLE);
        this.loadCallback.musicTypeFragment.musicViewPager.setVisibility(View.GONE);
        this.loadCallback.musicTypeFragment.typeRecycler.setVisibility(View.GONE);
    }
}
