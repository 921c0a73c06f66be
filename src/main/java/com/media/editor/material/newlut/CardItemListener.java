/*
 * Forwards child-item clicks from the card scroll view to NewLutFragment.onItemSelected, passing
 * the group and child positions, the view and the long- and double-click flags unchanged.
 */
package com.media.editor.material.newlut;

import android.view.View;

import com.media.editor.view.cardrecycle.CardScrollView;

class CardItemListener implements CardScrollView.ItemClickListener {
    final NewLutFragment fragment;

    CardItemListener(NewLutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition, View view, boolean long_click, boolean double_click) {
        fragment.onItemSelected(groupPosition, childPosition, view, long_click, double_click);
    }
}
