/*
 * Gets a removed item's position and element before its removal.
 */
package com.media.editor.widget.draglayout.c;

public interface OnItemRemovedListener<T> {
    void onItemRemoved(int position, T data);
}
