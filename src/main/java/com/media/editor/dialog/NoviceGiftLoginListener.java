package com.media.editor.dialog;

import android.view.View;

import com.media.editor.login.LoginManager;

/**
 * The login row of the novice gift: starts the login that grants the gift and closes the dialog.
 */
class NoviceGiftLoginListener implements View.OnClickListener {
    final DialogFragmentNoviceGift owner;

    NoviceGiftLoginListener(DialogFragmentNoviceGift owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getActivity() != null) {
            LoginManager.getInstance().startLogin(owner.getActivity());
        }
        owner.dismiss();
    }
}
