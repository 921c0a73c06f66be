/*
 * Handles a tap on the modify control of the subtitle dialog. It logs an analytics event, or on
 * overseas builds marks the editing fragment with a "font" sign. It then updates the sticker
 * through the controller and dismisses the dialog. The analytics step is wrapped so that its
 * failures never stop the dismissal.
 */
package com.media.editor.xunfei.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.video.StickerController;

import java.util.HashMap;

// 修改
class ModifyClickListener implements View.OnClickListener {
    final FragmentDialogXFSubtitleModify dialog;

    ModifyClickListener(FragmentDialogXFSubtitleModify dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The tracking event is sent only when sticker text exists, and the stickerText value
        // itself is used as the event id.
        if (!TextUtils.isEmpty(this.dialog.stickerText)) {
            // Any exception from tracking is printed and swallowed, so the sticker update and the
            // dismiss below still run.
            try {
                if (!MediaApplication.isOverseas()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", this.dialog.stickerText + "");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_subtitle_template", params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The overseas path needs the dialog to be hosted directly by a Fragment_Edit. Any other
        // parent skips the call.
        if (MediaApplication.isOverseas() && this.dialog.getParentFragment() != null && this.dialog.getParentFragment() instanceof Fragment_Edit) {
            Fragment_Edit editFragment = (Fragment_Edit) this.dialog.getParentFragment();
            editFragment.showVipTopSign(false, "font");
        }

        // The sticker update runs before dismiss, while the dialog is still attached.
        StickerController.getInstance().updateSticker(null, false, false);
        this.dialog.dismiss();
    }
}
