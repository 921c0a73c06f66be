/*
 * When run, reports the sticker at selectedId in stickers to movieFrameListener as selected. It
 * does nothing when no listener is set.
 */
package com.media.editor.view.frameslide;

class MusicBgSelectRunnable  implements Runnable {
    final NewMusicBgSlideView view;

    MusicBgSelectRunnable(NewMusicBgSlideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.movieFrameListener != null) {
            view.movieFrameListener.onItemSelected(true, view.selectedId, view.stickers.get(view.selectedId));
        }
    }
}
