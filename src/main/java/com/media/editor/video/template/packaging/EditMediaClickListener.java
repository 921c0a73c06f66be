/*
 * Popup click handler that opens an editor for the holder's current media, logs an analytics
 * event, then dismisses the popup. Media of type 0 is handled as video and opens the
 * time-selection editor only if that media is found in the editor context's clip list; any other
 * type opens the scale/move editor directly.
 */
package com.media.editor.video.template.packaging;

import android.view.View;
import android.widget.PopupWindow;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class EditMediaClickListener implements View.OnClickListener {
    final Fragment_Packaging_Template owner;
    final Fragment_Packaging_Template.TemplateHolder viewHolder;
    final PopupWindow popupWindow;

    EditMediaClickListener(
            Fragment_Packaging_Template owner,
            Fragment_Packaging_Template.TemplateHolder viewHolder,
            PopupWindow popupWindow) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // 点击进入编辑界面
        if (viewHolder.curMediaData.type == 0) {// 视频
            int pos = editor_context.getInstance().getClipList().indexOf(viewHolder.curMediaData);
            if (pos >= 0) {
                // It passes the adapter's current media, not the holder's, together with the index
                // found for the holder's media in the clip list.
                owner.startVideoTimeSelectEdit(owner.templateAdapter.getCurMediaData(), v, pos);
            }
        } else {
            owner.startScaleMoveEdit(viewHolder.curMediaData, v);
        }
        // Logging errors are caught and printed so the popup is still dismissed below; a video
        // missing from the clip list logs no event.
        try {
            HashMap<String, String> map = new HashMap<>();
            // A null template gives empty action and attr values instead of failing.
            map.put("action", owner.mTemplateData != null ? owner.mTemplateData.id + "" : "");
            map.put("attr", owner.mTemplateData != null ? owner.mTemplateData.templatetype + "" : "");
            if (viewHolder.curMediaData.type == 0) {// 视频
                int pos = editor_context.getInstance().getClipList().indexOf(viewHolder.curMediaData);
                if (pos >= 0) {
                    map.put("ext", "video");
                    EventLogger.logEvent(owner.getContext(), "qhme_template_edit_click", map);
                }
            } else {
                map.put("ext", "photo");
                EventLogger.logEvent(owner.getContext(), "qhme_template_edit_click", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupWindow.dismiss();
    }
}
