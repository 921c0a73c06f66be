package com.media.editor.material.callback;

import com.media.editor.homepage.bean.CreditGuideLoginBean;

/**
 * Result of the credit reward for signing in.
 */
public interface GuideLoginCallbackApi {
    void onGuideLoginSuccess(CreditGuideLoginBean bean);

    void onGuideLoginFailure(int code, String msg);
}
