/*
 * Makes the art style data and icons available locally, stores the returned key and icon directory
 * on the fragment, and posts FontArtStyleLoadDoneRunnable to finish on the main thread.
 */
package com.media.editor.material.fragment;

import common.MainThreadHandler;

/**
 * 艺术字样式加载任务
 * <p>
 * 获取艺术字样式数据后，在主线程中完成界面初始化。
 *
 */
class FontArtStyleLoadRunnable implements Runnable {

    final FragmentFontArtStyleMain fontMain;

    FontArtStyleLoadRunnable(FragmentFontArtStyleMain main) {
        this.fontMain = main;
    }

    @Override
    public void run() {
        // 检查 Activity 状态
        if (fontMain.getActivity() == null) {
            // If detached, nothing is loaded and the done step is never posted.
            return;
        }
        
        // 检查 Context
        if (fontMain.getContext() == null) {
            return;
        }
        
        // 首次加载和后续加载传入的参数不同
        if (FragmentFontArtStyleMain.artStyleFlag) {
            // The static artStyleFlag outlives fragment instances, so only the first load in the
            // process passes true to ensureIconsLocal.
            fontMain.styleKey = fontMain.styleStore.ensurePlistLocal();
            fontMain.imageDirectory = fontMain.styleStore.ensureIconsLocal(false);
        } else {
            // 首次加载
            fontMain.styleKey = fontMain.styleStore.ensurePlistLocal();
            fontMain.imageDirectory = fontMain.styleStore.ensureIconsLocal(true);
            // Set only after both calls return, so a failing first load leaves the next one also
            // passing true.
            FragmentFontArtStyleMain.artStyleFlag = true;
        }

        // 在主线程中处理加载结果
        MainThreadHandler.post(new FontArtStyleLoadDoneRunnable(this));
    }
}
