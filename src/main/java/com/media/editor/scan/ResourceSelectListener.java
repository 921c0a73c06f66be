/*
 * Handles thumbnail taps in single-select mode. It moves the highlight from the previously
 * selected holder to the tapped one, records the path in the adapter, and posts the adapter's
 * shared selection event on the event bus.
 */
package com.media.editor.scan;

import android.view.View;

import com.media.editor.eventbus.EventBusHelper;

class ResourceSelectListener implements View.OnClickListener {
    final ScanFolderAdapter adapter;
    final ScanFolderAdapter.ItemViewHolder holder;
    final MediaBean mediaBean;

    ResourceSelectListener(ScanFolderAdapter adapter, ScanFolderAdapter.ItemViewHolder holder, MediaBean bean){
        this.adapter = adapter;
        this.holder = holder;
        this.mediaBean = bean;
    }

    @Override
    public void onClick(View v) {
        // Tapping the holder that is already selected does nothing, so no duplicate event is
        // posted.
        if(adapter.selectedHolder == holder){
            return;
        }
        if(adapter.selectedHolder != null){
            adapter.updateSelection(adapter.selectedHolder, false);
        }
        adapter.updateSelection(holder, true);
        adapter.selectedHolder = holder;

        adapter.selectedPath = mediaBean.path;
        adapter.selectEvent.path = mediaBean.path;
        adapter.selectEvent.mediaBean = mediaBean;
        EventBusHelper.post(adapter.selectEvent);
    }
}
