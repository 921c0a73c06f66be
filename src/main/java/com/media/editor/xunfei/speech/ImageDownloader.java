/*
 * Finds and downloads one image for each text segment. start2 makes an item per non-empty text and
 * sends an HTTP query for each. The first-pass results gather in downloadAll, which starts one
 * batch download once every item is ready. Items that fail are retried one by one through
 * onItemFailed. Those retries can fall back to a query on the title, whose image is cached and
 * shared. Once every item is done, the callback gets onSuccess or onFailure on the main thread,
 * depending on how many image files exist. Progress is reported as the average of the item
 * progress values.
 */
package com.media.editor.xunfei.speech;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 根据title列表生成图片
 */
public class ImageDownloader {

    /**
     * Set by start2; used as the query text when an item falls back to the shared title image.
     */
    private String title;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this object; progress
     * and results raised off the main thread are posted to it.
     */
    private Handler mHandler = new Handler();
    private ImageDownloadCallback callback;
    /**
     * Read only by startDownload; cleared again by start2.
     */
    boolean cancelled = false;
    /**
     * One item per non-empty input text, in input order; readiness, completion, progress and the
     * final result are all computed over this list.
     */
    private List<ImageItem> imageItems = new ArrayList<>();
    /**
     * Keys are item.toString(), the same string set as the tag on each download task.
     */
    HashMap<String, ImageItem> itemMap = new HashMap<>();

    /**
     * URL and file path of the image found by the first successful title query; later fallback
     * items reuse them instead of querying again.
     */
    private String cachedImageUrl;
    private String cachedImagePath;

    public interface ImageDownloadCallback {
        void onSuccess(List<ImageItem> imageItems);

        void onFailure();

        void onProgress(int progress);
    }


    public void setCallback(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Retries while retryCount is below 3, so an item starting at 0 is queried again with counts
     * 1, 2 and 3. On the next failure it gets state 4 and may complete the whole run.
     */
    void onItemFailed(ImageItem item) {
        common.logger.Logger2.i("update image fail:" + item.content, new Exception());
        if (item.retryCount < 3) {
            item.setState(2);
            if (TextUtils.isEmpty(item.imageUrl)) {
                item.resetUrl(true);
            }
            item.retryCount++;
            queryImage(item, true);
        } else {
            item.setState(4);
            checkAllFinished();
        }
    }

    /**
     * A fallback item reuses the cached title image when one exists. Otherwise the query URL is
     * built from the retry count and the URL-encoded query text, and the result arrives through
     * ImageQueryCallback.
     */
    private void queryImage(ImageItem item, final boolean retry) {

        if (item.fromCache && !TextUtils.isEmpty(cachedImageUrl)) {
            item.setState(1);
            item.imageUrl = cachedImageUrl;
            item.cachedPath = cachedImagePath;
            handleItemResult(true, retry, item);
            return;
        }

        Request request = new Request.Builder()
                .url(ImageQueryUrlBuilder.build(item.retryCount, URLEncoder.encode(item.getQueryText())))
                .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.212 Mobile Safari/537.36")
                .build();
        common.logger.Logger2.i("query content::" + item.getQueryText());
        com.media.editor.http.HttpManager.getClient().newCall(request).enqueue(new ImageQueryCallback(this, item, retry));
    }

    /**
     * First-pass results (retry false) all go to downloadAll. A retry with no URL either moves the
     * item to the title fallback or, if it was already on the fallback, sets retryCount to 3 so
     * onItemFailed gives up. A retry with a URL downloads that item alone.
     */
    final void handleItemResult(boolean success, boolean retry, ImageItem item) {
        notifyProgress();
        if (!retry) {
            downloadAll();
        } else if (TextUtils.isEmpty(item.imageUrl)) {
            if (!success) {
                if (item.fromCache) {
                    // A failed fallback query is final: onItemFailed sees 3 and marks the item
                    // failed.
                    item.retryCount = 3;
                } else {
                    item.resetUrl(false);
                    item.fromCache = true;
                    // Set to 1 so that onItemFailed raises it to 2 and issues the title query
                    // once.
                    item.retryCount = 1;
                    item.setQueryTitle(getTitle());
                }
            }
            onItemFailed(item);
        } else {
            startDownload(item);
            if (item.fromCache) {
                // Remembers the title image so other fallback items skip the network query.
                cachedImageUrl = item.imageUrl;
                cachedImagePath = item.cachedPath;
            }
        }
    }


    /**
     * Reports only after every item isDone, so the result is sent once the last item finishes.
     */
    final void checkAllFinished() {
        if (allFinished()) {
            common.logger.Logger2.i("all work end");
            notifyResult();
        }
    }

    /**
     * Downloads a single retried item with its own listener; it is skipped after cancelDownload.
     */
    final void startDownload(ImageItem item) {
        if (cancelled) {
            return;
        }
        FileDownloader.getImpl().create(item.imageUrl)
                .setPath(item.getImagePath())
                .setListener(createDownloadListener())
                .setTag(item.toString())
                .start();
    }

    private boolean allHaveImagePath() {
        for (ImageItem item : imageItems) {
            if (!item.isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called after each first-pass query, but it only starts the batch once every item is ready.
     * Earlier calls just check whether everything has already finished.
     */
    final void downloadAll() {
        if (!allHaveImagePath()) {
            checkAllFinished();
            return;
        }
        // 针对整个队列设置监听器
        final com.liulishuo.filedownloader.FileDownloadListener listener = createDownloadListener();

        final List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();
        for (ImageItem item : imageItems) {
            // Items with state 1 and a URL join the batch; every other item goes into the retry
            // path.
            if (item.getState() == 1 && !TextUtils.isEmpty(item.imageUrl)) {
                final com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(item.imageUrl)
                        .setPath(item.getImagePath())
                        .setTag(item.toString());
                tasks.add(task);
                continue;
            }
            onItemFailed(item);
        }
        // The queue shares one listener and lets each task retry once automatically before it is
        // reported.
        new FileDownloadQueueSet(listener).setAutoRetryTimes(1).downloadTogether(tasks).start();
    }

    private boolean allFinished() {
        for (ImageItem item : imageItems) {
            if (!item.isDone()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Succeeds unless more than 30% of the image files are missing. For example, with 10 items, 3
     * missing gives 0.3 (success) and 4 missing gives 0.4 (failure).
     */
    private boolean hasEnoughImages() {
        int errorCount = 0;
        for (ImageItem i : imageItems) {
            if (!new File(i.getImagePath()).exists()) {
                errorCount++;
            }
        }
        boolean result = errorCount * 1.0f / imageItems.size() > 0.3f;
        return !result;
    }

    private void notifyResult() {
        // Callbacks run on the main thread; from any other thread the result is posted to
        // mHandler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (hasEnoughImages()) {
                if (this.callback != null) {
                    this.callback.onSuccess(imageItems);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onFailure();
                }
            }
        } else {
            mHandler.post(new PostResultTask(this));
        }
    }

    private com.liulishuo.filedownloader.FileDownloadListener createDownloadListener() {
        return new DownloadTaskListener(this);
    }

    final void notifyProgress() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            int progress = 0;
            for (ImageItem item : imageItems) {
                if (item.getProgress() > 0 && item.getProgress() < 100) {
                    common.logger.Logger2.i("progress:" + item.getProgress() + "  title:" + item.content);
                }
                // Progress is the integer mean over all items, so values of 100, 50 and 0 report
                // 50.
                progress += item.getProgress();
            }

            if (this.callback != null) {
                this.callback.onProgress(progress / imageItems.size());
            }
        } else {
            mHandler.post(new PostProgressTask(this));
        }
    }


    public String getTitle() {
        return title;
    }

    public void cancelDownload() {
        cancelled = true;
    }

    /**
     * Returns without doing anything for a null or empty list; empty strings are skipped, so there
     * can be fewer items than texts.
     */
    public void start2(String title, List<String> texts) {

        if (texts == null || texts.size() == 0) {
            return;
        }
        this.title = title;

        cancelled = false;

        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            ImageItem item = new ImageItem();
            item.content = text;
            item.setQueryTitle(text);
            imageItems.add(item);
            itemMap.put(item.toString(), item);
        }

        // Queries start only after the whole list is built, so no early result can pass the
        // every-item-ready check in downloadAll before later items exist.
        for (ImageItem item : imageItems) {
            queryImage(item, false);
        }
    }

}
