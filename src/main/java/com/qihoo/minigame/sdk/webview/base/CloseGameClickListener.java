/*
 * A click handler that first calls the owner's clickGameCloseBtn hook, then finishes the owner's
 * activity.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.app.Activity;
import android.view.View;

class CloseGameClickListener implements View.OnClickListener {
    final BaseAbstractWebFragmentForGameUnion owner;


    CloseGameClickListener(BaseAbstractWebFragmentForGameUnion owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clickGameCloseBtn();
        final Activity activity = owner.getActivity();
        activity.finish();
    }
}
