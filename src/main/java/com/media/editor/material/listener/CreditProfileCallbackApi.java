package com.media.editor.material.listener;

import com.media.editor.homepage.bean.CreditProfileBean;

/**
 * Result of loading the user's credit profile.
 */
public interface CreditProfileCallbackApi {
    void onCreditProfileInfSuccess(CreditProfileBean bean);

    void onCreditProfileInfFailure(int code, String msg);
}
