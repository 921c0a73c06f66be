package com.media.editor.view;

/** Starts the guide's swipe gesture animation once its hand view is laid out. */
class EffectProcessor implements Runnable {
    final GuideView view;

    EffectProcessor(GuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.gestureAnim.start();
    }
}
