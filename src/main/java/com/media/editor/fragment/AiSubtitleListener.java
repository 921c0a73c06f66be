package com.media.editor.fragment;

import com.media.editor.video.OnAISubtitleListener;

/**
 * Selecting the AI subtitle on the preview opens its edit dialog for the current clip.
 */
class AiSubtitleListener implements OnAISubtitleListener {
    final Fragment_Edit fragment;

    AiSubtitleListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAISubtitleUpdate(boolean selected) {
        if (selected) {
            fragment.onSubtitleEditClick(-1);
        }
    }
}
