/*
 * Shows the store's sticker packs in a two-column grid with a centered message view layered over
 * it. lazyLoad builds the view once it exists, requests the material list, and posts each answer
 * through the fragment's handler. There the JSON becomes StickerStoreBean items for the adapter,
 * and finishLoading stops the inherited loading animation, hides the loading view and shows or
 * hides the message. Taps on packs go to a StickerItemClickHandler that holds this fragment.
 */
package com.media.editor.maincutsame.sticker;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.maincutsame.MainMaterialBaseFragment;
import com.media.editor.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The stickers tab of the material store: the sticker packs as a grid.
 */
public class StickersFragment extends MainMaterialBaseFragment {

    StickerStoreAdapter storeAdapter;
    private int index;
    private boolean loaded;
    private TextView messageView;
    final StickersHandler handler = new StickersHandler(this);

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /** Adds where the click came from (the store's tab) to an event's parameters. */
    void addEventParam(String key, HashMap<String, String> params) {
        // The tab position from setIndex forms the value, so index 3 puts "store_tab_3" under the
        // given key.
        params.put(key, "store_tab_" + index);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The message view is added after the grid, so inside the FrameLayout it draws above the
        // grid while it is visible.
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        storeAdapter = new StickerStoreAdapter();
        storeAdapter.setOnItemClickListener(new StickerItemClickHandler(this));
        grid.setAdapter(storeAdapter);
        root.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        messageView = new TextView(inflater.getContext());
        messageView.setGravity(Gravity.CENTER);
        // Stays hidden until finishLoading gets a non-null message.
        messageView.setVisibility(View.GONE);
        root.addView(messageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view's tag is the fragment itself, so code that holds only the view can get back to
        // this page.
        view.setTag(this);
    }

    @Override
    public void lazyLoad() {
        // Without a view there is nothing to fill, so it returns before setting loaded and a later
        // call can try again.
        if (loaded || getView() == null) {
            return;
        }
        // Set before the request, so calls made while it runs, or after it succeeded, start no
        // second request.
        loaded = true;
        initView(getView());
        BaseHttp.requestMaterialList("26", new HttpCallback() {
            @Override
            public void onResponse(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<StickerStoreBean> list = null;
                        try {
                            // A malformed answer only prints the stack trace; list stays null and
                            // is treated as empty below.
                            list = JSON.parseArray(response, StickerStoreBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        storeAdapter.setItems(list);
                        // An empty or unparsable list shows the "no data" text; a filled one
                        // passes null, which hides the message view.
                        finishLoading(list == null || list.isEmpty() ? ResourceUtil.getStringResource(R.string.request_data_empty) : null);
                    }
                });
            }

            @Override
            public void onFailure(int httpStatus, int errorCode, String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared so that the next lazyLoad call requests the list again after a
                        // network failure.
                        loaded = false;
                        finishLoading(ResourceUtil.getStringResource(R.string.net_not_connected));
                    }
                });
            }
        });
    }

    private void finishLoading(String message) {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            // Nulled after stopping, so a second finishLoading call does not touch the stopped
            // animation again.
            loadingAnimation = null;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }
}
