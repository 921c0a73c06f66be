package com.media.editor.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.R;

/**
 * Base of the editor's bottom panels that live in a container of the editor (set with
 * {@link #setContainerId}): {@link #show} slides the panel in, {@link #dismiss} slides it out and
 * removes it, and back closes it.
 */
public abstract class BaseEditFragment extends Fragment {

    /** True for the call that created a single-instance panel. */
    public boolean first;
    /** The manager the panel was shown with. */
    protected FragmentManager fragmentManager;
    /** Set once the panel's view is set up. */
    protected boolean hasViewCreated;
    /** The default setup of the panel's root: it takes the clicks that fall on it. */
    protected boolean useDefaultSetup = true;
    /** Told about the panel's exit animation. */
    protected Animation.AnimationListener dismissAnimationListener;
    /** The panel keeps a fixed height and sits at the bottom of its container. */
    protected boolean fixedPanelHeight, alignPanelBottom;
    /** The panel is a child panel / an animation panel. */
    protected boolean isChildFragment, isAnimPanel;
    private int containerId;

    public abstract int getLayoutId();

    public void setContainerId(int id) {
        containerId = id;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setTabIndex(int containerId) {
        setContainerId(containerId);
    }

    public void setBottomMargin(int containerId) {
        setContainerId(containerId);
    }

    public void setFragmentId(int containerId) {
        setContainerId(containerId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useDefaultSetup) {
            view.setClickable(true);
        }
        hasViewCreated = true;
    }

    /** Adds the panel to its container the first time and shows it again later. */
    public void show(FragmentManager manager, String tag) {
        fragmentManager = manager;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (isAdded()) {
            transaction.show(this);
        } else {
            transaction.add(getContainerId(), this, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Slides the panel out, then removes it. */
    public void dismiss() {
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        if (fragmentManager == null || !isAdded()) {
            return;
        }
        View view = getView();
        if (view == null) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        Animation exit = AnimationUtils.loadAnimation(view.getContext(), R.anim.dialog_edit_bottom_exit);
        exit.setAnimationListener(new EditFragmentAnimationListener(this));
        view.startAnimation(exit);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter && nextAnim != 0 && dismissAnimationListener != null && getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(dismissAnimationListener);
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Back closes the panel. */
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            dismiss();
            return true;
        }
        return false;
    }
}
