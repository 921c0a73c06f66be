/*
 * Supplies a FragmentMusic as the content of BaseMaterialHelper and wires a MusicChoiceListener,
 * so confirm or cancel dismisses this helper. The constructor builds the fragment at once, and
 * createFragment sets contentFragment before returning the base result.
 */
package com.media.editor.material.audio.music;

import androidx.fragment.app.Fragment;

import com.media.editor.material.BaseMaterialHelper;

public class MusicHelper extends BaseMaterialHelper {
    private static final String TAG = "MusicHelper";
    public MusicHelper(Fragment parent) {
        super(parent);
        createFragment();
    }

    @Override
    public BaseMaterialHelper createFragment() {
        FragmentMusic fragmentMusic = new FragmentMusic();
        fragmentMusic.setOnChoiceBarClick(new MusicChoiceListener(this));
        contentFragment = fragmentMusic;
        return super.createFragment();
    }


}
