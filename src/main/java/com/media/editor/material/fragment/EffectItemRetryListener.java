/*
 * Handles cancel from the page state layout's loading state: it resets the layout first, then
 * cancels the fragment's file download if a helper exists.
 */
package com.media.editor.material.fragment;

import com.media.editor.commonui.PageStateLayout;

/**
 * 重试监听器
 */
class EffectItemRetryListener implements PageStateLayout.OnLoadingCancelListener {
    final FragmentEffectItem effectItem;

    EffectItemRetryListener(FragmentEffectItem effectItem) {
        this.effectItem = effectItem;
    }

    @Override
    public void onCancel() {
        effectItem.pageStateLayout.resetState();

        // 取消文件下载
        if (effectItem.fileDownloadHelper != null) {
            effectItem.fileDownloadHelper.cancel();
        }
    }
}
