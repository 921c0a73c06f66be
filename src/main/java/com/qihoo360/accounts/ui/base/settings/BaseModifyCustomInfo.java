/*
 * Sends the CommonAccount.modifyUserCustomInfo action to store one custom field for an account,
 * with the field name supplied by a subclass through getFieldKey. The value is wrapped in a
 * one-entry JSON object and sent with the qid, while Q and T travel in a second map. The outcome
 * reaches the caller's ModifyCallback through ModifyCallbackAdapter.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public abstract class BaseModifyCustomInfo {

	public interface ModifyCallback {

		public void onStart();

		public void onError(int errorType, int errorCode, String errorMsg, ApiResponse response);

		public void onSuccess();

	}

	protected abstract String getFieldKey();

	/**
	 * For a key k and value "hi" this returns {"k":"hi"}; if put throws, the trace is printed and
	 * the text of the object as it stands is returned.
	 */
	final String toFieldsJson(String customInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put(getFieldKey(), customInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 修改用户自定义信息
	 */
	public void modifyCustomInfo(Context context, final String qid, final String q, final String t,
			final String customInfo, final ModifyCallback callback) {
		// onStart runs before the request is created; a null callback silences every notification,
		// since the adapter also checks for null.
		if (callback != null) {
			callback.onStart();
		}
		ApiRequest request = new ApiRequest(context, ApiConfig.getDefault(),
				new ModifyCallbackAdapter(this, callback));
		request.send(
				"CommonAccount.modifyUserCustomInfo", //
				new HashMap<String, String>() {

					{
						put("qid", qid);
						put("fields_data", toFieldsJson(customInfo));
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
