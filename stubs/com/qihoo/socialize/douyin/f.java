/*
 * Stand-in for the socialize SDK's Douyin login item, registered with the account UI under
 * "douyin". The Douyin SDK cannot be had; the item only names the platform.
 */
package com.qihoo.socialize.douyin;

import com.qihoo360.accounts.ui.widget.auth.item.AuthItem;

public class f extends AuthItem {
    public f() {
        super("douyin", "");
    }
}
