/*
 * Handles item events from the dialog's search result list. onPreview makes the tapped bean the
 * dialog's currentMusic and plays it. Type-1 tracks ask the server for a URL through
 * DownloadMusicCallback when online, and play only a local copy when offline. Other types play a
 * local file or start downloadMusic. onUse saves the record, stops search and playback, and passes
 * an AudioBean built from the bean to searchListener. The parent Fragment_Music's VIP sign is set
 * on preview and cleared on use.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.DensityUtil;

import java.util.HashMap;

class SearchMusicListener implements MusicSelector.MusicSelectListener {

    final Fragment_Music_Search_Dialog dialog;

    SearchMusicListener(Fragment_Music_Search_Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownload(MusicSingleBean musicSingleBean) {
        MusicDownloader.download(dialog.getActivity(), musicSingleBean, this);
    }

    @Override
    public void onPreview(MusicSingleBean musicSingleBean, boolean playAfterDownload) {
        // A null bean returns before any analytics, state change or playback.
        if (musicSingleBean == null) {
            return;
        }
        if (dialog.localSearch) {
            if (dialog.getContext()!=null) {
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(dialog.getContext(), "qhme_local_music_search_result_click");
                }
            }
        }
        try {
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> hashMap = new HashMap<>();
                // from is "split" when the parent fragment has a positive stickerDuration, and
                // "edit" otherwise, including when there is no parent.
                if (dialog.parentFragment != null && dialog.parentFragment.stickerDuration > 0) {
                    hashMap.put("from", "split");
                } else {
                    hashMap.put("from", "edit");
                }
                EventTracker.onEvent(dialog.getContext(), "qhme_video_use_music_search", hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the running search request wanted while the selection changes.
        if (dialog.searchCallback != null) {
            dialog.searchCallback.reset();
        }
        ViewUtil.hideKeyboard(dialog.searchEdit);
        // previousBean is set before currentMusic is replaced, so it holds the item that was
        // current before this tap.
        dialog.previousBean = dialog.currentMusic;
        dialog.currentMusic = musicSingleBean;
        // For mType 1 the path depends on connectivity. Offline, a local search plays at once,
        // while a remote result plays only if checkLocalFile finds the file, and otherwise nothing
        // happens. Online, the server is asked for the track's URL.
        if (musicSingleBean.getMtype() == 1) {
            if (!NetworkUtil.isNetworkConnected(dialog.getContext())) {
                if (dialog.localSearch) {
                    //本地音乐点击直接播放
                    dialog.updatePlayState(dialog.currentMusic, playAfterDownload);
                } else {
                    if (dialog.checkLocalFile(dialog.currentMusic)) {
                        dialog.updatePlayState(dialog.currentMusic, playAfterDownload);
                    }
                }
            } else {
                // downloadStartTime is set before the request, so every seg_time logged afterwards
                // for this track is measured from this tap. The map starts empty and gathers event
                // fields in the callbacks.
                dialog.downloadStartTime = System.currentTimeMillis();
                HashMap<String, String> map = new HashMap<>();
                EditorHelper.getInstance().showLoading(dialog.getActivity());
                BaseHttp.fetchMusicUrl(musicSingleBean.getId(), new DownloadMusicCallback(this, playAfterDownload, map, musicSingleBean));
            }
        } else {
            // Other types never query the server. Local search results play at once, and a remote
            // result with a local file also plays. Otherwise the loading indicator is shown (only
            // when an activity is attached) and downloadMusic starts.
            if (dialog.localSearch) {
                dialog.updatePlayState(dialog.currentMusic, playAfterDownload);
            } else if (dialog.checkLocalFile(dialog.currentMusic)) {
                dialog.updatePlayState(dialog.currentMusic, playAfterDownload);
            } else {
                if (dialog.getActivity() != null) {
                    EditorHelper.getInstance().showLoading(dialog.getActivity());
                }
                dialog.downloadMusic(dialog.currentMusic);
            }
        }
        //搜索vip运营位显示vip 取消vip显示
        if (musicSingleBean.getVip() == 1) {
            // Only a parent that is a Fragment_Music gets the sign update. Any other parent, or
            // none, is left alone.
            if (dialog.getParentFragment() != null && dialog.getParentFragment() instanceof Fragment_Music) {
                ((Fragment_Music) dialog.getParentFragment()).showVipSign(true, "music");
            }
        } else {
            if (dialog.getParentFragment() != null && dialog.getParentFragment() instanceof Fragment_Music) {
                ((Fragment_Music) dialog.getParentFragment()).showVipSign(false, "music");
            }
        }
    }

    @Override
    public void onUse(MusicSingleBean musicSingleBean) {
        if (musicSingleBean == null) {
            return;
        }
        if (dialog.localSearch) {
            if (dialog.getContext() != null) {
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(dialog.getContext(), "qhme_local_music_search_use_click");
                }
            }
        }
        dialog.saveRecord(musicSingleBean);
        // Stop and abandon run only when a search callback exists. The playback pause below runs
        // either way, provided both player listeners are set.
        if (dialog.searchCallback != null) {
            dialog.stop();
            dialog.searchCallback.abandon();
        }

        if (dialog.playStateListener != null && dialog.playerAdapterListener != null) {
            dialog.playStateListener.onPause(dialog.playerAdapterListener);
        }

        if (dialog.searchListener != null) {
            BaseAudioBean.AudioBean audioBean = new BaseAudioBean.AudioBean();
            audioBean.qme_path = musicSingleBean.getFilePath();
            audioBean.title = musicSingleBean.getTitle();
            audioBean.id = musicSingleBean.getId();
            audioBean.author = musicSingleBean.getAuthor();
            audioBean.duration = musicSingleBean.getDuration();
            audioBean.mType=musicSingleBean.getMtype();
            audioBean.vip=musicSingleBean.getVip();
            // playOffsetTime uses the same conversion as PreparedSeekListener: startTime over the
            // pixel width of 540 dp, times the duration in seconds, times 1000. For example, 405
            // px of 1620 px with duration "40" gives 10000 ms. A non-numeric duration makes
            // Integer.parseInt throw before searchListener is called.
            audioBean.playOffsetTime=(long)((double) musicSingleBean.startTime/DensityUtil.dip2px(dialog.getContext(),540.0F)*Integer.parseInt(musicSingleBean.getDuration())*1000.0);
            dialog.searchListener.onMusicSelected(audioBean, false, "", musicSingleBean.getTouchtime(), musicSingleBean);
        }
        // stop() runs again here, after the listener is notified, whether or not a search callback
        // existed.
        dialog.stop();

        if (dialog.downloadListener != null) {
            dialog.downloadListener.onRefresh();
        }
        // Using a track always hides the VIP sign, unlike onPreview, which sets it from the bean's
        // vip flag.
        if (dialog.getParentFragment() != null && dialog.getParentFragment() instanceof Fragment_Music) {
            ((Fragment_Music) dialog.getParentFragment()).showVipSign(false, "music");
        }
    }

    @Override
    public void onItemChanged(MusicSingleBean musicSingleBean) {

    }
}
