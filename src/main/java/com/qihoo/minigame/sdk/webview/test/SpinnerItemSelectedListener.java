/*
 * The chosen position indexes the activity's testItems, and the event is serialised with the
 * shared Gson instance, replacing the box's whole text.
 */
package com.qihoo.minigame.sdk.webview.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.qihoo.minigame.sdk.common.DisplayInfo;

/**
 * Writes the chosen item's event, as JSON, into the input box.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final H5TestWebViewActivity activity;
    final EditText input;

    SpinnerItemSelectedListener(H5TestWebViewActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.testItems directly, so the picker must list the same items in
        // the same order.
        TestItem item = activity.testItems.get(position);
        // Type 1 picks adInfo; any other type, including 0 on an unset item, picks msgInfo; a null
        // event is written as the text "null".
        Object event = item.getType() == 1 ? item.getAdInfo() : item.getMsgInfo();
        input.setText(DisplayInfo.gson.toJson(event));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
