/*
 * Likes tab built on Fragment_WorkOrLike: it fetches the user's liked videos 10 per page and
 * listens on the event bus between onCreate and onDestroy. When the owner unlikes a video
 * elsewhere, the matching row and any bordering rows without a video are removed from this list.
 */
package com.media.editor.homepage.my;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMyLike extends Fragment_WorkOrLike {

    public static FragmentMyLike newInstance(String userQid) {
        Bundle args = new Bundle();
        args.putString(USER_QID_KEY, userQid);
        FragmentMyLike fragment = new FragmentMyLike();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData(HttpCallback callback) {
        // Uses the base class's page and a fixed page size of 10.
        BaseHttp.getLikeList(userQid, page, 10, callback);
    }

    @Override
    protected int getTabType() {
        return Fragment_WorkOrLike.TYPE_LIKES;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, including while its view is gone.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.LikeChangedEvent event) {
        // Only the owner's own likes list reacts; another user's likes are not changed by the
        // viewer's unlike.
        if (!isSelf) {
            return;
        }
        // Only unlike events matter; a new like is not inserted here.
        if (event == null || event.isLike || adapter == null) {
            return;
        }
        List<WorkListItem> data = adapter.getData();
        if (data == null || data.size() <= 0) {
            return;
        }
        // Finds the first row whose video id matches, removes it, then removes the rows just
        // before and after it if they hold no video. If the match was at index 1 and fewer than 3
        // rows are left, the list is cleared and the empty view is shown. The return stops the
        // scan after the first match.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getVideo() != null && data.get(i).getVideo().id.equals(event.videoId)) {
                adapter.removeData(i);
                if (data.get(i - 1).getVideo() == null) {
                    adapter.removeData(i - 1);
                }
                if (i < data.size() && data.get(i).getVideo() == null) {
                    adapter.removeData(i);
                }
                if (i == 1 && data.size() < 3) {
                    adapter.clear();
                    notifyEmpty();
                }
                return;
            }
        }
    }
}
