package com.media.editor.dialog;

import com.media.editor.homepage.QualityAdapter;
import com.media.editor.homepage.QualityItem;
import com.media.editor.video.VideoSettingController;

/**
 * A row chosen in the action-sheet quality list: closes the sheet and exports at that quality
 * (a sized row at its size and the bitrate limit, the under-10M row at the bitrate that fits 10 MB),
 * through the VIP check.
 */
class QualitySelectListener implements QualityAdapter.OnItemClickListener {
    final DialogManager manager;
    final int normalWidth, normalHeight, highWidth, highHeight, superWidth, superHeight;
    final int bitRateLimit;
    final int bitRateVideos;

    QualitySelectListener(DialogManager manager, int normalWidth, int normalHeight, int highWidth, int highHeight,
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
        manager.actionSheetDialog.dismiss();
        int type = QualityConfirmListener.exportTypeOf(manager, item);
        if (type >= 4 && type <= 7) {
            VideoSettingController.getInstance().setResolution(item.width, item.height);
            VideoSettingController.getInstance().setBitRate(bitRateLimit);
        } else if (type == 8) {
            VideoSettingController.getInstance().setBitRate(bitRateVideos);
        }
        if (type == -2) {
            manager.onCustomClick();
        } else if (type >= 0) {
            manager.checkVipAndExport(type);
        }
    }
}
