package com.media.editor.xunfei.fragment;

class ModifyInitRunnable implements Runnable {
    private final FragmentDialogXFSubtitleModify modifyFragment;

    ModifyInitRunnable(FragmentDialogXFSubtitleModify modifyFragment) {
        this.modifyFragment = modifyFragment;
    }

    @Override
    public void run() {
        // prepareViews runs before init, so init sees views that are already prepared.
        modifyFragment.prepareViews();
        modifyFragment.init();
    }
}
