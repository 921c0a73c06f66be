/*
 * Clicking ends the owner's whole host activity rather than only hiding the error view.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.view.View;

/**
 * The error page's cancel button: closes the page.
 */
class ErrorCancelClickListener implements View.OnClickListener {
    final BaseAbstractWebFragmentForGameUnion2 owner;

    ErrorCancelClickListener(BaseAbstractWebFragmentForGameUnion2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // getActivity() must still be non-null when the click arrives, or this throws.
        owner.getActivity().finish();
    }
}
