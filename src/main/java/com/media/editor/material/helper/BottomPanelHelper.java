/*
 * Shows, hides and removes one child fragment through a parent fragment's child FragmentManager,
 * adding it to a container view id on its first show. setFragment and setContainerId set the
 * target before show is called. Each operation commits a transaction with commitAllowingStateLoss
 * and then calls the optional Listener's onShow or onHide. show and hide only run when
 * getChildManagerSafely returns a manager. An animated remove hides the fragment first and leaves
 * the removal to HideFragmentRunnable 220 ms later, which reads the same fragment, parent and
 * listener fields.
 */
package com.media.editor.material.helper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MainActivity;
import com.media.editor.R;

import common.MainThreadHandler;

public class BottomPanelHelper {
    private static final String TAG = "FragmentManagerHelper";

    /**
     * Optional; called after show, hide and remove commits. HideFragmentRunnable reads it when it
     * runs, so a listener changed before the delayed removal is the one that gets onHide.
     */
    Listener listener;
    /**
     * The managed child fragment; HideFragmentRunnable reads this field when the delayed removal
     * fires.
     */
    public Fragment fragment;
    /**
     * The host whose child FragmentManager runs every transaction here; only the constructor sets
     * it.
     */
    Fragment mParentFragment;

    /**
     * Container id in the parent's layout that show adds the fragment into; it stays 0 until
     * setContainerId is called.
     */
    private int containerId;

    public BottomPanelHelper(Fragment fragment) {
        this.mParentFragment = fragment;
    }

    /**
     * 确保提交碎片是安全的。
     * <p>
     * 在启动fragment事务之前使用此方法{@link FragmentTransaction#commit()}
     * 来确保这是安全的。
     * 还检查{@link FragmentManager#isStateSaved()}和{@link FragmentManager#isDestroyed()}，
     * 不安全时返回null。
     */
    public static FragmentManager getChildManagerSafely(@Nullable final Fragment fragment) {
        if(fragment == null) {
            return null;
        }

        if(fragment.getContext() == null) {
            return null;
        }

        if(!fragment.isAdded()) {
            return null;
        }

        if (null == fragment.getActivity()){
            return null;
        }

        // The checks run in order, so a null fragment, an unattached fragment or one with no
        // activity returns null before getChildFragmentManager is called.
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        boolean saved = fragmentManager.isStateSaved();
        boolean destroyed = fragmentManager.isDestroyed();
        if(saved || destroyed) {
            return null;
        }

        return fragmentManager;
    }

    /**
     * 检测Fragment对象是否已经添加并关联到Activity
     */
    public static boolean isFragmentReady(@Nullable final Fragment fragment) {
        if(fragment == null) {
            return false;
        }
        if (fragment.getContext() == null) {
            return false;
        }
        if (!fragment.isAdded()) {
            return false;
        }

        if (null == fragment.getActivity()){
            return false;
        }

        return true;
    }

    /** Same as {@link #isFragmentReady(Fragment)}. */
    public static boolean isFragmentActive(@Nullable final Fragment fragment) {
        return isFragmentReady(fragment);
    }

    /** Same as {@link #getChildManagerSafely(Fragment)}. */
    public static FragmentManager getFragmentManager(@Nullable final Fragment fragment) {
        return getChildManagerSafely(fragment);
    }

    public BottomPanelHelper setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public  BottomPanelHelper removeFragment(){
       return remove(false);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public FragmentActivity getActivity() {
        // Falls back to MainActivity.instance when the parent has no activity.
        if(mParentFragment.getActivity() == null) {

            return MainActivity.instance;
        }else{
            return mParentFragment.getActivity();
        }
    }

    public BottomPanelHelper show(boolean animation) {
        if (null == fragment) {
            return this;
        }
        if(mParentFragment==null){
            return this;
        }
        FragmentManager ft = getChildManagerSafely(mParentFragment);
        if(ft==null){
            return  this;
        }
        FragmentTransaction fragmentTransaction = ft.beginTransaction();
        // The simple class name is used as the tag for finding an existing instance and for adding
        // this one.
        String tag = fragment.getClass().getSimpleName();
        if (animation) {
            fragmentTransaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        }
        // An already added fragment only needs to be shown.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (!fragment.isAdded() && ft.findFragmentByTag(tag) == null) {
            fragmentTransaction.remove(fragment).commitAllowingStateLoss();
            FragmentTransaction trans2 = ft.beginTransaction();
            if (animation) {
                trans2.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            }
            trans2.add(containerId, fragment, tag).commitAllowingStateLoss();
        }
        if (listener != null) {
            listener.onShow();
        }
        return this;
    }

    public BottomPanelHelper hide(boolean animation) {
        // Requires setFragment to have been called first. A fragment that is already hidden
        // returns early, so onHide is called only when a hide is committed.
        if(fragment.isHidden()) {
            return this;
        }
        FragmentManager ft = getChildManagerSafely(mParentFragment);
        if(ft==null){
            return  this;
        }
        FragmentTransaction fragmentTransaction = ft.beginTransaction();
        if (animation) {
            fragmentTransaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        }
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (listener != null) {
            listener.onHide();
        }
        return this;
    }

    /**
     * 移除碎片
     * <pre>
     *     如果面板正在显示且需要动画，先进行隐藏操作；延迟后再删除。
     *     否则直接删除。
     * </pre>
     *
     */
    public BottomPanelHelper remove(boolean animation) {
        if (null == this.fragment) {
            return this;
        }

        if (fragment.isDetached() || fragment.isRemoving()) {
            return this;
        }

        if (this.mParentFragment == null || mParentFragment.getContext() == null) {
            return this;
        }

        boolean delayRemove = false;
        // Only a visible fragment with animation requested is hidden first. This path calls
        // getChildFragmentManager directly, without the saved-state and destroyed checks used by
        // show and hide.
        if (!fragment.isHidden() && animation) {
            delayRemove = true;
            FragmentManager ft = mParentFragment.getChildFragmentManager();
            FragmentTransaction fragmentTransaction = ft.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (delayRemove) {
            Runnable r = new HideFragmentRunnable(this);
            // The 220 ms delay lets the hide animation play before HideFragmentRunnable removes
            // the fragment and calls onHide.
            MainThreadHandler.postDelayed(r, 220);
        } else {
            // A hidden fragment, or a call with animation false, is removed at once and onHide is
            // called here.
            FragmentManager ft = mParentFragment.getChildFragmentManager();
            FragmentTransaction fragmentTransaction = ft.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            if (listener != null) {
                listener.onHide();
            }
        }
        return this;
    }

    public BottomPanelHelper setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public interface Listener {
        void onShow();
        void onHide();
    }
}
