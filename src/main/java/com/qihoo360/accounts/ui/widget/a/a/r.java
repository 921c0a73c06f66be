package com.qihoo360.accounts.ui.widget.a.a;

import com.qihoo360.accounts.ui.widget.auth.item.AuthItem;

/**
 * The Weibo login way.
 */
public class r extends AuthItem {
    public r() {
        super("Sina", "");
    }
}
