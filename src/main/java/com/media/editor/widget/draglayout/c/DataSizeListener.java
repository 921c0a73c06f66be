package com.media.editor.widget.draglayout.c;

/**
 * Called by EditableListAdapter after each single insert or removal, with the new item count.
 * replaceAll does not call it.
 */
public interface DataSizeListener {
    /**
     * Callback when data size (or item count) was changed after item add/remove
     *
     * @param size Data size (or item count)
     */
    void onDataSizeChanged(int size);
}
