package com.media.editor.fragment;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.uiInterface.MediaData;

import java.util.List;

/**
 * Runs when the AI subtitle dialog is confirmed (the edits are already in the clip's subtitles):
 * when any text differs from the texts shown, the editor data is synced; then the stop callback
 * runs.
 */
class AiSubtitleEditListener implements Runnable {
    final Fragment_Edit fragment;
    final List<String> texts;
    final MediaData mediaData;
    final Runnable stopCallback;

    AiSubtitleEditListener(Fragment_Edit fragment, List<String> texts, MediaData mediaData, Runnable stopCallback) {
        this.fragment = fragment;
        this.texts = texts;
        this.mediaData = mediaData;
        this.stopCallback = stopCallback;
    }

    @Override
    public void run() {
        boolean changed = texts.size() != mediaData.mlstAISubtilte.size();
        for (int i = 0; !changed && i < texts.size(); i++) {
            String text = mediaData.mlstAISubtilte.get(i).strText;
            changed = text == null ? texts.get(i) != null : !text.equals(texts.get(i));
        }
        if (changed) {
            editor_context.getInstance().syncData(true);
        }
        stopCallback.run();
    }
}
