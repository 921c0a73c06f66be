/*
 * Receives the unzip result for one effect item; on success it records the unzip directory on the
 * item and asks the fragment to play the effect, while failures are ignored.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.bean.DecorationBean;
import common.logger.Logger2;

import java.util.ArrayList;

/**
 * 解压回调
 */
class EffectUnzipCallback implements BaseMaterialHelper.UnzipListener {
    final FragmentEffectItem effectItem;
    final DecorationBean.ListBean effectDataBeanData;

    EffectUnzipCallback(FragmentEffectItem effectItem, DecorationBean.ListBean effectDataBeanData) {
        this.effectItem = effectItem;
        this.effectDataBeanData = effectDataBeanData;
    }

    @Override
    public void onUnzipSuccess(String unzipFilePath, ArrayList<String> unzipFileNames) {
        Logger2.e("mtest", " 解压成功 dir" + unzipFilePath);
        // The path is stored first, so playEffect gets an item that already carries it; true is
        // passed as the second argument on every success.
        effectDataBeanData.setFilePath(unzipFilePath);
        effectItem.playEffect(effectDataBeanData, true);
    }

    @Override
    public void onUnzipFailed(String message) {
        // 解压失败处理（当前为空实现）
    }
}
