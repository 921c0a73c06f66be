package com.media.editor.video;

/**
 * Whether the filter timeline was clicked, so playback knows who moved it.
 */
public class FilterPlayController {
    private static final FilterPlayController instance = new FilterPlayController();

    boolean effectTimeLineClicked;

    public static FilterPlayController getInstance() {
        return instance;
    }

    public void on_mEffectTimeLineClicks(boolean clicked) {
        effectTimeLineClicked = clicked;
    }
}
