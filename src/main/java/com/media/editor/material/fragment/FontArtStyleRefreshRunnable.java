/*
 * Rebuilds the art style list by calling setupAdapter on the main fragment, on whatever thread
 * runs it.
 */
package com.media.editor.material.fragment;

/**
 * 艺术字样式列表刷新任务
 * <p>
 * 调用外层类的 refreshList 方法执行刷新。
 *
 */
class FontArtStyleRefreshRunnable implements Runnable {

    final FragmentFontArtStyleMain fontMain;

    FontArtStyleRefreshRunnable(FragmentFontArtStyleMain main) {
        this.fontMain = main;
    }

    @Override
    public void run() {
        // 调用外层类的刷新方法
        fontMain.setupAdapter();
    }
}
