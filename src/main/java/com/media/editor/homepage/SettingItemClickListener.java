package com.media.editor.homepage;

import com.media.editor.dialog.MyHistoryClearDialog;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.homepage.adapter.PlatformAdapter;
import com.media.editor.pc.Fragment_PCMsg;
import com.media.editor.watchhistory.WatchHistoryDbManager;
import com.media.editor.widget.WebViewFragment;

/**
 * Settings list clicks, by the row order fillSettingItems builds: exchange code (0), clear watch
 * history (1, after its confirm dialog), computer video (2, the messages sent from a computer),
 * about (3), feedback (4, the feedback web page) and problem determination (5, the last row).
 */
class SettingItemClickListener implements PlatformAdapter.OnItemClickListener {
    private final FragmentMySetting fragment;

    SettingItemClickListener(FragmentMySetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            fragment.openVipActivation();
        } else if (position == 1) {
            MyHistoryClearDialog dialog = new MyHistoryClearDialog();
            dialog.setListener(() -> {
                WatchHistoryDbManager.getInstance().clear();
                EventbusEvents.MyWatchHistoryEvent event = new EventbusEvents.MyWatchHistoryEvent();
                event.state = EventbusEvents.MyWatchHistoryEvent.State.CLEAR;
                EventBusHelper.post(event);
            });
            dialog.show(fragment.getChildFragmentManager(), "MyHistoryClearDialog");
        } else if (position == 2) {
            fragment.showFragment(new Fragment_PCMsg());
        } else if (position == 3) {
            fragment.showFragment(new FragmentAbout());
        } else if (position == 4) {
            WebViewFragment.createFeedbackForUpload(fragment.getActivity(), "");
        } else if (position == fragment.settingItems.size() - 1) {
            fragment.toggleTrackLog();
        }
    }
}
