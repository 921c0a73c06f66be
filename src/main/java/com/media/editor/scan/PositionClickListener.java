/*
 * Forwards a thumbnail tap in multi-select mode to the adapter's ItemClickListener, passing the
 * bean and adapter position captured when the row was bound.
 */
package com.media.editor.scan;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final ScanFolderAdapter adapter;
    final MediaBean mediaBean;
    final int position;
    PositionClickListener(ScanFolderAdapter adapter, MediaBean bean, int position){
        this.adapter = adapter;
        this.mediaBean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(mediaBean, position);
    }
}
