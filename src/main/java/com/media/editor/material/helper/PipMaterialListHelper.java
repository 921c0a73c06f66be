/*
 * Loads the material list of one category and ties each material to a file on disk.
 * requestAssignedClassify fetches the list from the server or, offline, from
 * file_pip_classify_list.txt in the category directory. AssignedClassifyCallback writes that cache
 * and calls markLocalFiles, and the result reaches the caller through the ClassifyListener.
 * buildCategoryPath produces that category directory from a parent and a child classify.
 * startDownload fetches one material file and uses DownloadProgressListener to update its list
 * row.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.adpter.MaterialAdapter;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.bean.SmallPNGBean;
import com.media.editor.material.listener.ClassifyListener;
import com.media.editor.util.FileUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PinyinUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//logic : rootpath+pinyinname + File.separator+ [classifyInfoFile] [pipListFile]
public class PipMaterialListHelper extends BaseMaterialHelper {

    /**
     * Package-private so AssignedClassifyCallback can report through it. When it is null, loaded
     * lists and failures are not delivered.
     */
    ClassifyListener listener;
    private final String TAG = "PIPMaterialListHelper";

    /**
     * Copied from MaterialPaths.rootPath at construction. It is the base of category paths and the
     * download target of startDownload.
     */
    private String rootPath;

    public PipMaterialListHelper(Fragment fragment) {
        super(fragment);

        rootPath = MaterialPaths.rootPath;
    }

    private ArrayList<PIPMaterialBean> getCachedList(String rootpath1,String assetPath1,  ArrayList<PIPMaterialBean> oList) {
        return null;
    }

    /**
     * The clicked view's tag must be a MaterialViewHolder. Before the download starts, the bean is
     * set to DOWNLOADING and the row swaps its download icon for the progress wheel, so progress
     * updates land on a visible wheel.
     */
    private void startDownload(Context context, PIPMaterialBean pipMaterialBean,
                               final View clickView,
                               final MaterialAdapter mAdapter){
        final MaterialAdapter.MaterialViewHolder viewHolder=(MaterialAdapter.MaterialViewHolder)clickView.getTag();
        pipMaterialBean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        viewHolder.downloadIcon.setVisibility(View.GONE);
        viewHolder.progressWheel.setVisibility(View.VISIBLE);

        // The file is saved under rootPath with the name taken from the download URL.
        String fileName=FileUtil.getFileNameFromUrl(pipMaterialBean.getDownurl());
        downloadFile(pipMaterialBean.getDownurl(), rootPath, fileName,
                new DownloadProgressListener(this, pipMaterialBean, context, viewHolder, mAdapter));

    }

    private PIPMaterialBean pickFromPaths(ArrayList<String> pictures, String id) {
        if (pictures != null && pictures.size() != 0 && TextUtils.isEmpty(id)) {
        }
        return null;
    }

    /*
        映射到本地文件，是否缓存
         */
    List<PIPMaterialBean> markLocalFiles(String dirPath, List<PIPMaterialBean> oList) {
        // A null list or an empty dirPath returns null, which both callers treat as a failure.
        if (oList ==null ||TextUtils.isEmpty(dirPath))
            return null;
        for (PIPMaterialBean bean1 : oList) {
            // The local file name is the bean id joined with the suffix that
            // FileUtil.getFileSuffix returns for the download URL.
            String fileName=bean1.getId()+ FileUtil.getFileSuffix(bean1.getDownurl());
            if (TextUtils.isEmpty(fileName))
                continue;
            File file = new File(dirPath, fileName);
            // Each bean gets this path whether or not the file exists. Only an existing file
            // changes the status; a missing one leaves the status as parsed.
            bean1.setFilePath(file.getPath());
            if (file.exists()) {
                bean1.setDownloadStatus(DownloadStatus.LOADED);
            }
        }
        return oList;
    }

    // falls back to the cached list file in dirPath, or reports the failure
    final void loadLocalList(String dirPath, int code, String msg) {
        File listFile = new File(dirPath, "file_pip_classify_list.txt");
        if (listFile.exists()) {
            String content = FileUtil.readFile(listFile);
            if (TextUtils.isEmpty(content)) {
                if (listener != null) {
                    listener.onClassifyFailure(code, msg);
                }
                return;
            }
            List<PIPMaterialBean> list;
            try {
                list = JSON.parseArray(content, PIPMaterialBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse exception is treated like a null result, so it ends in onClassifyFailure
                // with the caller's code and msg.
                list = null;
            }
            // This also fails when dirPath is empty, because markLocalFiles returns null for it.
            List<PIPMaterialBean> markedList = markLocalFiles(dirPath, list);
            if (markedList != null) {
                if (listener != null) {
                    listener.onMaterialLoaded(markedList);
                }
            } else {
                if (listener != null) {
                    listener.onClassifyFailure(code, msg);
                }
            }
        } else {
            if (listener != null) {
                listener.onClassifyFailure(code, msg);
            }
        }
    }

    // writes the name, path and order of the given files to show_index.json beside them
    private File writeShowIndexFile(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            String firstPath = paths.get(0);
            // The index file goes in the first path's directory, whatever directories the other
            // paths are in.
            String parentPath = new File(firstPath).getParentFile().getAbsolutePath();
            File file = new File(parentPath, "show_index.json");
            ArrayList pngBeans = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                SmallPNGBean bean = new SmallPNGBean();
                String path = paths.get(i);
                int lastIndexOf = path.lastIndexOf(File.separator);
                // The name is the text after the last separator. For "/a/b.png", lastIndexOf is 2
                // and becomes 3, and the name is "b.png". A path that ends in the separator, or
                // has none, leaves the name unset, and the increment runs only when a separator
                // was found.
                if (lastIndexOf != -1 && path.length() > ++lastIndexOf) {
                    bean.setName(path.substring(lastIndexOf));
                }
                bean.setPath(path);
                // The sort id is the list position, 0 for the first path.
                bean.setSortid(i);
                pngBeans.add(bean);
            }
            String json = JsonUtil.toJson(pngBeans);
            // Any old show_index.json is deleted before the new one is written.
            if (file.exists()) {
                file.delete();
            }
            FileUtil.writeFile(file, json);
            return file;
        }
        // Returns null when the list is null or empty.
        return null;
    }

    public void setListener(ClassifyListener listener) {
        this.listener = listener;
    }


    public void requestAssignedClassify(String url, DecorateClassifyBean classifyBean, String path, final ProgressBar progressBar) {

        // Offline goes straight to the cache with code -1. Unlike the official list, no toast is
        // shown.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            loadLocalList(path, -1, "network not connected");
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // classifyBean must be non-null. Its id selects the category, and path becomes the
        // callback's cache directory.
        BaseHttp.requestClassifyMaterials(url, classifyBean.getId(), new AssignedClassifyCallback(this,progressBar, path));
    }

    /**
     * Builds rootPath + parent name + separator + child name + separator, preferring stored pinyin
     * names and converting titles otherwise. Names "x" and "y" give rootPath + "x/y/" on Android.
     * Returns "" when either classify is null or either name ends up empty.
     */
    public String buildCategoryPath(DecorateClassifyBean parentClassify, DecorateClassifyBean childClassify) {
        String path = "";
        if (parentClassify != null && childClassify != null) {
            String parentHeadPath = parentClassify.getPinyinName();
            if (TextUtils.isEmpty(parentHeadPath)) {
                parentHeadPath = PinyinUtil.toPinyin(parentClassify.getTitle());
            }
            String categoryPath = childClassify.getPinyinName();
            if (TextUtils.isEmpty(categoryPath)) {
                categoryPath = PinyinUtil.toPinyin(childClassify.getTitle());
            }
            if (TextUtils.isEmpty(parentHeadPath) || TextUtils.isEmpty(categoryPath))
                return path;
            path = rootPath + parentHeadPath + File.separator
                    + categoryPath + File.separator;
        }
        return path;
    }
}
