package com.media.editor.video;

/**
 * Told when the filter timeline's click state changes; playback keeps no state of it.
 */
public class FilterPlayController {
    private static final FilterPlayController instance = new FilterPlayController();

    public static FilterPlayController getInstance() {
        return instance;
    }

    public void on_mEffectTimeLineClicks(boolean clicked) {
    }
}
