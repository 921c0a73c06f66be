/*
 * Fetches the list of film title templates for one aspect ratio and keeps a per-ratio disk cache
 * of it. requestTitles sets cacheDir and starts the request. FilmTitlesCallback then calls
 * removeStaleCache, parseTitles and loadFromCache, which all read that cacheDir. markDownloaded
 * tags titles whose unpacked folder already holds a video for the ratio. Results and errors go to
 * the listener, whose onLoadStart, onFilmListResult and onError are driven by requestTitles, while
 * loadLocalTitles reports through onFilmListLoaded.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.callback.FilmTitlesListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.FilmTitleBean;
import com.media.editor.util.AppPaths;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取影视片头案例列表
 */
public class FilmTitlesHelper extends BaseMaterialHelper {


    private static final String TAG = "FilmTitlesHelper";
    /**
     * Package-visible so FilmTitlesCallback can deliver results straight to it.
     */
    FilmTitlesListener listener;
    private Context mContext;
    private View mView;
    /**
     * Only requestTitles sets this. It ends with a file separator, so folder names are appended to
     * it directly.
     */
    String cacheDir;

    public FilmTitlesHelper(Fragment fragment, @NonNull FilmTitlesListener listener) {
        super(fragment);
        this.listener = listener;
    }

    // 1、将本地文件已下载数据打上标识，justDownloaded 为 true 时只保留已下载的数据
    private List<FilmTitleBean> markDownloaded(List<FilmTitleBean> originList, String ratio, String dir, boolean justDownloaded) {
        // Builds each title's local folder as dir plus the zip file name without its extension.
        // For example, with dir "D/" and a URL ending "intro.zip", the folder is "D/intro", and
        // findVideoFile then checks it for a video of the given ratio.
        List<FilmTitleBean> titleBeanList = new ArrayList<>();
        if (originList == null) {
            return titleBeanList;
        }
        for (FilmTitleBean bean :
                originList) {
            String fileName = FileUtil.getFileName(bean.getVideoZipUrl());
            fileName = FileUtil.stripExtension(fileName);
            String filePath = dir + fileName;

            String targetPath = findVideoFile(filePath, ratio);
            // A found video sets the bean to LOADED and keeps it. Without one, the bean is kept
            // only when justDownloaded is false. No status is ever reset here.
            if (!TextUtils.isEmpty(targetPath)) {
                bean.setDownloadStatus(DownloadStatus.LOADED);
                titleBeanList.add(bean);
            } else if (!justDownloaded) {
                titleBeanList.add(bean);
            }
        }

        return titleBeanList;
    }

    //    2、将获取的下载数据转化为后台的素材列表
    final List<FilmTitleBean> parseTitles(String response, String ratio) {
        // Parses the reply as a JSON array of titles. Any parse failure returns null, and the
        // callback then falls back to the cache.
        try {
            JSONArray json = JSONArray.parseArray(response);
            List<FilmTitleBean> originList = json.toJavaList(FilmTitleBean.class);
            // The LOADED marks are set on the same bean objects, so the full originList that is
            // returned carries them.
            markDownloaded(originList, ratio, cacheDir, true);
            return originList;
        } catch (Exception e) {
        }
        return null;
    }

    //    3、删除本地缓存多余的数据
    final void removeStaleCache(String response, File cacheFile) {
        // Parses the fresh reply first, so a malformed reply ends the cleanup in the catch before
        // any file is deleted.
        try {
            JSONArray json = JSONArray.parseArray(response);
            List<FilmTitleBean> remoteList = json.toJavaList(FilmTitleBean.class);

            String cacheResponse = FileUtil.readFile(cacheFile);
            // An identical cached reply means nothing on disk can be stale.
            if (!TextUtils.isEmpty(response) && response.equals(cacheResponse)) {
                return;
            }
            JSONArray cacheJson = JSONArray.parseArray(cacheResponse);
            List<FilmTitleBean> cacheList = cacheJson.toJavaList(FilmTitleBean.class);

            List<Integer> deleteIndexList = new ArrayList<>();
            // Collects the positions of cached titles whose name no longer appears in the remote
            // list.
            for (int i = 0; i < cacheList.size(); i++) {
                String cacheName = cacheList.get(i).getName();
                boolean exist = false;
                for (FilmTitleBean bean : remoteList) {
                    if (cacheName.equals(bean.getName())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    deleteIndexList.add(i);
                }
            }

            // Deletes the unpacked folder of each title that has been dropped remotely.
            for (int i = 0; i < deleteIndexList.size(); i++) {
                FilmTitleBean staleBean = cacheList.get(deleteIndexList.get(i));
                String fileName = FileUtil.getFileName(staleBean.getVideoZipUrl());
                fileName = FileUtil.stripExtension(fileName);
                String cacheZip = cacheDir + fileName;
                FileUtil.delete(cacheZip);
                cacheList.remove(deleteIndexList.get(i));
            }

            // A title present in both lists whose non-empty md5 values differ has changed
            // remotely, so its local folder is deleted too.
            for (FilmTitleBean cacheBean : cacheList) {
                for (FilmTitleBean remoteBean : remoteList) {
                    if (cacheBean.getName().equals(remoteBean.getName()) &&
                            !TextUtils.isEmpty(cacheBean.getMd5()) && !TextUtils.isEmpty(remoteBean.getMd5()) &&
                            !(cacheBean.getMd5().equals(remoteBean.getMd5()))) {

                        String fileName = FileUtil.getFileName(cacheBean.getVideoZipUrl());
                        fileName = FileUtil.stripExtension(fileName);
                        String cacheZip = cacheDir + fileName;
                        FileUtil.delete(cacheZip);
                    }
                }

            }

        } catch (Exception e) {

        }
    }

    // 请求发生错误，从缓存文件读取后当前比例的数据
    final void loadFromCache(int errorCode, String msg, String ratio) {
        // Every failure path reports the caller's original errorCode and msg, whether the file is
        // missing, empty or unreadable, or has no downloaded title for the ratio.
        File cacheFile = new File(cacheDir, "file_title.txt");
        if (cacheFile.exists()) {
            String response = FileUtil.readFile(cacheFile);

            if (TextUtils.isEmpty(response)) {
                listener.onError(errorCode, msg);
                return;
            }
            // A malformed file is reported through onError like an empty one.
            JSONArray json;
            List<FilmTitleBean> originList = null;
            try {
                json = JSONArray.parseArray(response);
                if (json != null) {
                    originList = json.toJavaList(FilmTitleBean.class);
                }
            } catch (Exception e) {
                json = null;
            }
            if (json != null) {
                // justDownloaded is true, so while offline only titles whose video is already on
                // disk are offered.
                List<FilmTitleBean> resultList = markDownloaded(originList, ratio, cacheDir, true);
                if (resultList == null || resultList.size() == 0) {
                    listener.onError(errorCode, msg);
                } else {
                    listener.onFilmListResult(resultList);
                }
            } else {
                listener.onError(errorCode, msg);
            }
        } else {
            listener.onError(errorCode, msg);
        }
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * Returns the absolute path of the first entry in the folder whose name starts with the ratio
     * and ends with "mp4". For ratio "r1", "r1_clip.mp4" matches. Order follows listFiles, which
     * is not sorted. When nothing matches or the path is not a folder, it returns an empty string.
     */
    public String findVideoFile(String path, String ratio) {
        if (FileUtil.isDirectory(path)) {
            File f = new File(path);
            File[] files = f.listFiles();
            for (File file : files) {
                if (file.getName().startsWith(ratio) && file.getName().endsWith("mp4")) {
                    return file.getAbsolutePath();
                }
            }
        }
        return "";
    }

    public void requestTitles(String ratio) {
        listener.onLoadStart();
        // The cache folder is per ratio and is set before the request, so the callback and any
        // later loadLocalTitles use this ratio's folder.
        cacheDir = AppPaths.titleDir + AppPaths.ratioDirName + ratio + File.separator;
        BaseHttp.requestFilmTitles(getActivity(), ratio, new FilmTitlesCallback(this, ratio));
    }

    public void loadLocalTitles(String ratio) {
        // Reads cacheDir as last set by requestTitles, so the ratio argument only affects which
        // videos findVideoFile looks for.
        File cacheFile = new File(cacheDir, "file_title.txt");
        if (cacheFile.exists()) {
            String response = FileUtil.readFile(cacheFile);

            if (TextUtils.isEmpty(response)) {
                // A missing, empty or unparsable file, and an empty list, are all reported as
                // onFilmListLoaded(null).
                listener.onFilmListLoaded(null);
                return;
            }
            JSONArray json = JSONArray.parseArray(response);
            if (json != null) {
                List<FilmTitleBean> originList = json.toJavaList(FilmTitleBean.class);
                // justDownloaded is false, so every cached title is returned, and those with a
                // video on disk are marked LOADED.
                List<FilmTitleBean> resultList = markDownloaded(originList, ratio, cacheDir, false);
                if (resultList == null || resultList.size() == 0) {
                    listener.onFilmListLoaded(null);
                } else {
                    listener.onFilmListLoaded(resultList);
                }
            } else {
                listener.onFilmListLoaded(null);
            }
        } else {
            listener.onFilmListLoaded(null);
        }
    }

}
