/*
 * Holds the cover image and time label of one bottom panel row, looked up once when the holder is
 * built, for BottomPanelAdapter to fill.
 */
package com.media.editor.selectResoure.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

public class BottomPanelViewHolder extends RecyclerView.ViewHolder {
    private TextView timeTextView;
    private ImageView coverImageView;

    public BottomPanelViewHolder(View itemView) {
        super(itemView);

        coverImageView = itemView.findViewById(R.id.coverImageView);
        timeTextView = itemView.findViewById(R.id.timeTextView);

    }

    public TextView getTimeTextView() {
        return timeTextView;
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }
}
