/*
 * Connects the local music list to Fragment_Music_Local. onDownload turns the chosen item into an
 * AudioBean for musicCallback, resets preview state and logs an event. onPreview records the item
 * as playing and then starts or pauses the preview through pauseListener. Both methods return at
 * once on a null item. Statistics are sent only when they are not disabled, and any exception from
 * that step is printed rather than passed on.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.util.DensityUtil;

import java.util.HashMap;

/**
 * Handles use (the file is already local, so onDownload adds it at once) and preview from the local
 * music list; the other calls need no action.
 */
class LocalMusicSelectListener implements MusicSelector.MusicSelectListener {

    final Fragment_Music_Local localFragment;

    LocalMusicSelectListener(Fragment_Music_Local localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public void onItemChanged(MusicSingleBean musicSingleBean) {
    }

    @Override
    public void onUse(MusicSingleBean musicSingleBean) {
    }

    @Override
    public void onDownload(MusicSingleBean musicSingleBean) {
        if (musicSingleBean == null) {
            return;
        }

        // Pauses the preview first; the same pause is issued again below when a row is marked as
        // playing.
        if (localFragment.pauseListener != null && localFragment.pausedItem != null) {
            localFragment.pauseListener.onPause(localFragment.pausedItem);
        }

        if (localFragment.musicCallback != null) {
            BaseAudioBean.AudioBean audioBean = new BaseAudioBean.AudioBean();
            audioBean.qme_path = musicSingleBean.getFilePath();
            audioBean.title = musicSingleBean.getTitle();
            // The duration stays a string in the bean and is also parsed as whole seconds for the
            // offset below.
            audioBean.duration = musicSingleBean.getDuration();
            // startTime is measured against a 540dp track; convert it to milliseconds
            long offsetTime = (long) ((double) musicSingleBean.startTime / DensityUtil.dip2px(localFragment.getContext(), 540.0F)
                    * Integer.parseInt(musicSingleBean.getDuration()) * 1000.0D);
            // If dip2px returns 1620 for 540dp, a startTime of 810 with a duration of "30" gives
            // 810 / 1620 * 30 * 1000 = 15000 ms; the cast truncates any fraction, and parseInt
            // throws NumberFormatException on a non-integer duration.
            audioBean.playOffsetTime = offsetTime;
            localFragment.musicCallback.onMusicSelected(audioBean, true, "", null, null);
        }

        // Marks the playing row as paused in both the fragment and its adapter and stops its
        // loading view, so the list shows nothing playing after the track is added.
        if (localFragment.playingBean != null) {
            localFragment.playingBean.state = PlayState.pause;
            // This call checks pauseListener for null, as the earlier pause does.
            if (localFragment.pauseListener != null) {
                localFragment.pauseListener.onPause(localFragment.pausedItem);
            }
            MusicItemViewUtil.stopLoading(localFragment.playingBean.mainViewHolder);
            localFragment.playingBean = null;
            if (localFragment.adapter != null && localFragment.adapter.playingBean != null) {
                localFragment.adapter.playingBean.state = PlayState.pause;
                localFragment.adapter.playingBean = null;
            }
        }

        // The refresh happens even when no callback or playing item was set.
        if (localFragment.selectListener != null) {
            localFragment.selectListener.onRefresh();
        }

        try {
            if (!MediaApplication.isStatisticsDisabled()) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // The type is "1" when fromEdit is set and "2" otherwise.
                hashMap.put("type", localFragment.fromEdit ? "1" : "2");
                EventTracker.onEvent(localFragment.getContext(), "qhme_video_add_local_music", hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreview(MusicSingleBean musicSingleBean, boolean isPlay) {
        if (musicSingleBean == null) {
            return;
        }
        // The item is recorded as playing before the state check, so the later pause, stop and
        // prepared callbacks act on it.
        localFragment.playingBean = musicSingleBean;
        if (localFragment.pauseListener != null && localFragment.pausedItem != null) {
            // An item already in the playing state starts playback through setPlayerCallback, with
            // isPlay passed as its first argument; any other state pauses instead.
            if (musicSingleBean.state == PlayState.playing) {
                localFragment.pauseListener.setPlayerCallback(isPlay, localFragment.pausedItem);
            } else {
                localFragment.pauseListener.onPause(localFragment.pausedItem);
            }
        }

        // The preview event is logged on every non-null call, whether playback started or paused.
        try {
            if (!MediaApplication.isStatisticsDisabled()) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("type", localFragment.fromEdit ? "1" : "2");
                EventTracker.onEvent(localFragment.getContext(), "qhme_video_preview_local_music", hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
