/*
 * Fires when a press lasts the long-press timeout: vibrates for 200 ms, turns on long-press mode
 * and rebinds all items, starts the drag, then tells the long-press listener if one is set.
 */
package com.media.editor.widget.draglayout.a;

class LongPressRunnable implements Runnable {
    final LongPressDragAdapter.TouchListener touchListener;

    LongPressRunnable(LongPressDragAdapter.TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.adapter.vibrate(200);
        touchListener.adapter.longPressMode = true;
        touchListener.adapter.notifyDataSetChanged();
        touchListener.dragStartListener.onStartDrag(touchListener.holder);

        if (touchListener.adapter.longPressListener != null) {
            touchListener.adapter.longPressListener.onLongPress();
        }

    }
}
