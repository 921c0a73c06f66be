package com.media.editor.maincutsame.music;

import com.media.editor.maincutsame.effect.MainEffectBean;
import com.media.editor.maincutsame.filter.MainFilterBean;
import com.media.editor.maincutsame.soundeffect.SoundEffectBean;

/**
 * Material chosen in the store to be used once the editor is open; the editor takes each one and
 * clears it.
 */
public class CutSamePendingData {
    /** A music collection to open in the audio panel. */
    public static MusicStoreBean pendingMusic;
    /** A sound-effect pack to open in the sound panel. */
    public static SoundEffectBean pendingSoundEffect;
    /** An effect to open in the effect panel. */
    public static MainEffectBean pendingEffect;
    /** A filter to open in the beautify panel. */
    public static MainFilterBean pendingMeihuaMusic;
}
