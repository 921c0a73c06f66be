/*
 * Handles one page of stock search results. Each callback clears the fragment's isLoading flag,
 * converts the JSON array of StockBean into MediaItem rows, and posts UI work to the fragment's
 * handler as Runnable tasks. Page-state changes (error, empty, content) happen only for page one,
 * while later pages just add rows. mPageIndex advances after a successful parse only while the
 * footer still expects more data.
 */
package com.media.editor.selectResoure.stock.search;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.album.StockDownloadManager;
import com.media.editor.selectResoure.model.StockBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 素材搜索结果的请求回调 */
class StockSearchCallback extends HttpCallback {
    final Fragment_SelectSearchList_Stock fragment;

    StockSearchCallback(Fragment_SelectSearchList_Stock fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.isLoading = false;
        // A failure on a later page leaves the existing list and page state untouched.
        if (fragment.mPageIndex == 1) {
            fragment.handler.post(new FailureStateTask(this));
        }
    }

    @Override
    public void onResponse(String response) {
        fragment.isLoading = false;
        if (response == null || response.isEmpty()) {
            fragment.handler.post(new EmptyResponseTask(this));
            return;
        }
        // "{}" is handled as the end of the data, not as an error.
        if (response.equals("{}")) {
            fragment.handler.post(new NoMoreDataTask(this));
            return;
        }

        try {
            List<StockBean> list = JSON.parseArray(response, StockBean.class);
            // A page shorter than 20 items counts as the last one: 12 results set no-more-data, so
            // mPageIndex stays where it is and the footer shows its end marker.
            if (list == null || (list.size() < 20)) {
                fragment.footerAdapter.setNoMoreData(true);
            }

            List<MediaItem> dataList = new ArrayList<>();
            // If parsing yields null, no-more-data is already set, but no state or list task is
            // posted.
            if (list == null)
                return;

            for (int i = 0; i < list.size(); i++) {
                StockBean s = list.get(i);
                if (s == null)
                    continue;
                MediaBean media = new MediaBean(
                        s.getMaterialtype(),
                        s.getDownurl(),
                        s.getThumb(),
                        s.getDuration(),
                        s.getSize(),
                        s.getTitle());
                media.id = s.getId();
                media.displayName = s.getTitle();

                // The local file name is the last path segment of the download URL, so a/b/c.mp4
                // becomes c.mp4 under the stock_media directory.
                String name = media.path.split("/")[media.path.split("/").length - 1];
                String newPath = MaterialPaths.getDir("stock_media") + name;
                File f = new File(newPath);

                // An existing local file gets state 2 and its path is rewritten to that file.
                // Otherwise the state is 1 when StockDownloadManager reports the id as downloaded,
                // and 0 if not.
                if (f.exists()) {
                    media.state = 2;
                    media.path = newPath;
                } else {
                    if (StockDownloadManager.getInstance().isDownloaded(s.getId())) {
                        media.state = 1;
                    } else {
                        media.state = 0;
                    }
                }
                fragment.prepareMedia(media);
                media.mimeType = SelectManager.getInstance().getMimeType(f);
                media.width = s.getWidth();
                media.height = s.getHeight();
                media.online = true;
                media.isStock = true;
                MediaItem bItem = new MediaItem(2, media);
                // The span index cycles 0, 1, 2 by position within this page, so the item at index
                // 4 gets span 1.
                bItem.setSpanIndex(i % 3);
                dataList.add(bItem);
            }
            if (fragment.mPageIndex == 1) {
                if (list.size() == 0) {
                    fragment.handler.post(new EmptyStateTask(this));
                } else {
                    fragment.handler.post(new ContentStateTask(this));
                }
            }

            // The list task is built before mPageIndex is incremented, so UpdateListTask sees the
            // page number this data belongs to.
            fragment.handler.post(new UpdateListTask(this, dataList));
            if (!fragment.footerAdapter.hasNoMoreData()) {
                fragment.mPageIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fragment.mPageIndex == 1) {
                fragment.handler.post(new ErrorStateTask(this));
            }
        }
    }
}
