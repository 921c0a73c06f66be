package com.media.editor.material.audio.record;

import com.media.editor.material.BaseAudioBean;

/**
 * A voice-over recording on the timeline.
 */
public class RecordBean extends BaseAudioBean {
}
