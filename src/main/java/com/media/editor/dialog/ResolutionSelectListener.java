package com.media.editor.dialog;

import com.media.editor.homepage.QualityAdapter;
import com.media.editor.homepage.QualityItem;

/**
 * A row chosen in the action-sheet resolution list: closes the sheet and exports at that resolution
 * (or asks for custom values), through the VIP check.
 */
class ResolutionSelectListener implements QualityAdapter.OnItemClickListener {
    final DialogManager manager;

    ResolutionSelectListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(int position, QualityItem item) {
        manager.actionSheetDialog.dismiss();
        int type = QualityConfirmListener.exportTypeOf(manager, item);
        if (type == -2) {
            manager.onCustomClick();
        } else if (type >= 0) {
            manager.checkVipAndExport(type);
        }
    }
}
