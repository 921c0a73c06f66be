/*
 * Builds the fragment's category list through the handler: a fixed recent entry first, then one
 * tab for each locally stored store, then the categories parsed from the response. It then binds
 * them to the adapter and pager. An abandoned callback only logs a failed show event. A parse
 * failure sends control to the failure task through onFailure; success shows the pager and the
 * category strip.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.media.editor.maincutsame.music.MusicStoreBean;
import com.media.editor.helper.EditorHelper;
import com.media.editor.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

class MusicTypeLoadSuccessTask implements Runnable {
    final MusicTypeLoadCallback loadCallback;
    final List storeList;
    final String response;

    MusicTypeLoadSuccessTask(MusicTypeLoadCallback callback, List storeList, String response) {
        this.loadCallback = callback;
        this.storeList = storeList;
        this.response = response;
    }

    @Override
    public void run() {
        // isAbandon is checked before any view or list is touched, so an abandoned response leaves
        // typeList as it was.
        if (this.loadCallback.isAbandon()) {
            this.loadCallback.params.put("seg_time", "fail");
            EventLogger.logEvent(this.loadCallback.musicTypeFragment.getContext(), "qhme_video_cloudMusic_show", this.loadCallback.params);
            return;
        }

        // typeList is replaced, not appended to, so a repeated load does not duplicate tabs;
        // position 0 always holds the entry with id "recently".
        this.loadCallback.musicTypeFragment.typeList = new ArrayList<>();
        MusicTypeBean recentType = new MusicTypeBean();
        recentType.setTitle("\u6700\u8fd1");
        recentType.setId("recently");
        this.loadCallback.musicTypeFragment.typeList.add(recentType);

        if (this.storeList != null) {
            // index starts at 1 because position 0 holds the recent entry; with two stores, the
            // second store sits at index 2.
            int index = 1;
            for (int i = 0; i < this.storeList.size(); i++) {
                MusicStoreBean storeBean = (MusicStoreBean) this.storeList.get(i);
                MusicTypeBean tabBean = new MusicTypeBean();
                tabBean.setTitle(storeBean.getTitle());
                tabBean.setId("" + storeBean.getId());
                // Store tabs get their numeric id as a string and are flagged with setStore,
                // unlike the parsed remote types.
                tabBean.setStore(true);
                this.loadCallback.musicTypeFragment.typeList.add(tabBean);

                // A pending store id is matched once and then cleared to -1, so only the first
                // match sets selectedTypeIndex.
                if (this.loadCallback.musicTypeFragment.pendingStoreId > -1 &&
                    this.loadCallback.musicTypeFragment.pendingStoreId == storeBean.getId()) {
                    this.loadCallback.musicTypeFragment.selectedTypeIndex = index;
                    this.loadCallback.musicTypeFragment.pendingStoreId = -1;
                }
                index++;
            }
        }

        try {
            // fastjson parses the whole body as an array; any exception from parsing, adding or
            // binding ends in the catch with typeList already holding the local tabs.
            List<MusicTypeBean> remoteTypes = JSON.parseArray(this.response, MusicTypeBean.class);
            this.loadCallback.musicTypeFragment.typeList.addAll(remoteTypes);
            this.loadCallback.musicTypeFragment.typeAdapter.setTypes(this.loadCallback.musicTypeFragment.typeList);
            this.loadCallback.musicTypeFragment.typeAdapter.notifyDataSetChanged();
            this.loadCallback.musicTypeFragment.bindPages();
        } catch (Exception e) {
            e.printStackTrace();
            // onFailure posts the failure task, which shows the no-network layout; the return
            // skips the visibility changes below.
            this.loadCallback.onFailure(1, "");
            this.loadCallback.params.put("seg_time", "fail");
            EventLogger.logEvent(this.loadCallback.musicTypeFragment.getContext(), "qhme_video_cloudMusic_show", this.loadCallback.params);
            EditorHelper.getInstance().hideLoading();
            return;
        }

        this.loadCallback.musicTypeFragment.netNoneLayout.setVisibility(View.GONE);
        this.loadCallback.musicTypeFragment.musicViewPager.setVisibility(View.VISIBLE);
        this.loadCallback.musicTypeFragment.typeRecycler.setVisibility(View.VISIBLE);
    }
}
