/*
 * Waits for a reverse operation to finish, then sets the checkbox to whether the clip is actually
 * reversed. The progress, data-update and cancel callbacks do nothing.
 */
package com.media.editor.material.speed;

import com.media.editor.material.helper.ReversePlayHelper;

class SpeedReverseStateCallback implements ReversePlayHelper.ReverseEditListener {
    final SpeedReverseCheckListener holder;

    SpeedReverseStateCallback(SpeedReverseCheckListener holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinish(boolean success) {
        // The listener is detached while the state is set, so setChecked cannot re-enter the check
        // listener and start another toggle. It is then reattached.
        holder.fragment.reverseCheckBox.setOnCheckedChangeListener(null);
        if (ReversePlayHelper.isReversed(holder.fragment.clipIndex)) {
            holder.fragment.reverseCheckBox.setChecked(true);
        } else {
            holder.fragment.reverseCheckBox.setChecked(false);
        }
        holder.fragment.reverseCheckBox.setOnCheckedChangeListener(holder.fragment.checkedChangeListener);
    }

    @Override
    public void onDataUpdated(boolean success) {

    }

    @Override
    public void onCancel() {}
}
