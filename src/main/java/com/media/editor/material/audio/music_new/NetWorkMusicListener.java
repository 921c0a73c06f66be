/*
 * Connects item events from the network music list to the fragment's selectListener. Download
 * requests go to MusicDownloader with this object as listener. Previews and confirmations are
 * forwarded to selectListener when it is set, and a preview also logs an analytics event. An item
 * change in the "recently" category starts a delete confirmation for that id.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class NetWorkMusicListener implements MusicSelector.MusicSelectListener {

    final Fragment_Music_NetWork fragment;

    NetWorkMusicListener(Fragment_Music_NetWork fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownload(MusicSingleBean musicSingleBean) {
        MusicDownloader.download(fragment.getActivity(), musicSingleBean, this);
    }

    @Override
    public void onPreview(MusicSingleBean musicSingleBean, boolean playAfterDownload) {
        if (fragment.selectListener != null) {
            fragment.selectListener.onMusicSelected(musicSingleBean, playAfterDownload);
        }
        // The selection has already been forwarded at this point. Any exception while building or
        // sending the event is printed and does not leave onPreview.
        try {
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> hashMap = new HashMap<>();
                // type is "1" when showExtract is true and "2" otherwise. mType is the bean's
                // numeric type turned into a string, for example 1 becomes "1".
                hashMap.put("type", fragment.showExtract ? "1" : "2");
                hashMap.put("categoryId", fragment.category);
                hashMap.put("mType", musicSingleBean.getMtype() + "");
                EventTracker.onEvent(fragment.getContext(), "qhme_video_preview_music", hashMap);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onUse(MusicSingleBean musicSingleBean) {
        if (fragment.selectListener != null) {
            fragment.selectListener.onMusicConfirmed(musicSingleBean);
        }
    }

    @Override
    public void onItemChanged(MusicSingleBean musicSingleBean) {
        // A long press in the "recently" category offers to delete that record; a null bean is ignored.
        if (fragment.category.equals("recently") && musicSingleBean != null) {
            fragment.confirmDeleteRecord(musicSingleBean.getId());
        }
    }
}
