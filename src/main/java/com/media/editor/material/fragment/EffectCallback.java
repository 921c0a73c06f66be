package com.media.editor.material.fragment;

import com.media.editor.material.listener.OnEffectLoadListener;

import java.util.List;

/**
 * The effect list, loaded or failed, is merged with the stored effects before the tabs are built;
 * on failure only the stored effects are shown.
 */
class EffectCallback implements OnEffectLoadListener {
    final FragmentVisualEffectMain fragment;

    EffectCallback(FragmentVisualEffectMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List list) {
        fragment.loadDecorationsAsync(list);
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.loadDecorationsAsync(null);
    }
}
