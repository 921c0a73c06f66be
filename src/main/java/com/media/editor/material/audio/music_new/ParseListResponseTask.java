/*
 * Runs on the dialog's handler with the raw text of one results page. It does nothing when the
 * callback has been abandoned.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses one page of search results into beans and updates the load-more state and empty view.
 */
class ParseListResponseTask implements Runnable {

    final MusicListCallback callback;

    final String response;

    ParseListResponseTask(MusicListCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback.isAbandon()) {
            return;
        }
        try {
            // "{}" means no results: the list is hidden and no more pages are offered.
            if ("{}".equals(response)) {
                callback.dialog.refreshLayout.setVisibility(View.GONE);
                ArrayList<MusicSingleBean> data=new ArrayList<>();
                callback.dialog.resultAdapter.addMusicList(data,false);
                callback.dialog.refreshLayout.setLoadMoreEnabled(false);
            } else {
                List<MusicSingleBean> datas = new ArrayList<>();
                // Each array element is turned back into a JSON string, bound to a bean with
                // fastjson, and kept on the bean through setJson_self. A reply that is not a JSON
                // array throws here and is handled by the catch below.
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String self = jsonObject.toString();
                    MusicSingleBean sound = JSON.parseObject(self, MusicSingleBean.class);
                    sound.setJson_self(self);
                    datas.add(sound);
                }
                // Load-more is enabled only when page 1 returns 20 or more items. A shorter first
                // page, or any later page, gets an empty bean appended and load-more disabled. For
                // example, a first page of 12 items becomes 13 entries with paging off, while a
                // first page of 20 stays at 20 with paging on.
                if (callback.pageIndex == 1) {
                    if (datas.size() >= 20) {
                        callback.dialog.refreshLayout.setLoadMoreEnabled(true);
                    } else {
                        datas.add(new MusicSingleBean());
                        callback.dialog.refreshLayout.setLoadMoreEnabled(false);
                    }
                } else {
                    datas.add(new MusicSingleBean());
                    callback.dialog.refreshLayout.setLoadMoreEnabled(false);
                }
                callback.dialog.refreshLayout.setVisibility(View.VISIBLE);
                callback.dialog.resultAdapter.addMusicList(datas, false);
                callback.dialog.refreshLayout.finishLoading();
            }
            if (callback.dialog.resultAdapter.getMusicList() != null) {
                // The no-result text is shown when the adapter's list is empty, or holds a single
                // bean whose url is null or empty, such as one that is only the appended empty
                // bean. For example, if the adapter ends up with just that placeholder, its url is
                // null, so noResultText becomes visible. Any other list hides the text.
                if ((callback.dialog.resultAdapter.getMusicList().size() == 1 && (callback.dialog.resultAdapter.getMusicList().get(0).getUrl() == null || callback.dialog.resultAdapter.getMusicList().get(0).getUrl().isEmpty())) || callback.dialog.resultAdapter.getMusicList().size() == 0) {
                    callback.dialog.noResultText.setVisibility(View.VISIBLE);
                } else {
                    callback.dialog.noResultText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure still ends the loading state, so it does not spin forever.
            callback.dialog.refreshLayout.finishLoading();
        }
    }
}
