/*
 * Reads the row selected in the quality adapter and turns it into an export type through
 * QualityConfirmListener.exportTypeOf, which decides what happens next.
 */
package com.media.editor.dialog;

import android.view.View;

import com.media.editor.homepage.QualityItem;

/**
 * "Export" of the resolution dialog: closes it and exports at the chosen resolution, through the
 * VIP check.
 */
class ResolutionConfirmListener implements View.OnClickListener {
    final DialogManager manager;
    final long videoBitRateLimit;

    ResolutionConfirmListener(DialogManager manager, long videoBitRateLimit) {
        this.manager = manager;
        this.videoBitRateLimit = videoBitRateLimit;
    }

    @Override
    public void onClick(View v) {
        // With no adapter the item is null, and exportTypeOf decides what a null item gives.
        QualityItem item = manager.qualityAdapter == null ? null : manager.qualityAdapter.getSelectedItem();
        int type = QualityConfirmListener.exportTypeOf(manager, item);
        // The custom row returns before the dismiss, so the export dialog stays open while the
        // custom settings are asked for.
        if (type == -2) {
            manager.onCustomClick();
            return;
        }
        manager.exportDialog.dismiss();
        // Any other negative type only closes the dialog and does not export.
        if (type >= 0) {
            manager.checkVipAndExport(type);
        }
    }
}
