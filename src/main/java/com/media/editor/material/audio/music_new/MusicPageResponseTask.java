/*
 * Runs on the main thread and adds one page of results to the adapter. A "{}" body or a parse
 * error hides the list. Otherwise each array element is parsed with fastjson and keeps its raw
 * JSON. Unlike the list task, it never changes load-more or the dialog. The empty view is hidden
 * unless the callback was abandoned.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class MusicPageResponseTask
        implements Runnable
{
    final MusicPageCallback owner;
    final String response;

    MusicPageResponseTask(MusicPageCallback musicPageCallback, String body)
    {
        owner = musicPageCallback;
        response = body;
    }

    @Override
    public void run()
    {
        if (owner.isAbandon()) {
            return;
        }
        try {
            if("{}".equals(response)){
                owner.fragment.refreshLayout.setVisibility(View.GONE);
            }else {
                List linkedList = new ArrayList();
                JSONArray jsonArray = new JSONArray(response);
                int i = 0;
                while (true) {
                    if (i >= jsonArray.length()) {
                        break;
                    }
                    String itemJson = jsonArray.getJSONObject(i).toString();
                    MusicSingleBean allMusic = JSON.parseObject(itemJson, MusicSingleBean.class);
                    allMusic.setJson_self(itemJson);
                    linkedList.add(allMusic);
                    i++;
                }
                // A blank trailing bean is added only when at least one item arrived: 3 items give
                // 4 entries, while 0 items add an empty list.
                if (linkedList.size() != 0)
                    linkedList.add(new MusicSingleBean());
                owner.fragment.refreshLayout.setVisibility(View.VISIBLE);
                owner.fragment.adapter.addMusicList(linkedList, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            owner.fragment.refreshLayout.setVisibility(View.GONE);
        }
        owner.fragment.emptyView.setVisibility(View.GONE);
    }

}
