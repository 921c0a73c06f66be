package com.media.editor.material.newlut;

import android.view.View;

import com.media.editor.R;
import com.media.editor.material.lut.LutType;
import com.media.editor.view.cardrecycle.CardScrollView;
import com.qihoo.vue.configs.QhLut;

class ChildViewFactory implements CardScrollView.ItemViewFactory {
    final NewLutFragment fragment;

    ChildViewFactory(NewLutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createItemView(int typePosition, int childPosition) {
        View view = fragment.inflater.inflate(R.layout.layout_lut_item_child, fragment.cardScrollView, false);
        ChildHolder holder = fragment.new ChildHolder(view);
        // Child positions index into the group's own list; both indices must be in range.
        QhLut lut = ((LutType) fragment.lutTypes.get(typePosition)).list.get(childPosition);
        holder.bind(lut);
        view.setTag(R.id.tag_lut_card_item, holder);
        return view;
    }
}
