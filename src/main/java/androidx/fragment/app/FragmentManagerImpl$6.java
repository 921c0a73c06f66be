package androidx.fragment.app;

import androidx.annotation.NonNull;

/**
 * Fragment factory that creates fragments through the manager's host from the host's context.
 */
class FragmentManagerImpl$6 extends FragmentFactory {
    final FragmentManagerImpl fragmentManager;

    FragmentManagerImpl$6(FragmentManagerImpl fragmentManagerImpl) {
        this.fragmentManager = fragmentManagerImpl;
    }

    @NonNull
    @Override
    public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
        // The null argument means no arguments bundle is attached at creation time.
        return fragmentManager.mHost.instantiate(fragmentManager.mHost.getContext(),className,null);
    }
}
