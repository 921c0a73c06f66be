/*
 * Works tab built on Fragment_WorkOrLike: it fetches the user's videos through getWorkList, and
 * its empty-state tap posts a StartEditEvent. On the event bus it removes deleted videos from the
 * list, stops the refresh spinner when a web receive succeeds, and reacts to login by requesting
 * user info. After login it may also fetch ticket info, whose callback is given this fragment and
 * whose contents fill the ticket dialog.
 */
package com.media.editor.homepage.my;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.event.TicketModule;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.upload.UploadConfig;
import com.media.editor.util.CommonDialog;
import com.solradex.wukongtv.event.WKTVLoginEvents;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMyWoks extends Fragment_WorkOrLike {

    /**
     * 展示赠票的提示框
     */
    void showTicketDialog(TicketModule ticketModule){
        // The dialog's title, body and both button labels come from the TicketModule; each
        // button's listener also receives the module.
        ticketDialog = new CommonDialog(getContext())
                .setTitle(ticketModule.title)
                .setContent(ticketModule.desc)
                .setSureButton(new TicketButtonClickListener(this,ticketModule), ticketModule.button_word, null)
                .setCancelButton(new TicketChainClickListener(this,ticketModule), ticketModule.chain_word, null);
        // The show event is recorded inside a try so that a failure there cannot stop the dialog
        // from being shown.
        try {
            if(getContext() != null){
                if(!MediaApplication.isStatisticsDisabled()){
                    HashMap<String, String> params = new HashMap<>();
                    params.put("title_word", ticketModule.title);
                    EventTracker.onEvent(getContext(), "QEdit_ticket_dialog_show",params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ticketDialog.showDialog();
    }

    /**
     * 请求赠票相关信息
     */

    private void loadTicketInfo(){
        BaseHttp.getTicketInfo(getContext(),new TicketCallback(this));
    }

    /**
     * Holds the last ticket dialog built.
     */
    CommonDialog ticketDialog;

    public static FragmentMyWoks newInstance(String userQid) {
        Bundle args = new Bundle();
        args.putString(USER_QID_KEY, userQid);
        FragmentMyWoks fragment = new FragmentMyWoks();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData(HttpCallback callback) {
        // Unlike the likes tab, no page size is passed here; only page and qid are sent.
        BaseHttp.getWorkList(getContext(),userQid, page, callback);
    }

    @Override
    protected int getTabType() {
        return TYPE_WORKS;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onEmptyStateClick() {
        // Overrides the base class's empty hook, which does nothing, so an empty works page starts
        // editing.
        EventBusHelper.post(new EventbusEvents.StartEditEvent());
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_myproduction_start_edit_click");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.VideoDeletedEvent event) {
        try {
            CourseLogger.i("wjw02", "190709d-Fragment_WorkOrLike-EventbusEvents.MyDetele-event.detele->" + event.isDeleted);
            // Ignores events that do not report a deletion or carry no video id.
            if (!event.isDeleted) {
                return;
            }
            if (event.videoId == null || event.videoId.isEmpty() || adapter == null) {
                return;
            }
            List<WorkListItem> data = adapter.getData();
            if (data == null || data.size() <= 0) {
                return;
            }
            // Removes the first row whose video id matches. If the rows now at i-1 and i both hold
            // no video, the one at i-1 is removed as well. refreshData runs afterwards even when
            // nothing matched.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getVideo() != null && data.get(i).getVideo().id.equals(event.videoId)) {
                    adapter.removeData(i);
                    if (i > 0 && i < data.size() && data.get(i - 1).getVideo() == null && data.get(i).getVideo() == null) {
                        adapter.removeData(i - 1);
                    }
                    break;
                }
            }
            adapter.refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.WebReceiveEvent event) {
        // The refresh spinner is stopped only on a successful web receive.
        if (event.success) {
            refreshHelper.stopRefreshing();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
        if (event == null) {
            return;
        }
        // User info is requested on every login success, whatever the channel.
        BaseHttp.requestUserInfo(context, new EmptyResponseCallback(this));

        // Ticket info is requested only when the event channel is "s" and the parsed upload
        // channel id lies in [700201, 700300). For example, 700250 triggers the request and 700300
        // does not.
        if ("s".equals(event.mChannelId)) {
            long channelId = Long.parseLong(UploadConfig.mChannelId);
            if (channelId >= 700201 && channelId < 700300) {
                loadTicketInfo();
            }
        }
    }

}
