/*
 * Starts a classify download from the fragment's loader, giving it the fragment's progress bar and
 * current classifyBean.
 */
package com.media.editor.material.fragment;

class ClassifyLoadRunnable implements Runnable {
    final FragmentPIPMaterialClassify fragment;

    ClassifyLoadRunnable(FragmentPIPMaterialClassify fragmentPIPMaterialClassify) {
        this.fragment = fragmentPIPMaterialClassify;
    }

    @Override
    public void run() {
        fragment.materialLoader.downloadClassify(this.fragment.progressBar, this.fragment.classifyBean);
    }
}
