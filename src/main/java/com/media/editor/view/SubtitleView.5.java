package com.media.editor.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.helper.AuxHelper;
import com.media.editor.material.audio.PixelationNewFragment;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPVideoSticker;
import java.util.LinkedHashMap;

public class SubtitleView extends FrameLayout {

    public boolean editEnabled;
    public boolean canDrag;
    private boolean confirmEditHint;
    public float translateX;
    public float translateY;
    public int controlPadding;
    /**
     * These static fields are public and mutable. updateDefaultLayout rewrites defaultCentreYPer
     * and defaultScale.
     */
    public static float baseHeightPer = 0.466F;
    public static float bottomMarginPer = 0.068055555F;
    public static float ratioK = 0.03828125F;
    public static float alternateHeightPer = 0.12361111F;
    public static float defaultScale = 0.1388889F;
    public static float defaultCentreYPer = 0.3953125F;
    int selectedIndex;
    private long lastTouchTime;
    LinkedHashMap<Integer, BaseChildView> childViews;
    public SelectionListener stickerListener;
    BaseChildView curBaseChildView;
    GestureDetector gestureDetector;
    ControlActionView controlActionView;
    // 片尾素材在竖屏(9:16)、方形(1:1)、横屏(16:9)下的缩放
    float tailScalePortrait;
    float tailScaleSquare;
    float tailScaleLandscape;
    // 片尾素材在竖屏(9:16)、方形(1:1)、横屏(16:9)下的纵向中心位置比例
    float tailCentreYPortrait;
    float tailCentreYSquare;
    float tailCentreYLandscape;

    /**
     * Rotates (px, py) about (cx, cy) by theta degrees (0.017453292 is pi/180). dy is taken as cy
     * - py, so it is measured upward from the centre. After the turn, the x component is shifted
     * back by cx and the y component has cy subtracted.
     */
    private float[] rotatePoint(float cx, float cy, float px, float py, float theta) {
        float[] rotatedPoint = new float[2];

        float dx = px - cx;
        float dy = cy - py;
        double radians = theta * 0.017453292F;

        rotatedPoint[0] = dx * (float) Math.cos(radians) - dy * (float) Math.sin(radians) + cx;
        rotatedPoint[1] = dx * (float) Math.sin(radians) + dy * (float) Math.cos(radians) - cy;
        return rotatedPoint;
    }
    /**
     * 处理PIP位置宽高
     */
    final void dealPipPosition(final BaseChildView baseChildView) {
        if(baseChildView.getType() != MaterialTypeEnum.PIP_VIDEO && baseChildView.getType() != MaterialTypeEnum.PROGRESS) {
            return;
        }
        int viewWidth = baseChildView.getWidth();
        int widthValue;
        int heightValue;
        widthValue = viewWidth;
        widthValue -= baseChildView.getMargin();
        heightValue = baseChildView.getHeight();
        heightValue -= baseChildView.getMargin();
        float width_get = this.getWidth();
        float height_get = this.getHeight();

        float per;
        // Before layout the surface size is 0. The early return keeps the divisions below from
        // producing Infinity or NaN.
        if(Math.abs(width_get) == 0.0f
                || Math.abs(height_get) == 0.0f) {
            return;
        }

        if (baseChildView.sticker.widthToHuaFuMark) {
            per = widthValue / width_get;
        } else {
            per = heightValue / height_get;
        }

        // viewWidth / 2 is integer division, so an odd width loses half a pixel. The centre uses
        // the full child size including margin, while per uses the content size. Example: x 100
        // and width 400 on a 1080 surface give centreX 0.278, and with margin 40, per = 360/1080 =
        // 0.333.
        float centreX = (baseChildView.getX() + viewWidth / 2) / width_get;
        float centreY = (baseChildView.getY()+ baseChildView.getHeight() / 2) / height_get;
        // per is capped at 10 and has no lower bound.
        if (per > 10) {
            per = 10;
        }
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "dealPIP_XY-"
                + "width_surface->" + width_get
                + "-height_surface->" + height_get
                + "-width_content->" + widthValue
                + "-height_content->" + heightValue
                + "-per->" + per);
        // Progress material always spans the full width and is centred horizontally; only its
        // vertical centre follows the view.
        if(baseChildView.getType() == MaterialTypeEnum.PROGRESS) {
            per = 1.0f;
            centreX = 0.5f;
        }
        baseChildView.sticker.setPosition(centreX, centreY, per, per);
        baseChildView.sticker.setScaleFactor(per);
        baseChildView.sticker.setScalePIP(per);
        baseChildView.sticker.setCentreX_Per(centreX);
        baseChildView.sticker.setCentreY_Per(centreY);

        //更新宽高
        baseChildView.sticker.setWidth(widthValue);
        baseChildView.sticker.setHeight(baseChildView.getHeight() - baseChildView.getMargin());

        CourseLogger.info("dbg02", "SubtitleView-" + "dealPIP_XY-"
                + "baseChildView.getX()->" + baseChildView.getX()
                + "-baseChildView.getY()->" + baseChildView.getY());
        CourseLogger.info("dbg02", "SubtitleView-" + "dealPIP_XY-"
                + "baseChildView.getTranslateX()->" + baseChildView.getTranslateX()
                + "-baseChildView.getTranslateY()->" + baseChildView.getTranslateY());

        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "dealPIP_XY-"
                + "width_baseChildView->" + viewWidth
                + "-width_content->" + widthValue
                + "-width_surface->" + width_get
                + "-per->" + per);
        CourseLogger.info("dbg02", "SubtitleView-" + "dealPIP_XY-"
                + "centreX->" + centreX
                + "-centreY->" + centreY);

        CourseLogger.info("dbg02", "SubtitleView-" + "dealPIP_XY-"
                + "getScaleX->" + baseChildView.getScaleX());
    }

    /**
     * 判断某点是否在矩形内
     * @param pPointX   待判断点的x
     * @param pPointY   待判断点的y
     * @param pLeft     矩形左边界
     * @param pTop      矩形上边界
     * @param pRight    矩形右边界
     * @param pBottom   矩形下边界
     * @return 若pPointX,pPointY在矩形内，返回true；否则返回false
     */
    public static boolean isPointInRect(float pPointX, float pPointY, float pLeft, float pTop, float pRight, float pBottom) {
        // Edges count as inside. If left > right or top > bottom, the result is always false.
        return pPointX >= pLeft && pPointX <= pRight
                && pTop <= pPointY && pPointY <= pBottom;
    }

    final void setControlActionViewSize(ActionType actType) {
        applyControlState(actType, -1);
    }

    /**
     * 尾巴，设置底部的位置
     * @param sticker
     */
    private void applyBottomTailLayout(BaseSticker sticker) {
        CourseLogger.info("dbg02", "191014s-" + "SubtitleView-" + "applyTailSet_"
                + "pip" + "_"
                + "bottom"
                + "-1-"
                + "sticker.width_original->" + sticker.width_original
                + "-sticker.height_original->" + sticker.height_original);
        float _width = Fragment_SimpleEdit.previewAspect;//宽高比

        sticker.width_original = 500;
        sticker.height_original = 130;

        // The first pair of assignments is overwritten, so the aspect is always 114/32 = 3.5625.
        sticker.width_original = 114;
        sticker.height_original = 32;
        float targetAspect = (float)(sticker.width_original) / (float)(sticker.height_original);//宽除以高

        float per = tailScalePortrait;
        float perY = tailCentreYPortrait;
        //按画面宽高比在竖屏、方形、横屏三档之间插值缩放和纵向位置
        if(!(_width <= 0.5625f)) {
            if(_width < 1.0f) {
                per -= (per - tailScaleSquare) * ((_width - 0.5625f) / 0.4375f);
                perY = (perY + tailCentreYSquare) / 2.0f;
            } else if(!(_width < 1.7777778f)) {
                per = tailScaleLandscape;
                perY = tailCentreYLandscape;
            } else {
                per = tailScaleSquare - (tailScaleSquare - tailScaleLandscape) * ((_width - 1.0f) / 0.7777778f);
                perY = (tailCentreYSquare + tailCentreYLandscape) / 2.0f;
            }
        }

        // When the preview is at least as wide as the material, per becomes previewAspect /
        // (targetAspect * per).
        if(_width >= targetAspect) {
            per = 1.0f / targetAspect / (per / _width);
        }
        sticker.setScaleFactor(per);
        sticker.setScalePIP(per);
        sticker.setCentreX_Per(0.5f);
        sticker.setCentreY_Per(perY);
        float width_fill_parent = getWidth() * per;
        sticker.setWidth((int) (width_fill_parent));
        sticker.setHeight((int) (width_fill_parent / targetAspect));
        // The sticker receives the field translateX as it was before this call. The field is then
        // zeroed but not pushed to the sticker again. translateY is recomputed and re-applied.
        sticker.setTranslateX(translateX);
        sticker.setTranslateY(translateY);
        translateX = 0;
        // This is the offset from the vertical centre. Example: height 1920 and perY 0.8 give 1536
        // - 960 = 576.
        translateY = getHeight() * perY - getHeight()/2;
        sticker.setTranslateY(translateY);

        CourseLogger.info("dbg02", "191014s-" + "SubtitleView-" + "applyTailSet_"
                + "pip" + "_"
                + "bottom"
                + "-sticker.getWidth()->" + sticker.getWidth()
                + "-sticker.getHeight()->" + sticker.getHeight()
                + "-sticker.width_original->" + sticker.width_original
                + "-sticker.height_original->" + sticker.height_original
                + "-translateX->" + translateX
                + "-translateY->" + translateY
                + "-scale_will->" + per
                + "-perY->" + perY
        );

    }

    /**
     * This is static and writes the shared static defaults defaultCentreYPer and defaultScale, so
     * the last call wins for every instance. It also overwrites the sticker's original size to
     * 310x60, an aspect of about 5.1667.
     */
    public static float updateDefaultLayout(BaseSticker sticker) {
        sticker.width_original = 310;
        sticker.height_original = 60;

        float perY;
        float _width = Fragment_SimpleEdit.previewAspect;//宽高比
        float targetAspect = (float)(sticker.width_original) / (float)(sticker.height_original);//宽除以高

        float per = 0.1388889f;
        // Aspects below 1 share one vertical centre: 0.466 - (0.03828125 + 0.068055555) / 2 ≈
        // 0.4128. An aspect of exactly 1 is matched by float equality.
        if(_width <= 9f / 16f) {
            perY = baseHeightPer - (ratioK + bottomMarginPer) / 2f;
        } else if(!(_width < 1)) {
            if(_width == 1) {
                perY = baseHeightPer - bottomMarginPer;
            } else if(_width < 1.7777778f) {
                per = 0.13038194f;
                perY = baseHeightPer - (alternateHeightPer + bottomMarginPer) / 2f;
            } else {
                per = 0.1218750f;
                perY = baseHeightPer - alternateHeightPer;
            }
        } else {
            perY = baseHeightPer - (ratioK + bottomMarginPer) / 2f;
        }

        if(_width >= targetAspect) {
            per = 1.0f / targetAspect / (per / _width);
        }

        defaultCentreYPer = perY;
        defaultScale = per;
        return targetAspect;
    }

    /**
     * 画中画素材：非mp4使用默认布局，mp4使用底部尾巴布局
     */
    private void applyPipLayout(BaseSticker sticker) {
        try {
            if(sticker instanceof PIPVideoSticker) {
                // The test is case-insensitive. Any path not ending in .mp4 gets the default
                // layout. An exception, such as a null path, is printed and swallowed, which can
                // leave the sticker partly updated.
                if (!sticker.getPath().toLowerCase().endsWith(".mp4")) {
                    float targetAspect = updateDefaultLayout(sticker);
                    applyPipTopLayout(sticker, targetAspect);
                } else {
                    applyBottomTailLayout(sticker);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void applyCreditsLayout(BaseSticker sticker) {
        try {
            // Only a ChartletSticker whose path ends with this exact file name gets the bottom
            // tail layout.
            if(sticker instanceof ChartletSticker && sticker.getPath().toLowerCase().endsWith("videoedit_credits_logo.png")) {
                applyBottomTailLayout(sticker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static enum ActionType {
        ROTATE, SCALE, MOVE, NONE;
    }
    public interface DeleteListener {
        void onDelete(int id, GestureDetector.ControlView controlView, MaterialTypeEnum type);
    }
    public interface SelectionListener {
        void onItemSelected(int id);
        void onItemRemoved(int id);
        void onFinish();
    }
    public interface BoundsListener {
        void onBoundsChanged(Rect rect, float width, float height);
    }

    public boolean handleTouch(MotionEvent e) {
        // While editing is disabled every event is consumed. The hint toast appears only when no
        // edit is pending and confirmEditHint is set.
        if(!editEnabled) {
            if(hasPendingEdit()) {
                return true;
            } else {
                if(confirmEditHint) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.confirm_before_edit));
                }
                return true;
            }
        }
        //如果当前操作的对象为null，就使用被选中的对象操作
        if (null == curBaseChildView) {
            // childViews.get returns null when no child has selectedIndex, so curBaseChildView may
            // still be null afterwards.
            curBaseChildView = childViews.get(selectedIndex);
        } else if(curBaseChildView.stickerId != selectedIndex) {
            curBaseChildView = childViews.get(selectedIndex);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                resetSubtitleLines();
                GestureDetector.ControlView controlView;
                if(null == curBaseChildView || !curBaseChildView.isSelected
                        || null == (controlView = gestureDetector.getControlView())
                        || controlView == GestureDetector.ControlView.NONE) {
                    try {
                        BaseSticker __sticker = childViews.get(selectedIndex).getBaseSticker();
                        // Any tail-style sticker consumes the up event, so the tap checks below
                        // and the gesture detector are skipped. Only tail_pos 2 opens the
                        // selection. An exception, such as no child at selectedIndex, is printed
                        // and the code falls through to the tap checks.
                        if(null != __sticker.mediaStyle && MediaStyle.tail == __sticker.mediaStyle) {
                            if(__sticker.tail_pos == 2) {
                                if(AuxHelper.getInstance().isClickAllowed()) {
                                    stickerListener.onItemSelected(childViews.get(selectedIndex).stickerId);
                                }
                            }
                            return true;
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    // lastTouchTime is set on every ACTION_DOWN, so this 200 ms test measures how
                    // long the current press lasted.
                    if (System.currentTimeMillis() - lastTouchTime < 200
                            && childViews.get(selectedIndex) != null
                            && childViews.get(selectedIndex).dragArmed && childViews.get(selectedIndex).isLocked && childViews.get(selectedIndex).isSelected) {
                        //双击设置信息
                        if(AuxHelper.getInstance().isClickAllowed()) {
                            stickerListener.onItemSelected(childViews.get(selectedIndex).stickerId);
                            childViews.get(selectedIndex).isLocked = false;
                        }
                        return true;
                    }
                    //单击空白处，有效
                    if (System.currentTimeMillis() - lastTouchTime < 200
                            && childViews.get(selectedIndex) != null
                            && !childViews.get(selectedIndex).isLocked && canDrag) {
                        if (null != stickerListener) {
                            stickerListener.onFinish();
                        }
                        unselectCurrentView();
                        if (null != stickerListener) {
                            stickerListener.onItemRemoved(-1);
                        }
                    }

                    // Whatever branch ran above, the lock on the selected child is cleared on an
                    // up event that reached this point.
                    if(childViews.get(selectedIndex) != null) {
                        childViews.get(selectedIndex).isLocked = false;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (null != childViews && childViews.size() > 0) {
                    lastTouchTime = System.currentTimeMillis();
                } else {
                    // This is the only path that declines an event. It happens when childViews is
                    // null or empty on ACTION_DOWN.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetSubtitleLines();
                break;
        }

        // The detector sees events only after the up bookkeeping above, and only while the current
        // child is selected.
        if (curBaseChildView != null && curBaseChildView.isSelected) {
            gestureDetector.onTouchEvent(e, curBaseChildView, controlActionView);
        }

        return true;
    }

    /**
     * This recurses once per nested ViewGroup. When debug logging is off, each message is an empty
     * string and no child data is read into it.
     */
    public void logViewHierarchy(ViewGroup hViewGroup) {
        CourseLogger.infoDefault(!CourseLogger.debugEnabled ? "" : "200426r-" + "SubtitleView-" + "fixPostissson-" + "hViewGroup->" + hViewGroup.getClass().getSimpleName());
        for(int j = 0; j < hViewGroup.getChildCount(); j++) {
            CourseLogger.infoDefault(!CourseLogger.debugEnabled ? "" : "200426r-" + "SubtitleView-" + "fixPostissson-" + "hViewGroup.getChildAt(j)->" + hViewGroup.getChildAt(j).getClass().getSimpleName()
                    + "-width->" + hViewGroup.getChildAt(j).getLayoutParams().width
                    + "-height->" + hViewGroup.getChildAt(j).getLayoutParams().height
                    + "-getWidth->" + hViewGroup.getChildAt(j).getWidth()
                    + "-getHeight->" + hViewGroup.getChildAt(j).getHeight()
            );
            if(hViewGroup.getChildAt(j) instanceof ViewGroup) {
                logViewHierarchy((ViewGroup) hViewGroup.getChildAt(j));
            }
        }
    }

    /**
     * 更新像素化位置
     */
    public BaseChildView updatePixelationPos(float minPixelationTime, float maxPixelationTime, int index, PixelationNewFragment pixelationFragment, BaseChildView pixelationBaseChildView) {
        CourseLogger.info("dbg02", "190419px-" + "SubtitleView-" + "updatePixelationPos-"
                + "pixelationBaseChildView" + "->" + pixelationBaseChildView);
        // An explicitly passed child wins and leaves curBaseChildView untouched. Otherwise the
        // selected child is used, and null is returned when none exists.
        if(null != pixelationBaseChildView) {
            try {
                CourseLogger.info("dbg02", "190419px-" + "SubtitleView-" + "updatePixelationPos-"
                        + "isPixelation" + "->" + pixelationBaseChildView.getBaseSticker().isPixelation());
            } catch (Exception e) {
                e.printStackTrace();
            }
            pixelationBaseChildView.updatePixelationPos(minPixelationTime, maxPixelationTime, index);
            pixelationBaseChildView.pixelationFragment = pixelationFragment;
            return pixelationBaseChildView;
        }
        //如果当前操作的对象为null，就使用被选中的对象操作
        if (null == curBaseChildView) {
            curBaseChildView = childViews.get(selectedIndex);
        } else if(curBaseChildView.stickerId != selectedIndex) {
            curBaseChildView = childViews.get(selectedIndex);
        }

        if (curBaseChildView != null) {
            curBaseChildView.updatePixelationPos(minPixelationTime, maxPixelationTime, index);
            curBaseChildView.pixelationFragment = pixelationFragment;
        }

        return curBaseChildView;
    }

    /**
     * 将子view与画布同步
     */
    public void updatePosPip(float centreScreenWidth, float centreScreenHeight, BaseChildView baseChildView) {
        float centreX_show = baseChildView.clipCenterX;
        float centreY_show = baseChildView.clipCenterY;
        float width_surface = centreScreenWidth;
        float height_surface = centreScreenHeight;
        // From here the two parameters hold the pixel position of the clip centre, not the surface
        // size. The surface size survives in width_surface and height_surface. Example:
        // clipCenterX 0.25 on a 1080 surface gives 270.
        centreScreenWidth = centreX_show * centreScreenWidth;
        centreScreenHeight = centreY_show * centreScreenHeight;
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "width_parent->" + width_surface
                + "-height_parent->" + height_surface
                + "-centreX_show->" + centreScreenWidth
                + "-centreY_show->" + centreScreenHeight
                + "\n-.centrePerX_show->" + baseChildView.clipCenterX
                + "-.centrePerY_show->" + baseChildView.clipCenterY
                + "-.centrePerX->" + baseChildView.centerXPercent
                + "-.centrePerY->" + baseChildView.centerYPercent
                + "-.getRotateDeg->" + baseChildView.sticker.getRotateDeg()
        );
        //初始化
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams)baseChildView.getRlActionBox().getLayoutParams();
        baseChildView.sticker.leftMarginPIP = lps.leftMargin;
        baseChildView.sticker.topMarginPIP = lps.topMargin;
        baseChildView.sticker.rightMarginPIP = lps.rightMargin;
        baseChildView.sticker.bottomMarginPIP = lps.bottomMargin;
        // Slot order is four clip ratios, clip centre XY, the four clip corner points XY, clipped
        // width and height ratios, then full width and height ratios. Slot 16 is the full width
        // over surface width and slot 17 the full height over surface height, whatever the local
        // names say.
        float[] transformValues = new float[18];//按顺序：四边裁剪比例、clipCenterXY、clipPoint左上右上左下右下点XY、裁剪后宽高、原始宽高
        float width = baseChildView.getWidth() - controlPadding;
        float height = baseChildView.getHeight() - controlPadding;
        float height_now = height;
        height_now -= lps.topMargin + lps.bottomMargin;//减去上下边框后剩余的高
        //计算
        float perX = baseChildView.clipOffsetX + centreScreenWidth;
        float perY = baseChildView.clipOffsetY + centreScreenHeight;
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "width_parent->" + width_surface
                + "-height_parent->" + height_surface
                + "-centreX_show->" + centreScreenWidth
                + "-centreY_show->" + centreScreenHeight
                + "\n-.centrePerX_show->" + baseChildView.clipCenterX
                + "-.centrePerY_show->" + baseChildView.clipCenterY
                + "-.centrePerX->" + baseChildView.centerXPercent
                + "-.centrePerY->" + baseChildView.centerYPercent
                + "-.getRotateDeg->" + baseChildView.sticker.getRotateDeg()
        );
        float _clipLeftTopX = baseChildView.clipLeftTopX + centreScreenWidth;
        float _clipLeftTopY = baseChildView.clipLeftTopY + centreScreenHeight;
        float _clipRightTopX = baseChildView.baseScale + centreScreenWidth;
        float _clipRightTopY = baseChildView.baseRotate + centreScreenHeight;
        float _clipLeftBottomX = baseChildView.baseTranslateX + centreScreenWidth;
        float _clipLeftBottomY = baseChildView.baseTranslateY + centreScreenHeight;
        float _width = width
                - lps.leftMargin
                - lps.rightMargin;
        float _clipRightBottomX = baseChildView.clipRightBottomX + centreScreenWidth;
        float _clipRightBottomY = baseChildView.clipRightBottomY + centreScreenHeight;

        // Left and right clip ratios are divided by the child width, top and bottom by the child
        // height, both after controlPadding is removed. Example: width 600 and leftMargin 60 give
        // 0.1.
        transformValues[0] = lps.leftMargin / width;//左边界确定
        transformValues[1] = lps.topMargin / height;
        transformValues[2] = lps.rightMargin / width;
        transformValues[3] = lps.bottomMargin / height;
        transformValues[4] = centreScreenWidth;
        transformValues[5] = centreScreenHeight;
        transformValues[6] = _clipLeftTopX;
        transformValues[7] = _clipLeftTopY;
        transformValues[8] = _clipRightTopX;
        transformValues[9] = _clipRightTopY;
        transformValues[10] = _clipLeftBottomX;
        transformValues[11] = _clipLeftBottomY;
        transformValues[12] = _clipRightBottomX;
        transformValues[13] = _clipRightBottomY;
        transformValues[14] = _width / width_surface;
        transformValues[15] = height_now / height_surface;
        float origin_clip_height = width / width_surface;
        transformValues[16] = origin_clip_height;
        float origin_clip_width = height / height_surface;
        transformValues[17] = origin_clip_width;

        baseChildView.sticker.transform_clip_left = transformValues[0];
        baseChildView.sticker.transform_clip_top = transformValues[1];
        baseChildView.sticker.transform_clip_right = transformValues[2];
        baseChildView.sticker.transform_clip_bottom = transformValues[3];
        baseChildView.sticker.transform_clip_center_x = centreScreenWidth/width_surface;
        baseChildView.sticker.transform_clip_center_y = centreScreenHeight/height_surface;
        baseChildView.sticker.clipPointLeftTop_x = transformValues[6]/width_surface;
        baseChildView.sticker.clipPointLeftTop_y = transformValues[7]/height_surface;
        baseChildView.sticker.clipPointRightTop_x = transformValues[8]/width_surface;
        baseChildView.sticker.clipPointRightTop_y = transformValues[9]/height_surface;
        baseChildView.sticker.clipPointLeftBottom_x = transformValues[10]/width_surface;
        baseChildView.sticker.clipPointLeftBottom_y = transformValues[11]/height_surface;
        baseChildView.sticker.clipPointRightBottom_x = transformValues[12]/width_surface;
        baseChildView.sticker.clipPointRightBottom_y = transformValues[13]/height_surface;
        baseChildView.sticker.clipWidth = transformValues[14];
        baseChildView.sticker.clipHeight = transformValues[15];
        baseChildView.sticker.transform_clip_width_origin = transformValues[16];
        baseChildView.sticker.transform_clip_height_origin = transformValues[17];

        // The translation is the child centre's offset from the surface centre. Example: perX 700
        // on a 1080 surface gives 160. The same value goes to both the sticker-level translate and
        // the View translation.
        float hTranslateX = perX - width_surface/2;
        float hTranslateY = perY - height_surface/2;
        baseChildView.setTranslateX(hTranslateX);
        baseChildView.setTranslateY(hTranslateY);
        baseChildView.setTranslationX(hTranslateX);
        baseChildView.setTranslationY(hTranslateY);
        baseChildView.requestLayout();
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "hTranslateX->" + hTranslateX
                + "-hTranslateY->" + hTranslateY
        );

        //同步centrePer
        baseChildView.sticker.setCentreX_Per(perX/width_surface);
        baseChildView.sticker.setCentreY_Per(perY/height_surface);
        float per;
        float width_get = width;
        float height_get = height;
        // If the surface is relatively wider than the child, the child is fitted by height,
        // otherwise by width. dealPipPosition reads widthToHuaFuMark to pick the same axis.
        // Example: surface 1080x1920 (0.5625) and child 600x600 (1.0) fit by width, so per =
        // 600/1080 ≈ 0.556.
        if (width_surface/height_surface > width_get/height_get) {
            baseChildView.getBaseSticker().widthToHuaFuMark = false;
            per = height_get / height_surface;
        } else {
            baseChildView.getBaseSticker().widthToHuaFuMark = true;
            per = width_get / width_surface;
        }

        baseChildView.sticker.setScalePIP(per);
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "width_parent->" + width_surface
                + "-height_parent->" + height_surface
                + "-width_pip_all->" + width_get
                + "-height_pip_all->" + height_get
                + "-mScale->" + per
        );

        // The cast needs a PIPVideoSticker. Any other sticker throws ClassCastException here,
        // after every field above has already been written.
        editor_context.getInstance().refreshPipSticker(((PIPVideoSticker)(baseChildView.getBaseSticker())));
        CourseLogger.info("dbg02", "200426r-" + "SubtitleView-" + "updatePosPip-"
                + "99"
        );
    }

    /**
     * 选中指定ID的view
     * @param selectId
     */
    public void selectChildView(long selectId, int viewId, long time) {
        refreshClipSubtitles(selectId, viewId, time, false);
    }

}
