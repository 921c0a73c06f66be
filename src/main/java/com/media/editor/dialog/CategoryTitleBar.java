package com.media.editor.dialog;

import android.view.View;

import com.media.editor.view.NavTitleBar;

/**
 * Title bar of the category sheet: the left text cancels, the right text hands the selected
 * category over and closes.
 */
class CategoryTitleBar extends NavTitleBar {
    final MediaCategoryDialog dialog;

    CategoryTitleBar(MediaCategoryDialog dialog, View root) {
        super(root);
        this.dialog = dialog;
    }

    @Override
    public void back() {
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void next() {
        if (dialog.listener != null) {
            if (dialog.currentIndex >= 0 && dialog.currentIndex < dialog.datas.size()) {
                dialog.listener.onCategoryChanged(dialog.datas.get(dialog.currentIndex).type);
            }
            dialog.listener.onConfirm();
        }
        dialog.dismissAllowingStateLoss();
    }
}
