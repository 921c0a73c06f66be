/*
 * Forwards a click on an authorization item to the presenter in this$0, which supplies the
 * activity and bundle that both branches pass along.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.widget.auth.item.AuthItem;
import com.qihoo360.accounts.ui.base.contract.AuthView.AuthClickListener;

class AbsAuthLoginListener implements AuthClickListener {
    final AbsAuthLoginPresenter this$0;

    AbsAuthLoginListener(AbsAuthLoginPresenter absAuthLoginPresenter) {
        this.this$0 = absAuthLoginPresenter;
    }

    @Override
    public void onClick(String keyType, AuthItem authItem) {
        // Only items that need a login and aren't skipped go through startLogin; every other item
        // calls handle.
        if (authItem.isLoginRequired() && !authItem.isSkipped()) {
            this.this$0.startLogin(keyType, authItem.create(this.this$0.activity, this.this$0.mBundle, this.this$0));
        } else {
            authItem.handle(keyType, this.this$0, this.this$0.mBundle);
        }
    }
}
