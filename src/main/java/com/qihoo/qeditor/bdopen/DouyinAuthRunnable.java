/*
 * Runs on the main looper: an authorize value of 1 starts a new Douyin authorization, and any
 * other value requests a share id with an empty code.
 */
package com.qihoo.qeditor.bdopen;

class DouyinAuthRunnable implements Runnable {

    final DouyinAuthCallback callback;//DouyinAuthCallback.onResponse 的runnable
    final int authorizeResult;

    DouyinAuthRunnable(DouyinAuthCallback callback, int authorizeResult){
        this.callback=callback;
        this.authorizeResult=authorizeResult;
    }

    @Override
    public void run() {

        if(authorizeResult ==1) {
            //请求授权
            callback.shareHelper.authorize();
        }else{

            callback.shareHelper.requestShareId(callback.activity, "");
        }
    }
}
