/*
 * Runs the result pages of a stock footage search and lets the user pick from them. search resets
 * to page 1, clears the footer's no-more-data flag, shows loading and calls request. request
 * builds the list URL from keyword and mPageIndex and hands the reply to StockSearchCallback with
 * this fragment. loadAlbum, reached through the base class, sends a request only once a keyword is
 * set.
 */
package com.media.editor.selectResoure.stock.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.http.ApiUrls;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.album.SelectionHolder;
import com.media.editor.selectResoure.album.StockDownloadManager;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.fragment.Fragment_SelectChild_Base;
import com.media.editor.selectResoure.recyclerview.MediaSelectAdapter;

import java.net.URLEncoder;
import java.util.List;

/**
 * Result list of a stock footage search, loaded 20 items a page through StockSearchCallback.
 */
public class Fragment_SelectSearchList_Stock extends Fragment_SelectChild_Base {
    StockPageStateLayout pageStateLayout;
    StockFooterAdapter footerAdapter;
    MediaSelectAdapter listAdapter;
    final Handler handler = new Handler(Looper.getMainLooper());
    /** The page the next request asks for, from 1. */
    int mPageIndex = 1;
    /**
     * Set true by request before each call; here it is reset only when building the URL fails.
     */
    boolean isLoading;
    private String keyword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The footer is built here, and search uses it, so search must not run before onCreate.
        footerAdapter = new StockFooterAdapter(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_select_search_list_stock;
    }

    @Override
    protected void initView(android.view.View rootView) {
        super.initView(rootView);
        listAdapter = adapter;
        // If the base layout is another PageStateLayout, pageStateLayout stays null and search
        // skips showLoading.
        if (super.pageStateLayout instanceof StockPageStateLayout) {
            pageStateLayout = (StockPageStateLayout) super.pageStateLayout;
        }
    }

    @Override
    protected List<MediaItem> getItemList() {
        // Null until initView has set listAdapter.
        return listAdapter == null ? null : listAdapter.getData();
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected void loadAlbum(Album album) {
        // With no keyword there is nothing to ask for, so no request is sent and onDataLoaded ends
        // the load.
        if (TextUtils.isEmpty(keyword)) {
            onDataLoaded();
        } else {
            request();
        }
    }

    /** Starts a new search from its first page. */
    public void search(String key) {
        keyword = key;
        mPageIndex = 1;
        footerAdapter.setNoMoreData(false);
        if (pageStateLayout != null) {
            pageStateLayout.showLoading();
        }
        request();
    }

    private void request() {
        isLoading = true;
        String url;
        try {
            // Example: keyword "red car" on page 3 gives
            // "&type=stock&keyword=red+car&page=3&pagesize=20" plus the common parameters. Any
            // exception, such as from a null keyword, returns with no request sent.
            url = ApiUrls.URL_MATERIAL_LIST + "&type=stock&keyword=" + URLEncoder.encode(keyword, "UTF-8")
                    + "&page=" + mPageIndex + "&pagesize=20" + BaseHttp.commonQueryParams();
        } catch (Exception e) {
            isLoading = false;
            return;
        }
        HttpClientHelper.get(url, new StockSearchCallback(this));
    }

    /**
     * A result not yet on the device is downloaded first (StockDownloadManager moves it to its
     * local file, state 2); a downloaded one is picked as on the other tabs.
     */
    @Override
    public void selectItem(MediaBean item, int pos) {
        // An online result not in state 2 never reaches the base class; only state 0 starts a
        // download, and any other such state makes the tap do nothing.
        if (item != null && item.online && item.state != 2) {
            if (item.state == 0) {
                StockDownloadManager.getInstance().init(getActivity(), null);
                StockDownloadManager.getInstance().downloadWithNotify(pos, item, true);
            }
            return;
        }
        super.selectItem(item, pos);
    }

    /** Marks a result as selected when the picker already holds it. */
    void prepareMedia(MediaBean media) {
        List<MediaBean> selected = SelectionHolder.getInstance().getSelectedList();
        if (selected == null) {
            return;
        }
        // indexOf matches by MediaBean.equals, so the held entry can be another object for the
        // same media.
        int index = selected.indexOf(media);
        if (index >= 0) {
            media.synSelect(selected.get(index));
        }
    }
}
