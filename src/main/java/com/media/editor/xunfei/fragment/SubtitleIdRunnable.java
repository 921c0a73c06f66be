/*
 * Runnable that, when run, stores the id of the bean captured at construction in the modify
 * fragment's stickerText field.
 */
package com.media.editor.xunfei.fragment;

import com.media.editor.material.bean.SubtitleBean;

class SubtitleIdRunnable implements Runnable {
    private final FragmentDialogXFSubtitleModify modifyFragment;
    private final SubtitleBean subtitleBean;

    SubtitleIdRunnable(FragmentDialogXFSubtitleModify modifyFragment, SubtitleBean subtitleBean) {

        this.modifyFragment = modifyFragment;
        this.subtitleBean = subtitleBean;
    }

    @Override
    public void run() {

        modifyFragment.stickerText = subtitleBean.getId();
    }
}
