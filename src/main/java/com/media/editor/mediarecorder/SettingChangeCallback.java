/*
 * Forwards setting-change notifications to the settings fragment, which reloads its displayed
 * values via refreshSettings.
 */
package com.media.editor.mediarecorder;

class SettingChangeCallback implements SettingChangeListener {
    final Fragment_Media_Record_Setting settingFragment;

    SettingChangeCallback(Fragment_Media_Record_Setting setting) {
        this.settingFragment = setting;
    }

    @Override
    public void onSettingChanged() {
        this.settingFragment.refreshSettings();
    }
}
