/*
 * Turns a tap on a category row into a single selection: it takes the row's adapter position,
 * marks only that entry selected, stores it as currentIndex and redraws the list.
 */
package com.media.editor.dialog;

import android.view.View;

/** A tapped category becomes the only selected one. */
class CategoryItemClickListener implements MediaCategoryDialog.ItemClickListener {
    final MediaCategoryDialog dialog;

    CategoryItemClickListener(MediaCategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view) {
        int position = dialog.recyclerView.getChildAdapterPosition(view);
        // A negative position or one past the data is ignored, so the selection stays as it was.
        if (position < 0 || position >= dialog.datas.size()) {
            return;
        }
        // For example, tapping row 2 of 4 leaves the flags false, false, true, false.
        for (int i = 0; i < dialog.datas.size(); i++) {
            dialog.datas.get(i).isSelected = i == position;
        }
        dialog.currentIndex = position;
        dialog.adapter.notifyDataSetChanged();
    }
}
