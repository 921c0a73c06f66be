/*
 * Turns gesture-detector callbacks into edits of the selected SubtitleView child. onDown stores
 * the child at selectedIndex in baseChildView, and the move, scale, rotate, mirror, up and cancel
 * callbacks then act on that child. Each live change updates the child view and the control frame,
 * and PIP_VIDEO and PROGRESS children are also reported to onPipTouchListener. onUp and onCancel
 * copy the final rotation, scale and translation into the shared
 * FragmentSubtitleClassify.propertyCache entry of a subtitle sticker. onUp also runs
 * ApplyChildTask and adsorbXY. Tail-style and ImageTextSubtitleSticker children still get the
 * callbacks, but their movement, scale and rotation deltas are zeroed.
 */
package com.media.editor.view;

import android.text.TextUtils;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.EditorCleanup;
import com.media.editor.MediaApplication;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.SubtitlePropertyBean;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.SubtitleSticker;

import common.MainThreadHandler;
import common.logger.Logger2;

class SubtitleGestureListener implements GestureDetector.GestureListener {
    /**
     * Child chosen in onDown. It stays set between gestures, so later callbacks act on the last
     * child picked.
     */
    SubtitleView.BaseChildView baseChildView;
    final SubtitleView subtitleView;
    SubtitleGestureListener(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public void onMoved(float dx, float dy, long timeStamp) {
        if (baseChildView == null) return;
        // right and bottom are the scaled size of the action container plus the border. Half of
        // each is the margin by which the child may pass the surface edge.
        float right = baseChildView.getRlActionContainer().getWidth() * baseChildView.getScaleFactor() + baseChildView.borderPx;
        float bottom = baseChildView.getRlActionContainer().getHeight() * baseChildView.getScaleFactor() + baseChildView.borderPx;
        int surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        int surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        // Worked example: surface 1080 wide gives 540 (integer division). If right is 200, the
        // limit is 540 + 100 = 640. When |translationX + dx| reaches 640, the whole move is
        // dropped on both axes.
        float translationX = Math.abs(baseChildView.getTranslationX() + dx);
        float translationY = Math.abs(baseChildView.getTranslationY() + dy);
        if (translationX >= surfaceWidth / 2 + (right / 2.0f))
            return;
        if (translationY >= surfaceHeight / 2 + (bottom / 2.0f))
            return;

        if (baseChildView.sticker != null) {
            // For these stickers the deltas become zero, so the position stays put while the
            // redraw and guide-line steps below still run.
            if (MediaStyle.tail == baseChildView.sticker.mediaStyle || baseChildView.sticker instanceof ImageTextSubtitleSticker) {
                dx = 0;
                dy = 0;
            }
        }

        // translateX and translateY build up the offset step by step, and the View translation is
        // then set to that running total.
        baseChildView.translateX += dx;
        baseChildView.translateY += dy;
        baseChildView.setTranslationX(baseChildView.translateX);
        baseChildView.setTranslationY(baseChildView.translateY);
        baseChildView.setTranslateX(baseChildView.translateX);
        baseChildView.setTranslateY(baseChildView.translateY);
        // MOVE tells the control frame which kind of change to follow.
        subtitleView.setControlActionViewSize(SubtitleView.ActionType.MOVE);
        EditorCleanup.run();

        // Picture-in-picture and progress children push the new position to the sticker and the
        // listener on every move, not only at the end.
        if (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO || baseChildView.getType() == MaterialTypeEnum.PROGRESS) {
            if (subtitleView.onPipTouchListener != null) {
                subtitleView.updateStickerFromView(false, false);
                subtitleView.onPipTouchListener.onPositionChanged(baseChildView.stickerId, baseChildView.getTranslationX(), baseChildView.getTranslationY());
            }
        }

        if (subtitleView.subtitleViewLineHelper != null) {
            // rawX and rawY come from setRawXY and feed the guide-line helper during a drag.
            subtitleView.subtitleViewLineHelper.onViewDrag(baseChildView, subtitleView.selectedIndex, subtitleView.rawX, subtitleView.rawY);
        }
        subtitleView.lineVisible = true;

        subtitleView.subtitleView.invalidate();
    }

    @Override
    public void onDown(float rawX, float rawY, long timeStamp) {
        // -1 means no child is selected, so baseChildView keeps its old value.
        if (subtitleView.selectedIndex == -1) {
            return;
        }
        // If childViews is null or empty, the previous baseChildView is reused.
        if (subtitleView.childViews!=null&&subtitleView.childViews.size() != 0) {
            baseChildView = subtitleView.childViews.get(subtitleView.selectedIndex);
        }
        if (baseChildView == null) {
            return;
        }
        // A width of -1 marks a child not yet measured; its size is read once from the image view
        // on the first touch.
        if (baseChildView.width == -1.0f) {
            baseChildView.width = baseChildView.getIv().getWidth();
            baseChildView.height = baseChildView.getIv().getHeight();
        }
    }

    @Override
    public void onUp(float rawX, float rawY, long timeStamp, float dx, float dy) {
        try {
            // This uses curBaseChildView, which can differ from baseChildView. Any exception from
            // the animation update is only printed, so the rest of onUp still runs.
            subtitleView.curBaseChildView.getBaseSticker().changeAnimaProperty(subtitleView.curBaseChildView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainThreadHandler.run(new ApplyChildTask(this));
        subtitleView.resetSubtitleLines();
        subtitleView.controlActionView.updateActionIcons(baseChildView, true);
        if (baseChildView == null) {
            return;
        }
        // White outline resets the blue shown during rotation at a multiple of 90 degrees.
        subtitleView.controlActionView.setLineOutColor("#FFFFFF", baseChildView.getBaseSticker());

        if (baseChildView != null) {
            BaseSticker stickerTemp = baseChildView.getBaseSticker();
            if (stickerTemp != null && stickerTemp instanceof SubtitleSticker) {
                SubtitleSticker subtitleSticker = (SubtitleSticker) stickerTemp;
                String guid = subtitleSticker.getPropertyIndex();
                // The cache is keyed by the sticker's property index. An empty index or missing
                // cache entry skips the write, but adsorbXY below still runs.
                if (!TextUtils.isEmpty(guid) && FragmentSubtitleClassify.propertyCache != null) {
                    SubtitlePropertyBean subtitleProperty = FragmentSubtitleClassify.propertyCache.get(guid);
                    if (subtitleProperty != null) {
                        subtitleProperty.setRotageDegree(baseChildView.getRotation());
                        subtitleProperty.setScale(baseChildView.getScaleFactor());
                        subtitleProperty.setTranslateX(baseChildView.getTranslationX());
                        subtitleProperty.setTranslateY(baseChildView.getTranslationY());
                    }
                }
            }
        }
        // This runs after the cache write, so the group update adsorbXY makes is not in the cache.
        subtitleView.adsorbXY(baseChildView);

        // Picture-in-picture and progress children get onActionEnd only after adsorbXY has run.
        if (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO || baseChildView.getType() == MaterialTypeEnum.PROGRESS) {
            if (subtitleView.onPipTouchListener != null) {
                subtitleView.onPipTouchListener.onActionEnd(baseChildView.stickerId);
            }
        }
    }

    @Override
    public void onScaled(boolean isAdd, float newX, float newY, float newDistance, long timeStamp) {
        // A zero distance would add nothing to the scale factor, so it returns early.
        if (newDistance == 0) return;
        if (baseChildView == null) return;
        float width = baseChildView.originWidth;
        float height = baseChildView.originHeight;
        double diagonalLength = Math.sqrt(width * width + height * height);//获取对角线长度
        // The finger distance change is divided by the original diagonal to get a scale step.
        // Example: 300×400 gives a 500 diagonal, so a newDistance of 50 adds 0.1 to the scale
        // factor.
        double newBdRadius = newDistance / diagonalLength;
        if (baseChildView.sticker != null) {
            if (MediaStyle.tail == baseChildView.sticker.mediaStyle || baseChildView.sticker instanceof ImageTextSubtitleSticker) {
                newBdRadius = 0;
            }
        }
        double newScaleFactor = baseChildView.getScaleFactor() + newBdRadius;
        float minScaleLimite;
        // The surface height is refreshed and stored on the view on every scale event.
        subtitleView.surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        // The upper cap on scaled height is 0.7 × surface height for WORDART and SUBTITLE and 2 ×
        // surface height otherwise. Example: surface 1000 and height 400 give a 700 cap, so scale
        // 1.8 (720) is refused when growing.
        if (baseChildView.getType() == MaterialTypeEnum.WORDART || baseChildView.getType() == MaterialTypeEnum.SUBTITLE) {
            minScaleLimite = subtitleView.surfaceHeight * 0.7f;
        } else {
            minScaleLimite = subtitleView.surfaceHeight * 2;
        }
        if (minScaleLimite > 0) {
            // The cap only blocks growth; a shrinking gesture still passes this check.
            if (height * newScaleFactor >= minScaleLimite && newDistance > 0) {
                return;
            }
        }
        // The minimum height is 12dp, or the child's margin when the scaled width would fall below
        // that margin. It only blocks shrinking.
        float minHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12f);
        if (width * newScaleFactor < baseChildView.getMargin()) {
            minHeight = baseChildView.getMargin();
        }
        if (height * newScaleFactor <= minHeight && newDistance < 0) {
            return;
        }
        // An absolute range of 0.01 to 30 applies to every type after the height checks.
        if ((newScaleFactor < 0.01) || (newScaleFactor > 30)) {
            return;
        }
        baseChildView.setScaleFactor((float) newScaleFactor);
        subtitleView.scaleView(baseChildView, (float) newScaleFactor);
        subtitleView.setControlActionViewSize(SubtitleView.ActionType.SCALE);
        subtitleView.controlActionView.updateActionIcons(baseChildView, false);
        if (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO || baseChildView.getType() == MaterialTypeEnum.PROGRESS) {
            if (subtitleView.onPipTouchListener != null) {
                subtitleView.updateStickerFromView(false, false);
                subtitleView.onPipTouchListener.onScaleChanged(baseChildView.stickerId, baseChildView.getScaleX());
            }
        }
    }

    @Override
    public void onRotated(float angle, long timeStamp) {
        if (baseChildView == null) return;
        float angleTemp = angle;

        if (baseChildView.sticker != null) {
            if (MediaStyle.tail == baseChildView.sticker.mediaStyle || baseChildView.sticker instanceof ImageTextSubtitleSticker) {
                angleTemp = 0;
            }
        }
        // rotateDeg builds up each step's angle; adsorbToDegree below may then snap the view.
        baseChildView.rotateDeg += +angleTemp;
        baseChildView.setRotation(baseChildView.rotateDeg);
        baseChildView.setRotateDeg((baseChildView.rotateDeg));
        subtitleView.setControlActionViewSize(SubtitleView.ActionType.ROTATE);
        subtitleView.gestureDetector.adsorbToDegree(baseChildView);
        Logger2.e("SubtitleView", "rotate degree: " + baseChildView.rotateDeg);
        // The check reads getRotation after any snap, so the outline turns blue only when the
        // shown angle is a multiple of 90.
        if (baseChildView.getRotation() % 90 == 0) {
            subtitleView.controlActionView.setLineOutColor("#3eadeb", baseChildView.getBaseSticker());
        } else {
            subtitleView.controlActionView.setLineOutColor("#FFFFFF", baseChildView.getBaseSticker());
        }
        subtitleView.controlActionView.updateActionIcons(baseChildView, false);

        if (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO || baseChildView.getType() == MaterialTypeEnum.PROGRESS) {
            if (subtitleView.onPipTouchListener != null) {
                subtitleView.updateStickerFromView(false, false);
                subtitleView.onPipTouchListener.onRotateChanged(baseChildView.stickerId, baseChildView.getRotateDeg(), true);
            }
        }
    }

    @Override
    public void onCancel() {
        // Same ending as onUp, but without the animation update, ApplyChildTask, adsorbXY or the
        // onActionEnd call.
        subtitleView.resetSubtitleLines();
        subtitleView.controlActionView.updateActionIcons(baseChildView, true);
        if (baseChildView == null) {
            return;
        }
        subtitleView.controlActionView.setLineOutColor("#FFFFFF", baseChildView.getBaseSticker());

        if (baseChildView != null) {
            BaseSticker stickerTemp = baseChildView.getBaseSticker();
            if (stickerTemp != null && stickerTemp instanceof SubtitleSticker) {
                SubtitleSticker subtitleSticker = (SubtitleSticker) stickerTemp;
                String guid = subtitleSticker.getPropertyIndex();
                // Unlike onUp, this path does not check propertyCache for null before reading from
                // it.
                if (!TextUtils.isEmpty(guid)) {
                    SubtitlePropertyBean subtitleProperty = FragmentSubtitleClassify.propertyCache.get(guid);
                    if (subtitleProperty == null) {
                        return;
                    }
                    subtitleProperty.setRotageDegree(baseChildView.getRotation());
                    subtitleProperty.setScale(baseChildView.getScaleFactor());
                    subtitleProperty.setTranslateX(baseChildView.getTranslationX());
                    subtitleProperty.setTranslateY(baseChildView.getTranslationY());
                }
            }
        }
    }

    @Override
    public void onEdit() {
        // Forwards the selected child's stickerId; selectedIndex is read fresh here rather than
        // taken from baseChildView.
        if (subtitleView.stickerListener != null && subtitleView.childViews.get(subtitleView.selectedIndex) != null)
            subtitleView.stickerListener.onItemSelected(subtitleView.childViews.get(subtitleView.selectedIndex).stickerId);
    }

    @Override
    public void onXMirror() {
        if (baseChildView == null) return;
        int xMirror = baseChildView.getxMirror();
        // 1 and -1 swap with each other; any other value is written back unchanged. onYMirror
        // follows the same rule.
        switch (xMirror) {
            case 1:
                xMirror = -1;
                break;
            case -1:
                xMirror = 1;
                break;
        }
        baseChildView.setxMirror(xMirror);
    }

    @Override
    public void onYMirror() {
        if (baseChildView == null) return;
        int yMirror = baseChildView.getyMirror();
        switch (yMirror) {
            case 1:
                yMirror = -1;
                break;
            case -1:
                yMirror = 1;
                break;
        }
        baseChildView.setyMirror(yMirror);
    }

    @Override
    public void setRawXY(float x, float y) {
        // These values are kept on the view for the guide-line helper called from onMoved.
        subtitleView.rawX = x;
        subtitleView.rawY = y;
        CourseLogger.i("dbg02", "190820s-SubtitleView-initDetector-setRawXY-rawX->" + subtitleView.rawX + "-rawY->" + subtitleView.rawY);
    }

    @Override
    public void onAbsorbRotated() {
        subtitleView.setControlActionViewSize(SubtitleView.ActionType.ROTATE);
        if (baseChildView == null) {
            return;
        }
        // After a snap, the snapped View rotation is copied through setRotateDeg so the stored
        // angle matches what is shown.
        baseChildView.setRotateDeg(baseChildView.getRotation());
    }

    @Override
    public void onClip(float x, float y, float width, float height) {

    }
}
