package com.media.editor.publish;

import android.view.View;

import com.media.editor.dialog.MediaCategoryDialog;

/**
 * The category chosen for a platform: kept in its publish data (read as the upload's video type);
 * a platform left without one is deselected.
 */
class CategorySelectedListener implements MediaCategoryDialog.CategoryListener {
    final Fragment_Platform_List.PlatformItem item;
    final View view;
    private boolean chosen;

    CategorySelectedListener(Fragment_Platform_List.PlatformItem item, View view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void onCategoryChanged(String type) {
        if (item.publishData != null) {
            item.publishData.setUrl(type);
            chosen = true;
        }
    }

    @Override
    public void onConfirm() {
        if (!chosen) {
            item.deselect(view);
        }
    }
}
