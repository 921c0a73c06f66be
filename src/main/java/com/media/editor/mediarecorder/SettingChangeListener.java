package com.media.editor.mediarecorder;

/**
 * Told when a recorder setting has changed.
 */
interface SettingChangeListener {
    void onSettingChanged();
}
