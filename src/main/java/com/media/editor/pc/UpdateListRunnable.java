/*
 * Applies a loaded page on the UI thread. For a refresh it first clears the cursor and the cached
 * items, then passes the page to showContent.
 */
package com.media.editor.pc;

import java.util.List;

class UpdateListRunnable implements Runnable{
    final PCMsgLoadCallback callback;
    final List list;

    UpdateListRunnable(PCMsgLoadCallback callback, List list){
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // Clearing here as well as in refresh drops rows added between the request and its reply,
        // so a refreshed list holds only the new page.
        if (callback.clearFirst) {
            callback.fragment.lastId = "";
            if (callback.fragment.cacheList != null) {
                int count = callback.fragment.cacheList.size();
                callback.fragment.cacheList.clear();
                callback.fragment.adapter.notifyItemRangeRemoved(0, count);
                callback.fragment.adapter.notifyDataSetChanged();
            }
        }
        callback.fragment.showContent(list);
    }
}
