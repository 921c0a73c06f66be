/*
 * HTTP callback for the decoration list request started by DecorationHelper.loadDecorations. Each
 * outcome first hides the loading layout on the UI thread. Failures, empty bodies and a null parse
 * result fall back to DecorationHelper.loadFromCache. A parsed list is saved to
 * file_decoration_list.txt and delivered through DataListDeliverTask, while a JSON exception only
 * shows a toast.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

import java.io.File;

class DecorationListCallback extends HttpCallback {
    final DecorationHelper owner;
    final PageStateLayout layout;

    DecorationListCallback(DecorationHelper owner, PageStateLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        if (this.owner.getActivity() == null) {
            Logger2.warn(DecorationHelper.class.getName(), " getDacoration onFailure getActivity() is null");
            return;
        }
        this.owner.getActivity().runOnUiThread(new DecorationFailureHideTask(this));
        // The server's code and message are passed on, so a missing or unreadable saved file
        // reports them to the listener.
        this.owner.loadFromCache(code, errMsg);
    }

    @Override
    public void onResponse(String response) {
        if (this.owner.getActivity() == null) {
            Logger2.warn(LightEffectDownloadHelper.class.getName(), " getDacoration onResponse getActivity() is null");
            return;
        }
        this.owner.getActivity().runOnUiThread(new DecorationResponseHideTask(this));
        if (TextUtils.isEmpty(response)) {
            Logger2.info("DecorationHelper", "返回数据为空");
            this.owner.loadFromCache(401, ResourceUtil.getStringResource(R.string.request_data_empty));
            return;
        }
        try {
            this.owner.dataList = JSON.parseArray(response, DecorationBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.dataList = null;
            // This path has no cache fallback: the listener receives no callback, only the toast
            // appears.
            this.owner.getActivity().runOnUiThread(new DecorationParseErrorToastTask(this));
            return;
        }
        String dir = MaterialPaths.decorationDir;
        FileUtil.mkdirs(dir);
        // Only a non-null parse result replaces the saved file, so a later offline load reads the
        // last response that parsed.
        if (this.owner.dataList != null) {
            FileUtil.writeText(new File(dir, "file_decoration_list.txt"), response);
        }
        this.owner.getActivity().runOnUiThread(new DataListDeliverTask(this));
        if (this.owner.dataList == null) {
            this.owner.loadFromCache(401, ResourceUtil.getStringResource(R.string.json_parse_error));
        }
    }
}
