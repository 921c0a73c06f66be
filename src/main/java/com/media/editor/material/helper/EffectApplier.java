/*
 * Strips or applies the filter and picture-in-picture parts of an effect on an EffectClipEditor.
 * Each method reads the effect's effectProjectBean and walks playList, then pipList, sending each
 * usable entry to the editor. A playList entry is used only when its filterBean has a non-empty
 * name, and a pipList entry only when it is non-null. applyEffects removes entries and ends with
 * updateDelayed, applyEffectsWithSticker adds or updates them and ends with update, and
 * applyEffectsWithStickerFlag adds or updates without any refresh call.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.media.editor.uiInterface.EffectClipEditor;
import com.media.editor.video.data.EffectSticker;
import com.qihoo.vue.configs.QhEffectFilter;

import java.util.List;

public class EffectApplier {

    public EffectApplier() {
    }

    /**
     * Removes from the editor every LUT filter and pip that this effect lists. Both delete calls
     * pass false, and one refresh follows all the removals. A null editor, effect or
     * effectProjectBean makes the call return without touching the editor.
     */
    public void applyEffects(EffectClipEditor editor, QhEffectFilter effectDataBean) {
        if (editor == null || effectDataBean == null || effectDataBean.effectProjectBean == null) {
            return;
        }

        List<QhEffectFilter.EffectProjectBean.PlayListBean> playList = effectDataBean.effectProjectBean.playList;
        if (playList != null && playList.size() > 0) {
            for (int i = 0; i < playList.size(); i++) {
                QhEffectFilter.EffectProjectBean.PlayListBean item = playList.get(i);
                // An entry whose filterBean is missing or has an empty name gives the editor
                // nothing to match, so it is skipped rather than passed on.
                if (item != null && item.filterBean != null && !TextUtils.isEmpty(item.filterBean.name)) {
                    editor.deleteLutEffectImpl(item.filterBean, false);
                }
            }
        }

        List<QhEffectFilter.EffectProjectBean.PipListBean> pipList = effectDataBean.effectProjectBean.pipList;
        if (pipList != null && pipList.size() > 0) {
            for (int i = 0; i < pipList.size(); i++) {
                QhEffectFilter.EffectProjectBean.PipListBean item = pipList.get(i);
                if (item != null) {
                    editor.deletePip(item, false);
                }
            }
        }

        // The refresh runs once, after both lists have been processed, and not once per item.
        editor.updateDelayed();
    }

    /**
     * 传入贴纸参数qhEffectFilter ，将 effectProjectBean赋值给editor
     */
    public void applyEffectsWithSticker(EffectClipEditor editor, QhEffectFilter qhEffectFilter, EffectSticker effectSticker) {
        // Mirrors applyEffects but adds or updates instead of deleting, and passes the sticker
        // along with the effect to each editor call. The same null checks end the call early.
        if (editor == null || qhEffectFilter == null || qhEffectFilter.effectProjectBean == null) {
            return;
        }
        List<QhEffectFilter.EffectProjectBean.PlayListBean> playList = qhEffectFilter.effectProjectBean.playList;
        if (playList != null && playList.size() > 0) {
            for (int i = 0; i < playList.size(); i++) {
                QhEffectFilter.EffectProjectBean.PlayListBean item = playList.get(i);
                if (item != null && item.filterBean != null && !TextUtils.isEmpty(item.filterBean.name)) {
                    // Passes the fixed flags false and true. applyEffectsWithStickerFlag passes
                    // its caller's isForceUpdate and false in these positions.
                    editor.updateOrAddLutEffectImpl(effectSticker, qhEffectFilter, item.filterBean, false, true);
                }
            }
        }

        List<QhEffectFilter.EffectProjectBean.PipListBean> pipList = qhEffectFilter.effectProjectBean.pipList;
        if (pipList != null && pipList.size() > 0) {
            for (int i = 0; i < pipList.size(); i++) {
                QhEffectFilter.EffectProjectBean.PipListBean item = pipList.get(i);
                if (item != null) {
                    editor.updatePip(effectSticker, qhEffectFilter, item, false);
                }
            }
        }
        // Unlike applyEffects, the editor is refreshed at once here, after both lists.
        editor.update();

    }

    /**
     * 传入贴纸参数qhEffectFilter ，将 effectProjectBean赋值给editor
     */
    public void applyEffectsWithStickerFlag(EffectSticker sticker, EffectClipEditor editor, QhEffectFilter qhEffectFilter,boolean isForceUpdate) {
        // Takes the force flag from the caller and requests no editor refresh at the end.
        if (editor == null || qhEffectFilter == null || qhEffectFilter.effectProjectBean == null) {
            return;
        }

        List<QhEffectFilter.EffectProjectBean.PlayListBean> playList = qhEffectFilter.effectProjectBean.playList;
        if (playList != null && playList.size() > 0) {
            for (int i = 0; i < playList.size(); i++) {
                QhEffectFilter.EffectProjectBean.PlayListBean item = playList.get(i);
                if (item != null && item.filterBean != null && !TextUtils.isEmpty(item.filterBean.name)) {
                    editor.updateOrAddLutEffectImpl(sticker, qhEffectFilter, item.filterBean, isForceUpdate, false);
                }
            }
        }

        List<QhEffectFilter.EffectProjectBean.PipListBean> pipList = qhEffectFilter.effectProjectBean.pipList;
        if (pipList != null && pipList.size() > 0) {
            for (int i = 0; i < pipList.size(); i++) {
                QhEffectFilter.EffectProjectBean.PipListBean item = pipList.get(i);
                if (item != null) {
                    // need_add picks the pip call. When it is true, updatePip runs with false.
                    // When it is false, updateOrAddPip runs and is the only pip path that receives
                    // isForceUpdate.
                    if (qhEffectFilter.need_add) {
                        editor.updatePip(sticker, qhEffectFilter, item, false);
                    } else {
                        editor.updateOrAddPip(sticker, qhEffectFilter, item, isForceUpdate);
                    }
                }
            }
        }
    }

}
