/*
 * Sets the settings fragment's resolution label from the screen's shorter side.
 */
package com.media.editor.mediarecorder;

class SettingResolutionUpdater implements Runnable {
    final Fragment_Media_Record_Setting settingFragment;

    SettingResolutionUpdater(Fragment_Media_Record_Setting setting) {
        this.settingFragment = setting;
    }

    public void run() {
        try {
            // A detached fragment has no context, so nothing is shown.
            if (this.settingFragment.getContext() == null) {
                return;
            }
            int min = Math.min(SlideHintListener.getScreenSize(this.settingFragment.getContext())[0], SlideHintListener.getScreenSize(this.settingFragment.getContext())[1]);
            int i = 1080;
            // Buckets the shorter side. Up to 480 gives 480; above 480 up to 720 gives 720;
            // anything above 720, including above 1080, keeps 1080. E.g. 600 shows 720P and 1440
            // shows 1080P.
            if (min <= 720 || min > 1080) {
                if (min > 720 || min <= 480) {
                    if (min <= 480) {
                        i = 480;
                    }
                } else {
                    i = 720;
                }
            }
            this.settingFragment.resolutionText.setText(i + "P");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
