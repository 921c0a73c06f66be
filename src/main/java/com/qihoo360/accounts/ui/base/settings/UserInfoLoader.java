/*
 * Fetches account details through the UserInfo.get action. The overloads differ only in how they
 * prepare a Bundle that holds a bind flag and a comma-separated field list. Each one leads into
 * the Bundle overload, which copies those two values into the query map and sends Q and T in a
 * second map. Results reach the caller's UserInfoCallback through UserInfoCallbackAdapter.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class UserInfoLoader {

	public interface UserInfoCallback {

		/**
		 * 正在请求
		 */
		void onStart();

		void onError(int errorType, int errorCode, String errorMsg, ApiResponse response);

		void onSuccess(JSONObject info);
	}

	// 默认情况下,不返回第三方绑定信息.
	public static final int BIND_DISABLED = 0;
	// 返回第三方绑定信息.
	public static final int BIND_ENABLED = 1;

	/**
	 * Bundle keys shared by the build methods and the Bundle overload of getUserInfo; a bundle
	 * built elsewhere must use the same keys.
	 */
	private static final String KEY_BIND = "param.key.bind";
	private static final String KEY_FIELDS = "param.key.fields";
	private static final int DEFAULT_BIND = BIND_DISABLED;
	private static final String DEFAULT_FIELDS =
			"userName,nickName,loginEmail,sex,birthday,src,sign,head_pic,areacd,mobile";

	/**
	 * 获取用户信息
	 */
	public void getUserInfo(Context context, final QihooAccount account, final int isbind,
	                        final UserInfoCallback callback) {
		final Bundle bundle = buildBindBundle(isbind);
		getUserInfo(context, account, bundle, callback);
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo(Context context, final QihooAccount account, final int isbind,
	                        final String fields, final UserInfoCallback callback) {
		final Bundle bundle = buildBundle(isbind, fields);
		getUserInfo(context, account, bundle, callback);
	}

	/**
	 * 按 bundle 中的参数获取用户信息
	 */
	public void getUserInfo(Context context, final QihooAccount account, Bundle bundle,
	                        final UserInfoCallback callback) {
		// A null account returns at once, without calling onStart.
		if (account == null) {
			return;
		}
		if (callback != null) {
			callback.onStart();
		}

		ApiRequest request = new ApiRequest(context, ApiConfig.getDefault(),
				new UserInfoCallbackAdapter(this, callback));

		// 发起请求.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("Q", account.q);
		params.put("T", account.t);

        final HashMap<String, String> query = new HashMap<String, String>();
        // With a null bundle the query map stays empty. A bundle missing these keys yields bind
        // "0" and a null fields value.
        if(bundle != null) {
            query.put("bind", String.valueOf(bundle.getInt(KEY_BIND)));
            query.put("fields", bundle.getString(KEY_FIELDS));
        }

		request.send("UserInfo.get", query, params);
	}

	/**
	 * 只要获取用户基本信息
	 */
	public void getUserInfo(Context context, final QihooAccount account, final UserInfoCallback callback) {
		// Passes a null bundle, so no bind or fields entries are sent.
		getUserInfo(context, account, null, callback);
	}

	public Bundle buildBundle(int isbind, String fields) {
		Bundle bundle = new Bundle();
		// Any isbind other than 0 or 1 falls back to 0, so isbind 5 stores 0. A null or empty
		// fields value stores DEFAULT_FIELDS.
		if (isbind != BIND_DISABLED && isbind != BIND_ENABLED) {
			bundle.putInt(KEY_BIND, DEFAULT_BIND);
		} else {
			bundle.putInt(KEY_BIND, isbind);
		}
		if (TextUtils.isEmpty(fields)) {
			bundle.putString(KEY_FIELDS, DEFAULT_FIELDS);
		} else {
			bundle.putString(KEY_FIELDS, fields);
		}
		return bundle;
	}

	public Bundle buildDefaultBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_BIND, DEFAULT_BIND);
		bundle.putString(KEY_FIELDS, DEFAULT_FIELDS);
		return bundle;
	}

	public Bundle buildBindBundle(int isbind) {
		// This fixed list is always passed, so buildBundle's DEFAULT_FIELDS fallback never applies
		// here and only isbind varies.
		final String bindFields = "userName,nickName,loginemail,sex,birthday,sign,head_pic,areacd,mobile";
		return buildBundle(isbind, bindFields);
	}

}
