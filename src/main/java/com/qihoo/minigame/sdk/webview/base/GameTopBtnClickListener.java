package com.qihoo.minigame.sdk.webview.base;

import android.view.View;

/**
 * The game's top-right close button: tells the page holder, then closes it.
 */
class GameTopBtnClickListener implements View.OnClickListener {
    final BaseAbstractWebFragmentForGameUnion2 owner;

    GameTopBtnClickListener(BaseAbstractWebFragmentForGameUnion2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clickGameCloseBtn();
        owner.getActivity().finish();
    }
}
