/*
 * Turns the app-setting response into CloudConfig values: each key under kjj_appsetting.map is
 * copied through its own setter as a string, and a missing key gets a fixed default instead. When
 * kjj_appsetting is present but is not an object or lacks map, the else branches write defaults in
 * bulk. When kjj_appsetting is absent, nothing is written and earlier values stay. Malformed JSON
 * is printed and also leaves stored values untouched, and a request failure does nothing.
 */
package com.media.editor.helper;

import android.util.Log;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.CloudConfig;

import org.json.JSONException;
import org.json.JSONObject;

class AppSettingCallback extends HttpCallback {
	final CloudConfigLoader loader;

	AppSettingCallback(CloudConfigLoader loader) {
		this.loader = loader;
	}

	/**
	 * A failed request changes no setting and posts no event, unlike CloudConfigLoader, which
	 * notifies on failure.
	 */
	@Override
	public void onFailure(int status, String statusMsg) {

	}

	@Override
	public void onResponse(String responseText) {
		Log.d("xxxxx","new Cloud"+responseText);
		try {
			// A body that is not a JSON object throws JSONException here; the catch below prints
			// it and no setter runs.
			JSONObject json = new JSONObject(responseText);
			if (json.has("kjj_appsetting")) {
				// Checked with instanceof because getJSONObject would throw on, say, a string
				// value; this way such a value takes the default branch instead.
				if (json.get("kjj_appsetting") instanceof JSONObject) {
					// Each present key is re-read through the full path and passed on cast to
					// String, while each absent key has its own default: for example, a missing
					// exportaction stores "1" and a missing export_vippage stores "2".
					if (json.getJSONObject("kjj_appsetting").has("map")) {
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("exportaction")) {
							CloudConfig.setExportAbtest((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("exportaction"));
						} else {
							CloudConfig.setExportAbtest("1");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("ispopvip_fornew")) {
							CloudConfig.setPopVipForNew((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("ispopvip_fornew"));
						} else {
							CloudConfig.setPopVipForNew("1");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("export_vippage")) {
							CloudConfig.setExportVipPage((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("export_vippage"));
						} else {
							CloudConfig.setExportVipPage("2");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("export_1080_vip")) {
							CloudConfig.setExport1080pVip((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("export_1080_vip"));
						} else {
							CloudConfig.setExport1080pVip("1");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("export_720_vip")) {
							CloudConfig.setExport720pVip((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("export_720_vip"));
						} else {
							CloudConfig.setExport720pVip("1");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("watermark_vip")) {
							CloudConfig.setWatermarkVip((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("watermark_vip"));
						} else {
							CloudConfig.setWatermarkVip("1");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("vip_popup_cacel")) {
							CloudConfig.setVipPopupCancel((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("vip_popup_cacel"));
						} else {
							CloudConfig.setVipPopupCancel("1");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("ispopvip_fornew_everyday")) {
							CloudConfig.setPopVipForNewEveryday((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("ispopvip_fornew_everyday"));
						} else {
							CloudConfig.setPopVipForNewEveryday("1");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("subcribe_entrance")) {
							CloudConfig.setSubscribeEntrance((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("subcribe_entrance"));
						} else {
							CloudConfig.setSubscribeEntrance("2");
						}
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("user_works")) {
							CloudConfig.setUserWorks((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("user_works"));
						} else {
							CloudConfig.setUserWorks("2");
						}

						// is_shiyi feeds setQixi; the key and setter names differ, so trace this
						// value by its key.
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("is_shiyi")) {
							CloudConfig.setQixi((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("is_shiyi"));
						} else {
							CloudConfig.setQixi("2");
						}
						// kjj_channel is the only key whose fallback is an empty string.
						if (json.getJSONObject("kjj_appsetting").getJSONObject("map").has("kjj_channel")) {
							CloudConfig.setKjjChannel((String) json.getJSONObject("kjj_appsetting").getJSONObject("map").get("kjj_channel"));
						} else {
							CloudConfig.setKjjChannel("");
						}
					} else {
						// kjj_appsetting is an object without map, so defaults are written
						// directly rather than per key.
						CloudConfig.setExportAbtest("1");
						CloudConfig.setPopVipForNew("1");
						CloudConfig.setExportVipPage("2");
						CloudConfig.setExport1080pVip("1");
						CloudConfig.setExport720pVip("1");
						CloudConfig.setWatermarkVip("1");
						CloudConfig.setPopVipForNewEveryday("1");
						CloudConfig.setSubscribeEntrance("2");
						CloudConfig.setUserWorks("2");

						CloudConfig.setQixi("2");

						CloudConfig.setKjjChannel("");
					}
				} else {
					// kjj_appsetting is present but not an object, so the same bulk defaults as
					// the branch above are written.
					CloudConfig.setExportAbtest("1");
					CloudConfig.setPopVipForNew("1");
					CloudConfig.setExportVipPage("2");
					CloudConfig.setExport1080pVip("1");
					CloudConfig.setExport720pVip("1");
					CloudConfig.setWatermarkVip("1");
					CloudConfig.setPopVipForNewEveryday("1");
					CloudConfig.setSubscribeEntrance("2");
					CloudConfig.setUserWorks("2");

					CloudConfig.setQixi("2");

					CloudConfig.setKjjChannel("");
				}

			}
		} catch (JSONException e) {
			// Only JSONException is caught here; setters that already ran keep their new values.
			e.printStackTrace();
		}
	}
}
