/*
 * Runnable that makes the fragment manager run its queued pending actions.
 */
package androidx.fragment.app;

class FragmentManagerImpl$2 implements Runnable {
    final FragmentManagerImpl fragmentManager;

    FragmentManagerImpl$2(FragmentManagerImpl fragmentManagerImpl) {
        this.fragmentManager = fragmentManagerImpl;
    }

    @Override
    public void run() {
        fragmentManager.execPendingActions();
    }
}
