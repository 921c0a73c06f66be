/*
 * Runs on the main thread and turns a list response into MusicSingleBean items for the page
 * adapter. A body of "{}" means no data; any other body is read as a JSON array, and each element
 * is parsed with fastjson and keeps its raw JSON. Unless the callback was abandoned, the dialog is
 * always closed, the list shown and the empty view hidden at the end.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.media.editor.helper.EditorHelper;
import com.media.editor.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class MusicListResponseTask
        implements Runnable
{
    final MusicListCallback2 owner;
    final String response;

    MusicListResponseTask(MusicListCallback2 musicListCallback2, String body)
    {
        owner = musicListCallback2;
        response = body;
    }

    @Override
    public void run()
    {
        // An abandoned request still logs a failed show event, but it skips all UI work.
        if (owner.isAbandon()) {
            owner.eventParams.put("seg_time", "fail");
            EventLogger.logEvent(owner.fragment.getContext(), "qhme_video_cloudMusic_show", owner.eventParams);
            return ;
        }

        try {
            if("{}".equals(response)){
                owner.fragment.refreshLayout.setLoadMoreEnabled(false);
                List<MusicSingleBean> emtpyList = new ArrayList<>();
                // For an empty body the adapter gets a single blank bean, and load-more is turned
                // off.
                emtpyList.add(new MusicSingleBean());
                owner.fragment.adapter.addMusicList(emtpyList, false);
            }else {
                List<MusicSingleBean> linkedList = new ArrayList();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemJson = jsonArray.getJSONObject(i).toString();
                    MusicSingleBean allMusic = JSON.parseObject(itemJson, MusicSingleBean.class);
                    // Keeps the raw item JSON, which saveRecord needs before it will store a row.
                    allMusic.setJson_self(itemJson);
                    linkedList.add(allMusic);
                }
                // Ten or fewer items (including zero) append a blank trailing bean and end paging.
                // For example, 7 items become 8 entries with load-more off, while 11 items stay as
                // they are with paging still on.
                if(linkedList.size() == 0 || linkedList.size() <= 10){
                    linkedList.add(new MusicSingleBean());
                    owner.fragment.adapter.notifyDataSetChanged();
                    owner.fragment.refreshLayout.setLoadMoreEnabled(false);
                }
                // Only when the parent is the type fragment is seg_time set to now minus
                // requestStartTime (1000 and 1350 give "350"). It is logged only while the start
                // time is not -1, and is then reset to -1, so only the first response after a
                // request reports.
                if (owner.fragment.getParentFragment() != null && owner.fragment.getParentFragment() instanceof Fragment_Music_Type) {
                    owner.eventParams.put("seg_time",""+(System.currentTimeMillis() - ((Fragment_Music_Type) owner.fragment.getParentFragment()).requestStartTime));
                    if(((Fragment_Music_Type) owner.fragment.getParentFragment()).requestStartTime != -1){
                        EventLogger.logEvent(owner.fragment.getContext(), "qhme_video_cloudMusic_show", owner.eventParams);
                    }
                    ((Fragment_Music_Type) owner.fragment.getParentFragment()).requestStartTime = -1;
                }

                owner.fragment.refreshLayout.setVisibility(View.VISIBLE);
                owner.fragment.adapter.addMusicList(linkedList, false);
            }

            owner.fragment.refreshLayout.finishLoading();

        } catch (Exception e) {
            // A parse error logs a failed show and ends loading, then falls through to the shared
            // tail that shows the list.
            e.printStackTrace();
            owner.eventParams.put("seg_time", "fail");
            EventLogger.logEvent(owner.fragment.getContext(), "qhme_video_cloudMusic_show", owner.eventParams);
            owner.fragment.refreshLayout.finishLoading();
        }
        EditorHelper.getInstance().hideDialogInChildThread();
        owner.fragment.emptyView.setVisibility(View.GONE);
        owner.fragment.refreshLayout.setVisibility(View.VISIBLE);

    }
}
