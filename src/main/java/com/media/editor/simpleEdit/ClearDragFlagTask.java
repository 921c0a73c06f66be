/*
 * Runs after a delay set by the drag long-press listener: clears the adapter's dragging flag and
 * redraws the whole list.
 */
package com.media.editor.simpleEdit;

class ClearDragFlagTask implements Runnable {
    final ItemDragLongClickListener dragListener;

    ClearDragFlagTask(final ItemDragLongClickListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void run() {
        this.dragListener.adapter.isDragging = false;
        this.dragListener.adapter.fragment.adapter.notifyDataSetChanged();
    }
}
