/*
 * Posted by HotSearchManager to deliver its keywords. It reads manager.datas when it runs rather
 * than when it is created, and it skips a null listener.
 */
package com.media.editor.maincutsame.search;

class HotSearchRunnable implements Runnable {

    final HotSearchManager manager;
    final HotSearchManager.HotSearchListener listener;

    HotSearchRunnable(HotSearchManager manager, HotSearchManager.HotSearchListener listener) {
        this.manager=manager;
        this.listener=listener;
    }

    @Override
    public void run() {
        if(listener!=null){
            listener.onHotSearchLoaded(manager.datas);
        }
    }
}
