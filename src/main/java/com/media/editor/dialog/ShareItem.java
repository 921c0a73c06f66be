package com.media.editor.dialog;

import android.graphics.drawable.Drawable;

/**
 * One target of the share list: its title, icon and the action type the list switches on.
 */
public class ShareItem {
    public String title;
    public Drawable icon;
    public int type;

    public ShareItem(String title, Drawable icon, int type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }
}
