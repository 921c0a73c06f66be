package com.media.editor.view.cardrecycle;

import android.view.View;

/**
 * Type clicks of the test screen: none is intercepted, and opening a group shows its label.
 */
class TypeClickAdapter implements CardScrollView.TypeClickListener {
    final Fragment_TestCardRv fragment;

    TypeClickAdapter(Fragment_TestCardRv f) {
        fragment = f;
    }

    @Override
    public boolean interceptTypeClick(int groupIndex, View view, boolean collapse, boolean animation) {
        return false;
    }

    @Override
    public void onTypeClick(int groupIndex, View view, boolean collapse, boolean animation) {
        if (!collapse) {
            fragment.selectText.setText(fragment.types[groupIndex].label);
        }
    }
}
