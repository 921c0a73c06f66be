/*
 * Makes the back control on the new-phone screen leave through the activity's goBack, with no
 * presenter state changed first.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

/**
 * Listener for back button click navigation.
 */
class BindNewPhoneBackClickListener implements View.OnClickListener {

    private final BindNewPhonePresenter presenter;

    BindNewPhoneBackClickListener(BindNewPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.activity.goBack();
    }
}
