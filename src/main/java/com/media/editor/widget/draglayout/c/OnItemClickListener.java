/*
 * Receives a tapped item's holder, adapter position and list element.
 */
package com.media.editor.widget.draglayout.c;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T> {
    void onItemClick(RecyclerView.ViewHolder holder, int position, T data);
}
