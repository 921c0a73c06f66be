/*
 * ApiResponse that, after the base parsing, also reads consume from the top level and vt from the
 * nested data object.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import org.json.JSONObject;

public class SmsResult extends ApiResponse {

	public int consume;
	public String verifyType;

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);

		// Missing consume leaves 0, and missing data leaves verifyType null.
		if(json == null) return;
		consume = json.optInt("consume");
		JSONObject temp = json.optJSONObject("data");
		if(temp != null) {
			verifyType = temp.optString("vt");
		}
	}
}
