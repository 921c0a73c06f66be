/*
 * A no-argument AuthItem fixing type "weixin" and an empty key, so the registry can create it by
 * reflection.
 */
package com.qihoo360.accounts.ui.widget.a.a;

import com.qihoo360.accounts.ui.widget.auth.item.AuthItem;

/**
 * The WeChat login way.
 */
public class u extends AuthItem {
    public u() {
        super("weixin", "");
    }
}
