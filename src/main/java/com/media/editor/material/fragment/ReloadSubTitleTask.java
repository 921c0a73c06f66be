/*
 * Runnable that republishes the fragment's current subtitleList through postSubtitles when it is
 * run.
 */
package com.media.editor.material.fragment;

class ReloadSubTitleTask implements Runnable{
    final FragmentSubTitle fragment;

    ReloadSubTitleTask(FragmentSubTitle subTitle){
        fragment=subTitle;
    }

    public void run() {
        fragment.postSubtitles(fragment.subtitleList);
        fragment.getParentFragment();
    }
}
