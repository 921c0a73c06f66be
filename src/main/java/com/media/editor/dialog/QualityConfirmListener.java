package com.media.editor.dialog;

import android.view.View;

import com.media.editor.R;
import com.media.editor.homepage.QualityItem;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.VideoSettingController;

/**
 * "Export" of the quality dialog: closes it and exports at the chosen quality (a sized row at its
 * size and the bitrate limit, the under-10M row at the bitrate that fits 10 MB), through the VIP
 * check. The export types are those of DialogManager.onEvent(ExportQualityEvent).
 */
class QualityConfirmListener implements View.OnClickListener {
    final DialogManager manager;
    final int normalWidth, normalHeight, highWidth, highHeight, superWidth, superHeight;
    final int bitRateLimit;
    final int bitRateVideos;

    QualityConfirmListener(DialogManager manager, int normalWidth, int normalHeight, int highWidth, int highHeight,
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
    public void onClick(View v) {
        QualityItem item = manager.qualityAdapter == null ? null : manager.qualityAdapter.getSelectedItem();
        manager.bottomDialog.dismiss();
        int type = exportTypeOf(manager, item);
        if (type >= 4 && type <= 7) {
            VideoSettingController.getInstance().setResolution(item.width, item.height);
        }
        if (type >= 4) {
            VideoSettingController.getInstance().setBitRate(type == 8 ? bitRateVideos : bitRateLimit);
        }
        if (type == -2) {
            manager.onCustomClick();
        } else if (type >= 0) {
            manager.checkVipAndExport(type);
        }
    }

    /**
     * The export type of a chosen row: 0 publish size, 1 super (resolution dialog), 2 custom values,
     * 4 normal, 5 high, 6 super (quality dialog), 7 original, 8 the under-10M row; -2 asks for
     * custom values first, -1 means nothing is chosen.
     */
    static int exportTypeOf(DialogManager manager, QualityItem item) {
        if (item == null) {
            return -1;
        }
        if (item.width == 0) {
            if (item.title != null && item.title.contains(ResourceUtil.getStringResource(R.string.custom))) {
                return manager.customWidth > 0 && manager.customBitSize > 0 ? 2 : -2;
            }
            return 8;
        }
        if (item.width == manager.publishWidth && item.height == manager.publishHeight) {
            return 0;
        }
        if (item.width == manager.superWidth && item.height == manager.superHeight) {
            return 1;
        }
        if (item.width == manager.superWidthDefault && item.height == manager.superHeightDefault) {
            return 6;
        }
        if (item.width == manager.highWidth && item.height == manager.highHeight) {
            return 5;
        }
        if (item.width == manager.normalWidth && item.height == manager.normalHeight) {
            return 4;
        }
        return 7;
    }
}
