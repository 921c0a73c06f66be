/*
 * Handles a tap on one recorded item in the record grid. An item with an empty segment list opens
 * a preview fragment tied to the adapter's context and host fragment, with the go-to-edit option
 * enabled. It also reports the tapped index unless event reporting is disabled. An item that has
 * segments opens the separate fragment instead.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_Record_Preview;
import com.media.editor.fragment.Fragment_Separate;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.ClickGuard;
import com.media.editor.helper.EventTracker;
import com.media.editor.record.RecordItem;

import java.util.HashMap;

class RecordItemClickListener implements View.OnClickListener {
    final RecordListAdapter adapter;
    final RecordItem item;
    final int position;

    RecordItemClickListener(RecordListAdapter adapter, RecordItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Repeated fast taps are dropped before any fragment is created.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // listSegments must be non-null here, since the code only checks whether it is empty.
        if (item.listSegments.isEmpty()) {
            Fragment_Record_Preview fragment = new Fragment_Record_Preview();
            fragment.setContext(adapter.mContext);
            fragment.setRecordInfo(item);
            fragment.setHostFragment(adapter.fragment);
            fragment.enableGotoEdit();
            FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
            if (!MediaApplication.isEventReportDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("index", "" + position);
                EventTracker.onEvent(adapter.mContext, "qhme_draft_shootDraft_click", map);
            }
        } else {
            Fragment_Separate fragment = new Fragment_Separate();
            fragment.setFileItem(item);
            FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
        }
    }
}
