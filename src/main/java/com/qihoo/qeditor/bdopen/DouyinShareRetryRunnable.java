/*
 * Posted after a failed share-id request; shares the helper's stored path on the main thread with
 * whatever shareId it then holds.
 */
package com.qihoo.qeditor.bdopen;

class DouyinShareRetryRunnable implements Runnable {

    final DouyinShareIdCallback callback;//DouyinShareIdCallback.onFailure 的runnable

    DouyinShareRetryRunnable(DouyinShareIdCallback callback){
        this.callback=callback;
    }

    @Override
    public void run() {
        callback.shareHelper.shareVideo(callback.shareHelper.path);
    }
}
