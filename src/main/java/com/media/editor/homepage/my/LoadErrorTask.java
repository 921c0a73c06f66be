/*
 * Shows a load failure for the fans/follows list on the UI thread.
 */
package com.media.editor.homepage.my;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class LoadErrorTask implements Runnable {

    final FragmentMyFansOrFollowsItemClickOrFans fragment;

    LoadErrorTask(FragmentMyFansOrFollowsItemClickOrFans fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // On the first page there are no rows to keep, so the list is cleared and the error state
        // is shown. On later pages the loaded rows stay and only a toast appears.
        if (this.fragment.page == 1) {
            this.fragment.adapter.clear();
            this.fragment.pageStateLayout.showError();
            return;
        }
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.load_error_retry));
    }
}
