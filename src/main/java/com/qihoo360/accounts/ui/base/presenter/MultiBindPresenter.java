/*
 * Shows the bundle's tips text as the prompt, with "$$" turned into line breaks, e.g. "a$$b" shows
 * as two lines. It keeps the bundle's mobile for MultiBindProtocolAction, which onResume attaches
 * as the continue action.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.ui.base.d.MultiBindView;

public class MultiBindPresenter extends BasePresenter<MultiBindView> {

    public static String tipsKey = "key.multibind.tips";

    public static String mobileKey = "key.multibind.mobile";

    private String tips;
    String mobile;

    /**
     * Empty or null input returns "" and leaves tips as read.
     */
    private String formatTips(String originTips) {
        if (TextUtils.isEmpty(originTips)) {
            return "";
        }
        tips = originTips.replace("$$", "\n");
        return tips;
    }

    public MultiBindPresenter() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tips = bundle.getString(tipsKey);
        view.setPromptContent(formatTips(tips));
        mobile = bundle.getString(mobileKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        view.setContinueListener(new MultiBindProtocolAction(this));
    }


}
