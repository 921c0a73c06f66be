/*
 * Handles the server reply for one category's material list. Each reply first hides the progress
 * bar on the UI thread. A usable reply is parsed, cached in dirPath and passed through the
 * helper's listener. An empty reply or a failed request falls back to
 * PipMaterialListHelper.loadLocalList, which reads the cached file from the same directory. A null
 * activity drops the reply with only a warning.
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

import common.logger.Logger2;

class AssignedClassifyCallback extends HttpCallback {
    final PipMaterialListHelper helper;
    final ProgressBar progressBar;
    /**
     * Category directory that holds both the cached list file and the material files that
     * markLocalFiles looks for.
     */
    final String dirPath;

    AssignedClassifyCallback(PipMaterialListHelper pipMaterialListHelper, ProgressBar progressBar, String path) {
        this.helper=pipMaterialListHelper;
        this.progressBar=progressBar;
        this.dirPath=path;
    }

    @Override
    public void onFailure(int code, String message) {
        if (helper.getActivity()==null){
            Logger2.warn(PipMaterialListHelper.class.getName()," obtainSubtitles onFailure getActivity() is null");
            return;
        }
        // The bar is hidden before the fallback runs, so it disappears whether or not the cache
        // holds data.
        helper.getActivity().runOnUiThread(new HideBarAssignedFailure(this));
        helper.loadLocalList(dirPath, code, message);
    }

    @Override
    public void onResponse(String response) {
        if (helper.getActivity()==null){
            Logger2.warn(PipMaterialListHelper.class.getName()," obtainAssignedClassifyDatas onResponse getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideBarAssignedResponse(this));
        Logger2.info("PIPMaterialListHelper", "onResponse " + response);
        if (TextUtils.isEmpty(response)) {
            Logger2.info("PIPMaterialListHelper", ResourceUtil.getString(R.string.request_data_empty));
            helper.loadLocalList(dirPath, 401, ResourceUtil.getString(R.string.request_data_empty));
            return;
        }
        List<PIPMaterialBean> list = null;

        try {
            list = JSON.parseArray(response, PIPMaterialBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // An empty dirPath ends the call here with no listener call, because caching and marking
        // both need the directory.
        if (TextUtils.isEmpty(dirPath))
            return;
        FileUtil.createDir(dirPath);
        if (list != null) {
            // Only a reply that parsed to a list is written, so loadLocalList later reads the last
            // such reply.
            FileUtil.writeFile(new File(dirPath, "file_pip_classify_list.txt"), response);
        }

        // markLocalFiles fills in file paths and LOADED states. It returns null here only for a
        // null list, which leads to the json_parse_error fallback.
        list = helper.markLocalFiles(dirPath, list);
        if (list != null) {
            if (helper.listener != null) {
                helper.listener.onMaterialLoaded(list);
            }
        } else {
            helper.loadLocalList(dirPath, 401, ResourceUtil.getString(R.string.json_parse_error));
        }
    }
}
