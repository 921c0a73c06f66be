package com.media.editor.view;

import com.media.editor.Course.CourseLogger;

class PipUpTask implements Runnable {
    final PipGestureListener outer;

    PipUpTask(PipGestureListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        CourseLogger.i("wjw02", "SubtitleView-onUp-01-time->" + System.currentTimeMillis());
        /**
         * 更新合成參數
         */
        CourseLogger.i("wjw02", "200518p-SubtitleView-" + "onUp-b->");
        // The child's state is saved before the sticker update, which is sent with its first flag
        // true, unlike the gesture handlers.
        outer.owner.calculateAndSavePipPosition(outer.baseChildView, true, false);
        outer.owner.updatePipStickerFromView(outer.baseChildView, true, false);
        CourseLogger.i("wjw02", "SubtitleView-onUp-02-time->" + System.currentTimeMillis());
        // onPipRotate fires only when the owner reports that a rotation update is needed, and it
        // uses onPipTouchListener without a null check.
        if (outer.owner.needsRotationUpdate(outer.baseChildView.sticker)) {
            outer.owner.onPipTouchListener.onRotateChanged(outer.baseChildView.stickerId, outer.baseChildView.getRotateDeg(), true);
        }
    }
}
