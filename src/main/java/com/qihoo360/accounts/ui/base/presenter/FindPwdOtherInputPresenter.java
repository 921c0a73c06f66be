/*
 * Drives the email step of password recovery. It reads the address from the view, validates it,
 * shows a loading dialog, and requests an email code through CommonAccount.sendCodeByEmail,
 * passing a verify token when one is held. The codeRequested flag keeps repeat taps from starting
 * a second request, and the sender is built once and then reused. goToPhoneInput switches back to
 * the phone page with the bundle from onCreate, and the captcha helpers open the verification page
 * for a given address.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.view.FindPwdOtherInputView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

public class FindPwdOtherInputPresenter extends BasePresenter<FindPwdOtherInputView> {

	private static final String TAG = "FindPwdOtherPresenter";

	private Bundle savedState;

	String email;

	/**
	 * 防重击
	 */
	boolean codeRequested = false;

	private LoadingDialog verifyDialog;

	private EmailCodeRequest emailSender;

	String verifyToken = null;

	public FindPwdOtherInputPresenter() {
		countryRequestCode = 241;
	}

	public static final String DEFAULT_PHONE_KEY = "default_phone_number";

	final void goToPhoneInput() {
		navigateTo("qihoo_account_find_pwd_input", savedState);
	}

	private final LoadingDialog.DialogCallback verifyListener = new FindPwdOtherInputDialogListener(this);

	final void hideVerifyDialog() {
		DialogUtils.closeDialog(activity, verifyDialog);
	}

	private final EmailCodeRequest.EmailCallback sendCodeListener = new FindPwdOtherInputSendListener(this);

	/**
	 * Adds voice off and the email find-password mode on top of what openCaptchaVerify sends.
	 */
	final void showEmailCaptcha(String email) {
		Bundle args = CaptchaVerifyPresenter.createEmailArgs(SmsVerifyTag.FINDPWD, email);
		args.putBoolean("key.need.voice", false);
		args.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.FINDPASEMAIL.name());
		view.showCaptchaVerifyView(args);
	}

	/**
	 * Unlike the registration flow, the address is read from the view on each call and no captcha
	 * pair is ever sent; the two calls differ only in the verify token.
	 */
	final void sendEmailCode() {
		KeyboardUtils.hideKeyboard(activity);
		if (codeRequested) {
			return;
		}
		email = view.getAccount();
		if (!InputValidator.isValidEmail(activity, email)) {
			return;
		}
		codeRequested = true;
		verifyDialog = LoadingManager.getInstance().showLoading(activity,
				5,
				verifyListener);
		if (emailSender == null) {
			emailSender = new EmailCodeRequest.EmailCodeRequestBuilder(activity)
					.setAccountConfig(ApiConfig.getDefault())
					.setApiAction("CommonAccount.sendCodeByEmail")
					.setCondition("1")
					.setCallback(sendCodeListener).build();
		}

		if (verifyToken != null) {
			emailSender.verifyEmailCode(email, null, null, null, null,
					verifyToken);
		} else {
			emailSender.verifyEmailCode(email, null, null, null, null,
					null);
		}
	}

	/**
	 * 展示验证码验证页
	 */
	final void openCaptchaVerify(String email) {
		Bundle args = CaptchaVerifyPresenter.createEmailArgs(SmsVerifyTag.FINDPWD, email);
		view.showCaptchaVerifyView(args);
	}

	private final int countryRequestCode;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
	}

	@Override
	public void onDestroy() {
		// The loading dialog is dismissed and account state cleared before the base class runs its
		// own teardown.
		DialogUtils.dismiss(verifyDialog);
		AccountCleaner.clear();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both view listeners are replaced with new instances on each resume.
		view.setResetPwdListener(new FindPwdOtherGetSmsClickListener(this));
		view.setOtherWayListener(new FindPwdOtherMobileResetClickListener(this));
	}

}
