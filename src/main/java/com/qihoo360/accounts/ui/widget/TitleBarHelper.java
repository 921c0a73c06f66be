/*
 * Drives the views of an account page's title bar, all found under one root view. Each setter
 * looks its view up by id and does nothing when the root or the view is missing. The constructor
 * puts one go-back listener on both the back and close buttons, then picks which of the two is
 * shown. Title setters take text from the page arguments or a string resource, write it to the
 * title view, and show back or close. The init and alias methods all end in these same few steps.
 */
package com.qihoo360.accounts.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * The title bar of an account page (views qihoo_accounts_top_back / _close / _title / _right,
 * the subtitle qihoo_accounts_title_des, the hint txt_hint and the tip verify_tips). A title may
 * be set by the app under a key in the page arguments, else the page's own text is used. A full
 * page has a back button, the dialog form a close button; both go back unless a page sets its
 * own listener.
 */
public class TitleBarHelper {

    protected final BaseViewFragment fragment;
    protected final View rootView;
    /**
     * Arguments given at construction; init() and getPageName() read these, while the other
     * methods take a bundle of their own.
     */
    protected final Bundle args;

    public TitleBarHelper(BaseViewFragment fragment, View rootView, Bundle args) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.args = args;
        // The listener asks the activity for a back press; the null check makes a tap do nothing
        // when the fragment has no activity.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TitleBarHelper.this.fragment.getAppViewActivity() != null) {
                    TitleBarHelper.this.fragment.getAppViewActivity().onBackPressed();
                }
            }
        };
        // Both buttons get the same listener, so whichever one setupBackButton shows goes back; a
        // page may replace it later through setOnBackClickListener.
        setOnBackClickListener(back);
        setupBackButton(args);
    }

    /**
     * Null when there is no root view or no view with this id, so every caller checks the result.
     */
    private View find(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    private void setText(int id, CharSequence text) {
        View view = find(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            // Empty or null text hides the view instead of leaving a blank line; for example,
            // setTopTips with a bundle lacking the key passes null and the tip disappears.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isFullPage(Bundle bundle) {
        // A bundle decides by its flag, which defaults to false (dialog form) when the key is
        // absent; only a null bundle falls back to the fragment's own full-screen state.
        return bundle != null ? bundle.getBoolean("qihoo_account_is_full_page", false) : fragment.isFullScreen();
    }

    /** The app's text under the key, else the resource text. */
    private String text(Bundle bundle, String key, int resId) {
        // The bundle's string wins; a null bundle, a null key, a missing key or an empty value
        // falls through to the resource.
        String text = bundle == null || key == null ? null : bundle.getString(key);
        // With no activity the text stays null or empty, and setText then hides the title.
        if (TextUtils.isEmpty(text) && fragment.getAppViewActivity() != null) {
            text = fragment.getAppViewActivity().getString(resId);
        }
        return text;
    }

    /**
     * The given fullPage overrides whatever setupBackButton chose earlier, showing exactly one of
     * back or close.
     */
    public void setTitle(Bundle bundle, String key, int resId, boolean fullPage) {
        setTitle(text(bundle, key, resId));
        if (fullPage) {
            showBackButton();
        } else {
            showCloseButton();
        }
    }

    /**
     * The fullPage flag is derived from the same bundle, as in setupBackButton.
     */
    public void setTitle(Bundle bundle, String key, int resId) {
        setTitle(bundle, key, resId, isFullPage(bundle));
    }

    public void initTitle(Bundle bundle, String key, int resId, boolean fullPage) {
        setTitle(bundle, key, resId, fullPage);
    }

    public void setPageTitle(Bundle bundle, String key, int resId, boolean fullPage) {
        setTitle(bundle, key, resId, fullPage);
    }

    public void setPageTitle(Bundle bundle, String key, int resId) {
        setTitle(bundle, key, resId);
    }

    public void setTitle(String title) {
        setText(R.id.qihoo_accounts_top_title, title);
    }

    /**
     * Without an activity nothing changes and the old title stays.
     */
    public void setTitle(int resId) {
        if (fragment.getAppViewActivity() != null) {
            setTitle(fragment.getAppViewActivity().getString(resId));
        }
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    /**
     * Only the text decides; the bundle argument is not read here, nor in setHint and
     * setRightText.
     */
    public void setSubTitle(Bundle bundle, String subTitle) {
        setText(R.id.qihoo_accounts_title_des, subTitle);
    }

    public void setSubtitle(Bundle bundle, String subTitle) {
        setSubTitle(bundle, subTitle);
    }

    /**
     * Tips share the subtitle view, so a later setSubTitle replaces them.
     */
    public void setTips(Bundle bundle, String tips) {
        setSubTitle(bundle, tips);
    }

    public void setHint(Bundle bundle, String hint) {
        setText(R.id.txt_hint, hint);
    }

    /** The app's tip under the key, shown above the form. */
    public void setTopTips(Bundle bundle, String key) {
        // A null bundle or missing key gives null, which hides the tip view.
        setText(R.id.verify_tips, bundle == null ? null : bundle.getString(key));
    }

    public void setRightText(Bundle bundle, String text) {
        setText(R.id.qihoo_accounts_top_right, text);
    }

    /**
     * Replaces the default back action on both buttons; either button may be absent from the
     * layout.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        View back = find(R.id.qihoo_accounts_top_back);
        if (back != null) {
            back.setOnClickListener(listener);
        }
        View close = find(R.id.qihoo_accounts_top_close);
        if (close != null) {
            close.setOnClickListener(listener);
        }
    }

    /**
     * Back and close are never visible together here; showCloseButton does the mirror image.
     */
    public void showBackButton() {
        View back = find(R.id.qihoo_accounts_top_back);
        View close = find(R.id.qihoo_accounts_top_close);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
        if (close != null) {
            close.setVisibility(View.GONE);
        }
    }

    public void showCloseButton() {
        View back = find(R.id.qihoo_accounts_top_back);
        View close = find(R.id.qihoo_accounts_top_close);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
        if (close != null) {
            close.setVisibility(View.VISIBLE);
        }
    }

    /** Back for a full page, close for the dialog form. */
    public void setupBackButton(Bundle bundle) {
        if (isFullPage(bundle)) {
            showBackButton();
        } else {
            showCloseButton();
        }
    }

    /**
     * Re-applies the button choice from the construction arguments; the other init variants do the
     * same from the bundle they are given.
     */
    public void init() {
        setupBackButton(args);
    }

    public void init(Bundle bundle) {
        setupBackButton(bundle);
    }

    public void initFromBundle(Bundle bundle) {
        setupBackButton(bundle);
    }

    public void applyArguments(Bundle bundle) {
        setupBackButton(bundle);
    }

    public void applyStyle(Bundle bundle) {
        setupBackButton(bundle);
    }

    /** The name of the page this bar belongs to. */
    public String getPageName() {
        // Null when no arguments were given or the key is absent.
        return args == null ? null : args.getString("qihoo_account_current_page");
    }

    /**
     * The loading state lives on the fragment; these two only forward true or false.
     */
    public void showLoading() {
        fragment.setLoading(true);
    }

    public void hideLoading() {
        fragment.setLoading(false);
    }
}
