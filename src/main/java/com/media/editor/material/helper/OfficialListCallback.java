/*
 * Handles the server reply for the official classify list. It hides the progress bar on the UI
 * thread and parses the reply into DecorateClassifyBean items. It caches the raw reply in
 * helper.rootPath, sorts the items by showindex and gives each one a pinyin name and folder. The
 * items then go to the helper's listener. Empty replies, null parse results and failed requests
 * fall back to loadLocalOfficialList. A null activity drops the reply.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.helper.UiMessages;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.util.List;

import common.logger.Logger2;

class OfficialListCallback extends HttpCallback {
    final OfficialMaterialListHelper helper;
    final ProgressBar progressBar;

    OfficialListCallback(OfficialMaterialListHelper officialMaterialListHelper,ProgressBar progressBar) {
        this.helper=officialMaterialListHelper;
        this.progressBar=progressBar;
    }

    @Override
    public void onFailure(int code, String message) {
        if (helper.getActivity()==null){
            Logger2.warn(PipMaterialDownloadHelper.class.getName()," obtainSubtitles onFailure getActivity() is null");
            return;
        }
        // Hiding is posted before the fallback, so the bar goes away whether or not a cache
        // exists.
        helper.getActivity().runOnUiThread(new HideBarOfficialFailure(this));
        helper.loadLocalOfficialList(code, message);
    }

    @Override
    public void onResponse(String response) {
        if (helper.getActivity()==null){
            Logger2.warn(PipMaterialDownloadHelper.class.getName()," obtainOfficialListData onResponse getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideBarOfficialResponse(this));
        Logger2.info("PIPMaterialOfficalListHelper", "onResponse " + response);
        if (TextUtils.isEmpty(response)) {
            Logger2.info("PIPMaterialOfficalListHelper", "返回数据为空");

            helper.loadLocalOfficialList(401 , ResourceUtil.getString(R.string.request_data_empty));
        }else{
            List<DecorateClassifyBean> materialBeanList = null;

            try {
                materialBeanList = JSON.parseArray(response, DecorateClassifyBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse exception shows a message and ends the call, and the listener is not
                // told.
                UiMessages.showMessage(helper.getActivity(),ResourceUtil.getString(R.string.data_error_parse_fail));
                return;
            }

            FileUtil.createDir(helper.rootPath);
            // parseArray may return null here, so only a list is cached and sorted.
            if (materialBeanList != null) {
                // The cache keeps the reply text in server order, and loadLocalOfficialList sorts
                // again after reading it.
                FileUtil.writeFile(new File(helper.rootPath, "file_pip_offical_list.txt"), response);
                helper.shuffle(materialBeanList);
            }

            // Runs even for a null list, which createCategoryDirs skips. For a list, it also
            // stores each pinyin name that the listener will see.
            helper.createCategoryDirs(materialBeanList);

            if (materialBeanList !=null) {
                if (helper.listener != null) {
                    helper.listener.onDataLoaded(materialBeanList);
                }
            }else {
                helper.loadLocalOfficialList(401, ResourceUtil.getString(R.string.json_parse_error));
            }
        }
    }
}
