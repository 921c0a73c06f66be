/*
 * Manages font materials. Font groups come from BaseHttp.requestTypefaces or the cached
 * file_typeface.txt in MaterialPaths.typefaceDir, are parsed by parseList into dataList, and are
 * reported to a FontDownloadListener. Lookups by id search only the first group's items and mark
 * an item loaded when its file exists in the folder. loadItemView starts a download whose
 * DownloadProgressListener3 calls downloadFont to unzip it. Applying a font sets it on a layout's
 * TextView children, stores the path in a static field shared by all instances, and posts a
 * FontProjectionEvent on success.
 */
package com.media.editor.material.helper;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.listener.TypefaceDownloadListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.util.TypefaceLoader;
import com.media.editor.util.DownloadUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.ProgressWheel;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TypefaceHelper2 extends BaseMaterialHelper {
    String dirPath = MaterialPaths.typefaceDir;
    FontDownloadListener callback;
    List<TypefaceBean> dataList = null;
    private final static String TAG = "TypefaceHelper";

    public TypefaceHelper2(Fragment fragment) {
        super(fragment);
    }

    /**
     * Shows the unzip start on the title view and unzips with UnzipTaskListener. Exceptions are
     * printed and swallowed. The archive is deleted once DownloadUtil.unzip returns or throws.
     */
    void downloadFont(String filePath, String dirName, String id, TextView titleView, TypefaceDownloadListener callback) {
        try {
            if (null != titleView) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new FontUnzipStartRunnable(this, titleView));
                }
            }
            DownloadUtil.unzip(filePath, dirName, new UnzipTaskListener(this, titleView, callback, dirName, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileUtil.delete(filePath);
    }

    /**
     * A missing path or file resets the view to the default typeface and returns false. The method
     * returns true only when TypefaceLoader yields a typeface, and a null typeface leaves the
     * current one in place.
     */
    private boolean applyFontFile(TextView textView, String filePath, String id) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            Typeface tf = TypefaceLoader.loadTypeface(filePath);
            if (tf != null) {
                textView.setTypeface(tf);
                return true;
            }
        }
        return false;
    }

    public static void setTypefaceFromFile(TextView textView, String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            Typeface tf = TypefaceLoader.loadTypeface(filePath);
            if (tf != null) {
                textView.setTypeface(tf);
            }
        }
    }

    /**
     * Children from index 1 on are tried, so the first child is skipped. The result reflects only
     * the last TextView child tried, since each one overwrites it. typefacePath is updated even if
     * no child takes the font.
     */
    private boolean applyToLayout(RelativeLayout layout, String filePath, String id) {
        if (TextUtils.isEmpty(filePath) || layout == null) {
            return false;
        }
        boolean applied = false;
        typefacePath = filePath;
        for (int i = 1; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                try {
                    applied = applyFontFile((TextView) layout.getChildAt(i), filePath, id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return applied;
    }

    /**
     * Static, so it holds the last path applied through any instance.
     */
    private static String typefacePath;

    /**
     * Sorts in place and returns the same list.
     */
    private List<TypefaceBean> sortByShowIndex(List<TypefaceBean> list) {
        List<TypefaceBean> list2 = list;
        if (list2.size() == 0) {
            return list2;
        }
        // Lower showindex values sort first.
        Collections.sort(list2, new ShowIndexComparator(this));
        return list2;
    }


    public void setCallback(FontDownloadListener callback) {
        this.callback = callback;
    }

    /**
     * Does nothing for an already loaded item. The wheel and badge are shown only when getVip() is
     * 0 and hidden otherwise, and the file is saved in dirPath under the name from its URL.
     */
    public void loadItemView(final TypefaceBean.ListBean item, ProgressWheel sb_download, ImageView iv_download, TextView tv, RelativeLayout rl_effect, TypefaceDownloadListener downloadListener) {
        if (item == null) {
            return;
        }
        if (item.getDownloadStatus() != DownloadStatus.LOADED) {
            if (sb_download != null) {
                sb_download.setVisibility(item.getVip() == 0 ? View.VISIBLE : View.GONE);
            }
            if (iv_download != null) {
                iv_download.setVisibility(item.getVip() == 0 ? View.VISIBLE : View.GONE);
            }
            downloadFile(item.getFile(), dirPath, FileUtil.getFileName(item.getFile()), new DownloadProgressListener3(this, sb_download, rl_effect, iv_download, item, tv, downloadListener));
        }
    }

    /**
     * Loads the cache lazily. With no cache, a background fetch starts without a progress bar and
     * this call returns null. parseList never returns an empty list, so group 0 exists; only that
     * group, the lowest showindex after sorting, is searched.
     */
    public TypefaceBean.ListBean findItemById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (dataList == null || dataList.size() <= 0) {
            dataList = loadCachedList();
        }
        if (dataList == null) {
            fetchList(null);
            return null;
        }
        List<TypefaceBean.ListBean> listBeans = dataList.get(0).getList();
        if (listBeans != null && listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                TypefaceBean.ListBean item = listBeans.get(i);
                if (item != null && id.equals(item.getId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same as applyTypefaceWithEvent with vip false.
     */
    public boolean applyTypeface(RelativeLayout layout, String filePath, String id) {
        return applyTypefaceWithEvent(layout, filePath, id, false);
    }

    public boolean applyTypefaceWithEvent(RelativeLayout layout, String filePath, String id, boolean vip) {
        boolean applied = applyToLayout(layout, filePath, id);
        if (applied) {
            EventbusEvents.FontProjectionEvent event = new EventbusEvents.FontProjectionEvent();
            event.id = id;
            event.fontPath = filePath;
            event.vip = vip;
            EventBusHelper.post(event);
        }
        return applied;
    }

    /**
     * The sticker, fromSticker and vip fields are set on the event only when useSticker is true
     * and a sticker is given.
     */
    public boolean applyTypefaceToSticker(RelativeLayout layout, String filePath, String id, boolean useSticker, SubtitleSticker sticker) {
        boolean applied = applyToLayout(layout, filePath, id);
        if (applied) {
            EventbusEvents.FontProjectionEvent event = new EventbusEvents.FontProjectionEvent();
            event.id = id;
            event.fontPath = filePath;
            if (useSticker && sticker != null) {
                event.fromSticker = useSticker;
                event.sticker = sticker;
                event.vip = sticker.isFontTypefaceVip();
            }
            EventBusHelper.post(event);
        }
        return applied;
    }

    /**
     * Marks the item loaded and stores its path when the file is present. The path is built as
     * dirPath + name, which assumes dirPath ends with a separator.
     */
    public boolean isItemAvailable(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        TypefaceBean.ListBean item = findItemById(id);
        if (item == null) {
            return false;
        }
        String hash = item.getFilename();
        File file = new File(dirPath, hash);
        if (file.exists()) {
            item.setDownloadStatus(DownloadStatus.LOADED);
            item.setFilePath(dirPath + hash);
            return true;
        }
        return false;
    }

    /**
     * The same presence check as isItemAvailable, for an item already in hand, without a lookup.
     */
    public boolean ensureDownloaded(TypefaceBean.ListBean item) {
        if (item == null) {
            return false;
        }
        String hash = item.getFilename();
        File file = new File(dirPath, hash);
        if (file.exists()) {
            item.setDownloadStatus(DownloadStatus.LOADED);
            item.setFilePath(dirPath + hash);
            return true;
        }
        return false;
    }

    /**
     * Returns null for a missing or empty cache and does not set dataList.
     */
    public List<TypefaceBean> loadCachedList() {
        File file = new File(dirPath, "file_typeface.txt");
        if (file.exists()) {
            String json = FileUtil.readText(file);
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                return parseList(dirPath, json);
            }
        }
        return null;
    }

    /**
     * Falls back to the cache. A cached list that parses is reported through onDataLoaded and
     * replaces dataList; otherwise onLoadFailed gets the original code. Callbacks run on the
     * calling thread.
     */
    protected void notifyFailure(int code, String message) {
        File file = new File(dirPath, "file_typeface.txt");
        if (file.exists()) {
            String json = FileUtil.readText(file);
            if (TextUtils.isEmpty(json)) {
                if (callback != null) {
                    callback.onLoadFailed(code, message);
                }
            } else {
                dataList = parseList(dirPath, json);
                if (dataList != null) {
                    if (callback != null) {
                        callback.onDataLoaded(dataList);
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadFailed(code, message);
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onLoadFailed(code, message);
            }
        }
    }

    /**
     * Returns dirPath + file name only when that file exists, and also marks the item loaded.
     */
    public String resolveFontPath(String fontId) {
        if (TextUtils.isEmpty(fontId)) {
            return null;
        }
        TypefaceBean.ListBean item = findItemById(fontId);
        if (item == null) {
            return null;
        }
        String fileName = item.getFilename();
        File file = new File(dirPath, fileName);
        if (file.exists()) {
            item.setDownloadStatus(DownloadStatus.LOADED);
            item.setFilePath(dirPath + fileName);
            return dirPath + fileName;
        } else {
            return null;
        }
    }

    /**
     * Returns null when parsing throws or the array is empty. An empty or missing folder returns
     * the list unsorted with no statuses changed. Otherwise the first group's items whose files
     * exist are marked loaded, and the groups are sorted by showindex.
     */
    protected List<TypefaceBean> parseList(final String dirPath, String json) {
        List<TypefaceBean> list = null;
        try {
            list = JSON.parseArray(json, TypefaceBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (list == null || list.size() <= 0) {
            return null;
        }
        boolean isListEmpty = isListEmpty(dirPath);
        if (isListEmpty) {
            return list;
        }
        List<TypefaceBean.ListBean> items = list.get(0).getList();
        for (int i = 0; i < items.size(); i++) {
            String fileName = items.get(i).getFilename();
            if (!TextUtils.isEmpty(fileName) && new File(dirPath, fileName).exists()) {
                items.get(i).setDownloadStatus(DownloadStatus.LOADED);
            }
        }
        return sortByShowIndex(list);
    }

    /**
     * True for an empty path, a missing folder or a folder with no entries.
     */
    public boolean isListEmpty(String dirPath) {
        return TextUtils.isEmpty(dirPath) || !FileUtil.exists(dirPath) || FileUtil.listFiles(dirPath).size() <= 0;
    }

    /**
     * Offline, notifyFailure(-1, ...) falls straight back to the cache and the bar is left
     * untouched. Otherwise the bar is shown and TypefaceListCallback hides it when the reply
     * arrives.
     */
    public void fetchList(final ProgressBar progressBar) {
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            notifyFailure(-1, "network not connected");
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        BaseHttp.requestTypefaces(MediaApplication.getContext(), new TypefaceListCallback(this, progressBar));
    }

    /** Hides the bar that fetchList showed. */
    public void hideProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The static path from the last applyToLayout call; null until one runs with a non-empty path
     * and a layout.
     */
    public String getTypefacePath() {
        return typefacePath;
    }

    public String getDir() {
        return dirPath;
    }
}
