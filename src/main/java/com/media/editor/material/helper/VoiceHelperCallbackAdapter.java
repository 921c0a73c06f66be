/*
 * Routes VoiceToWordsUnlocker results back to the view helper. A grant starts recognition and a
 * cancel dismisses the panel, while onUnlockResult only copies the reported recording flag.
 */
package com.media.editor.material.helper;

class VoiceHelperCallbackAdapter implements VoiceToWordsUnlocker.UnlockCallback {
    final XFVoiceToSubtitleViewHelper owner;

    VoiceHelperCallbackAdapter(XFVoiceToSubtitleViewHelper outer) {
        owner = outer;
    }

    @Override
    public void onUnlockGranted() {
        owner.startVoiceTransfer();
    }

    @Override
    public void onUnlockCancelled() {
        owner.dismiss();
    }

    @Override
    public void onUnlockResult(boolean recording) {
        owner.recording = recording;
    }
}
