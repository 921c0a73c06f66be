package com.qihoo360.accounts.ui.base.c;

import android.os.Bundle;

/**
 * Builds the bundle the account pages are opened with: full-page or dialog, the phone login
 * page's title, the quick-login dialog's title and subtitle, and the bind page's top tip.
 */
public class b_2 {

    private final Bundle bundle = new Bundle();

    /** Full page rather than dialog. */
    public b_2 mf(boolean fullPage) {
        bundle.putBoolean("qihoo_account_is_full_page", fullPage);
        return this;
    }

    /** Title of the phone login page. */
    public b_2 uo(String title) {
        bundle.putString("qihoo_account_phone_login_page_title", title);
        return this;
    }

    /** Title of the quick-login dialog. */
    public b_2 uE(String title) {
        bundle.putString("qihoo_accounts_passive_login_title", title);
        return this;
    }

    /** Subtitle of the quick-login dialog (the last way used). */
    public b_2 uF(String subTitle) {
        bundle.putString("qihoo_accounts_passive_login_sub_title", subTitle);
        return this;
    }

    /** The tip shown above the phone binding form, when show is true. */
    public b_2 ae(String tips, boolean show) {
        if (show) {
            bundle.putString("qihoo_account_bind_mobile_top_tips", tips);
        }
        return this;
    }

    public Bundle bwq() {
        return bundle;
    }
}
