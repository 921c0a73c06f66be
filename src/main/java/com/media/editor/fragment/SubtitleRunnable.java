package com.media.editor.fragment;

import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.SubtitleSticker;

/**
 * Shows a newly added interlude subtitle: the player goes to the middle of its range and the
 * timeline shows it.
 */
class SubtitleRunnable implements Runnable {
    final Fragment_Edit fragment;
    final SubtitleSticker sticker;
    final long middleTime;

    SubtitleRunnable(Fragment_Edit fragment, SubtitleSticker sticker, long middleTime, long startTime) {
        this.fragment = fragment;
        this.sticker = sticker;
        this.middleTime = middleTime;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(middleTime);
        fragment.frameSlideFragment.onStickerChanged(sticker);
    }
}
