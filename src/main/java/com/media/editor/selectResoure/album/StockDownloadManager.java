/*
 * Queues stock media downloads by adapter position and runs them one at a time. downloadInternal
 * records the bean in pendingDownloads and, if the network is down, resets every pending item and
 * stops. Otherwise it starts a file download, unless one is already running, in which case the
 * item waits in the map. Results arrive as messages on a main-looper Handler handled by
 * StockMessageCallback, which removes the finished position and starts the next pending one. init
 * must be called first, because the activity is used for the network check, logging and the
 * download itself.
 */
package com.media.editor.selectResoure.album;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.media.editor.R;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.recyclerview.ResourceAdapter;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockDownloadManager {
    private static StockDownloadManager instance;
    /**
     * Set when a download starts. While it is true, new requests only join the queue.
     */
    boolean loading;
    ResourceAdapter adapter;
    // 准备下载的列表
    HashMap<Integer, MediaBean> pendingDownloads = null;
    // 已发起下载的素材id
    List<String> downloadedIds = new ArrayList<>();

    private FileDownloadHelper fileDownloadHelper;

    boolean allowMobileData = true;
    void startDownload(int pos, MediaBean bean){
        downloadInternal(pos, bean, false, false);
    }

    /**
     * 将item添加到待下载的列表，开始下载
     */
    private void downloadInternal(int pos, MediaBean bean, boolean allowMobileData, boolean notify){
        if(fileDownloadHelper == null){
            fileDownloadHelper = new FileDownloadHelper();
        }
        if(pendingDownloads == null)
            pendingDownloads = new HashMap<>();
        // A later request for the same position replaces the earlier bean in the map.
        pendingDownloads.put(pos, bean);

        if(!NetworkUtil.isConnected(activity)){
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.net_error));
            resetPendingStates();
            return;
        }

        // The id is recorded even when the request is only queued, so isDownloaded means a
        // download was asked for, not that it finished.
        downloadedIds.add(bean.id);
        if (loading) return;

        if (notify) {
            EventbusEvents.DownloadEvent e = new EventbusEvents.DownloadEvent();
            e.allowMobileData = allowMobileData;
            e.mediaId = bean.id;
            e.downloadType = 1;
            EventBus.getDefault().post(e);
        }

        // The local name is the last path segment: a path ending in a/b/clip.mp4 is saved as
        // clip.mp4 in the stock_media folder.
        String[] listName = bean.path.split("/");
        String localPath = MaterialPaths.getDir("stock_media") + listName[listName.length - 1];
        FileUtil.prepareFile(localPath);
        if (this.activity != null) {
            loading = true;
            // Only a bean in state 0 moves to state 1 here, and its row is redrawn to show that.
            if (bean.state == 0) {
                bean.state = 1;
                if (adapter != null) {
                    adapter.refreshItem(pos);
                }
            }
            try{
                EventLogger.logEventWithContext(activity, "qhme_video_stock_download");
            }catch(Exception exception){
                exception.printStackTrace();
            }
            // The request uses the allowMobileData field. The parameter of the same name only
            // travels in the event and the callback.
            fileDownloadHelper.downloadFile(activity, bean.path, localPath, this.allowMobileData, new StockDownloadCallback(this, bean, notify, allowMobileData, localPath, pos));
        }
    }

    /**
     * 如果是选中的素材地址和下载的素材地址一样，则更新选中列表里面地址信息
     */
    void updateLocalPath(MediaBean bean, String localPath){
        if(SelectionHolder.getInstance().getSelectedList() != null){
            for(MediaBean tmp : SelectionHolder.getInstance().getSelectedList()){
                // Only the first selected bean with the same path gets the local path and state 2.
                if(tmp != null && tmp.path != null && !tmp.path.isEmpty() && tmp.path.equals(bean.path)){
                    tmp.path = localPath;
                    tmp.state = 2;
                    break;
                }
            }
        }
    }

    Activity activity;
    DownloadDialog dialog;
    public static StockDownloadManager getInstance() {
        if (instance == null) {
            synchronized (StockDownloadManager.class) {
                if (instance == null) {
                    instance = new StockDownloadManager();
                }
            }
        }
        return instance;
    }

    Handler handler;

    public StockDownloadManager(){
        handler = new Handler(Looper.getMainLooper(), new StockMessageCallback(this));
    }

    /**
     * 重置待下载项的状态
     */
    private void resetPendingStates(){
        if (pendingDownloads != null) {
            // Every pending bean goes back to state 0 and its row is redrawn, but the beans stay
            // in the map.
            for(Integer pos : pendingDownloads.keySet()){
                MediaBean bean = pendingDownloads.get(pos);
                if(bean != null) {
                    bean.state = 0;
                    adapter.refreshItem(pos);
                }
            }
        }
    }
    public void downloadWithNotify(int pos, MediaBean mediaBean, boolean allowMobileData){
        downloadInternal(pos, mediaBean, allowMobileData, true);
    }
    public void init(Activity activity, ResourceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * 显示下载对话框
     */
    public void showDownloadDialog(Activity activity, Runnable cancelCallback){
        dialog = new DownloadDialog(activity);
        // The dialog receives the live pending map, which may still be null.
        dialog.setDownloads(pendingDownloads, cancelCallback);
        dialog.showDialog();
    }

    /**
     * 重新下载
     */
    public void retryDownloads(){
        if(pendingDownloads != null && pendingDownloads.size() > 0){
            // Only one item is restarted: whichever non-null bean the HashMap yields first. Its
            // retry count is reset to 0.
            for(Integer pos : pendingDownloads.keySet()){
                MediaBean bean = pendingDownloads.get(pos);
                if(bean == null) {
                    continue;
                }
                bean.retryTime = 0;
                startDownload(pos, bean);
                break;
            }
        }
        if(NetworkUtil.isConnected(activity) && dialog != null){
            dialog.showDialog();
        }
    }

    public boolean isLoading(){
        return loading;
    }
    public boolean isDownloaded(String id){
        return downloadedIds.contains(id);
    }
    public void onDestroy() {
        // The cancel event is logged whenever the map has been created, even if it is now empty.
        // No download state is cleared here.
        if(pendingDownloads != null) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "cancel");
                EventLogger.logEvent(this.activity, "qhme_video_stock_stop", params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
