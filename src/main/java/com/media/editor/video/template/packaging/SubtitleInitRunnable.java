/*
 * Runnable that initializes subtitles in the editor context, then gives the owner a new
 * SubtitleStickerHelper, binds it to the player's subtitle view and restores its state from the
 * draft template data. Each run replaces any earlier helper.
 */
package com.media.editor.video.template.packaging;

import com.media.editor.material.helper.SubtitleStickerHelper;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.PlayerLayoutControler;

class SubtitleInitRunnable implements Runnable {
    final Fragment_Packaging_Template owner;

    SubtitleInitRunnable(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    public void run() {
        editor_context.getInstance().initSubtitle();
        owner.mSubtitleHelper = new SubtitleStickerHelper();
        owner.mSubtitleHelper.setSubtitleView(PlayerLayoutControler.getInstance().getSubtitleView());
        owner.mSubtitleHelper.restoreFromDraft(owner.mDraftTemplateData);
    }
}
