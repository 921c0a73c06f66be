/*
 * Runnable that delivers the cache's datas to the callback on the handler's thread; the list is
 * read when it runs, not when it is posted.
 */
package com.media.editor.selectResoure.stock.search;

class NotifyHotWordsTask implements Runnable {
    final HotSearchCache owner;
    final HotSearchCache.HotWordsCallback callback;

    NotifyHotWordsTask(HotSearchCache owner, HotSearchCache.HotWordsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onHotWordsLoaded(owner.datas);
        }
    }
}
