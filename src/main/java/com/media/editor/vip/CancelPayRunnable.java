package com.media.editor.vip;

/**
 * Runs after a cancelled payment: offers the promotion or the give-up dialog.
 */
class CancelPayRunnable implements Runnable {
    final FragmentVipBaseFragment fragment;

    CancelPayRunnable(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.showPromoOrUpgrade();
    }
}
