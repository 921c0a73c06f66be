/*
 * Handles the media picker's result for audio extraction. When exactly one bean comes back and its
 * file is on disk, the bean goes to the edit fragment as extracted audio. A null bean or a missing
 * file is logged as a failed "qhme_video_extract_apply" event, and the missing-file case also
 * shows a toast. A null list, an empty list or a list of several beans is ignored with no event.
 */
package com.media.editor.fragment;

import com.media.editor.R;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles audio extract result callback.
 */
class AudioExtractResultListener implements AddResListener {
    final EditPopCallback holder;
    AudioExtractResultListener(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void OnAddResList(List<MediaBean> list, ArrayList<MediaResFragment.ResourceItem> e) {
        // Only a one-item result is handled; for example, a list of two beans skips everything
        // below.
        if (list != null && list.size() == 1) {
            MediaBean bean = list.get(0);
            if (bean == null) {
                HashMap<String, String> action = new HashMap<>();
                action.put("action", "fail");
                action.put("errcode", "no music");
                EventLogger.logEvent(holder.editFragment.getContext(), "qhme_video_extract_apply", action);
            } else {
                File file = new File(bean.path);
                // A bean whose file no longer exists at its path takes the failure branch and is
                // not added.
                if (file.exists()) {
                    holder.editFragment.addExtractedAudio(bean);
                } else {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.file_not_exist2));
                    HashMap<String, String> action = new HashMap<>();
                    action.put("action", "fail");
                    action.put("errcode", "no music");
                    EventLogger.logEvent(holder.editFragment.getContext(), "qhme_video_extract_apply", action);
                }
            }
        }
    }
}
