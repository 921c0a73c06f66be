/*
 * Adds an 8dp top gap above only the adapter's first item, converted to pixels once at
 * construction from the application context.
 */
package com.media.editor.selectResoure.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.util.ScreenUtil;

public class TopMarginDecoration extends RecyclerView.ItemDecoration {
    private final int topMargin;


    public TopMarginDecoration() {
        topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Views that are being removed or not yet bound report NO_POSITION and get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0) {
            outRect.top = topMargin;
        }
    }
}
