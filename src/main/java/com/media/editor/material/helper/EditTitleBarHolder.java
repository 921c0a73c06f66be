/*
 * Looks up the cancel and confirm image views and the title text view inside a given title-bar
 * root once, at construction, then hands out the two buttons and lets callers change the title's
 * text and transparency.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;

public class EditTitleBarHolder {
    private View rootView;
    private ImageView cancelView;
    private ImageView confirmView;
    private TextView titleView;

    public EditTitleBarHolder(View rootView) {
        this.rootView = rootView;
        initView();
    }

    private void initView() {
        // With a null root all three views stay null: the getters return null and the two title
        // setters do nothing.
        if (rootView == null) {
            return;
        }
        cancelView = (ImageView) rootView.findViewById(R.id.edit_ivCancel);
        confirmView = (ImageView) rootView.findViewById(R.id.edit_ivConfirm);
        titleView = (TextView) rootView.findViewById(R.id.edit_tvTitle);

    }

    public View getCancelView() {
        return cancelView;
    }

    public View getConfirmView() {
        return confirmView;
    }

    public void setTitleAlpha(float alpha) {
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
    }

    public TextView getTitle() {
        return titleView;
    }

    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
