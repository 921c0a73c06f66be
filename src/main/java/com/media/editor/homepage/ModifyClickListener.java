/*
 * Publishes one production row again. It looks up the row's bean, hands its uni and ch to the
 * adapter's publish and answers its three callbacks by showing a failure toast or redrawing a row.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * A production's modify button: publishes the video again to its platforms (bean.ch), e.g. after
 * a platform failed, and shows the row's new state.
 */
class ModifyClickListener implements View.OnClickListener {
    final MyProductionAdapter adapter;
    final int position;

    ModifyClickListener(MyProductionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the listener was created; if the list has since shrunk or is
        // null, the tap does nothing.
        if (adapter.videos == null || position >= adapter.videos.size()) {
            return;
        }
        VideoListBean bean = adapter.videos.get(position);
        adapter.publish(bean.uni, bean.ch, new MyProductionAdapter.ProductionActionListener() {
            @Override
            public void onAction() {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
            }

            @Override
            public void onActionAt(int index) {
                adapter.notifyItemChanged(index);
            }

            @Override
            public void onActionNamed(String ch) {
                // A result named by platform redraws this listener's own row rather than a row
                // looked up by that name.
                onActionAt(position);
            }
        });
    }
}
