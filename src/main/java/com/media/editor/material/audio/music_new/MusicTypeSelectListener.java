/*
 * Drives the category fragment's response to user actions on a track item. Selecting stores the
 * old playingBean as pendingBean, which MusicTypePlayCallback reports on later. It then plays a
 * local copy, fetches a URL for mtype 1 tracks when online, or downloads the file, and sets the
 * parent's VIP badge. Confirming saves a record, pauses, builds an AudioBean with the start offset
 * in milliseconds, hands it to musicCallback, and stops. Cancelling and a failed download both
 * close the item and stop.
 */
package com.media.editor.material.audio.music_new;

import android.text.TextUtils;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ToastUtil;

import java.util.HashMap;

class MusicTypeSelectListener implements MusicSelectListener {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeSelectListener(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onMusicSelected(MusicSingleBean musicBean, boolean autoPlay) {
        if (musicBean == null) {
            return;
        }

        Fragment_Music_Type type = this.musicTypeFragment;
        // Order matters: pendingBean must take the old value before playingBean is overwritten,
        // because onPlayStart reports on pendingBean.
        type.pendingBean = type.playingBean;
        this.musicTypeFragment.playingBean = musicBean;

        if (musicBean.getMtype() == 1) {
            // Offline, an mtype 1 track plays only if a local file exists; otherwise nothing
            // happens and no loading indicator appears.
            if (!NetworkUtil.isNetworkConnected(this.musicTypeFragment.getContext())) {
                Fragment_Music_Type type2 = this.musicTypeFragment;
                if (type2.checkLocalFile(type2.playingBean)) {
                    EditorHelper.getInstance().hideLoading();
                    Fragment_Music_Type type3 = this.musicTypeFragment;
                    type3.playLocalMusic(type3.playingBean, autoPlay);
                }
            } else {
                // Online, the URL is always requested, even when a local copy exists;
                // MusicDownloadResultTask checks for the local file again when the reply arrives.
                EditorHelper.getInstance().showLoading(this.musicTypeFragment.getActivity());
                // Each request gets a fresh params map, so one request's event fields never carry
                // into another.
                HashMap loadParams = new HashMap();
                BaseHttp.requestMusicUrl(musicBean.getId(),
                        new MusicDownloadCallback(this, autoPlay, loadParams, musicBean));
            }
        } else {
            // Other types skip the URL lookup: they play locally if a file is present, and are
            // downloaded otherwise.
            Fragment_Music_Type type2 = this.musicTypeFragment;
            if (type2.checkLocalFile(type2.playingBean)) {
                EditorHelper.getInstance().hideLoading();
                Fragment_Music_Type type3 = this.musicTypeFragment;
                type3.playLocalMusic(type3.playingBean, autoPlay);
            } else {
                EditorHelper.getInstance().showLoading(this.musicTypeFragment.getActivity());
                Fragment_Music_Type type4 = this.musicTypeFragment;
                type4.downloadMusic(type4.playingBean);
            }
        }

        // The badge is shown for vip equal to 1 and cleared for any other value, but only when the
        // parent is a Fragment_Music.
        if (musicBean.getVip() == 1) {
            if (this.musicTypeFragment.getParentFragment() != null &&
                    (this.musicTypeFragment.getParentFragment() instanceof Fragment_Music)) {
                ((Fragment_Music) this.musicTypeFragment.getParentFragment()).showVipSign(true, "music");
            }
        } else if (this.musicTypeFragment.getParentFragment() != null &&
                (this.musicTypeFragment.getParentFragment() instanceof Fragment_Music)) {
            ((Fragment_Music) this.musicTypeFragment.getParentFragment()).showVipSign(false, "music");
        }
    }

    @Override
    public void onSelectionCancelled() {
        if (this.musicTypeFragment.playingBean != null) {
            // isOpen is cleared and the row at the bean's position is redrawn before playback
            // stops.
            this.musicTypeFragment.playingBean.isOpen = false;
            if (this.musicTypeFragment.typeAdapter != null) {
                this.musicTypeFragment.typeAdapter.notifyItemChanged(
                        this.musicTypeFragment.playingBean.position);
            }
        }
        this.musicTypeFragment.stop();
    }

    @Override
    public void onMusicConfirmed(MusicSingleBean musicBean) {
        if (musicBean == null) {
            return;
        }
        // A track without a file path is refused with a toast before anything is saved, paused or
        // stopped.
        if (TextUtils.isEmpty(musicBean.getFilePath())) {
            ToastUtil.showToast("\u97f3\u4e50\u8def\u5f84\u4e0d\u5b58\u5728");
            return;
        }

        this.musicTypeFragment.saveRecord(musicBean);
        if (this.musicTypeFragment.playListener != null &&
                this.musicTypeFragment.playHolder != null) {
            // Pausing first sends the listening report before the stop.
            this.musicTypeFragment.playListener.onPause(this.musicTypeFragment.playHolder);
        }

        if (this.musicTypeFragment.musicCallback != null) {
            BaseAudioBean.AudioBean audioBean = new BaseAudioBean.AudioBean();
            audioBean.qme_path = musicBean.getFilePath();
            audioBean.title = musicBean.getTitle();
            audioBean.duration = musicBean.getDuration();
            audioBean.author = musicBean.getAuthor();
            audioBean.id = musicBean.getId();
            audioBean.vip = musicBean.getVip();
            audioBean.mType = musicBean.getMtype();
            // Example: startTime 405 px on a 1620 px track with a duration of 200 gives 0.25 × 200
            // × 1000 = 50000 ms; here the value is truncated to long, not rounded up.
            audioBean.playOffsetTime = (long) ((((double) musicBean.startTime) /
                    ((double) DensityUtil.dip2px(this.musicTypeFragment.getContext(), 540.0f))) *
                    Integer.parseInt(musicBean.getDuration()) * 1000.0);
            this.musicTypeFragment.musicCallback.onMusicSelected(audioBean, false, "",
                    musicBean.getTouchtime(), musicBean);
        }

        this.musicTypeFragment.stop();
        if (this.musicTypeFragment.selectListener != null) {
            this.musicTypeFragment.selectListener.onRefresh();
        }

        // After a confirm, the VIP badge is cleared whatever the track's vip flag is.
        if (this.musicTypeFragment.getParentFragment() != null &&
                (this.musicTypeFragment.getParentFragment() instanceof Fragment_Music)) {
            ((Fragment_Music) this.musicTypeFragment.getParentFragment()).showVipSign(false, "music");
        }
    }

    @Override
    public void onDownloadFailed(String failureCode) {
        // Runs the same steps as onSelectionCancelled for the playing bean.
        if (this.musicTypeFragment.playingBean != null) {
            this.musicTypeFragment.playingBean.isOpen = false;
            if (this.musicTypeFragment.typeAdapter != null) {
                this.musicTypeFragment.typeAdapter.notifyItemChanged(
                        this.musicTypeFragment.playingBean.position);
            }
        }
        this.musicTypeFragment.stop();
    }
}
