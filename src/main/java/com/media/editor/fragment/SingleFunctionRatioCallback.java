package com.media.editor.fragment;

import com.media.editor.frames.FrameSize;
import com.media.editor.helper.FrameSizeHelper;

/**
 * Once the project ratio is picked, the selection is finished with it.
 */
class SingleFunctionRatioCallback implements FrameSizeHelper.RatioCallback {
    final Fragment_SelectItems owner;

    SingleFunctionRatioCallback(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onRatioSelected(FrameSize frameSize) {
        owner.finishSelect(owner.getSelectedMedia());
    }
}
