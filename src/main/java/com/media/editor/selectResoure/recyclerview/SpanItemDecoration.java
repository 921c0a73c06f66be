/*
 * Spaces the media cells (view type 2) of a ResourceAdapter across spanCount columns using each
 * item's span index; other adapters and other rows get no offsets.
 */
package com.media.editor.selectResoure.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.util.ScreenUtil;

public class SpanItemDecoration extends RecyclerView.ItemDecoration {

    private int totalWidth;
    private int spanCount;
    private int defaultHeight;

    public SpanItemDecoration(int spanCount, int totalWidth) {
        this.spanCount = spanCount;
        this.totalWidth = totalWidth;
        this.defaultHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 150.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof ResourceAdapter)) {
            return;
        }
        int type = adapter.getItemViewType(position);
        MediaItem mediaItem = (MediaItem) ((ResourceAdapter) adapter).getItemAt(position);
        if (type == 2 && mediaItem != null) {
            int spanIndex = mediaItem.getSpanIndex();
            // totalWidth is split across columns so every cell's left and right add up to the same
            // gap. With totalWidth 12 and spanCount 3, index 0 gets 0/8, index 1 gets 4/4 and
            // index 2 gets 8/0, so each adds to 8.
            outRect.left = totalWidth * spanIndex / spanCount;
            outRect.right = totalWidth - totalWidth * (spanIndex + 1) / spanCount;
            // The bottom gap uses the full totalWidth value.
            outRect.bottom = totalWidth;
        }
    }
}
