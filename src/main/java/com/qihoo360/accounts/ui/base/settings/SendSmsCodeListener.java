/*
 * AccountApiCallback for sending an SMS code that reports to the owning SendSmsCodeSetting's
 * callback, reading setting.callback at each event. Errno 5010 and 5011 become onCaptchaRequired
 * and onCaptchaError, other errors pass through unchanged, and a success body is parsed again as
 * an SmsSendResponse.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;

/**
 * 获取短信验证码回调
 *
 */
class SendSmsCodeListener implements AccountApiCallback {

	final SendSmsCodeSetting setting;

	SendSmsCodeListener(final SendSmsCodeSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onError(final int requestType, final int errno, final String errmsg,
	              final ApiResponse response) {
		if (errno == 5010) {
			if (setting.callback != null) {
				setting.callback.onCaptchaRequired();
			}
		} else if (errno == 5011) {
			if (setting.callback != null) {
				setting.callback.onCaptchaError();
			}
		} else {
			if (setting.callback != null) {
				setting.callback.onError(requestType, errno, errmsg);
			}
		}
	}

	@Override
	public void onSuccess(final ApiResponse response) {
		final SmsSendResponse smsResponse = new SmsSendResponse();
		// The raw response text is parsed a second time; if that fails, the listener reports
		// onError(10002, 20001, null) and never calls onSuccess.
		if (!smsResponse.parse(response.getResponseText())) {
			if (setting.callback != null) {
				setting.callback.onError(10002, 20001, null);
			}
			return;
		}
		if (setting.callback != null) {
			setting.callback.onSuccess(smsResponse);
		}
	}

}
