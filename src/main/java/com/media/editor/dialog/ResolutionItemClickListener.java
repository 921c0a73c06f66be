package com.media.editor.dialog;

import com.media.editor.homepage.QualityAdapter;
import com.media.editor.homepage.QualityItem;

/**
 * A row tapped in the resolution dialog: the custom row opens the custom settings at once; other
 * rows are only selected until "Export".
 */
class ResolutionItemClickListener implements QualityAdapter.OnItemClickListener {
    final DialogManager manager;

    ResolutionItemClickListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(int position, QualityItem item) {
        if (QualityConfirmListener.exportTypeOf(manager, item) == -2) {
            manager.onCustomClick();
        }
    }
}
