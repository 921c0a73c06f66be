/*
 * Gives InputWidget the ids of the account row, and the InputWidget constructor uses them to find
 * the field and its layout.
 */
package com.qihoo360.accounts.ui.widget;

import android.view.View;
import android.widget.ImageView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * The account (or email) row: qihoo_accounts_zhang_hao in qihoo_accounts_text_layout, with its
 * icon qihoo_accounts_account_icon.
 */
public class AccountInput extends InputWidget {

    public AccountInput(BaseViewFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    protected int getCaptchaViewId() {
        // Both ids are read once, inside the InputWidget constructor.
        return R.id.qihoo_accounts_zhang_hao;
    }

    @Override
    protected int getCaptchaLayoutId() {
        return R.id.qihoo_accounts_text_layout;
    }

    public void setIcon(int drawableId) {
        // Does nothing when the icon view is missing or is not an ImageView.
        View icon = rootView.findViewById(R.id.qihoo_accounts_account_icon);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageResource(drawableId);
        }
    }
}
