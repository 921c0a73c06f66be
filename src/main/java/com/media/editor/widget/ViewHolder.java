/*
 * Caches a row's child views by id in a SparseArray and tags itself on the row view, so a reused
 * row carries its holder.
 */
package com.media.editor.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A list row's views, looked up once by id, and the row's position.
 */
public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Package-visible, so the adapter code in this package can update it when the row is bound.
     */
    int position;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        // The row view carries this holder as its tag.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int id) {
        View view = views.get(id);
        // A missing id is cached as null, which reads back as null, so it is looked up again on
        // every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, String text) {
        View view = getView(id);
        // If the id is missing or not a TextView, nothing is set and no error is raised.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
