/*
 * Passes the subtitle list to the view's filter chain, which builds the subtitle filter on first
 * use.
 */
package com.qihoo.recorder.business;

import java.util.List;

class SetSubtitlesTask implements Runnable {
    final EffectChainView view;
    final List subtitles;

    SetSubtitlesTask(EffectChainView view, List subtitles) {
        this.view = view;
        this.subtitles = subtitles;
    }

    @Override
    public void run() {
        view.filterChain.setSubtitles(subtitles);
    }
}
