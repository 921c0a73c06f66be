/*
 * Forwards an item-ready event to the dialog's onItemClicked, passing the view holder stored as
 * the view's tag.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.adpter.TypefaceAdapter2;

class RecyclerTypefaceItemClick implements TypefaceAdapter2.ItemClickListener {
    final FragmentDialogFontTypefaceRecyclerV dialog;

    RecyclerTypefaceItemClick(FragmentDialogFontTypefaceRecyclerV fragmentDialogFontTypefaceRecyclerV) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV;
    }

    @Override
    public void onItemReady(int i, View view) {
        // Null views, and views whose tag is not an ItemViewHolder, are ignored.
        if (view != null && (view.getTag() instanceof TypefaceAdapter2.ItemViewHolder)) {
            this.dialog.onItemClicked(i, (TypefaceAdapter2.ItemViewHolder) view.getTag());
        }
    }
}
