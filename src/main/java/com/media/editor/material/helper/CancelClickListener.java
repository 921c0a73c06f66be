/*
 * Cancel handler for the voice-to-subtitle panel: it stops recognition, hides the panel and VIP
 * tag, and clears the helper's recording flag.
 */
package com.media.editor.material.helper;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final XFVoiceToSubtitleViewHelper owner;

    CancelClickListener(XFVoiceToSubtitleViewHelper outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.speechHelper.cancel();
        owner.rootView.setVisibility(View.GONE);
        owner.vip_tag.setVisibility(View.GONE);
        owner.recording = false; //停止识别
    }
}
