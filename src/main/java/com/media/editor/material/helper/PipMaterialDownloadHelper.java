/*
 * Loads the sub-classification list for a picture-in-picture category. When online,
 * downloadClassify shows the progress bar and requests the list through BaseHttp, with
 * ClassifyDownloadCallback handling the reply. When offline, it falls back to loadClassifyList,
 * which parses a JSON file stored under the category's pinyin directory. Every failing case
 * reports onSubClassifyFailure with the caller's code and message. sortClassifyList orders entries
 * with ClassifyShowIndexComparator. Two setDownloadListener overloads keep separate listeners, one
 * for classify loading and one for material downloads.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.listener.ClassifyLoadListener;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

import common.logger.Logger2;

public class PipMaterialDownloadHelper extends BaseMaterialHelper {

    private final String TAG = "PIPMaterialDownloadHelper";

    ClassifyLoadListener downloadListener;

    /**
     * Base directory for category files. loadClassifyList builds its own path from the same
     * constant.
     */
    private String rootDir = com.media.editor.material.MaterialPaths.pipRootPath;

    /**
     * Holds the last parsed list. It is set to null after a parse error.
     */
    List<DecorateClassifyBean> dataList = null;

    public PipMaterialDownloadHelper(Fragment fragment) {
        super(fragment);
    }

    /**
     * Reads and parses the category's cached title file. A null classify, a missing file, empty
     * content and a parse error each end in onSubClassifyFailure with code and msg unchanged.
     * Example: offline with no cache reports -1, "network not connected".
     */
    void loadClassifyList(int code, String msg,DecorateClassifyBean classify) {
        File file = null;
        if (classify != null) {
            // The file sits in a directory named by the root path plus the category's pinyin name,
            // concatenated without a separator.
            file = new File( com.media.editor.material.MaterialPaths.pipRootPath + classify.getPinyinName(), "file_pip_classify_title.txt");
        }
        if (null != file && file.exists()) {
            String json = FileUtil.readFileToString(file);
            if (TextUtils.isEmpty(json)) {
                if (downloadListener != null) {
                    downloadListener.onSubClassifyFailure(code, msg);
                }
                return;
            }
            try {
                // A well-formed but empty array still counts as success and is passed on as an
                // empty list.
                dataList = JSON.parseArray(json, DecorateClassifyBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                dataList = null;
            }
            if (dataList != null) {
                if (downloadListener != null) {
                    downloadListener.onSubClassifySuccess(dataList);
                }
            } else {
                if (downloadListener != null) {
                    downloadListener.onSubClassifyFailure(code, msg);
                }
            }
        } else {
            if (downloadListener != null) {
                downloadListener.onSubClassifyFailure(code, msg);
            }
        }
    }

    /**
     * Sorts the given list in place and returns that same list. An empty list is returned
     * untouched.
     */
    final List<DecorateClassifyBean> sortClassifyList(List<DecorateClassifyBean> classifyList) {
        if (classifyList.size() == 0) {
            return classifyList;
        }
        Collections.sort(classifyList, new ClassifyShowIndexComparator(this));
        return classifyList;
    }

    /**
     * A null bean only logs and returns, so no listener is called.
     */
    public void downloadClassify(ProgressBar progress, DecorateClassifyBean bean) {
        if (bean == null) {
            Logger2.e(TAG, " 当前选中对象为null");
            return;
        }
        // Without a network connection, the locally stored list is tried instead of the request.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            loadClassifyList(-1,"network not connected",bean);
            return;
        }
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }

        // The progress bar is passed on so that the callback can hide it when the request ends.
        BaseHttp.requestPipClassify(mContext, bean.getId(), new ClassifyDownloadCallback(this,progress,bean));
    }

    public void setDownloadListener(ClassifyLoadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Told about the picture-in-picture page's material downloads. */
    public interface OnDownloadListener {
        void onLatestClick(View v);

        void onDownloadFinished(PIPMaterialBean bean, String cacheKey);

        void onDownloadStateChanged(boolean isDownload);
    }

    /**
     * Set by the OnDownloadListener overload, separate from downloadListener.
     */
    OnDownloadListener materialDownloadListener;

    public void setDownloadListener(OnDownloadListener listener) {
        this.materialDownloadListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
