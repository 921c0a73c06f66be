/*
 * Audio focus listener whose callback ignores every focus change.
 */
package com.media.editor.helper;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener{
    @Override
    public void onAudioFocusChange(int focusChange) {

    }
}
