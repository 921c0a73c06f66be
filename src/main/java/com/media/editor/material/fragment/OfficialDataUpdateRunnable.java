/*
 * Replaces the official list's items with new data and adds a closing entry when a resource string
 * is present, then refreshes the adapter.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;

import com.media.editor.R;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.util.ResourceUtil;

import java.util.List;

class OfficialDataUpdateRunnable implements Runnable {
    final FragmentPIPOfficialList fragment;
    final List items;

    OfficialDataUpdateRunnable(FragmentPIPOfficialList fragmentPIPOfficialList, List items) {
        this.fragment = fragmentPIPOfficialList;
        this.items = items;
    }

    @Override
    public void run() {
        // The fragment's list is cleared and refilled in place so the adapter keeps the same list
        // object.
        this.fragment.items.clear();
        this.fragment.items.addAll(this.items);
        String moreRes = ResourceUtil.getString(R.string.more_res_look_forward);
        // If the string is empty, no extra entry is added. Otherwise the list ends with one type-1
        // entry, so three loaded items give four rows.
        if (!TextUtils.isEmpty(moreRes)) {
            DecorateClassifyBean classifyBean = new DecorateClassifyBean();
            classifyBean.setTitle(moreRes);
            classifyBean.setType(1);
            this.fragment.items.add(classifyBean);
        }
        this.fragment.adapter.notifyDataSetChanged();
    }
}
