// Stand-in for the mini-game SDK's OnFinishListener (com.qihoo.minigame.sdk.listener): told the
// result of a request.
package com.qihoo.minigame.sdk.listener;

public interface OnFinishListener {

    void onFinish(Object result);
}
