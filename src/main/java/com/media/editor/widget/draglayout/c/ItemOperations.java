package com.media.editor.widget.draglayout.c;

/**
 * List edits that DragTouchCallback applies to the adapter: moveItem while dragging, and
 * removeItem on swipe.
 */
public interface ItemOperations<T> {
    /**
     * Callback when an item was moved
     *
     * @param fromPosition
     * @param toPosition
     */
    boolean moveItem(int fromPosition, int toPosition);

    /**
     * Callback when an item was dismissed
     *
     * @param position
     */
    void removeItem(int position);

    /*
    Inserts a new item at the specified position.
    */
    void insertItem(int index, T item);
}
