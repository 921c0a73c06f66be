/*
 * Writes the tapped level into whichever of the dialog's two levels belongs to the selected tab,
 * then highlights it in the adapter. Both levels are then built into one parameter set, which goes
 * to the effect view, or to the camera view when there is no effect view.
 */
package com.media.editor.record;

import android.view.View;

/**
 * A tapped level (the cell's tag) becomes the level of the visible tab and is applied to the
 * camera at once.
 */
class ItemClickListener implements View.OnClickListener {
    final RecordBeautyDialog dialog;

    ItemClickListener(RecordBeautyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cells without an Integer tag are ignored.
        if (!(v.getTag() instanceof Integer)) {
            return;
        }
        int level = (Integer) v.getTag();
        if (dialog.softTab.isSelected()) {
            dialog.softLevel = level;
        } else {
            dialog.bigEyeLevel = level;
        }
        dialog.adapter.setSelectedLevel(level);
        if (dialog.effectView != null) {
            dialog.effectView.setBeauty(RecordBeautyHelper.getInstance()
                    .buildBeautyParams(dialog.softLevel, dialog.bigEyeLevel), dialog.actionApi);
        } else if (dialog.cameraView != null) {
            dialog.cameraView.setBeauty(RecordBeautyHelper.getInstance()
                    .buildBeautyParams(dialog.softLevel, dialog.bigEyeLevel), dialog.actionApi);
        }
    }
}
