package com.media.editor.xunfei.fragment;

class PlaybackTickRunnable implements Runnable {
    private final FragmentDialogXFSubtitleEdit editFragment;

    PlaybackTickRunnable(FragmentDialogXFSubtitleEdit editFragment) {

        this.editFragment = editFragment;
    }

    /**
     * Reschedules itself every 50 ms until progressRunnable is removed from mHandler.
     */
    @Override
    public void run() {
        if (null != editFragment.player) {
            editFragment.player.stopAtClipEnd();
        }
        // 50ms 后再次投递进度刷新任务
        editFragment.mHandler.postDelayed(editFragment.progressRunnable, 50);
    }
}
