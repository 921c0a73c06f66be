/*
 * Builds the header view for one LUT type card: it inflates the group layout without attaching it,
 * binds the type at that position and tags the view with its holder under tag_lut_card_item.
 */
package com.media.editor.material.newlut;

import android.view.View;

import com.media.editor.R;
import com.media.editor.view.cardrecycle.CardScrollView;

class GroupViewFactory implements CardScrollView.TypeViewProvider {
    final NewLutFragment fragment;

    GroupViewFactory(NewLutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createTypeView(int typePosition) {
        View view = fragment.layoutInflater.inflate(R.layout.layout_lut_item_group, fragment.cardScrollView, false);
        NewLutFragment.LutTypeViewHolder holder = fragment.new LutTypeViewHolder(view);
        holder.bind(fragment.lutTypes.get(typePosition));
        view.setTag(R.id.tag_lut_card_item, holder);
        return view;
    }
}
