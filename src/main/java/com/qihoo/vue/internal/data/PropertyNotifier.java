package com.qihoo.vue.internal.data;

import com.qihoo.vue.configs.QhClip;

/**
 * Receives the changes a {@link Group} makes to its elements, so the engine's timeline follows
 * them.
 */
public interface PropertyNotifier {

    void updateVideoType(PropertyData data, Object value, ConfigUpdateVideoType type);

    void updateVolume(PropertyData data, Object value);

    void setVideoRotate(PropertyData data, QhClip value);

    void setVideoMirror(PropertyData data, QhClip value);

    void updatePipShape(PropertyData data, Object value);

    void updatePipDig(PropertyData data, Object value);

    void updatePipMirror(PropertyData data, Object value);

    void insert(PropertyData data, int pos, Object value);

    void append(PropertyData data, Object value);

    void remove(PropertyData data, int pos);

    void split(PropertyData data, int splitIndex, long splitPoint);

    /** The focused element changed; a notifier that does not track focus ignores it. */
    default void updateFocusChange(PropertyData data, Object value) {
    }

    /** A picture-in-picture animation changed; a notifier that does not animate ignores it. */
    default void updatePipAnima(PropertyData data, Object value) {
    }
}
