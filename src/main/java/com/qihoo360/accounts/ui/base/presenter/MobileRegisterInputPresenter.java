/*
 * Drives the phone-entry step of SMS registration: it takes the region from a stored value or the
 * country picker, checks the typed number against that region's pattern, and sends a code request
 * through one SmsCodeRequest that is built on first use and then reused. Results from other
 * screens arrive in onActivityResult, and request errors go through handleError. handleError
 * either shows a confirm dialog with the number in colour, opens captcha verification, or only
 * shows a toast. The calls share the requesting guard, the lastFullPhone/verifyToken pair and
 * phonePattern. onCreate needs a non-null bundle because it reads it without a check.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.res.ResourceReadUtils;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

public class MobileRegisterInputPresenter extends BasePresenter<MobileRegisterInputView> {
    private static final String TAG = "MobileRegister";

    private LoadingDialog verifyDialog;
    private SmsCodeRequest smsRequest;
    private CountryCodeStore clipboardReader;
    Bundle arguments;
    /**
     * While true, later calls to requestSmsCode return at once; it is set just before the loading
     * dialog is shown.
     */
    boolean requesting = false;
    /**
     * Used only while lastFullPhone still matches the number being sent; a change of number resets
     * it to null.
     */
    String verifyToken = null;
    private String mPhone;
    private String lastFullPhone = "";
    Country country;
    private String countryCode;
    /**
     * Optional leading whitespace, then 5 to 15 digits. For example, "13800138000" (11 digits)
     * matches and "1234" does not. It is replaced by the pattern of whichever region was picked
     * last.
     */
    private String phonePattern = "\\s*[0-9]{5,15}";
    private boolean valid = true;

    private final LoadingDialog.DialogCallback captchaListener = new SmsPendingDialogListener(this);
    private final SmsCallback smsCallback = new SmsSendCallback(this);
    Dialog errorDialog;
    private boolean supportOversea;

    public static Bundle createEmailBundle(boolean tip) {
        Bundle b = new Bundle();
        b.putBoolean("qihoo_account_register_sms_from_email", tip);
        return b;
    }

    /**
     * 构造错误弹出框的提示信息，自定义手机号码颜色
     */
    private CharSequence buildPhoneErrorMessage(String phone) {
        SpannableString sPhone = new SpannableString(phone);
        // The span covers the whole number, from 0 to its length. With EXCLUSIVE_EXCLUSIVE, the
        // strings appended after it in the builder do not take on the colour.
        sPhone.setSpan(new ForegroundColorSpan(view.getPhoneColor()), 0, phone.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_error_reg_mobile_message_default_first));
        ssb.append(sPhone);
        ssb.append(ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_error_reg_message_default_last));
        ssb.append(ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_error_reg_message_prompt_last));

        return ssb;
    }

    private void showErrorDialog(int errorType, int errorCode) {
        // The text is the view's country code joined directly to its number. For example, "86" and
        // "13800138000" give "8613800138000".
        CharSequence message = buildPhoneErrorMessage(view.getCountryCode() + view.getPhoneNumber());
        // The dialog is kept in a field so that onDestroy can close it.
        errorDialog = ConfirmDialog.getInstance().show(activity, new RegisterDialogListener(this), 2,
                errorType, 201013, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The country picker returns the chosen region, whose pattern then governs phone
        // validation; data is read without a null check, so an OK result must carry a "data" extra.
        if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            Country regionInfo = data.getParcelableExtra("data");
            country = regionInfo;
            view.setCountry(regionInfo.getCountryCode(), regionInfo.getCountryName());
            phonePattern = regionInfo.getPattern();
        }

        // Every OK result with request code 15 shows the dialog. Missing extras fall back to 0,
        // and the errorCode value read here is not passed to the dialog.
        if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
            int errorCode = data.getIntExtra("errorCode", 0);
            int errorType = data.getIntExtra("errorType", 0);
            showErrorDialog(errorType, errorCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be non-null: the next lines read it directly.
        arguments = savedInstanceState;
        clipboardReader = new CountryCodeStore(activity);

        supportOversea = arguments.getBoolean("support_oversea_type", false);
        view.setSupportOversea(supportOversea);

        // A non-empty stored value replaces the view's default region. It goes in the second
        // Country slot, with empty first and fourth values and the generic 5–15 digit pattern.
        if (!TextUtils.isEmpty(clipboardReader.getData())) {
            country = new Country("", clipboardReader.getData(), "\\s*[0-9]{5,15}", "");
            view.setCountry(country.getCountryCode(), country.getCountryName());
            phonePattern = country.getPattern();
        }
    }

    @Override
    public void onDestroy() {
        // Both dialogs are closed before super.onDestroy so that neither is left attached to a
        // finishing activity.
        DialogUtils.closeDialog(verifyDialog);
        AccountCleaner.release();
        DialogUtils.closeDialog(errorDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fresh listeners, each holding this presenter, are attached on every resume.
        view.setCountryAction(new ZoneClickListener(this));
        view.setSendSmsAction(new GetSmsClickListener(this));
        view.setEmailRegisterAction(new EmailRegisterClickListener(this));
    }

    final void requestSmsCode() {
        // The keyboard is hidden before any check, so it closes even when the request is refused.
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) return;
        if (requesting) return;
        // The protocol checkbox is checked before the number; when it is unchecked, only a toast
        // is shown and nothing is sent.
        if (!view.isProtocolChecked()) {
            ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, 10002,
                    201010, ""));
            return;
        }

        String phone = view.getPhoneNumber();
        if (!InputValidator.isPhoneValid(activity, phone, view.getCountryCode(), phonePattern)) return;

        // The guard is raised only after validation passes, so a rejected number leaves later taps
        // free to retry.
        requesting = true;
        verifyDialog = LoadingManager.getInstance().showLoading(activity, 5, captchaListener);

        // 构造发送验证码请求的实例
        if (smsRequest == null) {
            smsRequest = new SmsCodeRequest.Builder(activity)
                    .setClientConfig(ApiConfig.getInstance())
                    .setCondition("2")
                    .setScene("2")
                    .setListener(smsCallback)
                    .build();
        }

        String fullPhone = view.getCountryCode() + phone;

        // 判断手机号发生变化
        if (!fullPhone.equals(lastFullPhone)) {
            lastFullPhone = fullPhone;
            verifyToken = null;
        }

        // 带图片验证码发送
        if (verifyToken != null) {
            smsRequest.sendWithToken(fullPhone, verifyToken);
        } else {
            smsRequest.send(fullPhone);
        }
    }

    final void launchVerify(Country country, String phone) {
        Bundle args = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.REGISTER, country, phone);

        view.openSmsVerify(args);
    }

    final void handleError(int errorType, int errorCode, String errorMessage) {
        // Code 1106 gets the coloured-number dialog instead of a toast.
        if (errorCode == 1106) {
            showErrorDialog(errorType, errorCode);
            return;
        }
        
        // A non-common error opens captcha verification for the current field country and view
        // number, then shows the same toast as a common error.
        if (!ErrorMessages.isCommonError(errorCode)) {
            // 通知需要验证码
            sendSmsVerify(country, view.getPhoneNumber());
            ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, errorType, errorCode,
                    errorMessage));
        } else {
            ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, errorType, errorCode,
                    errorMessage));
        }
    }

    final void dismissVerifyDialog() {
        // Closes the loading dialog opened by requestSmsCode.
        DialogUtils.dismissDialog(activity, verifyDialog);
    }

    final void sendSmsVerify(Country country, String phone) {
        Bundle arg = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.REGISTER, country, phone);
        // Voice is always off for this captcha screen, unlike the second-step presenter, which
        // passes its needVoice flag.
        arg.putBoolean("key.need.voice", false);
        arg.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.REGISTERSMS.name());
        view.openCaptchaVerify(arg);
    }
}
