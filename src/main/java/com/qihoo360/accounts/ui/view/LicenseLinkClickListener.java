/*
 * Handles taps on links inside the license prompt. The tapped position picks an address from urls,
 * the dialog is closed, and a web view opens titled with the link text.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.accounts.ui.base.utils.BundleFactory;
import com.qihoo360.accounts.ui.base.util.LinkUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;

class LicenseLinkClickListener implements LinkUtils.OnLinkClickListener {

    final LicensePromptDialog dialog;
    final String[] urls;

    LicenseLinkClickListener (LicensePromptDialog dialog, String[] urls) {
        this.dialog = dialog;
        this.urls = urls;
    }

    @Override
    public void onLinkClick(View widget, int position, String text) {
        // Positions past the end of urls are ignored.
        if (position < this.urls.length) {
            // Strips one pair of surrounding straight or curly quotes, for example “Privacy”
            // becomes Privacy. A lone quote mark has length 1, so it is kept as is.
            if ((text.startsWith("\"") && text.endsWith("\"") || text.startsWith("\u201c") && text.endsWith("\u201d")) && text.length() >= 2) {
                text = text.substring(1, text.length() - 1);
            }

            // The dialog is closed before the web view is shown.
            DialogManager.getInstance().closeDialog(this.dialog.fragment, this.dialog);

            Bundle data = BundleFactory.createWebViewBundle(text, this.urls[position]);

            this.dialog.fragment.showView("qihoo_account_web_view", data);
        }
    }
}
