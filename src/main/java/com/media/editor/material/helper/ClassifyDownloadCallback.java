/*
 * Handles the server reply for a classify list requested through PipMaterialDownloadHelper. The
 * parsed list is stored in the helper's shared dataList field and sorted by the helper. The raw
 * reply is cached as file_pip_classify_title.txt under the folder named by classifyBean's pinyin
 * name. The list is then passed to downloadListener. Empty replies and failed requests go to
 * helper.loadClassifyList with the same classifyBean. A null activity drops the reply.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.io.File;

import common.logger.Logger2;

class ClassifyDownloadCallback extends HttpCallback {
    final PipMaterialDownloadHelper helper;
    final ProgressBar progressBar;
    /**
     * May be null, in which case the reply is not cached.
     */
    final DecorateClassifyBean classifyBean;
    ClassifyDownloadCallback(PipMaterialDownloadHelper pipMaterialDownloadHelper,ProgressBar progressBar, DecorateClassifyBean classifyBean) {
        this.helper=pipMaterialDownloadHelper;
        this.progressBar=progressBar;
        this.classifyBean=classifyBean;
    }

    @Override
    public void onFailure(int code, String message) {
        if (helper.getActivity()==null){
            Logger2.warn(PipMaterialDownloadHelper.class.getName()," obtainSubtitles onFailure getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideBarAfterFailure(this));
        helper.loadClassifyList(code,message, classifyBean);
    }

    @Override
    public void onResponse(String response) {
        if (helper.getActivity()==null){
            Logger2.warn(PipMaterialDownloadHelper.class.getName()," obtainSubtitles onResponse getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideBarAfterResponse(this));

        Logger2.info("PIPMaterialDownloadHelper","onResponse "+response);
        if (TextUtils.isEmpty(response)){
            Logger2.info("PIPMaterialDownloadHelper","返回数据为空");
            helper.loadClassifyList(401,ResourceUtil.getString(R.string.request_data_empty), classifyBean);
            return;
        }
        try {
            // The result lands directly on helper.dataList, so any reader of that field sees the
            // new list, or null after a parse exception.
            helper.dataList = JSON.parseArray(response, DecorateClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            helper.dataList =null;
            // A parse exception shows a toast and ends the call. No fallback runs and the listener
            // is not told.
            ToastUtil.showToast(ResourceUtil.getString(R.string.data_error_parse_fail));
            return;
        }
        if (helper.dataList != null)
            helper.sortClassifyList(helper.dataList);
        if (classifyBean!=null) {
            // The raw reply is written here even when parsing produced null.
            String titleFilePath = MaterialPaths.rootPath + classifyBean.getPinyinName();
            FileUtil.createDir(titleFilePath);
            File file = new File(titleFilePath, "file_pip_classify_title.txt");
            FileUtil.writeFile(file,response);
        }
        if (helper.dataList !=null) {
            if (helper.downloadListener != null) {
                helper.downloadListener.onSubClassifySuccess(helper.dataList);
            }
        }else {
            // A reply that parsed to null uses code 401 with the json_parse_error text.
            helper.loadClassifyList(401, ResourceUtil.getString(R.string.json_parse_error), classifyBean);
        }
    }
}
