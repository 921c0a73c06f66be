/*
 * The button and error type are read from the owner at click time, not when the listener is made.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.view.View;

/**
 * The error page's retry button.
 */
class ErrorOkClickListener implements View.OnClickListener {
    final BaseAbstractWebFragmentForGameUnion2 owner;

    ErrorOkClickListener(BaseAbstractWebFragmentForGameUnion2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // onErrorFresh gets the owner's retry button and the latest error type the owner recorded.
        owner.onErrorFresh(owner.mErrorOKBtn, owner.curErrorType);
    }
}
