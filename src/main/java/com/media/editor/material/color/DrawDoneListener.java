package com.media.editor.material.color;

import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.view.TensileTileBgEditText;

/**
 * Counts a subtitle item's finished background draw towards the loader's batch, which reports
 * the subtitle when all its items are drawn.
 */
class DrawDoneListener implements TensileTileBgEditText.DrawDoneListener {
    final SubtitleLoader loader;

    DrawDoneListener(SubtitleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDrawDone(String tag) {
        loader.notifyIfAllDone(tag, SubtitleEditTypeEnum.SUBTITLE);
    }
}
