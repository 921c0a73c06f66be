package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import org.json.JSONObject;

public class SmsResult extends ApiResponse {

	public int consume;
	public String verifyType;

	@Override
	public void parseJson(JSONObject obj) {
		super.parseJson(obj);

		// The base fields are parsed first. A null object leaves consume at 0, and a missing
		// "data" leaves verifyType null.
		if(obj == null) return;
		consume = obj.optInt("consume");
		JSONObject temp = obj.optJSONObject("data");
		if(temp != null) {
			verifyType = temp.optString("vt");
		}
	}
}
