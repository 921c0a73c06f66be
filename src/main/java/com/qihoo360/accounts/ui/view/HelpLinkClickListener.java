/*
 * Click listener that opens the web view page with a fixed help URL and a localized title.
 * BundleFactory packs both into the bundle.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.utils.BundleFactory;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;

class HelpLinkClickListener implements View.OnClickListener {
    HelpLinkClickListener(MultiBindFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // The title string is read from resources each time the link is tapped, through the
        // owner's activity.
        Bundle data = BundleFactory.createBundle(
                ResourceUtils.getString(owner.activity, R.string.qihoo_accounts_multi_bind_web_title),
                "https://accounts.example/findpwdwap/customerhelper?client=app");
        owner.navigateTo("qihoo_account_web_view", data);
    }

    private final MultiBindFragment owner;
}
