package com.media.editor.fragment;

/**
 * Video entry of the add dialog: opens the media picker.
 */
class SelectMediaAltClickListener implements Runnable {
    final Fragment_Edit fragment;

    SelectMediaAltClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.openSelectResource();
    }
}
