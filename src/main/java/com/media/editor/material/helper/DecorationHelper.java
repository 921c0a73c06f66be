/*
 * Loads the decoration material list and maps its items to local files. loadDecorations shows the
 * loading state. It then either asks the server through DecorationListCallback or, with no
 * network, reads the saved list file through loadFromCache. Parsed beans land in dataList, and
 * results mostly reach listener through tasks posted to the UI thread. modifyDownloadStatus and
 * getDecorationDir turn a bean into paths under the material directories.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PinyinUtil;

import common.logger.Logger2;

import java.io.File;
import java.util.List;

public class DecorationHelper extends com.media.editor.material.BaseMaterialHelper {
    private final String TAG = "DecorationHelper";
    /**
     * Last parsed list, shared with the callback and the deliver tasks; null means nothing usable
     * was parsed.
     */
    List<DecorationBean> dataList = null;
    protected String baseDir = MaterialPaths.decorationDir;
    com.media.editor.material.listener.DecorationListListener listener;

    public DecorationHelper(Fragment fragment) {
        super(fragment);
    }

    void loadFromCache(int status, final String msg) {
        File listFile = new File(MaterialPaths.decorationDir, "file_decoration_list.txt");
        // Without an activity there is no UI thread to post to, so the listener gets no callback
        // at all.
        if (getActivity() == null) {
            return;
        }

        if(listFile.exists()){
            String content = FileUtil.readText(listFile);
            // An empty saved file fails at once, calling the listener on the current thread
            // instead of posting to the UI thread.
            if(TextUtils.isEmpty(content)){
                if(listener != null){
                    listener.onLoadFailed(status, msg);
                }
                return;
            }
            try {
                dataList = JSON.parseArray(content, DecorationBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                dataList = null;
            }
            // A parse exception leaves dataList null, and DecorationDeliverTask then reports the
            // original status and message as a failure.
            getActivity().runOnUiThread(new DecorationDeliverTask(this, status, msg));
        } else {
            getActivity().runOnUiThread(new DecorationErrorTask(this, status, msg));
        }
    }

    public DecorationBean.ListBean modifyDownloadStatus(String materialPath, DecorationBean.ListBean listBean, boolean isWithExtension) {
        if(listBean == null || TextUtils.isEmpty(materialPath)){
            return null;
        }
        String fileNameWithExtension = FileUtil.getFileName(listBean.getDownurl());
        String fileName = FileUtil.getNameWithoutExtension(fileNameWithExtension);
        // The name starts as the bare id. For example, if getFileName yields "a.zip",
        // getNameWithoutExtension yields "a" and the id is "7", then isWithExtension true gives
        // "7_a" and false gives "7_a.zip".
        String fileName2 = listBean.getId();
        if (isWithExtension) {
            if (!TextUtils.isEmpty(fileName)) {
                fileName2 = listBean.getId() + "_" + fileName;
            }
        } else if (!TextUtils.isEmpty(fileNameWithExtension)) {
            fileName2 = listBean.getId() + "_" + fileNameWithExtension;
        }
        Logger2.e("mtest","modifyDownloadStatus fileName: " + fileName2 + "   nameNoExt: " + fileName + "   nameWithExtension: " + fileNameWithExtension);
        // With no usable name there is no path to check, so the bean comes back unchanged.
        if (TextUtils.isEmpty(fileName2)) {
            return listBean;
        }
        File file = new File(materialPath, fileName2);
        // filePath is set in both cases; only the status tells whether the file is already
        // present.
        if(file.exists()){
            listBean.setDownloadStatus(DownloadStatus.LOADED);
            listBean.setFilePath(file.getPath());
        }else{
            listBean.setDownloadStatus(DownloadStatus.NONE);
            listBean.setFilePath(file.getPath());
        }
        return listBean;
    }

    public void loadDecorations(PageStateLayout pageStateLayout) {
        if (pageStateLayout != null) {
            pageStateLayout.showLoading();
        }
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            if (pageStateLayout != null) {
                pageStateLayout.hideLoading();
            }
            // Offline loads use -1 as the failure code passed on to the listener.
            loadFromCache(-1, "network not connected");
            return;
        }
        BaseHttp.getDecorationList(new DecorationListCallback(this, pageStateLayout));
    }

    public void setListener(com.media.editor.material.listener.DecorationListListener listener) {
        this.listener = listener;
    }

    public String getDecorationDir(DecorationBean decorationBean) {
        String pinyinName;
        if (decorationBean != null) {
            pinyinName = decorationBean.pinyinName;
            // The converted title is stored on the bean, so later calls reuse it unless the
            // conversion came back empty.
            if (TextUtils.isEmpty(pinyinName)) {
                pinyinName = PinyinUtil.toPinyin(decorationBean.getTitle());
                decorationBean.pinyinName = pinyinName;
            }
        } else {
            pinyinName = "";
        }
        // An empty name, as for a null bean, yields "" instead of baseDir; a name "hua" gives
        // baseDir + "hua" + separator.
        if (TextUtils.isEmpty(pinyinName)) {
            return "";
        }
        return this.baseDir + pinyinName + File.separator;
    }
}
