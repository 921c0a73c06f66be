/*
 * Retries the classify download when the user taps the failure layout's button.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ClassifyRetryClickListener implements View.OnClickListener {
    final FragmentPIPMaterialClassify fragment;

    ClassifyRetryClickListener(FragmentPIPMaterialClassify fragmentPIPMaterialClassify) {
        this.fragment = fragmentPIPMaterialClassify;
    }

    @Override
    public void onClick(View view) {
        // The failure layout is hidden before the download restarts, so the old error does not
        // stay visible while loading.
        this.fragment.headerView.getFailLayout().setVisibility(View.GONE);
        this.fragment.materialLoader.downloadClassify(this.fragment.progressBar, this.fragment.classifyBean);
    }
}
