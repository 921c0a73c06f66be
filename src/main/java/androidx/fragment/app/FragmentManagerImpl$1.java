/*
 * Back-press callback that forwards each handled back press to its fragment manager.
 */
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

class FragmentManagerImpl$1 extends OnBackPressedCallback {
    /**
     * handleOnBackPressed only runs while the flag passed to super is enabled.
     */
    final FragmentManagerImpl fragmentManager;

    FragmentManagerImpl$1(FragmentManagerImpl fragmentManagerImpl, boolean booleanValue) {
        super(booleanValue);
        this.fragmentManager = fragmentManagerImpl;
    }

    @Override
    public void handleOnBackPressed() {
        this.fragmentManager.handleOnBackPressed();
    }
}
