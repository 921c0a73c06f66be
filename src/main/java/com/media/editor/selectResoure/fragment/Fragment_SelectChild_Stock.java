/*
 * Stock tab. loadAlbum asks SelectManager to scan the stock media and calls onDataLoaded straight
 * after; getItemList reads the stock items, and clearCache keeps them. The layout adds a search
 * box whose click opens the stock search fragment with the picker's selectFragment and the
 * single-select flag.
 */
package com.media.editor.selectResoure.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.stock.search.StockSearchFragment;

import java.util.List;

/**
 * Stock tab: the stock footage already downloaded to the stock folder, and the search box that
 * opens the stock library's search.
 */
public class Fragment_SelectChild_Stock extends Fragment_SelectChild_Base {
    /** Handed on to the search's result list. */
    private boolean single;

    @Override
    public void setSingleSelect(boolean singleSelect) {
        super.setSingleSelect(singleSelect);
        // Kept here as well as in the base class so the search click can pass it on. It must be
        // set before that click.
        single = singleSelect;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_select_child_stock;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        rootView.findViewById(R.id.stock_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.showFragment(StockSearchFragment.newInstance(selectFragment, single), 0, 0, 0, 0);
            }
        });
    }

    @Override
    protected List<MediaItem> getItemList() {
        return SelectManager.getInstance().getStockMediaItems();
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected void loadAlbum(Album album) {
        SelectManager.getInstance().scanStockMedia();
        // Runs as soon as scanStockMedia returns, so the list shows what the scan has filled by
        // then.
        onDataLoaded();
    }
}
