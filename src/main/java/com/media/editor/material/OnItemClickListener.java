package com.media.editor.material;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told which item of a RecyclerView adapter was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter parent, View view, int position);
}
