/*
 * Rewrites every list item's download status against the material path of the fragment's own
 * decorationBean, sets statusModified, and posts an adapter refresh through
 * EffectItemNotifyRunnable.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.bean.DecorationBean;
import common.MainThreadHandler;
import common.logger.Logger2;

class EffectItemDownloadRunnable implements Runnable {

    final FragmentEffectItem effectItem;

    EffectItemDownloadRunnable(FragmentEffectItem effectItem) {
        this.effectItem = effectItem;
    }

    @Override
    public void run() {
        // Unlike EffectItemApplyRunnable, the path comes from the fragment's decorationBean, not a
        // bean passed in.
        String theme_id = effectItem.materialHelper.getMaterialPath(effectItem.decorationBean);
        for (int i = 0; i < effectItem.dataList.size(); i++) {
            DecorationBean.ListBean listBean = (DecorationBean.ListBean) effectItem.dataList.get(i);
            effectItem.materialHelper.modifyDownloadStatus(theme_id, listBean, true);
        }
        effectItem.statusModified = true;
        // Without a view or adapter no refresh is posted; the flag alone marks the change.
        if (effectItem.getView() != null) {
            if (effectItem.adapter != null) {
                MainThreadHandler.post(new EffectItemNotifyRunnable(this));
            }
        }
        Logger2.e("mtest", "FragmentEffectItem  modifyDownloadStatus over ");
    }
}
