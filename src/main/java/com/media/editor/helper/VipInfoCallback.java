/*
 * Parses the VIP-info response into a VipInfoBean with fastjson, saves it through CloudConfig, and
 * posts a VipInfoNotifier on the main looper; request failures are ignored.
 */
package com.media.editor.helper;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.media.editor.homepage.bean.VipInfoBean;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.CloudConfig;

class VipInfoCallback extends HttpCallback {
	final CloudConfigLoader loader;

	VipInfoCallback(CloudConfigLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onFailure(int status, String statusMsg) {

	}

	@Override
	public void onResponse(String responseText) {
		// A null or empty response returns early, with no save and no event.
		if (responseText == null || responseText.isEmpty()) {
			return;
		}

		VipInfoBean vipInfo = null;
		try {
			vipInfo = JSON.parseObject(responseText, VipInfoBean.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (vipInfo != null) {
			CloudConfig.saveVipInfo(vipInfo);
		}

		// The event is posted even when parsing failed and nothing was saved.
		new Handler(Looper.getMainLooper()).post(new VipInfoNotifier(this));
	}
}
