/*
 * Fetches animated-sticker category lists from the server when the network is up, and otherwise
 * falls back to a JSON file in the sticker cache directory. Results reach the registered
 * MaterialDataListener as either onLoadSuccess or onLoadFailed. requestData either reads the cache
 * at once (offline) or hands an AnimationStickerResponseCallback to BaseHttp. That callback writes
 * into the package-visible dataList and reads dataListener directly, and it calls loadCachedData
 * when the request fails. Set the listener before requesting, because a null listener means
 * results are dropped without notice.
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
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.listener.MaterialDataListener;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class AnimationStickerHelper extends BaseMaterialHelper {

    private final String TAG = "AnimationStickerHelpler";
    private String materialDir = MaterialPaths.animationStickerCacheDir;
    List<DecorateClassifyBean> dataList = null;
    MaterialDataListener dataListener;

    public AnimationStickerHelper(Fragment fragment) {
        super(fragment);
    }

    /**
     * Reports failure with the caller's own code and message when the cache file is missing, empty
     * or unparseable. A successful load passes the list on in its stored order, since
     * sortByShowIndex is not applied on this path.
     */
    final void loadCachedData(int code, String errMsg) {
        File fileData = new File(MaterialPaths.animationStickerCacheDir, "file_animation_sticker.txt");
        if (fileData.exists()) {
            String json = FileUtil.readFile(fileData);
            if (TextUtils.isEmpty(json)) {
                if (null != dataListener) {
                    dataListener.onLoadFailed(code, errMsg);
                }
                return;
            }
            try {
                // A parse exception clears dataList, so the null check below turns it into a
                // failure report instead of handing a stale list to the listener.
                dataList = JSON.parseArray(json, DecorateClassifyBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                dataList = null;
            }
            if (dataList != null) {
                if (null != dataListener) {
                    dataListener.onLoadSuccess(dataList);
                }
            } else {
                if (null != dataListener) {
                    dataListener.onLoadFailed(code, errMsg);
                }
            }
        } else {
            if (null != dataListener) {
                dataListener.onLoadFailed(code, errMsg);
            }
        }
    }

    /**
     * Sorts the given list in place by ascending show index and returns that same instance; a null
     * or empty list is returned untouched.
     */
    final List<DecorateClassifyBean> sortByShowIndex(List<DecorateClassifyBean> list) {
        if (list == null || list.size() == 0){
            return list;
        }
        Collections.sort(list, new ShowIndexComparator2(this));
        return list;
    }

    public void setDataListener(MaterialDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void requestData(ProgressBar progressBar) {
        // When offline, no request is sent; the cache is tried with code -1, so callers can tell
        // this case apart from server error codes.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            loadCachedData(-1, "network not connected");
            return;
        }
        if (progressBar != null) {
            // The bar made visible here is hidden again by HideProgressRunnable or
            // HideProgressFailureRunnable, which the response callback posts to the UI thread.
            progressBar.setVisibility(View.VISIBLE);
        }
        BaseHttp.requestAnimationSticker(mContext, "", new AnimationStickerResponseCallback(this, progressBar));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
