/*
 * Main-thread second half of the art style load started by FontArtStyleLoadRunnable: once the
 * style data is local, it hides the progress bar and builds the UI.
 */
package com.media.editor.material.fragment;

import android.view.View;

/**
 * 艺术字样式加载完成任务
 * <p>
 * 隐藏进度条并初始化界面组件。
 *
 */
class FontArtStyleLoadDoneRunnable implements Runnable {

    final FontArtStyleLoadRunnable loadTask;

    FontArtStyleLoadDoneRunnable(FontArtStyleLoadRunnable task) {
        this.loadTask = task;
    }

    @Override
    public void run() {
        // 检查 Activity 状态
        if (loadTask.fontMain.getActivity() == null) {
            // The fragment may have been detached while the loading step ran; then nothing is
            // touched.
            return;
        }
        
        // 检查 Context 状态
        if (loadTask.fontMain.getContext() == null) {
            return;
        }
        
        // 隐藏进度条
        loadTask.fontMain.progressBar.setVisibility(View.GONE);
        
        // 初始化界面组件
        loadTask.fontMain.init();
    }
}
