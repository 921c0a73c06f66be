/*
 * Click listener set on each typeface item layout; it holds the adapter, but its click handler
 * does nothing.
 */
package com.media.editor.material.adpter;

import android.view.View;

class TypefaceEmptyClickListener implements View.OnClickListener {
    final TypefaceListAdapter adapter;

    TypefaceEmptyClickListener(TypefaceListAdapter typefaceListAdapter) {
        this.adapter = typefaceListAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}
