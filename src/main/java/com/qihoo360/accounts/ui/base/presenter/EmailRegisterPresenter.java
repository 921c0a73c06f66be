/*
 * Drives an email registration screen. It validates the email, captcha and password, shows loading
 * dialogs, and starts either an email code request or a registration check against the account
 * API. Callbacks for the dialogs and requests are separate objects built with this presenter. The
 * email, captcha pair and verify token are restored from the bundle in onCreate, and onResume
 * connects the view's submit and send-code actions to this presenter. The codeRequested and
 * checkInProgress flags keep a second tap from starting a parallel request.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.qihoo360.accounts.api.auth.RegisterCheckRequest;
import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.tools.PwdValidator;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.contract.IEmailRegisterView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

public class EmailRegisterPresenter extends
		BasePresenter<IEmailRegisterView> {
	private static final String TAG = "EmailRegister";
	/**
	 * Listener restored from the bundle in onCreate; it may be null, so it is checked before use.
	 */
	IAccountListener callback;
	public static final int REFRESH_REQUEST_CODE = 12;

	String email;

	Bundle savedState;

	Dialog errorDialog;

	boolean codeRequested = false;
	private EmailCodeRequest emailSender;
	/**
	 * When non-null, sendEmailCode sends this token in place of the captchaSc and captchaUc pair;
	 * it is restored from the bundle key key.sms.vt.
	 */
	String verifyToken = null;
	private String lastEmail = "";
	private LoadingDialog verifyDialog;

	private LoadingDialog checkDialog;

	boolean checkInProgress = false;

	public EmailRegisterPresenter() {
		email = "";
	}

	/**
	 * Error code 1037 is rewritten to 201014 and shown as a confirm dialog with the email
	 * highlighted; any other code becomes a toast. The listener, if set, then receives the
	 * rewritten code, so it sees 201014 rather than 1037.
	 */
	final void onRegisterError(int code, int errorCode, String message) {
		if (errorCode == 1037) {
			errorCode = 201014;
			CharSequence dialogMessage = buildErrorMessage(email);

			errorDialog = ConfirmDialog.getInstance()
					.show(activity,
							new EmailRegisterLoginDialogListener(this),
							2, code,
									errorCode,
									dialogMessage);

		} else {
			ToastManager.getInstance().showToast(activity, ErrorMessages
					.buildMessage(activity, code, errorCode, message));
		}
		if (callback != null
				&& callback.handleRegisterError(code, errorCode, message)) {
		}
	}

	/**
	 * Uses the email held in the field, not text read from the view. The sender is built once and
	 * then reused; the captcha pair comes from the saved bundle.
	 */
	final void sendEmailCode() {
		KeyboardUtils.hideKeyboard(activity);
		if (codeRequested) {
			return;
		}

		if (!InputValidator.isValidEmail(activity, email)) {
			return;
		}

		// The flag is raised before the dialog and request start, so a repeat tap during the
		// request returns early.
		codeRequested = true;
		verifyDialog = LoadingManager.getInstance().showLoading(activity,
				5,
				verifyListener);
		if (emailSender == null) {
			emailSender = new EmailCodeRequest.EmailCodeRequestBuilder(
					activity)
					.setAccountConfig(ApiConfig.getDefault())
					.setApiAction("CommonAccount.sendCodeByEmail")
					.setCondition("2")
					.setCallback(sendCodeListener).build();
		}

		if (verifyToken != null) {
			emailSender.verifyEmailCode(email, null, null,
					null, null, verifyToken);
		} else {
			emailSender.verifyEmailCode(email, null, null,
					captchaSc, captchaUc, null);
		}
	}

	/**
	 * Checks run in the order email, captcha, password, and the first failure returns. The captcha
	 * is the text from view.getEmail() and the password is from view.getInputText(). Only after
	 * all three pass is checkInProgress set and the check started with the email and password; the
	 * password and captcha are also handed to the submit callback.
	 */
	final void registerByEmail() {
		KeyboardUtils.hideKeyboard(activity);
		if (view == null) {
			return;
		}
		if (checkInProgress) {
			return;
		}

		String em = email;
		if (!InputValidator.isValidEmail(activity, em)) {
			return;
		}

		String captcha = view.getEmail();
		if (!CaptchaUtils.isValidCaptcha(activity, captcha)) {
			return;
		}

		String pwd = view.getInputText();

		if (!PwdValidator.isValidPassword(activity, pwd)) {
			return;
		}

		checkInProgress = true;
		checkDialog = LoadingManager.getInstance().showLoading(
				activity, 2, checkListener);
		new RegisterCheckRequest(activity, ApiConfig
				.getDefault(), new EmailRegisterSubmitRegisterCallback(this, pwd, captcha))
				.check(em, pwd);
	}

	private final LoadingDialog.DialogCallback checkListener = new EmailRegisterDialogCancelListener(this);

	final void hideCheckDialog() {
		DialogUtils.closeDialog(activity, checkDialog);
	}

	private final LoadingDialog.DialogCallback verifyListener = new EmailRegisterDialogListener(this);

	final void hideVerifyDialog() {
		DialogUtils.closeDialog(activity, verifyDialog);
	}

	private final EmailCodeRequest.EmailCallback sendCodeListener = new EmailRegisterSmsCallback(this);

	String captchaSc;
	String captchaUc;

	public static Bundle buildSmsArgs(boolean supportSms) {
		Bundle args = new Bundle();
		args.putBoolean("qihoo_account_register_email_from_sms", supportSms);
		return args;
	}

	/**
	 * 显示图片验证码展示页
	 *
	 * @param username 邮箱
	 */
	final void showCaptchaVerify(String username) {
		Bundle args = CaptchaVerifyPresenter.createEmailArgs(
				SmsVerifyTag.REGISTER, username);
		// The captcha page is marked as opened from verification, with voice codes off and the
		// email registration mode.
		args.putBoolean("key.source.verify", true);
		args.putBoolean("key.need.voice", false);
		args.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.REGISTEREMAIL.name());
		view.openSmsCaptchaPage(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		// The bundle must be non-null. Only the listener lookup is guarded: a missing entry or an
		// entry of another type leaves callback null, while the string reads below are not
		// guarded.
		try {
			callback = (IAccountListener) savedInstanceState
					.getSerializable("qihoo_account_callback_listener");
		} catch (Exception ignore) {
			callback = null;
		}
		email = savedInstanceState.getString("key.email", "");
		captchaUc = savedInstanceState.getString("key.sms.captcha_uc");
		captchaSc = savedInstanceState.getString("key.sms.captcha_sc");
		verifyToken = savedInstanceState.getString("key.sms.vt");

		view.clearInputs();
	}

	@Override
	public void onDestroy() {
		DialogUtils.dismiss(checkDialog);
		DialogUtils.dismiss(errorDialog);
		AccountCleaner.clear();
		DialogUtils.dismiss(verifyDialog);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// New listener objects are set on each resume and replace any set before.
		view.setRegisterListener(new EmailRegisterSubmitClickListener(this));
		view.setInputCallback(new EmailRegisterSendCodeClickListener(this));
	}

	/**
	 * The colour span covers the whole email, for example 0 to 9 for a nine-character address. It
	 * is exclusive at both ends, so text appended after it stays uncoloured. The result reads:
	 * first message, highlighted email, then two trailing strings.
	 */
	private CharSequence buildErrorMessage(String email) {
		SpannableString highlightEmail = new SpannableString(email);
		highlightEmail.setSpan(
				new ForegroundColorSpan(view.getRegisteredHintColor()),
				0, email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(ResourceUtils.getString(
				activity,
				R.string.qihoo_accounts_dialog_error_reg_email_message_default_first));
		ssb.append(highlightEmail);
		ssb.append(ResourceUtils.getString(
				activity,
				R.string.qihoo_accounts_dialog_error_reg_message_default_last));
		ssb.append(ResourceUtils
				.getString(
						activity,
						R.string.qihoo_accounts_dialog_error_reg_message_prompt_last));
		return ssb;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Inputs are cleared whenever request code 12 returns, whatever the result code.
		if (requestCode == EmailRegisterPresenter.REFRESH_REQUEST_CODE) {
			if (view != null) {
				view.clearInputs();
			}
		}
	}


	final LoginCallback accountCallback = new EmailRegisterLoginCallback(this);
}
