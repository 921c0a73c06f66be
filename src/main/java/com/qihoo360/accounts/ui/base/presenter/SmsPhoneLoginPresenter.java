/*
 * Drives the screen where a user logs in with a phone number and an SMS code. It checks the phone,
 * any captcha answer and the SMS code read from the view, then sends SMS code requests and a
 * verify-login request and routes their callbacks back to the view. requestSmsCode sends the code
 * and, on a pass, restarts the countdown through setupCleaner; submitSmsVerify then logs in with
 * that code while a loading dialog is shown. The requesting, loading and captchaRequested flags
 * each block a repeat request until the matching callback clears them. Once a captcha image
 * arrives it stays in captchaImage, so later sends and logins carry its answer, and errors fetch a
 * new image.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.request.VerifySmsRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.callback.SmsVerifyCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.util.store.ActivityDataProvider;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.util.store.LoginData;
import com.qihoo360.accounts.ui.base.presenter.SmsPhoneLoginView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import org.json.JSONObject;

public class SmsPhoneLoginPresenter extends BasePresenter<SmsPhoneLoginView>
		 implements AccountVerifyHelper.VerifyCallback {

	private static final String TAG = "SmsPhoneLoginPresenter";
	
	/**
	 * Builds the arguments that make onCreate prefill the phone and country and request an SMS
	 * code at once when the account is non-empty; the three keys must match the ones onCreate
	 * reads.
	 */
	public static Bundle createArgs(String account, Country country) {
		Bundle bundle = new Bundle();
		bundle.putString("_quc_subpage_auto_login_account", account);
		bundle.putParcelable("_quc_subpage_auto_login_country", country);
		bundle.putBoolean("_quc_subpage_auto_login", true);
		return bundle;
	}
	private Country country;
	String countryCode;
	String mPhone;
	private LoadingDialog captchaDialog;

	/**
	 * True while an SMS code request is in flight; requestSmsCode returns early while it is set,
	 * and each smsCallback branch and the progress dialog's cancel clear it.
	 */
	boolean requesting = false;
	CaptchaImage captchaImage = null; // 请求验证码图片得到的保存图片信息的对象
	boolean captchaRequested = false; // 记录验证码图片请求状态，防止重复请求
	String captchaCode = null; // 点发送时需要的验证码

	// 在输入框内容理没有被修改的情况下，点击发送/重新发送按钮
	private String lastTarget = "";

	/**
	 * True from showLoading until hideLoading; submitSmsVerify ignores taps while it is set.
	 */
	boolean loading = false;
	private LoadingDialog loadingDialog = null;
	private SmsCodeRequest smsRequest;
	private CountdownTask countdownTask;
	private ActivityDataProvider dataProvider;
	private boolean overseaEnabled;
	/**
	 * Default phone rule: optional leading whitespace, then 5 to 15 digits, so "12345" passes and
	 * "1234" fails; a selected country's pattern replaces it.
	 */
	private String phonePattern = "\\s*[0-9]{5,15}";
	private IAccountListener accountListener;
	
	private boolean voiceCodeEnabled = false;
	private String headIconSize;
	private String loginSecType;
	private String userInfoFields;

	/**
	 * Stores the image first so later sends and logins carry its id and answer, then decodes the
	 * bytes at full size as ARGB_8888, marks the bitmap high density and shows it with a
	 * tap-to-refresh listener; any Throwable from decoding ends the method with nothing shown
	 * while captchaImage stays set.
	 */
	final void showCaptcha(CaptchaImage image) {
		this.captchaImage = image;
		byte[] b = image.bytes;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inSampleSize = 1;
			Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length,
					options);
			bmp.setDensity(DisplayMetrics.DENSITY_HIGH);
			view.showCaptchaImage(bmp, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fetchCaptcha();
				}
			});
			return;
		} catch (Throwable e) {
		}
	}

	/**
	 * Cancelling the SMS progress dialog only clears requesting, so the send button works again.
	 */
	private final LoadingDialog.DialogCallback captchaDialogCallback = new LoadingDialog.DialogCallback() {
		@Override
		public void onCancel() {
			requesting = false;
		}
	};

	/**
	 * Every outcome of a send clears requesting and closes the progress dialog before doing
	 * anything else.
	 */
	private final SmsCallback smsCallback = new SmsCallback() {

		@Override
		public void onSmsSendPass() {
			requesting = false;
			dismissCaptchaDialog();
			// A successful send restarts the resend countdown.
			setupCleaner();
		}

		@Override
		public void onSmsSendCaptcha(CaptchaImage captcha) {
			requesting = false;
			dismissCaptchaDialog();
			// The server asked for a captcha but sent no image, so one is fetched separately.
			if (captcha == null) {
				fetchCaptcha();
			} else {
				showCaptcha(captcha);
			}
		}

		@Override
		public void onSmsSendError(int errType, int errCode, String errMsg,
				JSONObject errDetail) {
			requesting = false;
			dismissCaptchaDialog();
			showError(errType, errCode, errMsg, errDetail);
			// When a captcha was already in use, a new image is fetched so the next attempt shows
			// a fresh one.
			if (captchaImage != null) {
				fetchCaptcha();
			}
		}

		@Override
		public void onSmsSendCancel() {
			requesting = false;
			dismissCaptchaDialog();
		}
	};

	/**
	 * Both outcomes clear captchaRequested so fetchCaptcha can run again; on error the previous
	 * image, if any, stays in captchaImage.
	 */
	private final CaptchaCallback captchaCallback = new CaptchaCallback() {
		@Override
		public void onCaptchaPass(CaptchaImage image) {
			captchaRequested = false;
			showCaptcha(image);
		}

		@Override
		public void onCaptchaError(int error, String errMsg) {
			captchaRequested = false;
		}
	};

	/**
	 * Allows one captcha image request at a time; it does nothing without an activity or while a
	 * request is outstanding, and captchaCallback clears the flag.
	 */
	final void fetchCaptcha() {
		if (activity == null) {
			return;
		}
		if (captchaRequested) {
			return;
		}
		captchaRequested = true;
		new CaptchaRequest(activity, ApiConfig.getDefault(), captchaCallback).fetch();
	}

	final void dismissCaptchaDialog() {
		DialogUtils.dismiss(activity, captchaDialog);
	}
	/**
	 * Errors and cancel call hideLoading first, which resets loading and closes the dialog; a pass
	 * goes straight to onVerifyPass.
	 */
	private final SmsVerifyCallback verifyCallback = new SmsVerifyCallback() {
		@Override
		public void onPass(String target, final String token,
						   final LoginResult ret) {
			onVerifyPass(ret);
		}

		@Override
		public void onError(String target, final int error, final int errCode,
				final String errMsg, final JSONObject errDetail) {
			hideLoading();
			onVerifyError(error, errCode, errMsg, errDetail);
		}

		@Override
		public void onCancel(String target) {
			hideLoading();
		}
	};

	final void dismissLoading() {
		DialogUtils.dismiss(activity, loadingDialog);
	}

	// 重新开始短信倒计时
	final void setupCleaner() {
		// The task held in countdownTask is cancelled before it is replaced; the send button is
		// refreshed now and whenever the listener reports an input change.
		AccountCleaner.cancel(activity, countdownTask);
		countdownTask = AccountCleaner.start(activity,
				new AccountCleaner.InputListener() {

					@Override
					public void onInputChanged(boolean hasInput) {
						view.updateSendButton();
					}
				});
		view.updateSendButton();
	}

	/**
	 * Checks run in a fixed order: input ready, phone against phonePattern, captcha answer when an
	 * image is shown, then the SMS code. The method returns at the first failure, and only after
	 * all pass does it show loading and send the login.
	 */
	final void submitSmsVerify() {
		KeyboardUtils.hideSoftInput(activity);
		if (view == null) {
			return;
		}
		if (loading) {
			return;
		}

		// Only this check shows its own toast here, using error type 10002.
		if (!view.isInputReady()) {
			ToastManager.getInstance().show(
					activity,
					ErrorMessages.getMessage(activity, 10002, 201010, ""));
			return;
		}
		// Both values are kept in fields, and the login target is their plain join, so a code of
		// "+1" and phone "5550100" give "+15550100".
		countryCode = view.getCountryCode();
		mPhone = view.getPhoneNumber();
		if (!InputValidator.isValidPhone(activity, mPhone, countryCode, phonePattern)) {
			return;
		}
		String captchaAnswer = "";
		if (captchaImage != null) {
			captchaAnswer = view.getCaptchaInput();
		}
		// The captcha id is sent only together with a non-empty answer; with no image both id and
		// answer are empty strings.
		String captchaId = (captchaImage != null && !TextUtils.isEmpty(captchaAnswer)) ? captchaImage.captchaId
				: "";
				
		if(captchaImage != null){
			if(!CaptchaUtils.isValidCaptcha(activity, captchaAnswer)){
				return;
			}
		}
		final String smsCode = view.getSmsCode();
		// voiceCodeEnabled is passed to the SMS code check.
		if(!CaptchaUtils.isValidSmsCode(activity, smsCode, voiceCodeEnabled)){
			return;
		}
		showLoading();
		new VerifySmsRequest(activity, ApiConfig.getDefault(), verifyCallback).login(countryCode + mPhone,
				smsCode, captchaId, captchaAnswer, headIconSize, loginSecType, userInfoFields);
	}

	final void requestSmsCode() {
		KeyboardUtils.hideSoftInput(activity);
		if (view == null) {
			return;
		}
		if (requesting) {
			return;
		}

		String phone = view.getPhoneNumber();
		// The phone is checked against the countryCode field set in onCreate or by country
		// selection, while the send target below uses the view's current code.
		if (!InputValidator.isValidPhone(activity, phone, countryCode, phonePattern)) {
			return;
		}
		String captchaAnswer = "";
		if (captchaImage != null) {
			captchaAnswer = view.getCaptchaInput();
		}
		String captchaId = (captchaImage != null && !TextUtils.isEmpty(captchaAnswer)) ? captchaImage.captchaId
				: "";
		if(captchaImage != null){
			if(!CaptchaUtils.isValidCaptcha(activity, captchaAnswer)){
				return;
			}
		}
		// Set before the dialog opens so repeat taps are ignored until smsCallback or the dialog's
		// cancel clears it.
		requesting = true;
		captchaDialog = LoadingManager.getInstance().show(activity,
				5, captchaDialogCallback);
		// Built once with voice and dyn flags "0" and reused for every later send.
		if (smsRequest == null) {
			smsRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
					.config(ApiConfig.getDefault())
					.setVoiceFlag("0").setDynFlag("0").callback(smsCallback).build();
		}

		String target = view.getCountryCode() + phone;
		// A change of code or phone since the last send drops any stored captchaCode; resending to
		// the same target keeps it.
		if (!target.equals(lastTarget)) {
			lastTarget = target;
			if (this.captchaCode != null) {
				this.captchaCode = null;
			}
		}
		// With a stored captchaCode the send uses it as a token; otherwise it carries the captcha
		// id and answer, both empty when no image is shown.
		if (this.captchaCode != null) {
			smsRequest.sendWithToken(target, captchaCode);
		} else {
			smsRequest.sendWithCaptcha(target, captchaId, captchaAnswer);
		}
	}

	@Override
	public void showLoading() {
		loading = true;
		loadingDialog = LoadingManager.getInstance().show(activity,
				1, loadingCallback);
	}

	@Override
	public void hideLoading() {
		loading = false;
		dismissLoading();

	}

	private final LoadingDialog.DialogCallback loadingCallback = new LoadingDialog.DialogCallback() {

		@Override
		public void onCancel() {
		}
	};

	final void showError(int errorType, int errorCode, String errorMsg,
			JSONObject errdetail) {
		// An attached listener can take over the error by returning true; otherwise, or with no
		// listener, a toast shows the message from ErrorMessages.
		if (accountListener != null
				&& accountListener.handleLoginError(errorType, errorCode,
						errorMsg)) {
			return;
		}
		ToastManager.getInstance().show(
				activity,
				ErrorMessages.getMessage(activity, errorType, errorCode, errorMsg));
	}

	/**
	 * Uses error type 10002, as the incomplete-input toast does, with an empty message.
	 */
	final void showErrorCode(int errorCode) {
		ToastManager.getInstance().show(
				activity,
				ErrorMessages.getMessage(activity, 10002,
						errorCode, ""));
	}

	/**
	 * 验证错误时，直接弹出toast显示
	 */
	@Override
	public void onVerifyError(int error, int errorCode, String errMsg,
			JSONObject errDetail) {
		// The captcha is refreshed before the error is shown so a retry uses a new image.
		if (captchaImage != null) {
			fetchCaptcha();
		}
		showError(error, errorCode, errMsg, errDetail);

	}

	@Override
	public void onVerifyPass(final LoginResult lr) {
		// Saves the phone and selected country and records "SMS" as the last login type; onCreate
		// reads both to prefill the next visit.
		if (dataProvider != null) {
			LoginData ld = new LoginData(view.getPhoneNumber(), country);
			dataProvider.save(ld);
		}
		new ActivityDataReader(activity).save("SMS");
		dismissLoading();
		// A listener returning true consumes the success; otherwise the activity finishes the
		// login.
		if (accountListener != null
				&& accountListener.handleLoginSuccess(activity, lr)) {
			return;
		}
		activity.onLoginSuccess(lr);
	}

	@Override
	public void onVerifyCancel(LoginResult lr) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without oversea support the country is stored but the view and phone pattern stay
		// unchanged. Other results go to verifyHelper.
		if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY
				&& resultCode == Activity.RESULT_OK) {
			Country country = data.getParcelableExtra("data");
			this.country  = country;
			if (overseaEnabled) {
				view.setCountry(country.getCountryCode(), country.getCountryName());
				phonePattern = country.getPattern();
			}
		} else if (verifyHelper != null) {
			verifyHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	AccountVerifyHelper verifyHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing value or one that is not an IAccountListener leaves accountListener null,
		// since any exception from the cast is caught.
		try{
			accountListener = (IAccountListener) savedInstanceState
					.getSerializable("qihoo_account_callback_listener");
		}catch(Exception e){
			accountListener = null;
		}
		voiceCodeEnabled = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);
		// Empty or absent options fall back to "s", "bool" and the default field list, and all
		// three go unchanged into the login request.
		headIconSize = savedInstanceState.getString("user_head_icon_size");
		if(TextUtils.isEmpty(headIconSize)){
			headIconSize = "s";
		}
		loginSecType = savedInstanceState.getString("user_login_sec_type");
		if(TextUtils.isEmpty(loginSecType)){
			loginSecType = "bool";
		}
		userInfoFields = savedInstanceState.getString("user_info_fields");
		if(TextUtils.isEmpty(userInfoFields)){
			userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
		}
		overseaEnabled = savedInstanceState.getBoolean("support_oversea_type", false);
		view.setOverseaSupport(overseaEnabled);
		dataProvider = new ActivityDataProvider(activity);
		LoginData loginData = dataProvider.getData();
		// The last account is restored only when asked for, when the last login type was "SMS" and
		// saved data exists; the country pattern and code apply even without a phone, but the
		// prefill needs both.
		boolean showLastAccount = savedInstanceState.getBoolean("show_last_account");
		if (showLastAccount && "SMS".equals(new ActivityDataReader(activity).getData()) && loginData != null) {
			country = loginData.getCountry();
			if (country != null) {
				phonePattern = country.getPattern();
				countryCode = country.getCountryCode();
			}
			String phone = loginData.getPhoneNumber();
			if (country != null && !TextUtils.isEmpty(phone)) {
				view.showLastAccount(country.getCountryCode(),
						country.getCountryName(), phone);
			}
		}
		// Auto-login arguments from createArgs override any restored country, and a code is
		// requested at once only when the flag is set and the account is non-empty; exceptions
		// here are ignored.
		try {
			String account = savedInstanceState
					.getString("_quc_subpage_auto_login_account");
			Country c = savedInstanceState
					.getParcelable("_quc_subpage_auto_login_country");
			boolean autoLogin = savedInstanceState.getBoolean(
					"_quc_subpage_auto_login", false);
			if (!TextUtils.isEmpty(account)) {
				view.setPhoneNumber(account);
			}
			if(c != null){
				country = c;
				phonePattern = country.getPattern();
				countryCode = country.getCountryCode();
				view.setCountry(c.getCountryCode(), c.getCountryName());
			}
			if (autoLogin) {
				if (!TextUtils.isEmpty(account)) {
					requestSmsCode();
				}
			}
			
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {
		// Releases both dialogs and stops the countdown before the base class tears down.
		DialogUtils.release(captchaDialog);
		DialogUtils.release(loadingDialog);
		AccountCleaner.cancel(activity, countdownTask);
		AccountCleaner.clear();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Handlers are attached again on each resume: the country picker's result returns through
		// onActivityResult, and action ids map to send code, clear number and login.
		view.setCountryClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
			}
		});
		view.setActionHandler(new SmsPhoneLoginView.ActionHandler() {

			@Override
			public void handle(int id) {
				if (id == R.id.bt_get_authcode) {
					requestSmsCode();
				} else if (id == R.id.tv_msg_clear) {
					view.setPhoneNumber("");
				} else if (id == R.id.btn_auth) {
					submitSmsVerify();
				}

			}
		});
		view.setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
	}

}
