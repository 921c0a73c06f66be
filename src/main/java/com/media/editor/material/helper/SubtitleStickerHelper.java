/*
 * Shows subtitle stickers from the shared StickerController in a SubtitleView. Restoring from a
 * draft first removes cover stickers from the controller. It then recreates a view for each
 * subtitle sticker, optionally restoring its layout from the draft, and makes the view visible.
 * setSubtitleView must be called before any other method, since each method uses the view without
 * a null check.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.template.draft.DraftTemplateData;
import com.media.editor.view.SubtitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubtitleStickerHelper {
    private SubtitleRenderHelper subtitleRenderHelper;
    private MultiSubtitleHelper multiSubtitleTextViewHelper;
    private Map<Integer, BaseSticker> stickerMap = new LinkedHashMap();
    private SubtitleView subtitleView;

    /**
     * Empties and hides the view; the stickers held by the controller are left alone.
     */
    public void clear() {
        this.subtitleView.removeAllStickerViews();
        this.subtitleView.setVisibility(View.GONE);
    }

    public void restoreFromDraft(DraftTemplateData draftTemplateData) {
        Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
        // cover stickers are removed before the subtitle views are rebuilt
        ArrayList coverKeys = new ArrayList();
        // Keys are collected first and removed afterwards, so the map is not changed while its key
        // set is being iterated.
        for (Integer key : stickerMap.keySet()) {
            String kind = stickerMap.get(key).getKind();
            // Stickers with an empty kind are kept; only an exact match of this kind string is
            // removed.
            if (!TextUtils.isEmpty(kind) && kind.equals("stikcer_kind_cover")) {
                coverKeys.add(key);
            }
        }
        Iterator iterator = coverKeys.iterator();
        while (iterator.hasNext()) {
            StickerController.getInstance().removeSticker(((Integer) iterator.next()).intValue());
        }
        // Views from any earlier state are cleared before the rebuild, so no sticker appears
        // twice.
        this.subtitleView.removeAllStickerViews();
        // Views are added in the map's own iteration order, which also sets their stacking order
        // in the view.
        for (Integer key : stickerMap.keySet()) {
            BaseSticker baseSticker = stickerMap.get(key);
            if (baseSticker instanceof SubtitleSticker) {
                // Without draft data, each sticker's view is created from its current state only.
                if (draftTemplateData != null) {
                    BaseSticker.parseDraftTemplate_recoverView(baseSticker, draftTemplateData, this.subtitleView);
                }
                ((SubtitleSticker) baseSticker).createView();
                this.subtitleView.addStickerView(baseSticker);
            }
        }
        this.subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a single subtitle sticker and replaces every view shown before it. A null sticker
     * leaves the view as it is.
     */
    public void showSticker(SubtitleSticker subtitleSticker) {
        if (subtitleSticker == null) {
            return;
        }
        this.subtitleView.removeAllStickerViews();
        subtitleSticker.createView();
        this.subtitleView.addStickerView(subtitleSticker);
        this.subtitleView.setVisibility(View.VISIBLE);
    }

    public void setSubtitleView(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }
}
