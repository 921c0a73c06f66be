package com.solradex.wukongtv.module.agreement;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solradex.wukongtv.module.input.ViewFinder;

/**
 * The agreement row: a CheckBox the user must tick and a text that opens the agreement.
 */
public abstract class AgreementBaseView {
    protected final View parentView;
    private CheckBox checkBox;
    private TextView textView;

    public AgreementBaseView(View parentView) {
        this.parentView = parentView;
    }

    /** Opens the agreement. */
    public abstract void onAgreementClick();

    public void analyzeView() {
        checkBox = ViewFinder.find(parentView, CheckBox.class, 0);
        for (int i = 0; ; i++) {
            TextView view = ViewFinder.find(parentView, TextView.class, i);
            if (view == null || !(view instanceof CheckBox)) {
                textView = view;
                break;
            }
        }
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAgreementClick();
                }
            });
        }
    }

    /** An empty text keeps the one in the layout. */
    public void setAgreementText(String text) {
        if (textView != null && text != null && text.length() > 0) {
            textView.setText(text);
        }
    }

    public boolean isAgreementChecked() {
        return checkBox != null && checkBox.isChecked();
    }
}
