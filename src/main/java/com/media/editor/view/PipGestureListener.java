/*
 * Turns picture-in-picture gesture callbacks into changes on one child of the owning SubtitleView,
 * then into normalized clip geometry stored on that child's sticker. A down event picks the target
 * child, either from the owner's selected index or passed in directly, and caches it in
 * baseChildView; scale, rotate, move and clip calls then act on that cached child and do nothing
 * while it is null. Scaling and moving change layout margins or translation, then call the owner's
 * sticker sync, dealPipPosition and dealClipData, which reads the action box margins back and
 * writes fractions of the owner's size onto the sticker. onUp hands a PipUpTask to
 * MainThreadHandler.run for the final save. The owner's silentUpdate flag, set from the marker
 * duration, holds back listener callbacks and reference-line drawing.
 */
package com.media.editor.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.ProgressSticker;
import common.MainThreadHandler;

/**
 * Bound to a single SubtitleView for its lifetime; apart from its own fields, every value it
 * writes lives on that owner, the cached child or the child's sticker.
 */
class PipGestureListener implements GestureDetector.GestureListenerPIP {
    /**
     * Target of the current gesture, set by either onDown and never cleared here, so later calls
     * keep acting on the last child until another down replaces it; PipUpTask also reads it when
     * it runs.
     */
    SubtitleView.BaseChildView baseChildView;
    /**
     * Buffers for getLocationOnScreen, filled and reused on each dealClipData call; onMoved
     * declares local arrays with the same names, which shadow these.
     */
    int[] ownerLocation,
            leftTopLocation,
            rightTopLocation,
            rightBottomLocation,
            leftBottomLocation,
            centerLocation;

    /**
     * Owner whose child list, selection, listener, surface size, line state and silentUpdate flag
     * this listener reads and writes; PipUpTask reaches it through this field.
     */
    final SubtitleView owner;

    PipGestureListener(SubtitleView owner) {
        this.owner = owner;
        ownerLocation = new int[2];
        leftTopLocation = new int[2];
        rightTopLocation = new int[2];
        rightBottomLocation = new int[2];
        leftBottomLocation = new int[2];
        centerLocation = new int[2];
    }

    @Override
    public void onDown(float rawX, float rawY, long deltaMilliseconds) {

        // -1 means nothing is selected; the method returns before touching the cached child, which
        // stays as it was.
        if (owner.selectedIndex == -1) {
            return;
        }

        // selectedIndex is passed to get() without a range check, so it must be a valid index
        // whenever the list is non-empty; with a null or empty list the previously cached child
        // stays the target.
        if (null != owner.childViews && owner.childViews.size() != 0) {
            baseChildView = owner.childViews.get(owner.selectedIndex);
        }

        // Only PIP_VIDEO children are prepared here, but the child is cached for any type, so
        // onMoved can still act on a PROGRESS child picked this way.
        if (baseChildView != null && baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO) {

            baseChildView.setAlpha(1.0f);

            // -1 marks a size that has not been recorded; the first down copies the image view's
            // laid-out size into the child's width and height.
            if (baseChildView.width == -1) {
                baseChildView.width = baseChildView.getIv().getWidth();
                baseChildView.height = baseChildView.getIv().getHeight();
            }
            CourseLogger.i("wjw02", "SubtitleView-onDown-01->");
            owner.dealPipPosition(baseChildView);
        }
    }

    @Override
    public void onDown(SubtitleView.BaseChildView baseChildView, float popX, float popY, long popTime) {
        // Used when the caller already knows the child; unlike the other onDown this one checks
        // neither selection nor type, so any child becomes the gesture target.
        this.baseChildView = baseChildView;
        baseChildView.setAlpha(1.0f);
        if (baseChildView.width == -1) {
            baseChildView.width = baseChildView.getIv().getWidth();
            baseChildView.height = baseChildView.getIv().getHeight();
        }
        CourseLogger.i("wjw02", "SubtitleView-onDown-appoint-01->");
        owner.dealPipPosition(baseChildView);
    }


    @Override
    public void onScaled(float deltaScale, float deltaTranslateX, float deltaScaledDistance, long deltaMilliseconds) {
        // Scaling is relative to the image view's current width on each call, so repeated events
        // compound rather than measuring from the size at the first down.
        if (baseChildView != null && baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO
        ) {
            CourseLogger.i("wjw02", "SubtitleView-onScaled-deltaScaledDistance->" + deltaScaledDistance + "-deltaMilliseconds->" + deltaMilliseconds);
            if (baseChildView.getIv() != null) {

                // marker value passed instead of a real duration
                if (deltaMilliseconds == -1314L) {
                    owner.silentUpdate = true;
                } else {
                    owner.silentUpdate = false;
                }


                int baseInitWidth = baseChildView.getIv().getWidth();
                int baseInitHeight = baseChildView.getIv().getHeight();
                //伸縮時的比例
                float scaleTempPic = 1 + deltaScaledDistance / (float) baseInitWidth;
                // Example: width 200 and distance 50 give a ratio of 1.25; distance -250 gives
                // -0.25, which is raised to 0.1. A ratio of exactly 0 is below no bound and stays
                // 0.
                if (scaleTempPic < 0) {
                    scaleTempPic = 0.1f;
                }

                // Tail-style and image-text subtitle stickers are forced to ratio 1, so the
                // gesture leaves their height unchanged.
                if (baseChildView.sticker != null && (MediaStyle.tail == baseChildView.sticker.mediaStyle || baseChildView.sticker instanceof ImageTextSubtitleSticker)) {
                    scaleTempPic = 1f;
                }
                // Height follows the ratio, and width is derived from originWidth:originHeight
                // instead of the current width, so the box keeps the source aspect. Example:
                // height 100, ratio 1.25, origin 1920x1080 gives height 125 and width about 222.
                float deltaHeight = baseInitHeight * scaleTempPic;

                float deltaWidth = deltaHeight * baseChildView.originWidth / baseChildView.originHeight;

                int deltaWidthint = (int) deltaWidth;
                int deltaHeightInt = (int) deltaHeight;
                RelativeLayout.LayoutParams mParamsActionBox = (RelativeLayout.LayoutParams) baseChildView.getRlActionBox().getLayoutParams();

                float marginH = (deltaWidthint);
                float marginV = (deltaHeightInt);

                // Margins are stored as fractions of the box, so the cropped region grows and
                // shrinks with it; vertical margins scale with the new height, horizontal ones
                // with the new width.
                mParamsActionBox.topMargin = (int) (baseChildView.topMarginPercent * marginV);
                mParamsActionBox.bottomMargin = (int) (baseChildView.bottomMarginPercent * marginV);
                mParamsActionBox.leftMargin = (int) (baseChildView.leftMarginPercent * marginH);
                mParamsActionBox.rightMargin = (int) (baseChildView.rightMarginPercent * marginH);

                CourseLogger.i("wjw02", "SubtitleView-onScaled-topMarginPer->" + baseChildView.topMarginPercent + "-bottomMarginPer->" + baseChildView.bottomMarginPercent);
                CourseLogger.i("wjw02", "SubtitleView-onScaled-leftMarginPer->" + baseChildView.leftMarginPercent + "-rightMarginPer->" + baseChildView.rightMarginPercent);

                // The minimum size applies to the outline view's short side: when the outline is
                // wider than tall, the height must be at least minClipSize plus the vertical
                // margins, so the visible cropped part keeps at least minClipSize.
                if (baseChildView.getLineOutView().getWidth() > baseChildView.getLineOutView().getHeight()) {

                    int min = owner.minClipSize + (mParamsActionBox.topMargin + mParamsActionBox.bottomMargin);
                    if (deltaHeightInt < min) {
                        deltaHeightInt = min;
                        // Width is rescaled with the aspect from before clamping and all four
                        // margins are recomputed from the clamped size. Example: width 80, height
                        // 40 and a minimum of 60 give height 60 and width 120.
                        deltaWidthint = (int) (deltaWidth / deltaHeight * deltaHeightInt);

                        mParamsActionBox.topMargin = (int) (baseChildView.topMarginPercent * deltaHeightInt);
                        mParamsActionBox.bottomMargin = (int) (baseChildView.bottomMarginPercent * deltaHeightInt);
                        mParamsActionBox.leftMargin = (int) (baseChildView.leftMarginPercent * deltaWidthint);
                        mParamsActionBox.rightMargin = (int) (baseChildView.rightMarginPercent * deltaWidthint);
                    }
                } else {
                    // For an outline that is taller than wide, or square, the width is clamped
                    // instead, with the horizontal margins added to minClipSize.
                    int min = owner.minClipSize + (mParamsActionBox.leftMargin + mParamsActionBox.rightMargin);
                    if (deltaWidthint < min) {
                        deltaWidthint = min;
                        deltaHeightInt = (int) (deltaHeight / deltaWidth * deltaWidthint);

                        mParamsActionBox.topMargin = (int) (baseChildView.topMarginPercent * deltaHeightInt);
                        mParamsActionBox.bottomMargin = (int) (baseChildView.bottomMarginPercent * deltaHeightInt);
                        mParamsActionBox.leftMargin = (int) (baseChildView.leftMarginPercent * deltaWidthint);
                        mParamsActionBox.rightMargin = (int) (baseChildView.rightMarginPercent * deltaWidthint);
                    }
                }
                // The clamped sizes are stored before setStickerViewSize so the child's recorded width
                // and height always match what was laid out.
                baseChildView.width = deltaWidthint;
                baseChildView.height = deltaHeightInt;
                owner.setStickerViewSize(baseChildView, true, deltaWidthint, deltaHeightInt);
            }

            // Sticker sync, position and clip data are updated only when a listener is set;
            // clipMark false keeps the stored pivot percentages, and the zero clip arguments are
            // replaced inside dealClipData by the action box margins.
            if (owner.onPipTouchListener != null) {
                owner.updatePipStickerFromView(baseChildView, false, false);
                CourseLogger.i("wjw02", "SubtitleView-onRotated-01->");
                owner.dealPipPosition(baseChildView);
                dealClipData(false, 0, 0, 0, 0);
                // The marker duration holds back only the outward scale notification; the sticker
                // and clip data above are still updated.
                if (!owner.silentUpdate) {
                    owner.onPipTouchListener.onScaleChanged(baseChildView.stickerId, baseChildView.getScaleX());
                }
            }
            // Runs for every PIP_VIDEO scale event, with or without a listener.
            owner.refreshPipFragment();
        }
    }

    @Override
    public void onRotated(float deltaRotateDegrees, long deltaMilliseconds, boolean isDown) {
        if (baseChildView != null && baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO) {
            // Rotation accumulates in rotateDeg, and the view rotation is set from that total, so
            // each call adds its delta to the sum rather than to the view's rotation.
            baseChildView.rotateDeg += deltaRotateDegrees;
            baseChildView.setRotation(baseChildView.rotateDeg);

            if (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO) {
                // isDown is passed through unchanged to the owner.
                owner.onChildRotated(baseChildView, isDown);
            }
            owner.refreshPipFragment();
        }
    }

    /**
     * 坐标
     */
    @Override
    public void onMoved(float deltaTranslateX, float deltaTranslateY, long deltaMilliseconds) {
        // Moves apply to PIP_VIDEO and PROGRESS children, while scaling and rotation act on
        // PIP_VIDEO only.
        if (baseChildView != null && (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO || baseChildView.getType() == MaterialTypeEnum.PROGRESS)) {
            // marker value passed instead of a real duration
            if (deltaMilliseconds == -1314L) {
                owner.silentUpdate = true;
            } else {
                owner.silentUpdate = false;
            }

            // Surface size is read again on each move and kept on the owner, where the bounds
            // below use it.
            owner.surfaceWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
            owner.surfaceHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();

            int[] centerLocation = new int[2];

            // Without a centre view the position cannot be measured, so the move is dropped;
            // silentUpdate has already been set by then.
            if (baseChildView.getPIPCenterShowView() == null) {
                return;
            }

            // Tail-style and image-text subtitle stickers cannot be moved by this gesture.
            if (baseChildView.sticker != null && (MediaStyle.tail == baseChildView.sticker.mediaStyle || baseChildView.sticker instanceof ImageTextSubtitleSticker)) {
                deltaTranslateX = 0;
                deltaTranslateY = 0;
            }

            // Progress stickers move only vertically.
            if (baseChildView.sticker != null && baseChildView.sticker instanceof ProgressSticker) {
                deltaTranslateX = 0;
            }

            baseChildView.getPIPCenterShowView().getLocationOnScreen(centerLocation);
            int[] ownerLocation = new int[2];
            owner.getLocationOnScreen(ownerLocation);
            // Centre position relative to the owner, in pixels; only x has the requested delta
            // added before the bounds test, while y is tested at its current position.
            float render_x = centerLocation[0] - ownerLocation[0];
            float render_y = centerLocation[1] - ownerLocation[1];
            float finishX = render_x + deltaTranslateX;

            int clipHeight = baseChildView.getLineOutView().getHeight();
            int clipWidth = baseChildView.getLineOutView().getWidth();

            // Half the outline's diagonal is the slack allowed past each surface edge, so the
            // centre may leave the surface by that much. Example: an outline of 300x400 has
            // diagonal 500 and slack 250.
            int sumSquare = clipWidth * clipWidth + clipHeight * clipHeight;
            float finalSqrt = 0;
            try {
                finalSqrt = (float) Math.sqrt(Math.abs(sumSquare)) / 2.0f;
            } catch (Exception e) {
                e.printStackTrace();
            }

            float offsetX = 0f - finalSqrt;
            float offsetY = 0f - finalSqrt;

            // When the new centre x would pass a bound, the delta is replaced by the distance back
            // to that bound, so the centre ends exactly on it. Example: slack 250, surface width
            // 1080, x 1300 and delta 100 give 1400, and the delta becomes 1330 - 1400 = -70.
            if (finishX < offsetX) {
                deltaTranslateX = offsetX - finishX;
            }

            if (finishX > owner.surfaceWidth + finalSqrt) {
                deltaTranslateX = (owner.surfaceWidth + finalSqrt) - finishX;
            }

            // The y test uses the position before the move: if the centre is already outside, the
            // delta becomes the amount that returns it to the bound; otherwise the requested delta
            // is applied without a limit.
            if (render_y < offsetY) {
                deltaTranslateY = offsetY - render_y;
            }

            if (render_y > owner.surfaceHeight + finalSqrt) {
                deltaTranslateY =
                        (owner.surfaceHeight + finalSqrt) - render_y;
            }

            // Translation accumulates on the child's own fields and the view is set from those
            // totals below.
            baseChildView.translateX += deltaTranslateX;
            baseChildView.translateY += deltaTranslateY;

            if (baseChildView.sticker != null && baseChildView.sticker instanceof ProgressSticker) {
                // Progress stickers are further kept within half the surface height above or below
                // their untranslated position.
                if (baseChildView.translateY < -PlayerLayoutControler.getInstance().getSurfaceViewHeight() / 2) {
                    baseChildView.translateY = -PlayerLayoutControler.getInstance().getSurfaceViewHeight() / 2;
                } else if (baseChildView.translateY > PlayerLayoutControler.getInstance().getSurfaceViewHeight() / 2) {
                    baseChildView.translateY = PlayerLayoutControler.getInstance().getSurfaceViewHeight() / 2;
                }
            }

            baseChildView.setTranslationX(baseChildView.translateX);
            baseChildView.setTranslationY(baseChildView.translateY);

            if (owner.onPipTouchListener != null) {
                owner.updatePipStickerFromView(baseChildView, false, false);
                CourseLogger.i("wjw02", "SubtitleView-onMoved-01->");
                owner.dealPipPosition(baseChildView);
                // clipMark true here, so the pivot percentages are recomputed from the moved
                // action box.
                dealClipData(true, 0, 0, 0, 0);
                if (!owner.silentUpdate) {
                    owner.onPipTouchListener.onPositionChanged(baseChildView.stickerId, baseChildView.getTranslationX(), baseChildView.getTranslationY());
                }
            }

            // Reference lines are drawn only for real drags; a marked update neither calls the
            // line helper nor sets lineVisible. The helper gets the rawX and rawY stored by
            // setRawXY.
            if (!owner.silentUpdate) {
                if (owner.subtitleViewLineHelper != null) {
                    owner.subtitleViewLineHelper.onViewDragScreen(baseChildView, owner.selectedIndex, owner.location[0], owner.location[1], owner.rawX, owner.rawY);
                }
                owner.lineVisible = true;
                owner.subtitleView.invalidate();
            }
            owner.refreshPipFragment();
        }
    }


    @Override
    public void onUp(float rawX, float rawY, long deltaMilliseconds, float velocityX, float velocityY) {
        CourseLogger.i("wjw02", "200518p-SubtitleView-onUp-a->");
        // Only PIP_VIDEO children end a gesture here; for other types nothing is saved and no end
        // is reported.
        if (baseChildView != null && baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO) {
            // The task saves the position, syncs the sticker with its first flag set to true and
            // may report rotation; it reads baseChildView when it runs, so a down handled before
            // then changes its target.
            MainThreadHandler.run(new PipUpTask(this));
            if (owner.subtitleViewLineHelper != null) {
                owner.subtitleViewLineHelper.hideReferenceLine();
            }
            // The reference line is hidden and lineVisible cleared here, not in the task.
            owner.lineVisible = false;

            owner.subtitleView.invalidate();

            owner.refreshPipFragment();

            if (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO) {
                // onActionEnd is called only when a listener is set.
                if (owner.onPipTouchListener != null) {
                    owner.onPipTouchListener.onActionEnd(baseChildView.stickerId);
                }
            }

        }

    }

    /**
     * A cancel leaves the child, its sticker and the owner's line state unchanged.
     */
    @Override
    public void onCancel() {


    }

    /**
     * 打开裁剪
     *
     * @param clip_left   左位置
     * @param clip_top    上位置
     * @param clip_right  右位置
     * @param clip_bottom 下位置
     */
    @Override
    public void onClip(float clip_left, float clip_top, float clip_right, float clip_bottom) {
        // A clip with no prior down has no target and is ignored.
        if (baseChildView == null) {
            return;
        }

        CourseLogger.i("wjw02", "SubtitleView-onClip-clip_left->" + clip_left + "-clip_top->" + clip_top + "-clip_right->" + clip_right + "-clip_bottom->" + clip_bottom);
        // The clip values are logged and passed on, but dealClipData replaces them with the action
        // box margins, so what is stored comes from the layout, not from these arguments.
        dealClipData(true, clip_left, clip_top, clip_right, clip_bottom);
        // Unlike the other handlers, this one calls onPipTouchListener without a null check.
        owner.onPipTouchListener.onClip(baseChildView.stickerId);
    }

    /**
     * 處理裁剪數據
     *
     * @param clip_left   左位置
     * @param clip_top    上位置
     * @param clip_right  右位置
     * @param clip_bottom 下位置
     */
    @Override
    public void dealClipData(boolean clipMark, float clip_left, float clip_top, float clip_right, float clip_bottom) {
        if (baseChildView == null) {
            return;
        }

        // PROGRESS children are handled as well as PIP_VIDEO, matching onMoved.
        if (baseChildView.getType() == MaterialTypeEnum.PIP_VIDEO || baseChildView.getType() == MaterialTypeEnum.PROGRESS) {

            // Without a listener nothing is computed or stored.
            if (owner.onPipTouchListener != null) {

                View actionBox = baseChildView.getRlActionBox();
                View lineOutView = baseChildView.getLineOutView();

                RelativeLayout.LayoutParams mParamsActionBox = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
                // The sticker test comes after the layout params are read; with no sticker nothing
                // is written.
                if (baseChildView.sticker == null) {
                    return;
                }

                //根據當前layout值  計算出clip
                clip_left = mParamsActionBox.leftMargin;
                clip_top = mParamsActionBox.topMargin;
                clip_right = mParamsActionBox.rightMargin;
                clip_bottom = mParamsActionBox.bottomMargin;

                // Raw pixel margins are saved on the sticker before the consistency test below, so
                // they are kept even when the method then returns early.
                baseChildView.sticker.leftMarginPIP = mParamsActionBox.leftMargin;
                baseChildView.sticker.topMarginPIP = mParamsActionBox.topMargin;
                baseChildView.sticker.rightMarginPIP = mParamsActionBox.rightMargin;
                baseChildView.sticker.bottomMarginPIP = mParamsActionBox.bottomMargin;


                CourseLogger.i("wjw02", "1906245pip-SubtitleView-------------------------start--clipMark->" + clipMark);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "dealClipData-" +

                        "clip_left->" + clip_left +
                        "-clip_top->" + clip_top +
                        "-clip_right->" + clip_right +
                        "-clip_bottom->" + clip_bottom + "\n" +
                        "-lineOutView.getWidth()->" + lineOutView.getWidth() +
                        "-lineOutView.getHeight()->" + lineOutView.getHeight() +
                        "-actionBox.getWidth()->" + actionBox.getWidth() +
                        "-actionBox.getHeight()->" + actionBox.getHeight());
                // initMarginLeft + initMarginRight == outline.getWidth ??
                if (baseChildView.getRlActionWindow().getVisibility() != View.VISIBLE) {
                    // While the action window is hidden, the outline plus both margins on an axis
                    // must equal the action box size on that axis; if not, an error is logged and
                    // the fractional values stay as they were. Example: a box 300 wide with
                    // margins 20 and 30 needs an outline 250 wide.
                    if (lineOutView.getWidth() + clip_left + clip_right != actionBox.getWidth() || lineOutView.getHeight() + clip_top + clip_bottom != actionBox.getHeight()) {
                        CourseLogger.e("wjw02", "1906245pip-SubtitleView-" + "dealClipData-" + "error-margin不合->");
                        return;
                    }
                }
                if (clipMark) {
                    // Pivot as a fraction of the child's size: the action box pivot plus the box's
                    // offset inside the child. Example: pivot 100, box x 20 and child width 240
                    // give 0.5.
                    float render_pivot_x = actionBox.getPivotX() + actionBox.getX();
                    float render_pivot_y = actionBox.getPivotY() + actionBox.getY();
                    float pivot_PercentageX = render_pivot_x / baseChildView.getWidth();
                    float pivot_PercentageY = render_pivot_y / baseChildView.getHeight();

                    baseChildView.getBaseSticker().pivotPerX = pivot_PercentageX;
                    baseChildView.getBaseSticker().pivotPerY = pivot_PercentageY;
                    CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "dealClipData-" +
                            "pivotPerX->" + pivot_PercentageX +
                            "-pivotPerY->" + pivot_PercentageY);
                }

                // This pivot also adds the child's own position, so it is relative to the owner
                // and is divided by the owner's size below.
                float pivot_x = actionBox.getPivotX() + actionBox.getX() + baseChildView.getX();
                float pivot_y = actionBox.getPivotY() + actionBox.getY() + baseChildView.getY();
                // Clip margins become fractions of the child's size minus getMargin(). Example:
                // width 260, margin 20 and left margin 24 give 0.1.
                float condition_width = baseChildView.getWidth() - baseChildView.getMargin();
                float condition_height = baseChildView.getHeight() - baseChildView.getMargin();
                baseChildView.sticker.transform_clip_left = clip_left / condition_width;
                baseChildView.sticker.transform_clip_top = clip_top / condition_height;
                baseChildView.sticker.transform_clip_right = clip_right / condition_width;
                baseChildView.sticker.transform_clip_bottom = clip_bottom / condition_height;

                // This centre is overwritten further down with the centre view's on-screen
                // position, so only that later value remains.
                baseChildView.sticker.transform_clip_center_x = pivot_x / owner.getWidth();
                baseChildView.sticker.transform_clip_center_y = pivot_y / owner.getHeight();


                float render_w = owner.getWidth();
                float render_h = owner.getHeight();
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "baseChildView.getPIPLeftTop().getX()->" +
                        baseChildView.getPIPLeftTop().getX());
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "baseChildView.getLineOutView().getX()->" +
                        baseChildView.getLineOutView().getX());
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "actionBox.getX()->" +
                        actionBox.getX());
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "abaseChildView.getX()->" +
                        baseChildView.getX());
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "width_f->" +
                        render_w);
                // Corner and centre views are measured on screen, made relative to the owner's
                // screen position and divided by the owner's width or height, giving 0..1 for
                // points inside the owner. Example: owner at x 0, width 1080, a corner at x 540
                // gives 0.5.
                owner.getLocationOnScreen(ownerLocation);
                baseChildView.getPIPLeftTop().getLocationOnScreen(leftTopLocation);
                baseChildView.getPIPRightTop().getLocationOnScreen(rightTopLocation);
                baseChildView.getPIPRightBottom().getLocationOnScreen(rightBottomLocation);
                baseChildView.getPIPLeftBottom().getLocationOnScreen(leftBottomLocation);
                baseChildView.getPIPCenterShowView().getLocationOnScreen(centerLocation);
                baseChildView.sticker.clipPointLeftTop_x = (leftTopLocation[0] - ownerLocation[0]) / render_w;
                baseChildView.sticker.clipPointLeftTop_y = (leftTopLocation[1] - ownerLocation[1]) / render_h;
                baseChildView.sticker.clipPointRightTop_x = (rightTopLocation[0] - ownerLocation[0]) / render_w;
                baseChildView.sticker.clipPointRightTop_y = (rightTopLocation[1] - ownerLocation[1]) / render_h;
                baseChildView.sticker.clipPointRightBottom_x = (rightBottomLocation[0] - ownerLocation[0]) / render_w;
                baseChildView.sticker.clipPointRightBottom_y = (rightBottomLocation[1] - ownerLocation[1]) / render_h;
                baseChildView.sticker.clipPointLeftBottom_x = (leftBottomLocation[0] - ownerLocation[0]) / render_w;
                baseChildView.sticker.clipPointLeftBottom_y = (leftBottomLocation[1] - ownerLocation[1]) / render_h;

                baseChildView.sticker.transform_clip_center_x = (centerLocation[0] - ownerLocation[0]) / render_w;
                baseChildView.sticker.transform_clip_center_y = (centerLocation[1] - ownerLocation[1]) / render_h;
                // Clip size is the outline view's size as a fraction of the owner, while the
                // origin values use the child's size minus margin, the same base as the clip
                // margins.
                baseChildView.sticker.clipWidth = lineOutView.getWidth() / render_w;
                baseChildView.sticker.clipHeight = lineOutView.getHeight() / render_h;
                baseChildView.sticker.transform_clip_width_origin = condition_width / render_w;
                baseChildView.sticker.transform_clip_height_origin = condition_height / render_h;


                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "transform_clip_left->" +
                        baseChildView.sticker.transform_clip_left);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "transform_clip_top->" +
                        baseChildView.sticker.transform_clip_top);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "transform_clip_right->" +
                        baseChildView.sticker.transform_clip_right);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "transform_clip_bottom->" +
                        baseChildView.sticker.transform_clip_bottom);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "transform_clip_center_x->" +
                        baseChildView.sticker.transform_clip_center_x);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "transform_clip_center_y->" +
                        baseChildView.sticker.transform_clip_center_y);

                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipPointLeftTop_x->" + baseChildView.sticker.clipPointLeftTop_x);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipPointLeftTop_y->" + baseChildView.sticker.clipPointLeftTop_y);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipPointRightTop_x->" + baseChildView.sticker.clipPointRightTop_x);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipPointRightTop_y->" + baseChildView.sticker.clipPointRightTop_y);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipPointRightBottom_x->" + baseChildView.sticker.clipPointRightBottom_x);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipPointRightBottom_y->" + baseChildView.sticker.clipPointRightBottom_y);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipPointLeftBottom_x->" + baseChildView.sticker.clipPointLeftBottom_x);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipPointLeftBottom_y->" + baseChildView.sticker.clipPointLeftBottom_y);


                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipWidth->" + baseChildView.sticker.clipWidth);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "clipHeight->" + baseChildView.sticker.clipHeight);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "transform_clip_width_origin->" + baseChildView.sticker.transform_clip_width_origin);
                CourseLogger.i("wjw02", "1906245pip-SubtitleView-" + "onClip-" +
                        "transform_clip_height_origin->" + baseChildView.sticker.transform_clip_height_origin);


            }

        }
    }

    /**
     * Only stores the coordinates on the owner; onMoved passes owner.rawX and rawY to the line
     * helper when it reports a drag.
     */
    @Override
    public void setRawXY(float rawX, float rawY) {
        //记住虚拟坐标
        owner.rawX = rawX;
        owner.rawY = rawY;
        CourseLogger.i("wjw02", "190820s-SubtitleView-" + "GestureListenerPIP-" +
                "setRawXY-rawX->" +
                owner.rawX +
                "-rawY->" + owner.rawY);
    }

}
