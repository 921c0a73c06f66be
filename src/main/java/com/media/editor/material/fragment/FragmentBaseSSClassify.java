package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Lazy-loading base of the sticker, subtitle and PIP classify panels. It keeps the attached
 * context, whether the page is visible to the user and whether its view exists, and calls
 * onLazyLoad once the page becomes visible with its view ready.
 */
public abstract class FragmentBaseSSClassify extends Fragment {
    protected Context context;
    protected boolean isUserVisible;
    protected boolean viewReady;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser && viewReady) {
            onLazyLoad();
        }
    }

    /** Called when the page becomes visible after its view was created. */
    protected void onLazyLoad() {
    }

    /** Loads the page's data; subclasses guard it with their own flags. */
    public void initData() {
    }

    /** Applies the panel's current choice. */
    public void confirm() {
    }
}
