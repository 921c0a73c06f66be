/*
 * Gets a local copy of a music item. download uses the file already stored under the music
 * directory if there is one. Otherwise, for mtype 1 items, it checks the network, shows loading
 * and asks BaseHttp for the item's URL; the answer flows through MusicUrlCallback and
 * UrlResponseTask into downloadFromUrl. downloadFromUrl then saves the file through
 * FileDownloadHelper, and FileDownloadCallback hides loading at the end.
 */
package com.media.editor.material.audio.music_new;

import android.app.Activity;
import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ToastUtil;

/**
 * 音乐下载管理器
 *
 */

public class MusicDownloader {
    
    /**
     * 下载音乐文件
     * @param activity Activity上下文
     * @param bean 音乐Bean对象
     * @param selectListener 选择监听器
     */
    public static void download(final Activity activity, MusicSingleBean bean, final MusicSelector.MusicSelectListener selectListener) {
        if (isDownloaded(activity, bean)) {
            if (selectListener != null) {
                selectListener.onUse(bean);
            }
        } else if (bean.getMtype() == 1) {
            if (!NetworkUtil.isNetworkConnected(activity)) {
                ToastUtil.showToast(MediaApplication.getContext().getResources().getString(R.string.net_not_connected));
                return;
            }
            EditorHelper.getInstance().showLoading(activity);

            HttpCallback callback = new MusicUrlCallback(activity, bean, selectListener);

            BaseHttp.getMusicUrl(bean.getId(), callback);
        }
    }

    /**
     * 从URL下载音乐文件
     * @param context 上下文
     * @param bean 音乐Bean对象
     * @param selectListener 选择监听器
     */
    static void downloadFromUrl(final Context context, MusicSingleBean bean, MusicSelector.MusicSelectListener selectListener) {
        FileDownloadHelper fileDownloadHelper = new FileDownloadHelper();

        // The local path is the music directory plus the id and ".mp3", e.g. id "42" gives
        // <musicDir>42.mp3; isDownloaded builds the same path.
        String strFile = MusicManager.getInstance().getMusicDir(context) + bean.getId() + ".mp3";

        FileDownloadHelper.FileDownloadListener downloadListener = new FileDownloadCallback(bean, strFile, selectListener);

        fileDownloadHelper.downloadFileNoWifiCheck(context, bean.getUrl(), strFile, downloadListener);
    }

    /**
     * 判断音乐是否已下载
     * @param context 上下文
     * @param bean 音乐Bean对象
     * @return true-已下载，false-未下载
     */
    public static boolean isDownloaded(Context context, MusicSingleBean bean) {
        if (bean == null) {
            return false;
        }
        String musicDir = MusicManager.getInstance().getMusicDir(context);
        String filePath = musicDir + bean.getId() + ".mp3";
        if (FileUtil.fileExists(filePath)) {
            // Finding the file also stores its path on the bean, so callers can use the bean right
            // away.
            bean.setFilePath(filePath);
            return true;
        } else {
            return false;
        }
    }
}
