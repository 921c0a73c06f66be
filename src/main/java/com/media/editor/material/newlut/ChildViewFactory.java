/*
 * Builds the view for one LUT item inside a type card. It inflates the child layout against the
 * card scroll view without attaching it, binds the LutItem at the given type and child positions,
 * and stores the holder under tag_lut_card_item.
 */
package com.media.editor.material.newlut;

import android.view.View;

import com.media.editor.R;
import com.media.editor.view.cardrecycle.CardScrollView;
import com.media.editor.material.lut.LutItem;

class ChildViewFactory implements CardScrollView.ItemViewFactory {
    final NewLutFragment fragment;

    ChildViewFactory(NewLutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createItemView(int typePosition, int childPosition) {
        View view = fragment.layoutInflater.inflate(R.layout.layout_lut_item_child, fragment.cardScrollView, false);
        NewLutFragment.LutItemViewHolder holder = fragment.new LutItemViewHolder(view);
        LutItem lut = fragment.lutTypes.get(typePosition).list.get(childPosition);
        holder.bind(lut);
        view.setTag(R.id.tag_lut_card_item, holder);
        return view;
    }
}
