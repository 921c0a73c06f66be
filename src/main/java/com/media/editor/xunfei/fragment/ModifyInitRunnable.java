package com.media.editor.xunfei.fragment;

class ModifyInitRunnable implements Runnable {
    private final FragmentDialogXFSubtitleModify modifyFragment;

    ModifyInitRunnable(FragmentDialogXFSubtitleModify modifyFragment) {
        this.modifyFragment = modifyFragment;
    }

    @Override
    public void run() {
        // setupViewPager runs before init, so init sees the pager and tabs already set up.
        modifyFragment.setupViewPager();
        modifyFragment.init();
    }
}
