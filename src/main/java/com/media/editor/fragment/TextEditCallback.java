package com.media.editor.fragment;

/**
 * Buttons of the text sticker's edit pop: copy and delete act on the selected sticker, edit opens
 * its text editor, TTS reads the subtitles aloud, and the style buttons open the subtitle style
 * panel.
 */
class TextEditCallback implements com.media.editor.pop.subpop.StickerTextEditPop.EditListener {
    final Fragment_Edit fragment;

    TextEditCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCopy() {
        fragment.copySelectedPop();
    }

    @Override
    public void onStyle() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onAlignment() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onTypeface() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onColor() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onOutline() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onProjection() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onEffect() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onArtStyle() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onBackground() {
        fragment.showSubtitleMaterial();
    }

    @Override
    public void onTts() {
        fragment.startTextToSpeech();
    }

    @Override
    public void delete() {
        fragment.deleteSticker();
    }

    @Override
    public void onEdit() {
        fragment.openSubtitleEdit(fragment.mSubtitleView.getCurImageView(), fragment.currentSticker);
    }

    @Override
    public void show() {
    }
}
