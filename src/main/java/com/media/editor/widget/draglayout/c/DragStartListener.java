package com.media.editor.widget.draglayout.c;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Called by LongPressDragAdapter when a long press completes, and on touch-down while already in
 * long-press mode.
 */
public interface DragStartListener {
    /**
     * Callback for when a view holder drag started
     *
     * @param viewHolder The viewHolder that was started to drag
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
