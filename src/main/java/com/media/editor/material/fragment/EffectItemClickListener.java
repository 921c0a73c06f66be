/*
 * Forwards grid item clicks, with position and clicked view, to FragmentEffectItem.selectItem, so
 * all selection handling stays in the fragment.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 网格项点击事件监听器
 */
class EffectItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentEffectItem effectItem;

    EffectItemClickListener(FragmentEffectItem effectItem) {
        this.effectItem = effectItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        effectItem.selectItem(position, view);
    }
}
