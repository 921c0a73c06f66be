package com.media.editor.view.cardrecycle;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.media.editor.R;

/**
 * Builds the item views for CardScrollView: item itemIndex of group groupIndex shows the card item
 * at the group's start index plus itemIndex, with its name and colour.
 */
class ChildItemViewFactory implements CardScrollView.ItemViewFactory {
    final Fragment_TestCardRv fragment;

    ChildItemViewFactory(Fragment_TestCardRv f) {
        fragment = f;
    }

    @Override
    public View createItemView(int groupIndex, int itemIndex) {
        FrameLayout itemView = (FrameLayout) fragment.mInflater.inflate(R.layout.test_cardrv_item, null);
        int position = fragment.types[groupIndex].startIndex + itemIndex;
        if (position >= 0 && position < Fragment_TestCardRv.cardItems.length) {
            Fragment_TestCardRv.FilterItem item = Fragment_TestCardRv.cardItems[position];
            TextView titleView = itemView.findViewById(R.id.tilte);
            titleView.setText(item.name);
            itemView.setBackgroundColor(Color.parseColor(item.color));
        }
        return itemView;
    }
}
