/*
 * Start-button handler that forwards every click to onVoiceButtonClicked, which picks the VIP or
 * non-VIP start path.
 */
package com.media.editor.material.helper;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final XFVoiceToSubtitleViewHelper owner;

    StartClickListener(XFVoiceToSubtitleViewHelper outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.onVoiceButtonClicked();
    }
}
