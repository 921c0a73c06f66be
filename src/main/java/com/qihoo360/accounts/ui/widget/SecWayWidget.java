/*
 * Builds the row in code as a horizontal, vertically centred LinearLayout that holds the icon, the
 * name and the value from left to right. bind fills the row and sets the tap action, and a caller
 * places getRootView() in a parent.
 */
package com.qihoo360.accounts.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * One row of the security-way list: an icon, the way's name and its value (such as an email
 * address); tapping the row chooses the way.
 */
public class SecWayWidget {
    private final LinearLayout rootView;
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView valueView;

    public SecWayWidget(Context context, LinearLayout container) {
        // The row is not attached anywhere here; it appears only once getRootView() is added to a
        // parent.
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        // The row takes the full width and the height of its tallest child.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(context);
        nameView = new TextView(context);
        valueView = new TextView(context);
        rootView.addView(iconView);
        rootView.addView(nameView);
        rootView.addView(valueView);
    }

    public void bind(int iconRes, String name, String value, final CaptchaRefreshCallback callback) {
        iconView.setImageResource(iconRes);
        nameView.setText(name);
        valueView.setText(value);
        // Each bind replaces the row's listener; a null callback makes the tap do nothing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRefreshClick();
                }
            }
        });
    }

    public View getRootView() {
        return rootView;
    }
}
