/*
 * Handles the result of picking a video to extract music from and adds that video's file as the
 * chosen music track. Only a list holding exactly one media bean is accepted, and its file must
 * exist on disk. On failure it logs a "fail" extract event and stops. On success it pauses any
 * preview, passes a new AudioBean to the fragment's musicCallback and logs "succ". It then clears
 * the playing state held in both the fragment and its adapter and asks selectListener to refresh.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

import com.media.editor.R;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ExtractResultListener implements AddResListener {

    final Fragment_Music_Local localFragment;

    ExtractResultListener(Fragment_Music_Local localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public void OnAddResList(List<MediaBean> mediaBeans, ArrayList<MediaResFragment.ResourceItem> resourceItems) {
        // Any other list size, including null or empty, is ignored with no event and no toast.
        if (mediaBeans != null && mediaBeans.size() == 1) {
            MediaBean bean = mediaBeans.get(0);
            // A null entry is logged as a failure but shows no toast, unlike the missing-file case
            // below.
            if (bean == null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "fail");
                map.put("errcode", "no music");
                EventLogger.logEvent(localFragment.getContext(), "qhme_video_extract_apply", map);
                return;
            }
            File file = new File(bean.path);
            if (!file.exists()) {
                ToastUtil.show(ResourceUtil.getString(R.string.file_not_exist2));
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "fail");
                map.put("errcode", "no music");
                EventLogger.logEvent(localFragment.getContext(), "qhme_video_extract_apply", map);
                return;
            }
            // Stops the list preview before the track is handed on; this is skipped when no paused
            // item is recorded.
            if (localFragment.pauseListener != null && localFragment.pausedItem != null) {
                localFragment.pauseListener.onPause(localFragment.pausedItem);
            }
            // With no musicCallback the selection is skipped, yet the success event below is still
            // logged.
            if (localFragment.musicCallback != null) {
                BaseAudioBean.AudioBean audioBean = new BaseAudioBean.AudioBean();
                audioBean.qme_path = bean.path;
                // Title is the file name without its extension
                int st = bean.path.lastIndexOf("/");
                int end = bean.path.lastIndexOf(".");
                // For "/music/a/song.mp3", st points at the last slash and end at the dot, giving
                // "song"; if either mark is missing, the title is left unset.
                if (st != -1 && end != -1) {
                    audioBean.title = bean.path.substring(st + 1, end);
                }
                // The duration becomes its decimal string, so 30000 becomes "30000"; the play
                // offset is zero, unlike the local list, where it comes from startTime.
                audioBean.duration = bean.duration + "";
                audioBean.playOffsetTime = 0L;
                audioBean.author = "";
                localFragment.musicCallback.onMusicSelected(audioBean, true, "", null, null);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "succ");
            EventLogger.logEvent(localFragment.getContext(), "qhme_video_extract_apply", map);

            // Marks the playing row as paused in both the fragment and its adapter and stops its
            // loading view, so no row stays in the playing state after the selection.
            if (localFragment.playingBean != null) {
                localFragment.playingBean.state = PlayState.pause;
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
            // The refresh runs whenever one bean was accepted, even if nothing was playing.
            if (localFragment.selectListener != null) {
                localFragment.selectListener.onRefresh();
            }
        }
    }
}
