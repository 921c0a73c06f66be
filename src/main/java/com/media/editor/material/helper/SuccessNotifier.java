/*
 * Runnable that passes a stored result list to the EffectHelper listener's onSuccess. The listener
 * is read when run() executes, and nothing happens if it is null then.
 */
package com.media.editor.material.helper;

import java.util.List;

class SuccessNotifier implements Runnable {

    final List results;
    final EffectHelper callbackHolder;

    SuccessNotifier(EffectHelper callbackHolder, List results) {
        this.callbackHolder = callbackHolder;
        this.results = results;
    }


    @Override
    public void run() {
        if(callbackHolder.listener != null){
            callbackHolder.listener.onSuccess(results);
        }
    }
}
