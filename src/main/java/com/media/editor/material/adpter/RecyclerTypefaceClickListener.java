/*
 * Row click handler for TypefaceAdapter2. It passes the row's typeface bean to selectBean on the
 * host fragment, when the host is one of the two known fragment types. It then records the row
 * position as the adapter's pendingScrollPosition.
 */
package com.media.editor.material.adpter;

import android.view.View;

import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.fragment.FragmentDialogFontTypefaceRecyclerV;
import com.media.editor.material.fragment.FragmentFontTypefaceRecyclerV;

class RecyclerTypefaceClickListener implements View.OnClickListener {
    final TypefaceAdapter2 adapter;
    final TypefaceBean.ListBean typefaceItem;
    final int position;

    RecyclerTypefaceClickListener(TypefaceAdapter2 adapter, TypefaceBean.ListBean itemBean, int position) {
        this.adapter = adapter;
        this.typefaceItem = itemBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // For a null host or any other host type, selectBean is skipped, but the position is still
        // recorded below.
        if (adapter.hostFragment != null && adapter.hostFragment instanceof FragmentDialogFontTypefaceRecyclerV) {
            ((FragmentDialogFontTypefaceRecyclerV) adapter.hostFragment).selectBean(typefaceItem);
        } else if (adapter.hostFragment != null && adapter.hostFragment instanceof FragmentFontTypefaceRecyclerV) {
            ((FragmentFontTypefaceRecyclerV) adapter.hostFragment).selectBean(typefaceItem);
        }
        // onBindViewHolder clears this back to -1 the next time this row is bound. Until then,
        // RecyclerDownloadClickListener uses it to choose the item it reports.
        adapter.pendingScrollPosition = position;
    }
}
