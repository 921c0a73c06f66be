package com.media.editor.material.fragment;

import com.media.editor.material.bean.DecorationBean;

import java.util.List;

import common.MainThreadHandler;

/**
 * Merges the stored effects into the loaded list off the UI thread, then builds the tabs on it.
 */
class LoadDecorationsTask implements Runnable {
    final FragmentVisualEffectMain fragment;
    final List<DecorationBean> list;

    LoadDecorationsTask(FragmentVisualEffectMain fragment, List<DecorationBean> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        final List<DecorationBean> merged = fragment.mergeLocalEffects(list);
        MainThreadHandler.post(() -> fragment.setDecorations(merged));
    }
}
