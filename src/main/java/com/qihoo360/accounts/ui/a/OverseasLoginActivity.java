package com.qihoo360.accounts.ui.a;

import com.qihoo360.accounts.ui.base.AppViewActivity;

/**
 * The host of the overseas login: it always starts on the overseas login page.
 */
public class OverseasLoginActivity extends AppViewActivity {

    @Override
    protected String getFirstPage() {
        return "qihoo_account_overseas_login_view";
    }
}
