/*
 * A click handler that finishes the owner's activity with no other callback.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseAbstractWebFragmentForGameUnion owner;

    FinishClickListener(BaseAbstractWebFragmentForGameUnion owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
