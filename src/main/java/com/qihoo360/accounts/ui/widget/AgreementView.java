package com.qihoo360.accounts.ui.widget;

import android.view.View;
import android.widget.CheckBox;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * The licence row (qihoo_accounts_agreement_layout): the box the user ticks
 * (qihoo_accounts_agreement_check) next to the licence text. A box that is not shown counts as
 * ticked. The several names of each member are one step.
 */
public class AgreementView {

    private final View layout;
    private final CheckBox checkBox;

    public AgreementView(BaseViewFragment fragment, View rootView, String licenseUrl, String privacyUrl) {
        layout = rootView.findViewById(R.id.qihoo_accounts_agreement_layout);
        checkBox = (CheckBox) rootView.findViewById(R.id.qihoo_accounts_agreement_check);
    }

    public boolean isChecked() {
        return checkBox == null || !checkBox.isShown() || checkBox.isChecked();
    }

    public boolean isProtocolChecked() {
        return isChecked();
    }

    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public void setProtocolChecked(boolean checked) {
        setChecked(checked);
    }

    public void setCheckboxVisible(boolean visible) {
        if (checkBox != null) {
            checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setProtocolVisible(boolean visible) {
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
