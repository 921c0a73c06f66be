/*
 * Builds the other-login-ways dialog that DialogManager lays over a page's container. It makes one
 * text entry per type in AuthItemRegistry, then a cancel entry that closes the dialog. A tapped
 * entry looks its item up again and passes the item's auth type and key to the listener set
 * through setAuthClickListener.
 */
package com.qihoo360.accounts.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.widget.auth.item.AuthItem;
import com.qihoo360.accounts.ui.widget.auth.item.AuthItemRegistry;

/**
 * The other-login-ways dialog: one entry per registered third-party way, and a close entry.
 */
public class AuthLoginDialog extends DialogManager.DialogView {

    /**
     * Read at click time, so a listener set after createView still receives the clicks.
     */
    AuthView.AuthClickListener mListener;

    @Override
    protected View createView(ViewGroup container) {
        Context context = container.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Being clickable, the full-size root takes the touches that would otherwise reach the
        // container's views beneath it.
        root.setClickable(true);
        // The entries are fixed when the view is built; types registered afterwards get no entry
        // until the dialog is shown again.
        for (final String type : AuthItemRegistry.getInstance().getTypes()) {
            TextView entry = new TextView(context);
            entry.setText(type);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up at click time; if the type no longer resolves, or no
                    // listener is set, the tap does nothing.
                    AuthItem item = AuthItemRegistry.getInstance().findByType(type);
                    if (mListener != null && item != null) {
                        mListener.onAuthClick(item.getAuthType(), item.getAuthKey());
                    }
                }
            });
            root.addView(entry);
        }
        TextView close = new TextView(context);
        close.setText(R.string.cancel);
        // The close listener gets this dialog so it can remove this dialog's view.
        close.setOnClickListener(new AuthLoginCloseClickListener(this));
        root.addView(close);
        return root;
    }

    public void setAuthClickListener(AuthView.AuthClickListener listener) {
        mListener = listener;
    }
}
