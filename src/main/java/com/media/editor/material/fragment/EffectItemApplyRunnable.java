/*
 * Rewrites every list item's download status against the material path of a given DecorationBean,
 * sets the fragment's statusModified flag, then posts an adapter refresh to the main thread.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.bean.DecorationBean;
import common.MainThreadHandler;

class EffectItemApplyRunnable implements Runnable {
    final FragmentEffectItem effectItem;
    final DecorationBean data;

    EffectItemApplyRunnable(FragmentEffectItem effectItem, DecorationBean data) {
        this.effectItem = effectItem;
        this.data = data;
    }

    @Override
    public void run() {
        String fontId = effectItem.materialHelper.getMaterialPath(data);
        for (int i = 0; i < effectItem.dataList.size(); i++) {
            DecorationBean.ListBean listBean = (DecorationBean.ListBean) effectItem.dataList.get(i);
            effectItem.materialHelper.modifyDownloadStatus(fontId, listBean, true);
        }
        effectItem.statusModified = true;
        // The refresh is posted only while the fragment still has a view and an adapter; otherwise
        // statusModified alone records the change.
        if (effectItem.getView() != null) {
            if (effectItem.adapter != null) {
                MainThreadHandler.post(new EffectItemApplyNotifyRunnable(this));
            }
        }
    }
}
