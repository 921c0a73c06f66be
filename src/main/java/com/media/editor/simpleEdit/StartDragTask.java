/*
 * Runs 300 ms after a drag long press and starts a drag on the adapter's current holder, but only
 * if one has been set by then.
 */
package com.media.editor.simpleEdit;

class StartDragTask implements Runnable {
    final ItemDragLongClickListener dragListener;

    StartDragTask(final ItemDragLongClickListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void run() {
        if (this.dragListener.adapter.currentHolder != null) {
            this.dragListener.adapter.fragment.mItemTouchHelper.startDrag(this.dragListener.adapter.currentHolder);
        }
    }
}
