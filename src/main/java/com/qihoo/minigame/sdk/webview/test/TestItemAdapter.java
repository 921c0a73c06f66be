/*
 * Adapter over a fixed list of TestItem: row ids are the positions, and each row is a bare
 * TextView showing the item's title.
 */
package com.qihoo.minigame.sdk.webview.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the test items' titles in the picker.
 */
class TestItemAdapter extends BaseAdapter {
    final H5TestWebViewActivity activity;
    final List<TestItem> items;

    TestItemAdapter(H5TestWebViewActivity activity, List<TestItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TestItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names the same item only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is made with
        // the activity as context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setText(items.get(position).getTitle());
        return view;
    }
}
