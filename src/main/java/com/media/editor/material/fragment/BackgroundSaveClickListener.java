/*
 * Save action for the background panel. It sends the chosen colour, alpha and radius as strings in
 * an analytics event, then copies the same three values onto the fragment's sticker. Finally it
 * asks the StickerController singleton to update that sticker without saving.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.helper.EventTracker;
import com.media.editor.video.StickerController;

import java.util.HashMap;

class BackgroundSaveClickListener implements android.view.View.OnClickListener {
    final FragmentFontBackground fragment;
    BackgroundSaveClickListener(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }
    @Override
    public void onClick(View view) {
        //保存
        HashMap<String, String> map111 = new HashMap();
        // Numbers are sent as plain strings; alpha 40 and radius 8 become "40" and "8".
        map111.put("qhme_subtitle_background_color_value", fragment.backgroundColor);
        map111.put("qhme_subtitle_background_alpha_value", fragment.alpha + "");
        map111.put("qhme_subtitle_background_radius_value", fragment.backgroundRadius + "");

        EventTracker.onEvent(fragment.getContext(), "qhme_subtitle_background", map111);

        // Alpha is copied as the fragment holds it, with no scaling. The null check covers only
        // these copies.
        if (fragment.sticker != null) {
            fragment.sticker.backgroundColor = fragment.backgroundColor;
            fragment.sticker.backgroundAlpha = fragment.alpha;
            fragment.sticker.backgroundRadius = fragment.backgroundRadius;
        }
        // This call runs whether or not sticker is null.
        StickerController.getInstance().updateStickerNoSave(fragment.sticker, false);
    }
}
