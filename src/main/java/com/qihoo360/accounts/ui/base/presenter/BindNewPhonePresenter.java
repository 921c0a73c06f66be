/*
 * Runs a screen that replaces an account's phone number with a new one. The user picks a country
 * and types a number. startSmsVerify checks the captcha and the number, and sendSmsCode then asks
 * the server for a code. submitNewMobile sends that code, the number and the stored Q and T
 * values. The country code, digit pattern and oversea flag, set in onCreate and onActivityResult,
 * feed each later check and request, and server replies return through callback objects that wrap
 * this presenter.
 */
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
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.model.Country;

import java.util.HashMap;

public class BindNewPhonePresenter extends BaseChangeBindPhonePresenter {
    BindMobileActionCallback actionCallback;
    String fullPhone;
    /**
     * Default pattern allows optional leading whitespace followed by five to fifteen digits, so
     * "12345678" passes and "1234" fails; a country chosen in the picker replaces it.
     */
    private String phonePattern = "\\s*[0-9]{5,15}";
    private boolean supportOversea;

    /**
     * Built on the first send and reused afterwards, so its type, scene and callback are fixed for
     * the presenter's life.
     */
    private SmsCodeRequest bindRequest;

    @Override
    protected void startSmsVerify(boolean hasFocus) {
        // Whether the next code comes by voice follows the choice passed in.
        voiceCodeSelected = hasFocus;

        KeyboardUtils.hideSoftInput(activity);

        // checkStarted blocks a second request while one is running; it is set only after both
        // checks pass, so a failed check leaves the user free to retry.
        if (checkStarted) {
            return;
        }

        // 验证图形码
        String captchaText = captchaImage != null ? view.getCaptcha() : "";
        if (captchaImage != null && !CaptchaUtils.checkCaptcha(activity, captchaText)) {
            return;
        }

        // 验证手机号码
        String phoneNumber = view.getPhoneNumber();
        if (!InputValidator.isPhoneValid(activity, phoneNumber,
                view.getCountryCode(), phonePattern)) {
            return;
        }

        checkStarted = true;

        loadingDialog = LoadingManager.getInstance().showLoading(activity,
                5, dialogCallback);
        sendSmsCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker result is handled, and only when overseas numbers are enabled.
        // The data intent is read without a null check.
        if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY && resultCode
                == Activity.RESULT_OK && supportOversea) {
            Country country = data
                    .getParcelableExtra("data");
            view.setCountry(country.getCountryCode(), country
                    .getCountryName());
            phonePattern = country.getPattern();
        }
    }

    /**
     * Shows a failure and returns null when the response has no error object; otherwise logs in
     * with the returned user id and token under fullPhone, which only submitNewMobile assigns, so
     * that must run first.
     */
    private final LoginResult buildRequest(ApiResponse result) {
        if (result.getError() == null) {
            activity.showFailure();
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
        // A new BindSmsRequest is created on each call, with its reply routed to
        // BindNewPhoneBindCallback.
        BindSmsRequest request = new BindSmsRequest(activity,
                ApiConfig.getConfig(), new BindNewPhoneBindCallback(this));
        request.send(captcha, captchaId, verifyToken);
    }

    final void submitNewMobile(final String smsCode) {
        // Country code and number are joined with no separator and kept in a field because
        // buildRequest reads it later, when the server answers.
        fullPhone = view.getCountryCode() + view.getPhoneNumber();
        ApiRequest request = new ApiRequest(activity,
                ApiConfig.getConfig(), new BindNewPhoneCheckCallback(this));
        // The Q and T values travel in their own map, apart from the modifyMobile body fields.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Q", accountQ);
        paramMap.put("T", accountT);
        request.request("CommonAccount.modifyMobile",
                new HashMap<String, String>() {{
                    put("newmobile", fullPhone);
                    put("smscode", smsCode);
                    put("vt", captchaCode);
                }}, paramMap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionCallback = (BindMobileActionCallback) savedInstanceState
                .getSerializable("qihoo_account_bind_mobile_callback");
        supportOversea = savedInstanceState
                .getBoolean("support_oversea_type", false);
        view.setSupportOversea(supportOversea);
        CountryCodeStore countryProvider = new CountryCodeStore(activity);
        // Only a non-empty stored value is applied, and it is paired with the default digit
        // pattern, so phonePattern keeps its five-to-fifteen-digit form here.
        if (!TextUtils.isEmpty((CharSequence) countryProvider.getData())) {
            Country country = new Country("", countryProvider
                    .getData(), "\\s*[0-9]{5,15}", "");
            phonePattern = country.getPattern();
            view.setCountry(country.getCountryCode(),
                    country.getCountryName());
        }
    }

    @Override
    protected void sendSmsCode() {
        String targetPhone = view.getCountryCode()
                + view.getPhoneNumber();
        String captcha = (captchaImage != null) ? view.getCaptcha()
                : "";
        // The captcha token is sent only when an image captcha exists and the user typed
        // something; otherwise captcha and id are both empty strings.
        String captchaId = (captchaImage != null
                && !TextUtils.isEmpty(captcha))
                ? captchaImage.captchaToken
                : "";

        if (bindRequest == null) {
            bindRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
                    .setConfig(ApiConfig.getConfig())
                    .setType("2")
                    .setCallback(secCallback)
                    .setScene("7")
                    .build();
        }
        bindRequest.setCaptchaRequired(voiceCodeSelected);

        // A non-null captchaCode takes priority, so sendWithCaptcha is used and the typed captcha
        // and token are not sent.
        if (captchaCode != null) {
            bindRequest.sendWithCaptcha(targetPhone, captchaCode);
        } else {
            bindRequest.send(targetPhone, captchaId, captcha);
        }
    }

    @Override
    public void onResume() {
        // Listeners are attached again on each resume, each wrapping this presenter.
        view.setSmsButtonListener(new BindNewPhoneSmsButtonListener(this));
        view.setOnTitleBarBackClickListener(new BindNewPhoneBackClickListener(this));
        view.setBtnConfirmListener(new BindNewPhoneSubmitClickListener(this));
        view.setZoneListener(new BindNewPhoneZoneListener(this));
    }
}
