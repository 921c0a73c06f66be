/*
 * Forwards each subtitle view delete event unchanged to StickerHelper.handleControlAction. The
 * event carries the child index, control view and material type.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.video.GestureDetector;
import com.media.editor.view.SubtitleView;

class SubtitleDeleteListener implements SubtitleView.DeleteListener {
    final StickerHelper host;

    SubtitleDeleteListener(StickerHelper host) {
        this.host = host;
    }

    @Override
    public void onDelete(int index, GestureDetector.ControlView controlView, MaterialTypeEnum materialType) {
        host.handleControlAction(index, controlView, materialType);
    }
}
