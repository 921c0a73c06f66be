/*
 * Routes sticker pop actions to the edit fragment: copy, delete, adding a visual effect to the
 * clip at the split index, and reopening an effect sticker for editing. Editing looks up the
 * sticker, finds the first clip whose id equals its binding id, and reopens the effect screen with
 * that clip, its position and the sticker's filter. Reset does nothing, and every failed lookup
 * returns silently.
 */
package com.media.editor.fragment;

import android.text.TextUtils;

import com.media.editor.pop.subpop.StickerEffectEditPop;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.StickerObject;
import com.qihoo.vue.configs.QhEffectFilter;

import java.util.List;

/**
 * Handles sticker edit callbacks.
 */
class StickerEditListener implements StickerEffectEditPop.StickerEditCallback {
    /**
     * Holds the edit fragment directly rather than through an EditPopCallback.
     */
    final Fragment_Edit fragmentEdit;
    StickerEditListener(Fragment_Edit f) {
        this.fragmentEdit = f;
    }

    @Override
    public void onCopy() {
        fragmentEdit.copySelectedPop();
    }

    @Override
    public void onEffectAdd() {
        final int currentPosition = fragmentEdit.getSpliteIndex();
        MediaData mediaData = null;
        // Any exception from the lookup, such as an index past the end of the clip list, is
        // printed and leaves mediaData null, so the method returns.
        try {
            mediaData = EditorController.getInstance().getClipList().get(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaData == null) {
            return;
        }
        // Passes -1, a null filter and false where onStickerEdit passes the sticker index, its
        // filter and true.
        fragmentEdit.showVisualEffectMain(mediaData, -1, null, currentPosition, false);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void delete(int pos) {
        fragmentEdit.removeSticker(pos);
        // The selection is cleared only when a frame-slide fragment exists; the sticker is removed
        // either way.
        if (fragmentEdit.frameSlideFragment != null) {
            fragmentEdit.frameSlideFragment.setSelectSticker((StickerObject) null);
        }
    }

    @Override
    public void onStickerEdit(final int stickerIndex) {
        // An index of -1 or lower returns at once.
        if (stickerIndex <= -1) {
            return;
        }
        final BaseSticker baseSticker = StickerController.getInstance().getSticker(stickerIndex);
        // A null sticker or one that is not an EffectSticker falls into the empty branch, so
        // nothing happens.
        if (baseSticker == null || !(baseSticker instanceof EffectSticker)) {
        } else {
            final QhEffectFilter qhEffectFilter = ((EffectSticker) baseSticker).getQhEffectFilter();
            final String bindingId = baseSticker.getBindingId();
            // A sticker with no binding id cannot be matched to a clip, so editing stops here.
            if (TextUtils.isEmpty(bindingId)) {
                return;
            }
            MediaData mediaData = null;
            int clipCount = 0;
            List<MediaData> clipList = EditorController.getInstance().getClipList();
            int i = 0;
            // Linear search for the first clip with a non-empty id equal to bindingId; for binding
            // "b" in clips with ids [a, b, c], clipCount becomes 1.
            while (true) {
                if (i >= clipList.size()) {
                    break;
                }
                final String id = clipList.get(i).getId();
                if (!TextUtils.isEmpty(id) && id.equals(bindingId)) {
                    clipCount = i;
                    mediaData = clipList.get(i);
                    break;
                }
                i++;
            }
            // The effect screen opens only when both a clip matched and the sticker has a filter;
            // otherwise the method ends silently.
            if (mediaData != null && qhEffectFilter != null) {
                fragmentEdit.showVisualEffectMain(mediaData, stickerIndex, qhEffectFilter, clipCount, true);
                return;
            }
            return;
        }
    }
}
