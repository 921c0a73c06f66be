/*
 * Posted once the share id is stored; runs shareVideo on the main thread so that the request
 * carries that id.
 */
package com.qihoo.qeditor.bdopen;

class DouyinShareRunnable implements Runnable {

    final DouyinShareIdCallback callback;//DouyinShareIdCallback.onResponse 的runnable

    DouyinShareRunnable(DouyinShareIdCallback callback){
        this.callback=callback;
    }

    @Override
    public void run() {
        callback.shareHelper.shareVideo(callback.shareHelper.path);
    }
}
