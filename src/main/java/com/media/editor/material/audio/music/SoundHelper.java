/*
 * Supplies a FragmentSound as the content of BaseMaterialHelper and wires a SoundChoiceListener,
 * so confirm or cancel dismisses this helper. The constructor builds the fragment at once, and
 * createFragment sets contentFragment before returning the base class's result.
 */
package com.media.editor.material.audio.music;

import androidx.fragment.app.Fragment;

import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.audio.sound.FragmentSound;

public class SoundHelper extends BaseMaterialHelper {
    private static final String TAG = "MusicHelper";
    public SoundHelper(Fragment parent) {
        super(parent);
        createFragment();
    }

    @Override
    public BaseMaterialHelper createFragment() {
        FragmentSound fragmentSound = new FragmentSound();
        fragmentSound.setOnChoiceBarClick(new SoundChoiceListener(this));
        contentFragment = fragmentSound;
        return super.createFragment();
    }


}
