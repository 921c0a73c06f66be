package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.base.util.LinkUtils;

/**
 * The prompt asking to accept the licence before going on; its quoted names link to the licence
 * pages.
 */
public class LicensePromptDialog extends CommonPromptDialog {

    /** The text, whose quoted names open urls[0], urls[1], ... in the web page. */
    public void setContent(String text, String[] urls) {
        LinkUtils.setLinks(messageView, text, new LicenseLinkClickListener(this, urls));
    }

    public void setLicenseText(String text, String[] urls) {
        setContent(text, urls);
    }
}
