/*
 * Gets a drag step's from and to positions before reordering.
 */
package com.media.editor.widget.draglayout.c;

public interface OnItemMovedListener {
    void onItemMoved(int fromPosition, int toPosition);
}
