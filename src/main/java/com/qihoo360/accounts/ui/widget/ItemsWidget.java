/*
 * Builds the sign-in entries from a comma-separated string. It looks up each entry's AuthItem only
 * when the entry is tapped, so a listener set after setItems still receives the click.
 */
package com.qihoo360.accounts.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.widget.auth.item.AuthItem;
import com.qihoo360.accounts.ui.widget.auth.item.AuthItemRegistry;

/**
 * The row of third-party sign-in ways on a page: one entry per type named in the items
 * (comma-separated); tapping one tells the listener its type and key.
 */
public class ItemsWidget {
    private final View rootView;
    private AuthView.AuthClickListener listener;

    public ItemsWidget(BaseViewFragment fragment, View rootView) {
        this.rootView = rootView;
    }

    public void setItems(String items) {
        // Nothing is added when items is empty or when the root view cannot hold children.
        if (TextUtils.isEmpty(items) || !(rootView instanceof ViewGroup)) {
            return;
        }
        // Example: "qq, weixin,,sina" gives three entries, qq, weixin and sina, because blank
        // parts are skipped. Each call appends, so earlier entries stay.
        for (String part : items.split(",")) {
            final String type = part.trim();
            if (type.length() == 0) {
                continue;
            }
            TextView entry = new TextView(rootView.getContext());
            entry.setText(type);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthItem item = AuthItemRegistry.getInstance().findByType(type);
                    // With no listener, or with a type the registry does not know, the tap does
                    // nothing.
                    if (listener != null && item != null) {
                        listener.onAuthClick(item.getAuthType(), item.getAuthKey());
                    }
                }
            });
            ((ViewGroup) rootView).addView(entry);
        }
    }

    public void setAuthClickListener(AuthView.AuthClickListener listener) {
        this.listener = listener;
    }
}
