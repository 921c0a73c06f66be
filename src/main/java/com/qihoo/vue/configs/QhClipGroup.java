package com.qihoo.vue.configs;

import com.qihoo.vue.internal.data.Group;

/**
 * An ordered group of clips (videos or audios) on one track.
 */
public class QhClipGroup extends Group<QhClip> {

    public QhClipGroup() {
    }

    /** Sum of the clips' durations in ms. */
    public long getDuration() {
        long duration = 0;
        for (int i = 0; i < size(); i++) {
            QhClip clip = get(i);
            if (clip != null) {
                duration += clip.getDuration();
            }
        }
        return duration;
    }
}
