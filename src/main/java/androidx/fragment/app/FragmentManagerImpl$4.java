/*
 * Animator listener that, when a removal animation ends, releases the view transition on the
 * container and moves the fragment to its state after animating.
 */
package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FragmentManagerImpl$4 extends AnimatorListenerAdapter {
    final FragmentManagerImpl fragmentManager;
    final ViewGroup container;
    final View transitionView;
    final Fragment fragment;

    FragmentManagerImpl$4(FragmentManagerImpl fragmentManagerImpl, ViewGroup viewGroup, View view, Fragment fragment) {
        this.fragmentManager = fragmentManagerImpl;
        this.container = viewGroup;
        this.transitionView = view;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.container.endViewTransition(this.transitionView);
        // The fragment's animator is read and then cleared, so the state change runs once. It is
        // skipped when no animator was set.
        animator = this.fragment.getAnimator();
        this.fragment.setAnimator(null);
        // The state only moves once the view has left the container; an index of 0 or more means
        // it is still attached.
        if (animator != null && this.container.indexOfChild(this.transitionView) < 0) {
            this.fragmentManager.moveToState(this.fragment, this.fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
