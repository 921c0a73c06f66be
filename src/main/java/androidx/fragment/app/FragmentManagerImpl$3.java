/*
 * Listens to a fragment's view animation and, when it ends, posts a follow-up to the container
 * that completes the fragment's pending state change.
 */
package androidx.fragment.app;

import android.view.ViewGroup;
import android.view.animation.Animation;

class FragmentManagerImpl$3 implements Animation.AnimationListener {
    final FragmentManagerImpl fragmentManager;
    final ViewGroup container;
    final Fragment fragment;

    FragmentManagerImpl$3(FragmentManagerImpl fragmentManagerImpl, ViewGroup viewGroup, Fragment fragment) {
        this.fragmentManager = fragmentManagerImpl;
        this.container = viewGroup;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the state move until after the animation callback returns, instead of
        // changing fragment state from inside it.
        this.container.post(new FragmentManagerImpl$3$1(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
