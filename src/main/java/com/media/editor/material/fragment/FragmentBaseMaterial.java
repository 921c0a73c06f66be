package com.media.editor.material.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.fragment.Fragment_Edit;

/**
 * Base of a material panel that the editor shows in one of its containers: the panel's view is
 * getLayoutId(), and attach adds the panel to the editor's container.
 */
public abstract class FragmentBaseMaterial extends Fragment {
    protected Fragment_Edit fragmentEdit;
    protected RelativeLayout contentLayout;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Adds this panel to the container (in the editor's view) with the given id. */
    public void attach(Fragment_Edit fragmentEdit, int containerId) {
        this.fragmentEdit = fragmentEdit;
        fragmentEdit.getChildFragmentManager().beginTransaction()
                .add(containerId, this, getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /** The panel's content area takes the touches on it, so they do not reach the editor below. */
    protected void initContentLayout(RelativeLayout contentLayout) {
        this.contentLayout = contentLayout;
        contentLayout.setClickable(true);
    }
}
