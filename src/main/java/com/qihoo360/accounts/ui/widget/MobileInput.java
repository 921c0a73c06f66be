/*
 * Adds a country code view to the phone text row. setCountryCode changes the view's text and the
 * stored code together. getCountryCode returns the stored field, not the text shown in the view.
 */
package com.qihoo360.accounts.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The phone number row: the country code (qihoo_accounts_country_code, a tap picks the country)
 * and the number (qihoo_accounts_phone_edit in qihoo_accounts_phone_layout). The setters' several
 * names are one step each.
 */
public class MobileInput extends InputWidget {

    /**
     * This field must keep no initializer: initView assigns it while the InputWidget constructor
     * runs, before this class's field initializers, so an initializer would overwrite it.
     */
    private TextView countryView;
    /**
     * Starts as +86 whatever the view shows, until setCountryCode is called.
     */
    private String countryCode = "+86";

    public MobileInput(BaseViewFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    protected int getCaptchaViewId() {
        return R.id.qihoo_accounts_phone_edit;
    }

    @Override
    protected int getCaptchaLayoutId() {
        return R.id.qihoo_accounts_phone_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        countryView = (TextView) rootView.findViewById(R.id.qihoo_accounts_country_code);
    }

    public EditText getPhoneInput() {
        return inputEdit;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String code) {
        countryCode = code;
        // Layouts without a country view are handled here; the stored code changes either way.
        if (countryView != null) {
            countryView.setText(code);
        }
    }

    public void setPhoneNumber(String phone) {
        setInputText(phone);
    }

    public void setText(String phone) {
        setInputText(phone);
    }

    /** A tap on the country code runs the callback (the country page). */
    public void setCountryClickListener(final CaptchaRefreshCallback callback) {
        if (countryView != null) {
            countryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback, the tap has no effect.
                    if (callback != null) {
                        callback.onRefreshClick();
                    }
                }
            });
        }
    }

    /**
     * Each alias replaces the single click listener on the country view, so the last call wins.
     */
    public void setCountryCodeClickListener(CaptchaRefreshCallback callback) {
        setCountryClickListener(callback);
    }

    public void setSelectCountryCallback(CaptchaRefreshCallback callback) {
        setCountryClickListener(callback);
    }

    public void setCallback(CaptchaRefreshCallback callback) {
        setCountryClickListener(callback);
    }

    public void setInputCallback(CaptchaRefreshCallback callback) {
        setCountryClickListener(callback);
    }

    public void setPhoneCallback(CaptchaRefreshCallback callback) {
        setCountryClickListener(callback);
    }

    public void setCountryEnabled(boolean enabled) {
        if (countryView != null) {
            // A disabled view takes no clicks, so the country callback stops firing.
            countryView.setEnabled(enabled);
        }
    }

    public void setCountrySelectable(boolean selectable) {
        setCountryEnabled(selectable);
    }

    public void setCountryCodeVisible(boolean visible) {
        if (countryView != null) {
            countryView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setEditable(boolean editable) {
        if (inputEdit != null) {
            inputEdit.setEnabled(editable);
        }
    }

    public void setCaptchaVisible(boolean visible) {
        // Shows or hides the whole phone row layout; GONE also frees its space.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
