/*
 * Replaces the given clip with the first picked image, built into a photo MediaBean the same way
 * the add path builds one. Unlike adding, the full clip duration is kept, and the old clip's
 * bindings, begin time and end time carry over before replaceClip swaps it in. Only that clip's
 * timeline entry is refreshed. In image-text-to-video mode the change is tracked, and a player
 * refresh is posted 350 ms later. A null or empty result does nothing.
 */
package com.media.editor.fragment;

import com.media.editor.helper.EventTracker;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles replacing a clip with a photo.
 */
class PhotoChangeResultListener implements AddResListener {
    final EditPopCallback holder;
    /**
     * The clip being replaced; its index, duration, bindings and time span are copied to the new
     * data.
     */
    final MediaData clip;
    PhotoChangeResultListener(EditPopCallback h, MediaData data) {
        this.holder = h;
        this.clip = data;
    }

    @Override
    public void OnAddResList(List<MediaBean> list, ArrayList<MediaResFragment.ResourceItem> e) {
        if (list == null || list.size() == 0) {
            return;
        }
        final MediaBean t = list.get(0);
        File f = new File(t.path);
        final QhMediaInfo qhMediaInfo = new QhMediaInfo(t.path);
        final MediaBean n = new MediaBean();
        n.type = 1;
        n.path = t.path;
        n.thumbPath = t.path;
        n.size = f.length();
        n.lastModified = f.lastModified();
        n.width = qhMediaInfo.getWidth();
        n.height = qhMediaInfo.getHeight();
        n.mediaData = new MediaData();
        n.mediaData.imageTextToVideo = true;
        // The whole duration is passed on here, where the add path passes half; a duratioin of
        // 4000 stays 4000.
        Fragment_Sort.fillMediaData(n.mediaData, n, clip.duratioin);
        // The old clip's binding list and its begin and end times go onto the new data, so the
        // replacement covers the same span.
        n.mediaData.replace_binding(clip.get_bindingList());
        n.mediaData.beginTime = clip.beginTime;
        n.mediaData.endTime = clip.endTime;
        editor_context.getInstance().replaceClip(this.clip, n.mediaData, true);
        // Errors from the timeline refresh are caught and printed, so tracking and the player
        // refresh still run.
        try {
            if (holder.editFragment.frameSlideFragment != null) {
                holder.editFragment.frameSlideFragment.refreshClipInfo(clip.index, n.mediaData);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            if (this.holder.editFragment.imageTextToVideo) {
                HashMap<String, String> params = new HashMap<>();
                // An action is put only for a non-null path: cloud if it contains
                // "material_remote", otherwise local.
                if (t.path != null)
                    if (t.path.contains("material_remote")) {
                        params.put("action", "cloud");
                    } else {
                        params.put("action", "local");
                    }
                EventTracker.onEvent(this.holder.editFragment.getContext(), "qhme_videoGenerator_changePhoto_apply", params);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Posted through the fragment's handler with a 350 ms delay, the same delay used when
        // adding.
        this.holder.editFragment.mHandler.postDelayed(new PlayerRefreshTaskAlt(this), 350);
    }
}
