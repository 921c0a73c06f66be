/*
 * Posted to the UI thread after a response, it hands the helper's parsed decoration list to its
 * listener and skips if either the list or the listener is null.
 */
package com.media.editor.material.helper;

class DataListDeliverTask implements Runnable {
    final DecorationListCallback owner;

    DataListDeliverTask(DecorationListCallback decorationListCallback) {
        this.owner = decorationListCallback;
    }

    @Override
    public void run() {
        if (this.owner.owner.dataList != null && this.owner.owner.listener != null) {
            this.owner.owner.listener.onLoaded(this.owner.owner.dataList);
        }
    }
}
