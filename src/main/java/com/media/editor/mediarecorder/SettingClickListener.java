/*
 * Holds a reference to the settings fragment for use as a view click listener.
 */
package com.media.editor.mediarecorder;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final Fragment_Media_Record_Setting settingFragment;

    SettingClickListener(Fragment_Media_Record_Setting setting) {
        this.settingFragment = setting;
    }

    @Override
    public void onClick(View v) {
    }
}
