/*
 * Download-icon click handler for TypefaceAdapter. It sends its captured position, the bean at
 * that position and the whole cell view to the adapter's DownloadCallback, and does nothing when
 * no callback is set.
 */
package com.media.editor.material.adpter;

import android.view.View;

class TypefaceItemClickListener2 implements View.OnClickListener {
    final TypefaceAdapter adapter;
    final int position; final View view;
    TypefaceItemClickListener2(TypefaceAdapter adapter, int position, View convertView) {
        this.adapter = adapter;
        this.position = position;
        this.view = convertView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.typefaceSelectListener != null){
            // The bean is looked up when the click happens, so after a list change it is whatever
            // now sits at that position.
            adapter.typefaceSelectListener.onTypefaceSelected(position,adapter.dataList.get(position),view);
        }
    }
}
