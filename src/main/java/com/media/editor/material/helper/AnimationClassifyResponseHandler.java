/*
 * Handles the HTTP reply for a picture-in-picture material list. Either outcome first hides the
 * progress bar on the UI thread. A failure goes back to the helper's loadPipClassifyList with its
 * code. A non-empty reply is parsed into PIPMaterialBean items, cached under path, matched with
 * download status, and handed to the helper's pipListener. Each callback needs the helper's
 * activity; without it, the callback only logs.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.util.List;

class AnimationClassifyResponseHandler extends HttpCallback {
	final PageStateHelper helper;
	final ProgressBar progressBar;
	final String path;

	AnimationClassifyResponseHandler(PageStateHelper helper, ProgressBar progressBar, String path) {
		this.helper = helper;
		this.progressBar = progressBar;
		this.path = path;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// Without an activity there is no UI thread to post to, so loadPipClassifyList is not
		// reached either.
		if (helper.getActivity() == null) {
			common.logger.Logger2.error(PipMaterialListHelper.class.getName(), " obtainSubtitles onFailure getActivity() is null");
			return;
		}
		helper.getActivity().runOnUiThread(new HideBarOnFailTask(this));

		helper.loadPipClassifyList(path, errorCode, errorMessage);
	}

	@Override
	public void onResponse(String responseBody) {
		if (helper.getActivity() == null) {
			common.logger.Logger2.error("StickerHelper", " obtainAssignedAnimationClassifyDatas onResponse getActivity() is null");
			return;
		}
		helper.getActivity().runOnUiThread(new HideBarOnResponseTask(this));
		common.logger.Logger2.info("StickerHelper", "onResponse " + responseBody);

		if (TextUtils.isEmpty(responseBody)) {
			common.logger.Logger2.info("StickerHelper", "返回数据为空");
			// An empty body uses code 401, the same code used when fillPipDownloadStatus returns
			// null below.
			helper.loadPipClassifyList(path, 401, ResourceUtil.getString(R.string.request_data_empty));
			return;
		}
		List<PIPMaterialBean> animationClassifyList = null;
		try {
			animationClassifyList = JSON.parseArray(responseBody, PIPMaterialBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure ends here with no cache write, no listener call and no
			// loadPipClassifyList.
			return;
		}

		// With no path the reply is parsed but neither cached nor delivered.
		if (TextUtils.isEmpty(path))
			return;
		FileUtil.mkdirs(path);
		final File targetFile = new File(path, "file_animation_classify_list.txt");
		FileUtil.writeFile(targetFile, responseBody);

		// A null result is reported as a 401 parse error instead of reaching the listener.
		final List<PIPMaterialBean> animationBeans = helper.fillPipDownloadStatus(path, animationClassifyList);
		if (animationBeans != null) {
			if (helper.pipListener != null) {
				helper.pipListener.onMaterialsLoaded(animationBeans);
			}
		} else {
			helper.loadPipClassifyList(path, 401, ResourceUtil.getString(R.string.json_parse_error));
		}
	}
}
