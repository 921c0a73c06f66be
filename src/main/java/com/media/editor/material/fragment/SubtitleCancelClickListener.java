/*
 * Handles the cancel button in the subtitle classify fragment. For non-VIP users it first records
 * a cancel event carrying the subtitle's small name. Every user then reaches cancelOperation.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.vip.VipManager;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class SubtitleCancelClickListener implements View.OnClickListener{
    final FragmentSubtitleClassify fragment;

    SubtitleCancelClickListener(FragmentSubtitleClassify fragmentSubtitleClassify){
        fragment=fragmentSubtitleClassify;
    }

    public void onClick(View view) {
        // With no current subtitle, an empty name is reported instead of failing.
        String smallName = fragment.subtitleBean != null ? fragment.subtitleBean.getSmallName() : "";
        // VIP users skip the analytics event but still cancel.
        if (!VipManager.getInstance().isVip()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("qhme_sticker_subtitle_cancel_value", smallName);
            EventTracker.onEvent(fragment.getContext(), "qhme_sticker_subtitle_cancel_click", map);
        }
        // Runs after any tracking, so the event is sent before the fragment's state is cancelled.
        fragment.cancelOperation();
    }
}
