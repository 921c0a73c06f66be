package com.media.editor.fragment;

/**
 * Touches on a picture-in-picture view: a touch pauses the player, and the timeline is redrawn when
 * the gesture ends; delete removes the picture. Moves, scales and rotations are applied to the sticker by the view itself;
 * the sticker is handed on to the engine when the view has synced it (action end) or a rotation is finished.
 */
class PipTouchListener implements com.media.editor.view.SubtitleView.SubtitleViewListener {
    final Fragment_Edit fragment;

    PipTouchListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    /** A finished rotation (the view has saved it on the sticker) is handed on to the engine. */
    @Override
    public void onRotateChanged(int id, float degree, boolean needUpdate) {
        if (needUpdate) {
            com.media.editor.video.StickerController.getInstance().updateSticker(
                    com.media.editor.video.StickerController.getInstance().getSticker(id), false);
        }
    }

    @Override
    public void onScaleChanged(int id, float scaleFactor, float screenChangePer) {
    }

    @Override
    public void onScaleChanged(int id, float scaleFactor) {
    }

    @Override
    public void onActionCancel(int x) {
        fragment.frameSlideFragment.invalidateAllViews();
    }

    /** The view has synced the sticker with its place (syncStickerNoSave): it is handed on to the engine. */
    @Override
    public void onActionEnd(int x) {
        com.media.editor.video.StickerController.getInstance().updateStickerNoSave(
                com.media.editor.video.StickerController.getInstance().getSticker(x), false);
        fragment.frameSlideFragment.invalidateAllViews();
    }

    @Override
    public void onActionDown(int x) {
        fragment.onTouchPause();
    }

    @Override
    public void onPositionChanged(int stickerId, float x, float y) {
    }

    @Override
    public void onMoveOrScale(int curSelectIndex, float scaleX) {
    }

    @Override
    public void onScaleChanged(int stickerId, float scaleFactor, boolean finished) {
    }

    @Override
    public void onRotateChanged(int stickerId, float scaleFactor, float rotateDegress) {
    }

    /** An edge handle's crop (the view has written its margins and clip fractions on the sticker) is handed on to the engine. */
    @Override
    public void onClip(int stickerId) {
        com.media.editor.video.StickerController.getInstance().updateStickerNoSave(
                com.media.editor.video.StickerController.getInstance().getSticker(stickerId), false);
    }

    @Override
    public void onDelete(int stickerId) {
        fragment.deletePipOverlayAt(stickerId);
    }
}
