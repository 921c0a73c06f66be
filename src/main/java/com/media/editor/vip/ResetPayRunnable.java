package com.media.editor.vip;

/**
 * Clears the cancel count after a cancelled payment, so the next cancel is handled again.
 */
class ResetPayRunnable implements Runnable {
    final FragmentVipBaseFragment fragment;

    ResetPayRunnable(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cancelCount = 0;
    }
}
