/*
 * Loads the official classify list for the material screen, from the server when the network is up
 * and otherwise from the cached reply file. requestOfficialList shows the progress bar and hands
 * the reply to OfficialListCallback. That callback calls back into createCategoryDirs, shuffle and
 * loadLocalOfficialList. Results and failures reach the caller only through the listener set by
 * setListener, so it must be set before the request. Both paths sort the list by showindex and
 * fill each bean's pinyin name before delivery.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.UiMessages;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.listener.OfficialListListener;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PinyinUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class OfficialMaterialListHelper extends BaseMaterialHelper {

    /**
     * Package-private so OfficialListCallback can report to it. When it is null, loaded lists and
     * failures are dropped.
     */
    OfficialListListener listener;
    private final String TAG = "PIPMaterialOfficalListHelper";

    /**
     * Copied from MaterialPaths.rootPath at construction. It is the folder that holds the cached
     * list file.
     */
    String rootPath;

    public OfficialMaterialListHelper(Fragment fragment) {
        super(fragment);

        rootPath = MaterialPaths.rootPath;
    }

    /**
     * For each bean whose title converts to a non-empty pinyin string, stores that string as the
     * bean's pinyin name. It also makes sure the folder rootPath + pinyin + separator exists, so a
     * title with pinyin "abc" gets a folder ending in "abc/" on Android. Null or empty lists do
     * nothing.
     */
    final void createCategoryDirs(List<DecorateClassifyBean> officalMaterialBeanList) {
        if (officalMaterialBeanList != null && officalMaterialBeanList.size() > 0) {
            for (int i = 0; i < officalMaterialBeanList.size(); i++) {
                String parentHeadPath = PinyinUtil.toPinyin(officalMaterialBeanList.get(i).getTitle());
                if (!TextUtils.isEmpty(parentHeadPath)) {
                    officalMaterialBeanList.get(i).setPinyinName(parentHeadPath);
                    String parentDir = MaterialPaths.rootPath + parentHeadPath + File.separator;
                    File file = new File(parentDir);
                    if (!file.exists())
                        file.mkdirs();
                }
            }
        }
    }

    /**
     * The code and msg given by the caller are passed to onLoadFailed unchanged when the cache
     * file is missing, empty or parses to null.
     */
    final void loadLocalOfficialList(int code, String msg) {
        File officialFile = new File(rootPath, "file_pip_offical_list.txt");
        if (officialFile.exists()) {
            List<DecorateClassifyBean> officalMaterialBeanList;


            String program = FileUtil.readFile(officialFile);
            if (TextUtils.isEmpty(program)) {
                if (listener != null) {
                    listener.onLoadFailed(code, msg);
                }
                return;
            }
            try {
                officalMaterialBeanList = JSON.parseArray(program, DecorateClassifyBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other failure paths, a parse exception shows a message and returns
                // without calling onLoadFailed.
                UiMessages.showMessage(getActivity(), ResourceUtil.getString(R.string.data_error_parse_fail));
                return;
            }
            // parseArray may return null here, so shuffle only runs on a non-null list.
            if (officalMaterialBeanList != null)
                shuffle(officalMaterialBeanList);
            // Unlike createCategoryDirs, this fills the names without creating folders, and it
            // accepts null.
            fillPinyinNames(officalMaterialBeanList);
            if (officalMaterialBeanList != null) {
                if (listener != null)
                    listener.onDataLoaded(officalMaterialBeanList);
            } else {
                if (listener != null)
                    listener.onLoadFailed(code, msg);
            }
        } else {
            if (listener != null)
                listener.onLoadFailed(code, msg);
        }
    }

    /**
     * Despite the name, this sorts by showindex through OfficialShowIndexComparator. The list must
     * be non-null.
     */
    final List<DecorateClassifyBean> shuffle(List<DecorateClassifyBean> fileItems) {
        // An empty list is returned unchanged. Otherwise the list is sorted in place and the same
        // object is returned.
        if (fileItems.size() == 0) {
            return fileItems;
        }
        Collections.sort(fileItems, new OfficialShowIndexComparator(this));
        return fileItems;
    }

    private void fillPinyinNames(List<DecorateClassifyBean> officalMaterialBeanArrayList) {
        if (officalMaterialBeanArrayList != null && officalMaterialBeanArrayList.size() > 0) {
            for (int i = 0; i < officalMaterialBeanArrayList.size(); i++) {
                String parentHeadPath = PinyinUtil.toPinyin(officalMaterialBeanArrayList.get(i).getTitle());
                if (!TextUtils.isEmpty(parentHeadPath)) {
                    officalMaterialBeanArrayList.get(i).setPinyinName(parentHeadPath);
                }
            }
        }

    }

    public void setListener(OfficialListListener listener) {
        this.listener = listener;
    }

    public void requestOfficialList(ProgressBar progressBar) {

        // Offline, the cache is tried with code -1 and a toast is shown, and the progress bar is
        // left as it was.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            loadLocalOfficialList(-1, "network not connected");
            ToastUtil.showToast(ResourceUtil.getString(R.string.maybe_net_disconnect));
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The callback hides the bar on both success and failure.
        BaseHttp.requestPipOfficialList(mContext, new OfficialListCallback( this,progressBar));
    }

}
