package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.BindSmsRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.request.client.response.UserRequest;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.utils.provider.CountryProvider;
import com.qihoo360.accounts.ui.base.model.Country;

import java.util.HashMap;

/**
 * Presenter for binding a new phone number. It validates the captcha and number, sends the SMS
 * code and submits the new mobile.
 */
public class BindNewPhonePresenter extends BaseChangeBindPhonePresenter {
    BindMobileActionCallback actionCallback;
    String fullPhone;
    /**
     * Default rule: optional leading whitespace, then 5 to 15 digits. Picking a country replaces
     * it.
     */
    private String phonePattern = "\\s*[0-9]{5,15}";
    private boolean supportOversea;

    private SmsCodeRequest bindRequest;

    @Override
    protected void onFocusChanged(boolean hasFocus) {
        // Whether the next SMS request needs a captcha follows the field's focus state.
        captchaRequired = hasFocus;

        KeyboardUtils.hideKeyboard(mContext);

        // While a request is running, later triggers return here, so no second SMS is sent.
        if (requesting) {
            return;
        }

        // 验证图形码
        String captchaText = captchaImage != null ? mView.getCaptchaText() : "";
        if (captchaImage != null && !CaptchaUtils.isCaptchaValid(mContext, captchaText)) {
            return;
        }

        // 验证手机号码
        String phoneNumber = mView.getPhoneNumber();
        if (!InputValidator.isPhoneValid(mContext, phoneNumber,
                mView.getCountryCode(), phonePattern)) {
            return;
        }

        // This is set before the countdown and the send, so a re-entry during them stops at the
        // guard above.
        requesting = true;

        countdownTimer = LoadingManager.getInstance().startCountdown(mContext,
                5, countdownCallback);
        requestVerifyCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 17 is handled, and only when overseas numbers are enabled. The data
        // intent is read without a null check.
        if (requestCode == 17 && resultCode
                == Activity.RESULT_OK && supportOversea) {
            Country country = data
                    .getParcelableExtra("data");
            mView.setCountry(country.getCountryCode(), country
                    .getCountryName());
            // Later validation uses the chosen country's pattern instead of the default.
            phonePattern = country.getPattern();
        }
    }

    private final LoginResult buildRequest(ApiResponse result) {
        if (result.getError() == null) {
            mContext.showError();
            return null;
        }
        UserRequest userRequest = new UserRequest("user");
        userRequest.setUserId(result.getUserId());
        userRequest.setToken(result.getToken());
        return userRequest.login(
                AccountUtils.formatAccount(fullPhone));
    }

    final void requestSmsCode(String captcha, String captchaId,
                               String verifyToken) {
        BindSmsRequest request = new BindSmsRequest(mContext,
                ApiConfig.getConfig(), new BindNewPhoneBindCallback(this));
        request.send(captcha, captchaId, verifyToken);
    }

    final void submitNewMobile(final String smsCode) {
        // Kept in a field because buildRequest formats the same value later. For example, code
        // "+1" and number "5551234" give "+15551234".
        fullPhone = mView.getCountryCode() + mView.getPhoneNumber();
        ApiRequest request = new ApiRequest(mContext,
                ApiConfig.getConfig(), new BindNewPhoneCheckCallback(this));
        HashMap<String, String> paramMap = new HashMap<>();
        // The qid and token go in a separate map from the request body parameters.
        paramMap.put("Q", qid);
        paramMap.put("T", token);
        request.request("CommonAccount.modifyMobile",
                new HashMap<String, String>() {{
                    put("newmobile", fullPhone);
                    put("smscode", smsCode);
                    put("vt", verifyToken);
                }}, paramMap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is dereferenced directly, so it must be non-null here.
        actionCallback = (BindMobileActionCallback) savedInstanceState
                .getSerializable("qihoo_account_bind_mobile_callback");
        supportOversea = savedInstanceState
                .getBoolean("support_oversea_type", false);
        mView.setSupportOversea(supportOversea);
        CountryProvider countryProvider = new CountryProvider(mContext);
        // Only when the provider returns non-empty data. The pattern then resets to the default 5
        // to 15 digit rule.
        if (!TextUtils.isEmpty((CharSequence) countryProvider.getData())) {
            Country country = new Country("", (String) countryProvider
                    .getData(), "\\s*[0-9]{5,15}", "");
            phonePattern = country.getPattern();
            mView.setCountry(country.getCountryCode(),
                    country.getCountryName());
        }
    }

    @Override
    protected void requestVerifyCode() {
        String targetPhone = mView.getCountryCode()
                + mView.getPhoneNumber();
        String captcha = (captchaImage != null) ? mView.getCaptchaText()
                : "";
        // A captcha id is sent only when a captcha is shown and its text is non-empty.
        String captchaId = (captchaImage != null
                && !TextUtils.isEmpty(captcha))
                ? captchaImage.captchaId
                : "";

        // Built once and reused. Only the captcha flag is refreshed on each call.
        if (bindRequest == null) {
            bindRequest = new SmsCodeRequest.SmsCodeRequestBuilder(mContext)
                    .setConfig(ApiConfig.getConfig())
                    .setType("2")
                    .setCallback(captchaRefreshCallback)
                    .setScene("7")
                    .build();
        }
        bindRequest.setCaptchaRequired(captchaRequired);

        // When a verify token exists, it takes precedence and the captcha fields are not sent.
        if (verifyToken != null) {
            bindRequest.sendWithCaptcha(targetPhone, verifyToken);
        } else {
            bindRequest.send(targetPhone, captchaId, captcha);
        }
    }

    @Override
    public void onResume() {
        // Listeners are reattached on every resume, replacing earlier ones.
        mView.setSmsButtonListener(new BindNewPhoneSmsButtonListener(this));
        mView.setOnTitleBarBackClickListener(new BindNewPhoneBackClickListener(this));
        mView.setBtnConfirmListener(new BindNewPhoneSubmitClickListener(this));
        mView.setZoneListener(new BindNewPhoneZoneListener(this));
    }
}
