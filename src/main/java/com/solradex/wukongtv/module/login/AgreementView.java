/*
 * Opens the registration agreement page when the agreement text on the SMS login screen is
 * clicked. It launches the in-app web view with the agreement URL from the app config, using the
 * owning LoginSmsController's activity as the launch context.
 */
package com.solradex.wukongtv.module.login;

import android.content.Intent;
import android.view.View;

import com.solradex.wukongtv.module.agreement.AgreementBaseView;
import com.solradex.wukongtv.module.webview.WKTVWebViewActivity;
import com.solradex.wukongtv.util.config.AppConfigManager;

class AgreementView extends AgreementBaseView {
    final LoginSmsController controller;

    AgreementView(LoginSmsController controller, View parentView) {
        super(parentView);
        this.controller = controller;
    }

    @Override
    public void onAgreementClick() {
        Intent agreementActivity = new Intent(controller.activity,
                WKTVWebViewActivity.class);
        agreementActivity.putExtra("Title", "");
        // The URL is read from AppConfigManager on every click rather than kept in a field here.
        String registerAgreeMent = AppConfigManager.getInstance().getConfig().getRegisterAgreement();
        agreementActivity.putExtra("Url", registerAgreeMent);
        controller.activity.startActivity(agreementActivity);
    }
}
