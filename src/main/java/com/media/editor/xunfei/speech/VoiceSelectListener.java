/*
 * Looks up the picked voice's title by index in SpeechManager's list and shows it in the page's
 * voice label, if the label exists.
 */
package com.media.editor.xunfei.speech;

/**
 * Shows the chosen voice's title on the page.
 */
class VoiceSelectListener implements SpeechDialog.VoiceListener {
    final SpeechFragmentMain fragment;

    VoiceSelectListener(SpeechFragmentMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceSelected(int index) {
        if (fragment.voiceLabel != null) {
            fragment.voiceLabel.setText(SpeechManager.getInstance().getVoiceItems().get(index).title);
        }
    }
}
