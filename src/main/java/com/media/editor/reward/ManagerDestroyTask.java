/*
 * Runnable held by RewardVideoManager as destroyTask: it destroys the manager, calls clearLoading,
 * then shows a network error toast.
 */
package com.media.editor.reward;

import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.supplement.R;

class ManagerDestroyTask implements Runnable {
    final RewardVideoManager manager;

    ManagerDestroyTask(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.destroy();
        manager.clearLoading();
        ToastUtil.show(ResourceUtil.getString(R.string.remove_watermark_net_error));
    }
}
