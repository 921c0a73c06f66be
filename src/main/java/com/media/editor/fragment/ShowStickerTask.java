/*
 * Runnable that calls the fragment's showStickerContainer with null and false.
 */
package com.media.editor.fragment;


class ShowStickerTask implements Runnable {

    private final Fragment_Edit fragment;

    ShowStickerTask(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showStickerContainer(null, false);

    }

}
