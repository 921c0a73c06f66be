package com.media.editor.video;

import com.media.editor.uiInterface.editor_context;

/**
 * The packaging preview's intro: sets the intro clip before the video and moves the preview.
 */
public class PreviewMediaController {
    private static final PreviewMediaController instance = new PreviewMediaController();

    public static PreviewMediaController getInstance() {
        return instance;
    }

    /**
     * Puts the intro clip at path (empty for no intro) before the video and shows the preview at
     * timeOffset.
     */
    public void loadoverlay(String path, long timeOffset) {
        TitleMediaController.getInstance().setTitle(path);
        editor_context.getInstance().getVideoEditor().setMovieTitle(path, false, null);
        PlayerLayoutControler.getInstance().seekTo(timeOffset);
    }

    /**
     * Moves the preview to position; with play it plays on from there.
     */
    public void seekto(long position, boolean play) {
        PlayerLayoutControler.getInstance().seekTo(position);
        if (play) {
            PlayerLayoutControler.getInstance().start();
        }
    }

    public long getProgressPosition() {
        return PlayerLayoutControler.getInstance().getSeekBarProgress();
    }
}
