package com.media.editor.material.audio.music;

import com.media.editor.material.BaseAudioBean;

/**
 * A music track on the timeline.
 */
public class MusicBean extends BaseAudioBean {
}
