/*
 * Animator listener for hiding a fragment: when the animation ends, it releases the container's
 * view transition and hides the view if the fragment is still hidden.
 */
package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FragmentManagerImpl$5 extends AnimatorListenerAdapter {
    final FragmentManagerImpl fragmentManager;
    final ViewGroup container;
    final View hidingView;
    final Fragment fragment;

    FragmentManagerImpl$5(FragmentManagerImpl fragmentManagerImpl, ViewGroup viewGroup, View view, Fragment fragment) {
        this.fragmentManager = fragmentManagerImpl;
        this.container = viewGroup;
        this.hidingView = view;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.container.endViewTransition(this.hidingView);
        // The listener removes itself so it cannot fire again when the same animator is reused.
        animator.removeListener(this);
        // The fragment may have been shown again during the animation, so the view is hidden (8 is
        // View.GONE) only while mHidden is still true.
        if (this.fragment.mView != null && this.fragment.mHidden) {
            this.fragment.mView.setVisibility(8);
        }
    }
}
