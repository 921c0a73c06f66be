package com.media.editor.view.cardrecycle;

import android.view.View;

/**
 * Item clicks of the test screen: records the picked item and shows its name and effect index.
 */
class ItemClickAdapter implements CardScrollView.ItemClickListener {
    final Fragment_TestCardRv fragment;

    ItemClickAdapter(Fragment_TestCardRv f) {
        fragment = f;
    }

    @Override
    public void onItemClick(int groupIndex, int type, View view, boolean bShow, boolean animation) {
        int position = fragment.types[groupIndex].startIndex + type;
        fragment.selectedChildIndex = position;
        int index = fragment.mapItemIndex(position);
        if (position >= 0 && position < Fragment_TestCardRv.cardItems.length) {
            fragment.selectText.setText(Fragment_TestCardRv.cardItems[position].name + " (" + index + ")");
        }
    }
}
