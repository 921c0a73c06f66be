/*
 * Forwards a tap on a typeface grid cell to FragmentFontTypeface.onItemSelected, passing the
 * position and the tapped cell view; the row id is not used.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a typeface cell selects that typeface.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
    final FragmentFontTypeface fragment;

    ItemClickHandler(FragmentFontTypeface fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemSelected(position, view);
    }
}
