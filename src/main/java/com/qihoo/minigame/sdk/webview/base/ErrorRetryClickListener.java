/*
 * A retry click handler that passes the owner's OK button and its stored error type to
 * onErrorFresh.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final BaseAbstractWebFragmentForGameUnion owner;

    ErrorRetryClickListener(BaseAbstractWebFragmentForGameUnion owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onErrorFresh(owner.mErrorOKBtn, owner.curErrorType);
    }
}
