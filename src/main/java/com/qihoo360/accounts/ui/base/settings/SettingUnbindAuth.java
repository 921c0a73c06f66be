/*
 * Sends the UserInfo.unbindThird action with bindapp and binduid, plus Q and T in a second map,
 * and routes the outcome through UnbindCallbackAdapter to the caller's UnbindCallback. onStart
 * runs before the request is created, and a null callback silences every notification.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;

/**
 * 取消第三方帐号登录
 */
public class SettingUnbindAuth {

	public interface UnbindCallback {

		/**
		 * 正在请求
		 */
		void onStart();

		void onError(int errorType, int errorCode, String errorMsg, ApiResponse response);

		void onSuccess();

	}

	/**
	 * 取消第三方帐号登录
	 */
	public void unbindAuth(Context context, final String q, final String t, final String bindApp,
			final String bindUid, final UnbindCallback callback) {
		if (callback != null) {
			callback.onStart();
		}
		ApiRequest request = new ApiRequest(context, ApiConfig.getDefault(),
				new UnbindCallbackAdapter(this, callback));
		// The double-brace maps are anonymous HashMap subclasses that read the final parameters
		// when they are built, which is why these parameters are declared final.
		request.send("UserInfo.unbindThird", //
				new HashMap<String, String>() {

					{
						put("bindapp", bindApp);
						put("binduid", bindUid);
					}
				}, //
				new HashMap<String, String>() {

					{
						put("Q", q);
						put("T", t);
					}
				});
	}

}
