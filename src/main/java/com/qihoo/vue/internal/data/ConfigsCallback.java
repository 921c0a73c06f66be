package com.qihoo.vue.internal.data;

/**
 * Told when the editor's configuration was applied to the video.
 */
public interface ConfigsCallback {

    void onVideoStoped();

    void onVideoUpdated();

    void onVideoUpdateType(ConfigUpdateVideoType type);

    /** The kind of change this listener waits for; none in particular unless it says. */
    default ConfigUpdateVideoType getConfigUpdateVideoType() {
        return ConfigUpdateVideoType.enumNothing;
    }
}
