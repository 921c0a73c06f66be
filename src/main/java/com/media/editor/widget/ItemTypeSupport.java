package com.media.editor.widget;

/**
 * Tells a multi-type list adapter the view types of its items and their layouts.
 */
public interface ItemTypeSupport<T> {
    int getViewTypeCount();

    int getItemType(int position, T item);

    int getLayoutId(int position, T item);
}
