/*
 * Applies a quality picked in the screen recorder's popup straight to the shared
 * VideoSettingController and closes the popup. It decides by the row's size alone, not by an
 * export type.
 */
package com.media.editor.dialog;

import com.media.editor.homepage.QualityAdapter;
import com.media.editor.homepage.QualityItem;
import com.media.editor.video.VideoSettingController;

/**
 * A quality chosen in the screen recorder's popup: the recording takes that size (and, for the
 * under-10M row, the bitrate that fits 10 MB) and the popup closes.
 */
class RecorderQualityClickListener implements QualityAdapter.OnItemClickListener {
    final DialogManager manager;
    final int normalWidth, normalHeight, highWidth, highHeight, superWidth, superHeight;
    final int bitRateLimit;
    final int bitRateVideos;

    RecorderQualityClickListener(DialogManager manager, int normalWidth, int normalHeight, int highWidth, int highHeight,
                                 int superWidth, int superHeight, int bitRateLimit, int bitRateVideos) {
        this.manager = manager;
        this.normalWidth = normalWidth;
        this.normalHeight = normalHeight;
        this.highWidth = highWidth;
        this.highHeight = highHeight;
        this.superWidth = superWidth;
        this.superHeight = superHeight;
        this.bitRateLimit = bitRateLimit;
        this.bitRateVideos = bitRateVideos;
    }

    @Override
    public void onItemClick(int position, QualityItem item) {
        // A row with a positive width and height sets both the resolution and bitRateLimit. Any
        // other row, such as one with width 0, only sets bitRateVideos and keeps the resolution
        // already stored.
        if (item.width > 0 && item.height > 0) {
            VideoSettingController.getInstance().setResolution(item.width, item.height);
            VideoSettingController.getInstance().setBitRate(bitRateLimit);
        } else {
            VideoSettingController.getInstance().setBitRate(bitRateVideos);
        }
        // The popup closes after the settings are written, in both branches.
        manager.popupDialog.dismiss();
    }
}
