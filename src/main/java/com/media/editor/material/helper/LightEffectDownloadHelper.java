/*
 * Loads the light-effect material list and reports it to a DataCallback. load shows the loading
 * view, then either falls back to the cached list when there is no network or starts the request
 * with LightEffectCallback. notifyResult is the shared fallback: it reads the cached list file and
 * posts one of three runnables to the UI thread. dataList and listener are package-visible because
 * those runnables and the callback read them.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.LightEffectBean;
import com.media.editor.material.listener.DataCallback;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PinyinUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class LightEffectDownloadHelper extends BaseMaterialHelper {
    private final String TAG = "LightEffectDownloadHelper";


    /**
     * The list most recently parsed from the network or the cache; null before any load and after
     * a failed parse.
     */
    List<LightEffectBean> dataList = null;

    DataCallback listener;

    private String saveDir = MaterialPaths.LIGHT_EFFECT_DIR;

    public LightEffectDownloadHelper(Fragment fragment) {
        super(fragment);
    }

    /**
     * 读取本地缓存的列表并回调结果。
     * <pre>
     *     缓存为空或不存在时回调错误；
     *     否则解析缓存，成功则回调数据，失败则回调错误。
     * </pre>
     *
     * @param code   错误码
     * @param errMsg 错误描述
     */
    final void notifyResult(final int code, final String errMsg) {
        String saveDir = MaterialPaths.LIGHT_EFFECT_DIR;
        File targetJson = new File(saveDir, "file_light_effect_list.txt");
        // With no activity there is nowhere to post, so no callback is made.
        if (getActivity() == null)
            return;
        if (targetJson.exists()) {
            String json = FileUtil.readFile(targetJson);
            // An existing but empty file reports the given code and message at once.
            if (TextUtils.isEmpty(json)) {
                getActivity().runOnUiThread(new ReportErrorRunnable(this,code, errMsg));
                return;
            }
            try {
                dataList = JSON.parseArray(json, LightEffectBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                dataList = null;
            }
            // DeliverResultRunnable picks success or failure from dataList after this parse. For
            // example, a network failure with a readable cache still ends in onSuccess with the
            // cached list.
            getActivity().runOnUiThread(new DeliverResultRunnable(this,code, errMsg));
        } else {
            getActivity().runOnUiThread(new DeliverErrorRunnable(this,code, errMsg));
        }
    }

    /**
     * Sorts in place with LightEffectComparator and returns the same list; an empty list is
     * returned before sorting.
     */
    private List<LightEffectBean> sortList(List<LightEffectBean> list) {
        if (list.size() == 0) {
            return list;
        }

        Collections.sort(list, new LightEffectComparator(this));
        return list;
    }

    /**
     * 填充已下载的标签
     */
    public LightEffectBean.ListBean fillDownloadStatus(String dir, LightEffectBean.ListBean itemBean) {
        if (itemBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(dir)) {
            return null;
        }

        // The local name is the item id followed by whatever getFileSuffix returns for the
        // download URL, and it is looked for directly inside dir.
        String localPath = itemBean.getId() + FileUtil.getFileSuffix(itemBean.getDownurl());
        if (TextUtils.isEmpty(localPath)) {
            return itemBean;
        }

        File localFile = new File(dir, localPath);
        // Only an existing file changes the bean, setting its status to LOADED and its path;
        // otherwise the bean is returned as it was.
        if (localFile.exists()) {
            itemBean.setDownloadStatus(DownloadStatus.LOADED);
            itemBean.setFilePath(localFile.getPath());
        }
        return itemBean;
    }

    public String getSavePath(LightEffectBean light) {
        String savePath = "";
        if (light != null) {
            String pinyinName = light.pinyinName;
            if (TextUtils.isEmpty(pinyinName)) {
                // Stores the converted title on the bean so later calls skip the conversion.
                pinyinName = PinyinUtil.toPinyin(light.getTitle());
                light.pinyinName = pinyinName;
            }
            if (!TextUtils.isEmpty(pinyinName)) {
                // No separator is inserted between saveDir and the name, so LIGHT_EFFECT_DIR must
                // end with one for the result to be a subfolder. A null bean or an empty pinyin
                // name gives an empty string.
                savePath = saveDir + pinyinName + File.separator;
            }
        }
        return savePath;
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    public void load(PageStateLayout layout) {
        /**显示加载中动画*/
        if (layout != null) {
            layout.showLoading();
        }
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            /**网络不可用，结束加载并回退到本地缓存*/
            if (layout != null) {
                layout.hideLoading();
            }
            // -1 marks the offline case; if the cache file parses, the listener still gets
            // onSuccess.
            notifyResult(-1, "network not connected");
            return;
        }

        BaseHttp.getLightEffect(new LightEffectCallback(this,layout));
    }
}
