package com.media.editor.fragment;

/**
 * The back deferred while an album folder was open.
 */
class DelayedBackRunnable implements Runnable {
    final Fragment_SelectItems owner;

    DelayedBackRunnable(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.isAlbumOpen = false;
        owner.dealBack();
    }
}
