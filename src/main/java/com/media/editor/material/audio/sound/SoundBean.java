package com.media.editor.material.audio.sound;

import com.media.editor.material.BaseAudioBean;

/**
 * A sound effect on the timeline.
 */
public class SoundBean extends BaseAudioBean {
}
