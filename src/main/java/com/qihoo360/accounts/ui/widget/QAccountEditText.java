package com.qihoo360.accounts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Account name field of the login and register pages; on a login page it offers the accounts
 * signed in before as a drop-down list.
 */
public class QAccountEditText extends AutoCompleteTextView {

    /** True on a login page, where the earlier accounts are offered. */
    private boolean loginStat = true;

    public QAccountEditText(Context context) {
        super(context);
    }

    public QAccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoginStatBoolean(boolean loginStat) {
        this.loginStat = loginStat;
    }

    public void setHintText(int resId) {
        setHint(resId);
    }

    public void setInputEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Offers the names of the given accounts in the drop-down list. */
    public void setAccounts(QihooAccount[] accounts) {
        List<String> names = new ArrayList<String>();
        if (accounts != null) {
            for (QihooAccount account : accounts) {
                if (account != null && account.accountName != null) {
                    names.add(account.accountName);
                }
            }
        }
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, names));
        setThreshold(1);
    }

    public void showAccounts(QihooAccount[] accounts) {
        setAccounts(accounts);
        showHistory();
    }

    /** Opens the list of earlier accounts, on a login page only. */
    public void showHistory() {
        if (loginStat && getAdapter() != null && getAdapter().getCount() > 0 && getWindowToken() != null) {
            showDropDown();
        }
    }

    public void dismissDropDownList() {
        dismissDropDown();
    }
}
