/*
 * Drives the phone step of password recovery. It validates the number against the current country
 * pattern, checks the account through UserIntf.checkAccount, and sends an SMS code, reusing a
 * verify token only for the same number. Country data comes from a stored value in onCreate and
 * from the country picker in onActivityResult. Both update the view and the phonePattern that
 * sendPhoneCode validates with. The phoneChecking flag blocks a second check while one is running.
 * The nested response classes parse an errdetail object that carries a jump target and a title.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.views.IFindPwdInputView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class FindPwdInputPresenter extends
	BasePresenter<IFindPwdInputView> {

	public static final String DEFAULT_PHONE_KEY = "default_phone_number";

	private static final String TAG = "FindPwdPresenter";

	Bundle savedState;

	private LoadingDialog checkDialog;

	/**
	 * Set when sendPhoneCode starts a check; while it is true, sendPhoneCode returns at once.
	 */
	boolean phoneChecking = false;

	private SmsCodeRequest passwordResetRequest;

	String verifyToken = null;

	private String lastPhone = "";

	private String mPhone;

	private String account;

	public FindPwdInputPresenter() {
		countryRequestCode = 241;
	}

	/**
	 * Codes 1660 and 1105 replace the server message with the local invalid-phone text before
	 * ErrorMessages formats it; other codes keep the server message.
	 */
	final void showPhoneError(int type, int errorCode, String message) {
		String shownMessage = message;
		if (errorCode == 1660 || errorCode == 1105) {
			shownMessage = ResourceUtils.getString(activity,
					R.string.qihoo_accounts_findpwd_valid_phone);
		}
		shownMessage = ErrorMessages.buildMessage(activity, type, errorCode,
				shownMessage);
		ToastManager.getInstance().showToast(activity, shownMessage);
	}

	/**
	 * Unlike openCaptchaVerify, this variant turns voice codes off and sets the SMS find-password
	 * mode.
	 */
	final void sendSmsCaptcha(Country country, final String phone) {
		Bundle args = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.FINDPWD,
				country, phone);
		args.putBoolean("key.need.voice", false);
		args.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.FINDPASSMS.name());
		view.showCaptchaVerifyView(args);
	}

	final void openCaptchaVerify(Country country, final String phone) {
		Bundle args = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.FINDPWD,
				country, phone);
		view.showCaptchaVerifyView(args);
	}

	final void goToOtherInput() {
		// Passes the bundle received in onCreate on to the other-input page.
		navigateTo("qihoo_account_find_pwd_other_input", savedState);
	}

	private final LoadingDialog.DialogCallback checkListener = new FindPwdDialogListener(this);

	final void hideCheckDialog() {
		DialogUtils.closeDialog(activity, checkDialog);
	}

	final void sendPhoneCode() {
		KeyboardUtils.hideKeyboard(activity);

		if (phoneChecking) {
			return;
		}
		String phone = view.getPhoneNumber();
		if (!InputValidator.isValidPhone(activity, phone,
				view.getCountryCode(), phonePattern)) {
			return;
		}
		phoneChecking = true;

		checkDialog = LoadingManager.getInstance().showLoading(activity,
				5,
				checkListener);
		// The country code and number are joined with no separator, so the account checked is the
		// code followed directly by the digits.
		checkAccount(view.getCountryCode() + phone);
	}

	/**
	 * Builds a one-entry parameter map holding the trimmed account. The response is parsed by
	 * FindPwdResponseFactory and delivered to FindPwdCheckApiCallback, which is given the
	 * untrimmed string.
	 */
	private final void checkAccount(final String phone) {
		HashMap<String, String> params = new HashMap<String, String>() {
			{
				put("account", phone.trim());
			}

		};

		new ApiRequest(activity, ApiConfig.getDefault(),
				new FindPwdCheckApiCallback(this, phone)).execute(
				"UserIntf.checkAccount", params, null, null,
				new FindPwdResponseFactory(this));
	}

	private final SmsCallback requestListener = new FindPwdSmsCallback(this);

	/**
	 * The SMS request is built once and reused. A verify token belongs to the last number used:
	 * switching to a different number clears it, so the new number is sent without a token, while
	 * a repeat send to the same number keeps it.
	 */
	final void sendSmsCode(String phone) {
		if (passwordResetRequest == null) {
			passwordResetRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
					.setAccountConfig(ApiConfig.getDefault())
					.setSmsType("1")
					.setSmsCondition("1")
					.setCallback(requestListener).build();
		}

		if (!phone.equals(lastPhone)) {
			lastPhone = phone;
			verifyToken = null;
		}
		if (verifyToken != null) {
			passwordResetRequest.sendCodeWithVerifyToken(phone, verifyToken);
		} else {
			passwordResetRequest.sendCode(phone);
		}
	}

	private final int countryRequestCode;

	Country selectedCountry;
	private CountryCodeStore countryHelper;
	private boolean overseaEnabled;
	/**
	 * Accepts optional leading whitespace followed by 5 to 15 digits; for example, 12345 fits and
	 * 1234 does not.
	 */
	private String phonePattern = "\\s*[0-9]{5,15}";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A country picker result is applied only when overseas numbers are enabled. It requires
		// a Country parcelable under "data".
		if (requestCode == countryRequestCode
				&& resultCode == 1) {
		} else if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY
				&& resultCode == Activity.RESULT_OK && overseaEnabled) {
			// 选择国家后更新区号和号码格式
			Country country = data.getParcelableExtra("data");
			// The picked country's pattern replaces phonePattern, so later number checks use it.
			selectedCountry = country;
			view.setCountryInfo(country.getCountryCode(),
					country.getCountryName());
			phonePattern = country.getPattern();
		}
	}

	/**
	 * Response whose errdetail object is parsed into an ErrorDetail; the detail object is always
	 * created, even when errdetail is absent.
	 */
	class WebRedirectResponse extends ApiResponse {
		ErrorDetail errorDetail;

		@Override
		public void parse(JSONObject json) {
			super.parse(json);
			errorDetail = new ErrorDetail();
			errorDetail.parse(json.optJSONObject("errdetail"));
		}
	}

	class ErrorDetail {
		String jumpTo;
		String title;

		/**
		 * With a null object both fields stay null; with an object, missing keys give empty
		 * strings through optString.
		 */
		public void parse(JSONObject json) {
			if (json != null) {
				jumpTo = json.optString("jump_to");
				title = json.optString("title");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		countryHelper = new CountryCodeStore(
				activity);
		// The overseas flag defaults to false when absent. It decides whether the country code is
		// shown and whether picker results are applied.
		overseaEnabled = savedInstanceState.getBoolean(
				"support_oversea_type", false);
		view.showCountryCode(overseaEnabled);
		// A stored value is passed as the Country's second argument along with the default
		// pattern, so phonePattern keeps the default digit rule.
		if (!TextUtils.isEmpty((CharSequence) countryHelper.getData())) {
			selectedCountry = new Country("", countryHelper.getData(),
					"\\s*[0-9]{5,15}", "");
			view.setCountryInfo(selectedCountry.getCountryCode(),
					selectedCountry.getCountryName());
			phonePattern = selectedCountry.getPattern();
		}
	}

	@Override
	public void onDestroy() {
		DialogUtils.dismiss(checkDialog);
		AccountCleaner.clear();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listeners are replaced with new instances on every resume.
		view.setNextStepListener(new FindPwdGetSmsClickListener(this));
		view.setCountrySelectListener(new FindPwdZoneClickListener(this));
		view.setOtherWayListener(new FindPwdEmailResetClickListener(this));
	}
}
