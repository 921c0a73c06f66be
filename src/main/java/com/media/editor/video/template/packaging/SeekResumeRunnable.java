/*
 * Runnable that seeks the owner's player to the saved time mlCurTime, then resets it to -1 so the
 * same position is not reused.
 */
package com.media.editor.video.template.packaging;

// 跳转到保存的播放位置，然后清除该位置。
class SeekResumeRunnable implements Runnable {
    final Fragment_Packaging_Template owner;

    SeekResumeRunnable(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    public void run() {
        owner.plController.seekTo(owner.mlCurTime);
        owner.mlCurTime = -1;
    }
}
