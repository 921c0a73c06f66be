/*
 * Handles the HTTP reply for the animated-sticker category list and stores the result on the
 * shared PageStateHelper. The parsed list goes into helper.animationClassifyList, is sorted,
 * cached under MaterialPaths.animationStickerDir and reported through animationClassifyListener.
 * When an activity is present, each failure is reported through loadAnimationClassifyList with an
 * error code and the caller's notifyOnFail flag. Most failures also log a qhme_video_sticker_show
 * event whose seg_time is "fail"; a success logs the elapsed milliseconds instead.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.StickerAnimationClassifyBean;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.util.HashMap;

class StickerClassifyResponseHandler extends HttpCallback {
	final PageStateHelper helper;
	final HashMap params;
	final PageStateLayout pageState;
	final boolean notifyOnFail;

	StickerClassifyResponseHandler(PageStateHelper helper, HashMap params, PageStateLayout pageState, boolean notifyOnFail) {
		this.helper = helper;
		this.params = params;
		this.pageState = pageState;
		this.notifyOnFail = notifyOnFail;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// The event is logged before the activity check, so it is recorded even when the method
		// then returns early, and getActivity() may be null at this point.
		params.put("seg_time", "fail");
		EventLogger.logEvent(helper.getActivity(), "qhme_video_sticker_show", params);
		if (helper.getActivity() == null) {
			common.logger.Logger2.error("StickerHelper", " 请求动态贴图 onFailure getActivity() is null");
			return;
		}
		helper.getActivity().runOnUiThread(new ClearPageStateOnFailTask(this));
		helper.loadAnimationClassifyList(errorCode, errorMessage, notifyOnFail);
	}

	@Override
	public void onResponse(String responseBody) {
		if (helper.getActivity() == null) {
			common.logger.Logger2.error("StickerHelper", " obtainSubtitles onResponse getActivity() is null");
			// With no activity the reply is dropped but still counted as a failed show event.
			params.put("seg_time", "fail");
			EventLogger.logEvent(helper.getActivity(), "qhme_video_sticker_show", params);
			return;
		}
		helper.getActivity().runOnUiThread(new ClearPageStateTask(this));
		if (TextUtils.isEmpty(responseBody)) {
			common.logger.Logger2.info("StickerHelper", "返回数据为空");
			helper.loadAnimationClassifyList(401, ResourceUtil.getString(R.string.request_data_empty), notifyOnFail);
			params.put("seg_time", "fail");
			EventLogger.logEvent(helper.getActivity(), "qhme_video_sticker_show", params);
			return;
		}
		try {
			// Stored straight onto the shared helper, so sorting and the listener below work on
			// this same list.
			helper.animationClassifyList = JSON.parseArray(responseBody, StickerAnimationClassifyBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// Cleared so the helper does not keep a list from an earlier reply. Code 402 marks a
			// parse failure, unlike the 401 used for the empty and null-data cases. This path logs
			// no show event.
			helper.animationClassifyList = null;
			helper.loadAnimationClassifyList(402, ResourceUtil.getString(R.string.data_error_parse_fail), notifyOnFail);
			common.logger.Logger2.error("StickerHelper", "贴纸分类数据返回异常，解析失败");
			return;
		}
		// The list is sorted before delivery, but the file below stores the raw response body, not
		// the sorted order.
		helper.sortAnimationClassifies(helper.animationClassifyList);
		final String folder = MaterialPaths.animationStickerDir;
		FileUtil.mkdirs(folder);
		final File srcFile = new File(folder, "file_animation_sticker.txt");
		FileUtil.writeFile(srcFile, responseBody);

		// notifyOnFail also decides whether the unlocked store animations are added on success.
		if (notifyOnFail) {
			helper.addUnlockedStoreAnimations();
		}
		// Success is judged by helper.dataList, not by the parsed list, so a null dataList leads
		// to the 401 branch even after a good parse.
		if (helper.dataList != null) {
			if (helper.animationClassifyListener != null) {
				helper.animationClassifyListener.onAnimationClassifyLoaded(helper.animationClassifyList);
			}
			// The elapsed time is stored as a string; for example, a start of 1000 and a current
			// time of 1350 give "350".
			params.put("seg_time", System.currentTimeMillis() - helper.requestStartTime + "");
			EventLogger.logEvent(helper.getActivity(), "qhme_video_sticker_show", params);
		} else {
			helper.loadAnimationClassifyList(401, ResourceUtil.getString(R.string.json_parse_error), notifyOnFail);
			params.put("seg_time", "fail");
			EventLogger.logEvent(helper.getActivity(), "qhme_video_sticker_show", params);
		}
	}
}
