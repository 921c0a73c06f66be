/*
 * Click handler that clears the old typeface selection, marks the tapped typeface, stores its path
 * as the current typeface, refreshes the list and applies the style again.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.adpter.WordartTypefaceItemAdapter;
import com.media.editor.material.bean.WordartBean;

/**
 * A tapped typeface becomes the wordart's font and the wordart is applied again.
 */
class TypefaceItemListener implements WordartTypefaceItemAdapter.OnItemClickListener {
    final FragmentWordart fragment;

    TypefaceItemListener(FragmentWordart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // An index outside the list leaves both the selection and the style untouched.
        if (position < 0 || position >= fragment.typefaceList.size()) {
            return;
        }
        fragment.clearTypefaceSelection();
        WordartBean.TypefaceBean bean = fragment.typefaceList.get(position);
        bean.setSelected(true);
        fragment.currentTypeface = bean.getPath();
        fragment.typefaceAdapter.notifyDataSetChanged();
        fragment.applyCurrentStyle();
    }
}
