/*
 * Adds horizontal gaps to a row of items: the edge spacing on the outer left of the first item and
 * outer right of the last, and the inner spacing between neighbours.
 */
package com.media.editor.selectResoure.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing;
    private int innerSpacing;

    /**
     * @param edgeSpacing 左右的间距
     * @param innerSpacing 中间的间距
     */
    public EdgeSpacingDecoration(int edgeSpacing, int innerSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.innerSpacing = innerSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example with edge 16, inner 8 and 3 items: position 0 gets left 16 and right 8, position
        // 1 gets right 8, and position 2 gets right 16.
        int size = parent.getAdapter().getItemCount();
        if (position == 0) {
            outRect.left = edgeSpacing;
            outRect.right = innerSpacing;
        } else if (position == --size) {
            outRect.right = edgeSpacing;
        } else {
            outRect.right = innerSpacing;
        }
    }
}
