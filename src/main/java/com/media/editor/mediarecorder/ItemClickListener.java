/*
 * Handles a tap on one thumbnail in RecordFolderAdapter. In select mode it flips that position's
 * checked flag, reports the new state to the adapter's listener and redraws the list. Otherwise it
 * opens the record detail fragment for the item's file if the file still exists on disk.
 */
package com.media.editor.mediarecorder;

import android.view.View;

import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.io.File;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final MediaBean bean;
    final RecordFolderAdapter adapter;

    ItemClickListener(RecordFolderAdapter recordFolderAdapter, int itemPosition, MediaBean mediaBean) {
        this.adapter = recordFolderAdapter;
        this.position = itemPosition;
        this.bean = mediaBean;
    }

    @Override
    public void onClick(View v) {//click时要判断是否是选择状态，根据状态执行选择事件或打开录屏操作
        if (adapter.selectMode) {
            if (adapter.itemCheckListener != null) {
                // The flag is flipped only when a listener is set, so without one a tap in select
                // mode changes nothing.
                adapter.checkedStates.set(position, !adapter.checkedStates.get(position));
                adapter.itemCheckListener.onItemChecked(bean, adapter.checkedStates.get(position));
                adapter.notifyDataSetChanged();
            }
        } else {
            // A null path makes the tap do nothing; a missing file shows a toast instead of
            // opening the detail fragment.
            if (bean.path != null) {
                if (!new File(bean.path).exists()) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.file_not_exist2));
                } else {
                    Fragment_Media_Record_Detail recordDetail = new Fragment_Media_Record_Detail();
                    recordDetail.setMediaBean(bean).setRecordFolder(adapter.fragment);
                    FragmentNavigator.showFragment(recordDetail, 0, 0, 0, 0);
                }
            }
        }
    }
}
