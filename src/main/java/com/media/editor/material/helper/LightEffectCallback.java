/*
 * HTTP callback for the light-effect list request. Both the failure and response paths first post
 * HideLoadingRunnable to the UI thread. A failure, an empty body or a parse exception falls back
 * to notifyResult, which reads the cached list file. A parsed response is written to that file and
 * passed to the listener through DataReadyRunnable. If the helper has no activity, the callback
 * only logs a warning.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.LightEffectBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

import java.io.File;

class LightEffectCallback extends HttpCallback {
    final LightEffectDownloadHelper helper;
    final PageStateLayout layout;

    LightEffectCallback(LightEffectDownloadHelper helper,PageStateLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    public void onFailure(int error, String message) {
        // With no activity there is no UI thread to post to, so the failure is logged and dropped.
        if (helper.getActivity() == null) {
            Logger2.warn(LightEffectDownloadHelper.class.getName()," getLightEffect onFailure getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideLoadingRunnable(this));
        helper.notifyResult(error, message);
    }

    public void onResponse(final String response) {
        if (helper.getActivity() == null) {
            Logger2.warn(LightEffectDownloadHelper.class.getName()," getLightEffect onResponse getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideLoadingRunnable(this));

        /**对请求结果进行检查，返回数据为空或者解析出错时回退到本地缓存*/
        if (TextUtils.isEmpty(response)) {
            Logger2.error("LightEffectDownloadHelper", "返回数据为空");
            // 401 is the code used for both an empty body and a parse exception.
            helper.notifyResult(401, ResourceUtil.getStringResource(R.string.request_data_empty));
            return;
        }

        try {
            this.helper.dataList = JSON.parseArray(response, LightEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.helper.dataList = null;
            Logger2.error("LightEffectDownloadHelper", "数据返回异常，解析失败");
            helper.notifyResult(401, ResourceUtil.getStringResource(R.string.request_data_empty));
            return;
        }

        //保存最新的列表。
        String saveDir = MaterialPaths.LIGHT_EFFECT_DIR;
        FileUtil.makeDirs(saveDir);
        File targetJson = new File(saveDir, "file_light_effect_list.txt");
        // The file is written only after a parse that produced a list, so the cache holds the last
        // response that parsed.
        if (this.helper.dataList != null) {
            FileUtil.writeFile(targetJson, response);
        }

        helper.getActivity().runOnUiThread(new DataReadyRunnable(this));
        // This runs only if parseArray returned null without throwing. The cache is then checked,
        // with the parse-error message as the failure text.
        if (null == this.helper.dataList) {
            this.helper.notifyResult(401, ResourceUtil.getStringResource(R.string.json_parse_error));
        }
    }
}
