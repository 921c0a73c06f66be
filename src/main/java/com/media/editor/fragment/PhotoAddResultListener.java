/*
 * Takes the first picked image, builds a photo MediaBean from its file and media info, and inserts
 * it as an image-to-video clip at the given clip's index. The new clip lasts half of that clip's
 * duration. It then reloads the timeline from the clips. When the fragment is in
 * image-text-to-video mode it tracks the addition as cloud or local. A player layout refresh is
 * posted 350 ms later. A null or empty result does nothing.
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
 * Handles adding a photo clip.
 */
class PhotoAddResultListener implements AddResListener {
    final EditPopCallback holder;
    /**
     * The clip whose index sets the insert position and whose duration, halved, becomes the new
     * clip's.
     */
    final MediaData clip;
    PhotoAddResultListener(EditPopCallback h, MediaData data) {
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
        // File.length and File.lastModified return 0 when the file is missing, so such a bean gets
        // zero size and time.
        n.size = f.length();
        n.lastModified = f.lastModified();
        n.width = qhMediaInfo.getWidth();
        n.height = qhMediaInfo.getHeight();
        n.mediaData = new MediaData();
        n.mediaData.imageTextToVideo = true;
        // Half of the clip's duration is passed on; for example, a duratioin of 4000 gives 2000.
        Fragment_Sort.fillMediaData(n.mediaData, n, clip.duratioin / 2);
        editor_context.getInstance().insertClip(this.clip.index, n.mediaData);
        if (holder.editFragment.frameSlideFragment != null) {
            holder.editFragment.frameSlideFragment.reloadFromClips();
        }

        // Tracking errors are caught and printed, so they cannot stop the delayed player refresh
        // below.
        try {
            if (this.holder.editFragment.imageTextToVideo) {
                HashMap<String, String> params = new HashMap<>();
                // The action key is put only for a non-null path: a path containing
                // "material_remote" counts as cloud, and any other path counts as local.
                if (t.path != null)
                    if (t.path.contains("material_remote")) {
                        params.put("action", "cloud");
                    } else {
                        params.put("action", "local");
                    }
                EventTracker.onEvent(this.holder.editFragment.getContext(), "qhme_videoGenerator_addPhoto_apply", params);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The refresh goes through the fragment's handler 350 ms later rather than running here.
        this.holder.editFragment.mHandler.postDelayed(new PlayerRefreshTask2(this), 350);
    }
}
