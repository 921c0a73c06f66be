/*
 * Runs the first step of SMS login. It checks the entered phone, runs a phone check request behind
 * a progress dialog, and on success passes the country, phone and returned captcha token to the
 * SMS verify screen through the view. The requesting flag, set in checkPhone, blocks repeat checks
 * until a callback or dismissCaptchaDialog clears it. sendSmsCode and smsCallback form a separate
 * send path that opens the captcha verify screen for error type 2 with reason 20113. onCreate
 * restores the country from the last SMS login or from a stored country code and handles
 * auto-login arguments; onResume attaches the handlers.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.R;
import com.qihoo360.accounts.api.auth.PhoneCheckRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.callback.PhoneCheckCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.util.store.ActivityDataProvider;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.util.store.LoginData;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import org.json.JSONObject;

public class SmsPhonePresenter extends BasePresenter<SmsLoginView> {

	private static final String TAG = "SmsPhonePresenter";
	private String countryCode;
	Country country;
	private LoadingDialog captchaDialog;
	boolean requesting = false;
	String captchaCode = null; // 点发送时需要的验证码
	private String mPhone;

	private ActivityDataProvider dataProvider;
	private CountryCodeStore lastPhoneProvider;
	// 在输入框内容理没有被修改的情况下，点击发送/重新发送按钮
	private String lastTarget = "";

	private SmsCodeRequest smsRequest;

	private PhoneCheckRequest phoneCheckRequest;
	private boolean overseaEnabled;
	private String phonePattern = "\\s*[0-9]{5,15}";

	IAccountListener accountListener;

	private final LoadingDialog.DialogCallback captchaDialogCallback = new LoadingDialog.DialogCallback() {
		@Override
		public void onCancel() {
		}
	};
	
	/**
	 * All three outcomes clear requesting and close the dialog; a pass goes on to SMS verification
	 * with mPhone as stored by checkPhone and the token from the result, and an error shows a
	 * toast.
	 */
	private final PhoneCheckCallback phoneCheckCallback = new PhoneCheckCallback() {
		
		@Override
		public void onError(int errorCode,int errno, String error, JSONObject errorDetail) {
			requesting = false;
			dismissCaptchaDialog();
			ToastManager.getInstance().show(activity,
					ErrorMessages.getMessage(activity, errorCode, errno, error));
		}
		
		@Override
		public void onCancel() {
			requesting = false;
			dismissCaptchaDialog();
		}
		
		@Override
		public void onChecker(LoginResult ret) {
			requesting = false;
			dismissCaptchaDialog();
			openSmsVerify(country, mPhone, ret.getCaptchaToken());
		}
	};

	/**
	 * Packs the LOGIN tag, country, phone and token through SmsVerifyPresenter.buildArgs and lets
	 * the view open that screen.
	 */
	final void openSmsVerify(Country country, String mPhone,
			String token) {
		Bundle bundle = SmsVerifyPresenter.buildArgs(
					SmsVerifyTag.LOGIN, country,mPhone,token);
		view.startSmsVerify(bundle);
	}
	
	/**
	 * Opens captcha verification in LOGINSMS mode with the voice option turned off.
	 */
	final void openCaptchaVerify(Country country, String mPhone) {
		Bundle bundle = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.LOGIN,
				country, mPhone);
		bundle.putBoolean("key.need.voice",false);
		bundle.putString("qihoo_account_verify_mode",CaptchaVerifyPresenter.VerifyMode.LOGINSMS.name());
		view.startCaptchaVerify(bundle);
	}

	final void checkPhone() {
		KeyboardUtils.hideSoftInput(activity);
		if (view == null) {
			return;
		}
		if (requesting) {
			return;
		}
		
		String phone = view.getPhoneNumber();
		String code = view.getCountryCode();
		// mPhone is stored before validation because the check callback later passes it on;
		// validation uses the countryCode field, while the request sends the view's code.
		mPhone = phone;
		if (!InputValidator.isValidPhone(activity, phone, countryCode, phonePattern)) {
			return;
		}
		// Set before the dialog opens so repeat taps are ignored until a callback clears it.
		requesting = true;
		captchaDialog = LoadingManager.getInstance().show(activity,
				5, captchaDialogCallback);
		// Built once and reused for every later check.
		if(phoneCheckRequest == null){
			phoneCheckRequest = new PhoneCheckRequest(activity, ApiConfig.getDefault(), phoneCheckCallback);
		}
		phoneCheckRequest.check(code, phone);
	}

	final void dismissCaptchaDialog() {
		// Clearing requesting here means any path that closes the dialog also enables checkPhone
		// again.
		requesting = false;
		DialogUtils.dismiss(activity, captchaDialog);
	}

	/**
	 * 向当前输入的手机号发送短信验证码
	 */
	final void sendSmsCode() {

		if (smsRequest == null) {
			smsRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
					.config(ApiConfig.getDefault())
					.setVoiceFlag("0").setDynFlag("0")
					.callback(smsCallback).build();
		}

		// The target joins the view's code and phone; when it changes since the last send, any
		// stored captchaCode is dropped.
		String target = view.getCountryCode() + view.getPhoneNumber();
		if (!target.equals(lastTarget)) {
			lastTarget = target;
			if (captchaCode != null) {
				captchaCode = null;
			}
		}
		// Sends without any captcha data; a captcha demand is handled in smsCallback.
		smsRequest.send(target);
	}

	private final SmsCallback smsCallback = new SmsCallback() {

		@Override
		public void onSmsSendPass() {
			dismissCaptchaDialog();
		}

		@Override
		public void onSmsSendCaptcha(CaptchaImage captcha) {
			requesting = false;
			dismissCaptchaDialog();
		}

		@Override
		public void onSmsSendError(int errType, int errReason, String errMsg, JSONObject errDetail) {
			requesting = false;
			dismissCaptchaDialog();
			// Only error type 2 with reason 20113 opens captcha verification; other errors just
			// close the dialog.
			if(errType == 2 && errReason == 20113){
				openCaptchaVerify(country, mPhone);
				return;
			}
		}

		@Override
		public void onSmsSendCancel() {
			requesting = false;
			dismissCaptchaDialog();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without oversea support only the country field changes; the view, pattern and
		// countryCode keep their values.
		if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY
				&& resultCode == Activity.RESULT_OK) {
			Country country = data.getParcelableExtra("data");
			this.country  = country;
			if (overseaEnabled) {
				view.setCountry(country.getCountryCode(), country.getCountryName());
				phonePattern = country.getPattern();
				countryCode = country.getCountryCode();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with onPageEnd in onDestroy.
		AccountStats.getInstance().onPageStart("login_sms_page");
		try{
			accountListener = (IAccountListener) savedInstanceState
					.getSerializable("qihoo_account_callback_listener");
		}catch(Exception e){
			accountListener = null;
		}
		
		overseaEnabled = savedInstanceState.getBoolean("support_oversea_type", false);
		view.setOverseaSupport(overseaEnabled);
		dataProvider = new ActivityDataProvider(activity);
		LoginData loginData = dataProvider.getData();
		lastPhoneProvider = new CountryCodeStore(activity);
		boolean showLastAccount = savedInstanceState.getBoolean("show_last_account");
		String lastType = new ActivityDataReader(activity).getData();
		if (showLastAccount && "SMS".equals(lastType) && loginData != null) {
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
		}else{
			// With no SMS last account to restore but a stored country code, a Country is built
			// from that value with the default 5 to 15 digit pattern and shown with an empty
			// phone.
			if(!TextUtils.isEmpty((CharSequence) lastPhoneProvider.getData())){
				country = new Country("", lastPhoneProvider.getData(), "\\s*[0-9]{5,15}", "");
				phonePattern = country.getPattern();
				countryCode = country.getCountryCode();
				view.showLastAccount(country.getCountryCode(), country.getCountryName(), "");
			}
		}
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
			// A country from auto-login arguments overrides whatever was restored above.
			if(c != null){
				country = c;
				phonePattern = country.getPattern();
				countryCode = country.getCountryCode();
				view.setCountry(c.getCountryCode(), c.getCountryName());
			}
			if (autoLogin) {
				if (!TextUtils.isEmpty(account)) {
					// Auto-login runs checkPhone once the current thread's message queue goes
					// idle; returning false removes the handler after that single run.
					Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
						
						@Override
						public boolean queueIdle() {
							checkPhone();
							return false;
						}
					});
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {
		DialogUtils.release(captchaDialog);
		super.onDestroy();
		AccountStats.getInstance().onPageEnd("login_sms_page");
	}

	/** Clears the typed number, as the clear button does. */
	final void resetPage() {
		view.setPhoneNumber("");
	}

	@Override
	public void onResume() {
		// Handlers are attached again on each resume: the country picker's result returns through
		// onActivityResult, and action ids map to next step, clear number and close.
		view.setCountryClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
			}
		});
		view.setActionHandler(new SmsLoginView.ActionHandler() {

			@Override
			public void handle(int id) {
				if (id == R.id.bt_next_step) {
					checkPhone();
				} else if (id == R.id.tv_msg_clear) {
					view.setPhoneNumber("");
				} else if (id == R.id.bt_close) {
					activity.onBackPressed();
				}
			}
		});
	}

}
