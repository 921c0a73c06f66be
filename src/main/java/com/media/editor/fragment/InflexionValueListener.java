/*
 * Passes each pitch value from the voice-change panel to the fragment's
 * pipEditListener.onPitchShift, which applies it to the current sticker.
 */
package com.media.editor.fragment;

import com.media.editor.pop.audio.AudioEffectHolder;

class InflexionValueListener implements AudioEffectHolder.InflexionListener{

    final PipEditListener owner;

    InflexionValueListener(PipEditListener pipEditListener) {
        owner = pipEditListener;
    }

    @Override
    public void onInflexionChanged(float value) {
        owner.owner.pipEditListener.onPitchShift(value);
    }
}
