package androidx.fragment.app;

/**
 * Runs after a view animation ends and finishes the fragment's state change if the fragment is
 * still marked as animating away.
 */
class FragmentManagerImpl$3$1 implements Runnable {
    final FragmentManagerImpl$3 animationListener;

    FragmentManagerImpl$3$1(FragmentManagerImpl$3 fragmentManagerImpl$3) {
        this.animationListener = fragmentManagerImpl$3;
    }

    @Override
    public void run() {
        // A null value means something else already finished or cancelled the animation, so the
        // state move is not repeated.
        if (animationListener.fragment.getAnimatingAway() != null) {
            animationListener.fragment.setAnimatingAway(null);
            // Moves the fragment to the state recorded for after the animation, with no transition
            // and no extra animation.
            animationListener.fragmentManager.moveToState(animationListener.fragment, animationListener.fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
