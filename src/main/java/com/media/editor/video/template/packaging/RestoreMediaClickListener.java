/*
 * Popup click handler that restores the adapter's current media to its preset file. It clones the
 * media with an empty id, applies the preset path and type to the clone, swaps the clone into the
 * editor context's clip list and into the shown list at the same index, then refreshes the
 * adapter; the popup is dismissed on every path.
 */
package com.media.editor.video.template.packaging;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.helper.EditorHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;

// 还原按钮点击事件。
class RestoreMediaClickListener implements View.OnClickListener {
    final Fragment_Packaging_Template owner;
    final PopupWindow popupWindow;

    RestoreMediaClickListener(Fragment_Packaging_Template owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        try {
            MediaData curMediaData = owner.templateAdapter.getCurMediaData();
            long duration = curMediaData.duratioin;
            // Media without a preset path is left unchanged.
            if (curMediaData != null && !TextUtils.isEmpty(curMediaData.strPresetPath)) {
                MediaData newData = curMediaData.clone(false);
                newData.setId("");
                MediaBean removeFile = new MediaBean();
                removeFile.path = curMediaData.strPresetPath;
                removeFile.type = curMediaData.type;
                EditorHelper.getInstance().showLoading((Activity) owner.mContext);
                Fragment_Sort.applyMediaBean(newData, removeFile);
                // The duration read before any change is handed to picCenterDuration on the old
                // media before the replace call.
                curMediaData.picCenterDuration(duration);
                editor_context.getInstance().replaceClip(curMediaData, newData, false);
                // The media's own index picks its slot in templateResList_show, so the restored
                // clip keeps the same position.
                int index = curMediaData.index;
                owner.templateResList_show.remove(index);
                owner.templateResList_show.add(index, newData);
                owner.templateAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // Any failure is printed and logged, and the popup is still dismissed below.
            ex.printStackTrace();
            Log.d("Fragment_Packaging_Temp", "还原失败:" + ex.getMessage());
        }
        popupWindow.dismiss();
    }
}
