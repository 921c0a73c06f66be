/*
 * Configures the shared audio tab fragment for sound effects. It supplies the request identifier,
 * view pager, tab layout and layout resources that the base class uses. It builds the audio bean
 * for a given timeline time through the music manager. It also records analytics events when data
 * loads and when the screen is released, unless statistics are disabled.
 */
package com.media.editor.material.audio.sound;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.FragmentAudio;
import com.media.editor.material.audio.music.MusicManager;

public class FragmentSound extends FragmentAudio {
    @Override
    public String getRequestUrl() {
        return "56";
    }

    @Override
    public int getViewPagerId() {
        return R.id.sound_vp;
    }

    @Override
    public int getTabLayoutId() {
        return R.id.sound_tl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sound;
    }

    @Override
    public BaseAudioBean getAudioBean(long curTime) {
        // The third argument is fixed at 0 here, while the child list passes the chosen audio's
        // vip value.
        return MusicManager.getInstance().createSoundBean(getContext(), curTime, 0);
    }

    @Override
    public void onDataLoaded() {
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(getActivity(), "qhme_video_edit_add_audio");
        }
    }

    @Override
    public void onReleaseExtra() {
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(getActivity(), "QME_sound_cancel");
        }
    }
}
