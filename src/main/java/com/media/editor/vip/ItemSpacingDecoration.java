package com.media.editor.vip;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Spaces the plans of a horizontal plan list: spacing before every plan and after the last one.
 */
class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final int spacing;
    final List<?> items;

    ItemSpacingDecoration(int spacing, List<?> items) {
        this.spacing = spacing;
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = spacing;
        outRect.right = items != null && position == items.size() - 1 ? spacing : 0;
    }
}
