package com.media.editor.material.audio;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.vip.VipManager;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;

import java.util.HashMap;

class TrackBgSureClick implements View.OnClickListener {
    final TrackBgColorNewFragment fragment;

    TrackBgSureClick(TrackBgColorNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both checks of selectedColor being null are kept as written; in effect this runs when a
        // color was selected and differs from the initial one, which may be null.
        if (fragment.selectedColor != null && (fragment.selectedColor == null || !fragment.selectedColor.equals(fragment.initialColor))) {
            editor_context.instance().setColorChanged(true);
        }
        // The seek is updated before the dialog closes and the callback runs.
        fragment.updateSeek();
        fragment.dismissBgDialog();
        if (fragment.mRunable != null) {
            fragment.mRunable.run();
        }

        if (!VipManager.getInstance().isVip()) {
            // selectedColor can be null here and is tracked as-is.
            HashMap<String, String> map = new HashMap<>();
            map.put("color", fragment.selectedColor);
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_background_sure", map);
        }
    }
}
