package com.media.editor.view;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.media.editor.Course.AlphaAnim;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.RotateAnim;
import com.media.editor.Course.SubtitleAnimaSet;
import com.media.editor.Course.TranslateAnim;
import com.media.editor.Course.ViewUtil;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.BaseSticker;
import java.util.LinkedHashMap;

/**
 * Hosts sticker and subtitle child views keyed by integer index, plus one shared ControlActionView
 * that is moved, sized and rotated to follow whichever child is selected.
 */
public class SubtitleView extends FrameLayout {
    /**
     * A LinkedHashMap keeps children in insertion order, and each index maps to at most one child.
     */
    LinkedHashMap<Integer, BaseChildView> childViews;
    int selectedIndex;
    public int[] location;

    ControlActionView controlActionView;

    public interface OnDeleteListener {
        void onDelete(int index, GestureDetector.ControlView controlView, MaterialTypeEnum materialType);
    }

    public enum ActionType {
        ROTATE,
        SCALE,
        MOVE,
        NONE
    }

    /**
     * Syncs the control frame to a child. An index of -1 means the current selectedIndex. An
     * unknown index does nothing.
     */
    private void applyControlState(ActionType type, int index) {
        int currentSelect;
        if (index == -1) {
            currentSelect = selectedIndex;
        } else {
            currentSelect = index;
        }

        BaseChildView baseChildView = childViews.get(currentSelect);
        if (baseChildView == null) {
            return;
        }

        // A null or NONE type does a full sync from the child's stored rotate and translate
        // values. The other types copy only one live view property each, so a gesture moves just
        // the part it changes.
        if(type == null || type == ActionType.NONE){
            // A width of 0 means the container has not been laid out yet, so sizing from it would
            // collapse the frame.
            if(baseChildView.getRlActionContainer().getWidth() == 0){
                return;
            }

            int border = baseChildView.borderPx;
            LayoutParams params = (LayoutParams) controlActionView.getLayoutParams();
            // The frame is the scaled content plus margin and border, e.g. 200 px × 1.5 + 20 + 4 =
            // 324 px.
            params.width = (int) (baseChildView.getRlActionContainer().getWidth() * baseChildView.getScaleFactor())
                    + baseChildView.getMargin() + border;
            params.height = (int) (baseChildView.getRlActionContainer().getHeight() * baseChildView.getScaleFactor())
                    + baseChildView.getMargin() + border;
            controlActionView.setLayoutParams(params);
            controlActionView.setRotation(baseChildView.getRotateDeg());
            controlActionView.setTranslationX(baseChildView.getTranslateX());
            controlActionView.setTranslationY(baseChildView.getTranslateY());

            baseChildView.getTranslateY();

        }else {
            if (type == ActionType.ROTATE) {
                controlActionView.setRotation(baseChildView.getRotation());
            } else if (type == ActionType.SCALE) {
                int border = baseChildView.borderPx;
                LayoutParams params = (LayoutParams) controlActionView.getLayoutParams();
                params.width = (int) (baseChildView.getRlActionContainer().getWidth() * baseChildView.getScaleFactor())
                        + baseChildView.getMargin() + border;
                params.height = (int) (baseChildView.getRlActionContainer().getHeight() * baseChildView.getScaleFactor())
                        + baseChildView.getMargin() + border;
                controlActionView.setLayoutParams(params);
            } else if (type == ActionType.MOVE) {
                controlActionView.setTranslationX(baseChildView.getTranslationX());
                controlActionView.setTranslationY(baseChildView.getTranslationY());
            }
        }
    }

    /**
     * Lays out one child from its sticker's fractional geometry for a playback area of w × h.
     * Positions come out as translations from this view's centre.
     */
    private void layoutOnSizeChanged(final BaseChildView hBaseChildView, int w, int h, int x_centre, int y_centre, float width_clip, float height_clip) {
        if (ViewUtil.isDebugBorderEnabled()) {
            hBaseChildView.setBackground(ViewUtil.createDebugBorder(0x220000FF, 0, 3, 0x33FF0000));
        }

        View hRlActionBox = hBaseChildView.getRlActionBox();
        View hLineOutView = hBaseChildView.getLineOutView();

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) hLineOutView.getLayoutParams();
        int width_lineOut = hLineOutView.getWidth();

        CourseLogger.error("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                + "===================start=============================->" );
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                + "getRlActionWindow.getVisibility()->" + hBaseChildView.getRlActionWindow().getVisibility() +
                "-lineOutView.getVisibility()->" + hLineOutView.getVisibility() +"-width_lineOut->" + width_lineOut + "-hBaseChildView.width_lineOut_temp->" + hBaseChildView.layerIndex
                + "-hBaseChildView.width->" + hBaseChildView.width + "-hBaseChildView.height->" + hBaseChildView.height);

        // The line-out view has not been measured yet, so there is nothing to size from. It also
        // stops here while the action window is hidden.
        if (width_lineOut <= 0) {
            return;
        }

        if (hBaseChildView.getRlActionWindow().getVisibility() != VISIBLE) {
            return;
        }
        hBaseChildView.layerIndex = width_lineOut;

        RelativeLayout.LayoutParams mParams_hRlActionBox = (RelativeLayout.LayoutParams) hRlActionBox.getLayoutParams();

        float width_baseView;
        float height_baseView;
        float x_centre_show;
        float y_centre_show;
        float width_show;
        float height_show;
        float x_centre_allPip;
        float y_centre_allPip;
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-" +
                "d-" + "-w->" + w + "-h->" + h +
                "-hBaseChildView.mBaseSticker.clipWidth->" + hBaseChildView.sticker.clipWidth);
        // Any clipWidth other than -100000 selects the clip layout (剪切模式). Only that exact value
        // takes the plain layout.
        if (hBaseChildView.sticker.clipWidth != -100000.0F) {//剪切模式
            // Sticker centre, size and origin values are fractions of the playback size, so they
            // are multiplied by w or h.
            x_centre_show = hBaseChildView.sticker.transform_clip_center_x * w;
            y_centre_show = hBaseChildView.sticker.transform_clip_center_y * h;
            width_show = hBaseChildView.sticker.clipWidth * w;
            height_show = hBaseChildView.sticker.clipHeight * h;
            width_baseView = hBaseChildView.sticker.transform_clip_width_origin * w;
            height_baseView = hBaseChildView.sticker.transform_clip_height_origin * h;
            // Each clip edge becomes a margin on the action box, as a fraction of the uncropped
            // size, e.g. left 0.1 × 800 px = 80 px.
            mParams_hRlActionBox.leftMargin = (int) Math.abs(hBaseChildView.sticker.transform_clip_left * width_baseView);
            if (mParams_hRlActionBox.leftMargin < 0) {
                mParams_hRlActionBox.leftMargin = 0;
            }
            mParams_hRlActionBox.rightMargin = (int) Math.abs(hBaseChildView.sticker.transform_clip_right * width_baseView);
            if (mParams_hRlActionBox.rightMargin < 0) {
                mParams_hRlActionBox.rightMargin = 0;
            }
            mParams_hRlActionBox.topMargin = (int) Math.abs(hBaseChildView.sticker.transform_clip_top * height_baseView);
            if (mParams_hRlActionBox.topMargin < 0) {
                mParams_hRlActionBox.topMargin = 0;
            }
            mParams_hRlActionBox.bottomMargin = (int) Math.abs(hBaseChildView.sticker.transform_clip_bottom * height_baseView);
            if (mParams_hRlActionBox.bottomMargin < 0) {
                mParams_hRlActionBox.bottomMargin = 0;
            }
            mParams_hRlActionBox.width = (int) width_baseView;
            mParams_hRlActionBox.height = (int) height_baseView;


            // The outer edges of the whole uncropped picture are the shown edges pushed out by the
            // clip margins. Example: centre 500, shown width 200, left 50, right 30 gives 350 and
            // 630, so the whole centre is 490.
            float x_temp_p1 = x_centre_show - width_show / 2 - mParams_hRlActionBox.leftMargin;
            float x_temp_p2 = x_centre_show + width_show / 2 + mParams_hRlActionBox.rightMargin;
            float y_temp_p1 = y_centre_show - height_show / 2 - mParams_hRlActionBox.topMargin;
            float y_temp_p2 = y_centre_show + height_show / 2 + mParams_hRlActionBox.bottomMargin;
            x_centre_allPip = (x_temp_p1 + x_temp_p2) / 2;
            y_centre_allPip = (y_temp_p1 + y_temp_p2) / 2;

            CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-clipWidth-"
                    + "transform_clip_center_x->" + hBaseChildView.sticker.transform_clip_center_x
                    + "-transform_clip_center_y->" + hBaseChildView.sticker.transform_clip_center_y
                    + "-clipWidth->" + hBaseChildView.sticker.clipWidth
                    + "-clipHeight->" + hBaseChildView.sticker.clipHeight);

        } else {//普通模式

            x_centre_allPip = hBaseChildView.sticker.getCentreX_Per() * w;
            y_centre_show = hBaseChildView.sticker.getCentreY_Per() * h;
            float scaleRate = hBaseChildView.sticker.getScalePIP();
            // h and height_original must be non-zero. Float division by zero gives Infinity or NaN
            // and breaks the fit below.
            float per_wh_play = w / (float) h;
            float width_original = hBaseChildView.sticker.width_original;
            float per_wh_self = width_original / hBaseChildView.sticker.height_original;
            // The picture is fitted inside the playback area at the given scale. Example: 1080 ×
            // 1920 gives 0.5625, a 1000 × 500 source gives 2, which is wider, so at scale 0.5 it
            // is 540 × 270.
            if (per_wh_self > per_wh_play) {
                width_show = w * scaleRate;
                height_show = width_show / per_wh_self;
            } else {
                height_show = h * scaleRate;
                width_show = height_show * per_wh_self;
            }

            CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                    + "clipWidth-no-"
                    + "hBaseChildView.mBaseSticker.width_original->" + hBaseChildView.sticker.width_original
                    + "-hBaseChildView.mBaseSticker.height_original->" + hBaseChildView.sticker.height_original
                    + "-hBaseChildView.mBaseSticker.getCentreX_Per()->" + hBaseChildView.sticker.getCentreX_Per()
                    + "-hBaseChildView.mBaseSticker.getCentreY_Per()->" + hBaseChildView.sticker.getCentreY_Per()
                    + "-hBaseChildView.mBaseSticker.getScalePIP()->" + hBaseChildView.sticker.getScalePIP()
                    + "-per_wh_play->" + per_wh_play
                    + "-per_wh_self->" + per_wh_self
                    + "-width_original->" + hBaseChildView.sticker.width_original
                    + "-height_original->" + hBaseChildView.sticker.height_original
                    + "-getCentreX_Per->" + hBaseChildView.sticker.getCentreX_Per()
                    + "-getCentreY_Per->" + hBaseChildView.sticker.getCentreY_Per()
                    + "-scale->" + scaleRate
            );
            // Without clipping, the shown picture and the whole picture share centre and size.
            x_centre_show = x_centre_allPip;
            y_centre_allPip = y_centre_show;
            width_baseView = width_show;
            height_baseView = height_show;

        }


        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                + "width_lineOut->" + width_lineOut
                + "-hBaseChildView.width_lineOut_temp->" + hBaseChildView.layerIndex
                + "-hBaseChildView.width->" + hBaseChildView.width
                + "-hBaseChildView.height->" + hBaseChildView.height
                + "-x_centre_show->" + x_centre_show
                + "-y_centre_show->" + y_centre_show
                + "-x_centre_allPip->" + x_centre_allPip
                + "-y_centre_allPip->" + y_centre_allPip
        );

        // The child is larger than the picture by getMargin on each axis to leave room for the
        // border and handles.
        float width_baseView_new = width_baseView + hBaseChildView.getMargin();
        float height_baseView_new = height_baseView + hBaseChildView.getMargin();

        // The line-out view takes the visible (clipped) size, while the child takes the uncropped
        // size plus margin.
        mParams.width = (int) width_show;
        mParams.height = (int) height_show;

        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in-"
                + "mParams.leftMargin->" + mParams_hRlActionBox.leftMargin
                + "-mParams.rightMargin->" + mParams_hRlActionBox.rightMargin
                + "-mParams.topMargin->" + mParams_hRlActionBox.topMargin
                + "-mParams.bottomMargin->" + mParams_hRlActionBox.bottomMargin
                + "-mParams.width->" + mParams_hRlActionBox.width
                + "-mParams.height->" + mParams_hRlActionBox.height
        );

        float x_baseView = x_centre_allPip - width_baseView_new / 2;
        float y_baseView = y_centre_allPip - height_baseView_new / 2;

        // The translation is the offset of the picture's centre from this view's centre.
        // getWidth() / 2 is integer division, so an odd width drops half a pixel.
        float translateX_baseView = x_centre_allPip - getWidth() / 2;
        float translateY_baseView = y_centre_allPip - getHeight() / 2;

        //控制ActionBox的位置  边框之外的位置  父亲为基类BaseChildview

        LayoutParams mParams_BaseView = (LayoutParams) hBaseChildView.getLayoutParams();
        mParams_BaseView.width = (int) width_baseView_new;
        mParams_BaseView.height = (int) height_baseView_new;

        hBaseChildView.width = mParams_BaseView.width;
        hBaseChildView.height = mParams_BaseView.height;

        //控制ActionBox的位置  边框之内的位置  父亲为imageView
        RelativeLayout.LayoutParams mParams_ImageView = (RelativeLayout.LayoutParams) hBaseChildView.getRlActionBox().getLayoutParams();

        LayoutParams mParams_BaseChildView = (LayoutParams) hBaseChildView.getLayoutParams();

        // The pivot is the centre of the visible picture inside the child: half its width, plus
        // the action box's left margin, plus half the border margin.
        float pivotX_BaseChildView_currWidth_new = mParams.width / 2 + mParams_ImageView.leftMargin + hBaseChildView.getHalfMargin();
        float pivotY_BaseChildView_currWidth_new = mParams.height / 2 + mParams_ImageView.topMargin+ hBaseChildView.getHalfMargin();

        Rect mRectOld = new Rect();
        hBaseChildView.getHitRect(mRectOld);
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in"
                + "-translateX_baseView->" + translateX_baseView
                + "-translateY_baseView->" + translateY_baseView);

        // The pivot is set before the rotation below, so the child turns about the picture's
        // centre.
        hBaseChildView.setPivotX(pivotX_BaseChildView_currWidth_new);
        hBaseChildView.setPivotY(pivotY_BaseChildView_currWidth_new);

        Rect mRectNew = new Rect();
        hBaseChildView.getHitRect(mRectNew);
        int corrx = 0;
        int corry = 0;
        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in"
                + "-mRectOld.toString()->" + mRectOld.toString()
                + "-mRectNew.toString()->" + mRectNew.toString());
        translateX_baseView = translateX_baseView + corrx;
        translateY_baseView = translateY_baseView + corry;


        hBaseChildView.setTranslateX(translateX_baseView);
        hBaseChildView.setTranslateY(translateY_baseView);

        CourseLogger.info("wjw02", !CourseLogger.debugEnabled ? "" : "200519pip-SubtitleView-onSizeChanged-in\n"
                + "-x_centre_show_new->" + x_centre_show
                + "-y_centre_show_new->" + y_centre_show
                + "-width_show_new->" + width_show
                + "-height_show_new->" + height_show

                + "\n"
                + "-translateX_baseView_will->" + translateX_baseView
                + "-translateY_baseView_will->" + translateY_baseView
                + "-x_baseView->" + x_baseView
                + "-y_baseView->" + y_baseView
                + "-width_baseView->" + width_baseView_new
                + "-height_baseView->" + height_baseView_new

                + "\n"
                + "-hBaseChildView.getX()->" + hBaseChildView.getX()
                + "-hBaseChildView.getY()->" + hBaseChildView.getY()
                + "-hBaseChildView.getWidth()->" + hBaseChildView.getWidth()
                + "-hBaseChildView.getHeight()->" + hBaseChildView.getHeight()
                + "-hBaseChildView.getTranslateX()->" + hBaseChildView.getTranslateX()
                + "-hBaseChildView.getTranslateY()->" + hBaseChildView.getTranslateY()
                + "\n"
        );

        // The rotation is both stored on the child and applied to the view. Full syncs in
        // applyControlState read the stored value.
        hBaseChildView.setRotateDeg(hBaseChildView.sticker.getRotateDeg());
        hBaseChildView.setRotation(hBaseChildView.sticker.getRotateDeg());

        // The new layout params only take effect on a later layout pass. The computed translation
        // is therefore handed to a global-layout listener and to a task posted 50 ms later, not
        // just applied here.
        PipInitLayoutListener pipInitLayoutListener = new PipInitLayoutListener(this, hBaseChildView, translateX_baseView, translateY_baseView);

        hBaseChildView.getViewTreeObserver().addOnGlobalLayoutListener(pipInitLayoutListener);

        postDelayed(new SubtitleDelayedTask(this, hBaseChildView, translateX_baseView,
                translateY_baseView), 50);


    }

    private void setFadeAnima(BaseChildView targetChildView, BaseSticker targetSticker, float animDuration){
        // Earlier animation state is reset first so the new sets start from the child's resting
        // values.
        recoverAnimation(targetChildView);

        SubtitleAnimaSet pointInSet = new SubtitleAnimaSet();
        // The entry and exit sets share one duration. Alpha goes 0 to 1 on entry and 1 to 0 on
        // exit.
        pointInSet.setDuration(animDuration);
        AlphaAnim fadeInAnim = new AlphaAnim(true);
        fadeInAnim.setValues(0, 1);
        pointInSet.addAnima(fadeInAnim);

        SubtitleAnimaSet pointOutSet = new SubtitleAnimaSet();
        pointOutSet.setDuration(animDuration);
        AlphaAnim fadeOutAnim = new AlphaAnim(false);
        fadeOutAnim.setValues(1, 0);
        pointOutSet.addAnima(fadeOutAnim);

        targetSticker.setSubtitleAnima(pointInSet, pointOutSet);
    }


    private void setRotateFadeAnima(BaseChildView targetChildView, BaseSticker targetSticker, float animDuration, float nowAngle){
        recoverAnimation(targetChildView);

        SubtitleAnimaSet pointInSet = new SubtitleAnimaSet();
        pointInSet.setDuration(animDuration);
        RotateAnim rotateInAnim = new RotateAnim(true);
        // The child swings in from a quarter turn before its current angle and out to a quarter
        // turn past it. At 30° that is −60° to 30° in, then 30° to 120° out.
        rotateInAnim.setValues(nowAngle - 90, nowAngle);
        pointInSet.addAnima(rotateInAnim);
        AlphaAnim fadeInAnim = new AlphaAnim(true);
        fadeInAnim.setValues(0, 1);
        pointInSet.addAnima(fadeInAnim);

        SubtitleAnimaSet pointOutSet = new SubtitleAnimaSet();
        pointOutSet.setDuration(animDuration);
        AlphaAnim fadeOutAnim = new AlphaAnim(false);
        fadeOutAnim.setValues(1, 0);
        pointOutSet.addAnima(fadeOutAnim);
        RotateAnim rotateOutAnim = new RotateAnim(false);
        rotateOutAnim.setValues(nowAngle,  90 + nowAngle);
        pointOutSet.addAnima(rotateOutAnim);

        targetSticker.setSubtitleAnima(pointInSet, pointOutSet);
    }

    private void setMoveFadeAnima(BaseChildView targetChildView, BaseSticker targetSticker, float animDuration,
                                  Point inOutPoint, Point inPoint, Point outPoint, boolean moveHorizontal){
        recoverAnimation(targetChildView);

        SubtitleAnimaSet pointInSet = new SubtitleAnimaSet();
        pointInSet.setDuration(animDuration);
        TranslateAnim moveInAnim = new TranslateAnim(true, moveHorizontal);
        // Entry runs from inOutPoint to outPoint and exit from outPoint to inPoint. moveHorizontal
        // is passed to both so they move on the same axis.
        moveInAnim.setPoints(inOutPoint, outPoint);
        pointInSet.addAnima(moveInAnim);
        AlphaAnim fadeInAnim = new AlphaAnim(true);
        fadeInAnim.setValues(0, 1);
        pointInSet.addAnima(fadeInAnim);

        SubtitleAnimaSet pointOutSet = new SubtitleAnimaSet();
        pointOutSet.setDuration(animDuration);
        AlphaAnim fadeOutAnim = new AlphaAnim(false);
        fadeOutAnim.setValues(1, 0);
        pointOutSet.addAnima(fadeOutAnim);
        TranslateAnim moveOutAnim = new TranslateAnim(false, moveHorizontal);
        moveOutAnim.setPoints(outPoint, inPoint);
        pointOutSet.addAnima(moveOutAnim);

        targetSticker.setSubtitleAnima(pointInSet, pointOutSet);
    }


    /**
     * 修改后的 位置  ，  需要重排
     *
     * @param baseChildView 需要修改的view
     * @param stickerWidth  已经减去边界后的宽度
     * @param stickerHeight 已经减去边界后的高度
     * @param scaleMark     是否是传入的width需要改变大小还是加入需要的缩放值
     */
    private void setStickerViewSize(BaseChildView baseChildView, boolean scaleMark, int stickerWidth, int stickerHeight) {
        CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                + "-stickerViewWidth->" + stickerWidth
                + "-stickerViewHeight->" + stickerHeight
                + "-scaleMark->" + scaleMark);
        if (baseChildView == null) {
            return;
        }

        if (baseChildView.getIv() != null) {
            RelativeLayout.LayoutParams rImageView = (RelativeLayout.LayoutParams) baseChildView.getIv().getLayoutParams();
            if (stickerWidth > 0) {
                rImageView.width = stickerWidth ;
            }
            if (stickerHeight > 0) {
                rImageView.height = stickerHeight ;
            }
            baseChildView.getIv().setLayoutParams(rImageView);
        }

        //控制ActionBox的位置  边框之内的位置  父亲为imageView
        RelativeLayout.LayoutParams mParams_ImageView = (RelativeLayout.LayoutParams) baseChildView.getRlActionBox().getLayoutParams();
        if (stickerWidth > 0) {
            // The action box and the child both add getMargin to the content size, so the border
            // sits outside the content.
            mParams_ImageView.width = stickerWidth + baseChildView.getMargin() ;
        }
        if (stickerHeight > 0) {
            mParams_ImageView.height = stickerHeight + baseChildView.getMargin() ;
        }
        baseChildView.getRlActionBox().setLayoutParams(mParams_ImageView);

        //控制ActionBox的位置  边框之外的位置  父亲为基类BaseChildview
        LayoutParams mParams_BaseChildview = (LayoutParams) baseChildView.getLayoutParams();
        if (stickerWidth > 0) {
            mParams_BaseChildview.width = stickerWidth + baseChildView.getMargin() ;
        }
        if (stickerHeight > 0) {
            mParams_BaseChildview.height = stickerHeight + baseChildView.getMargin() ;
        }

        // pivotPerX and pivotPerY are fractions of the new child size, e.g. 0.5 × 320 px = 160 px.
        // They are read from the params before those are applied.
        float pivotX_BaseChildView_currWidth = baseChildView.sticker.pivotPerX * mParams_BaseChildview.width;
        float pivotY_BaseChildView_currWidth = baseChildView.sticker.pivotPerY * mParams_BaseChildview.height;
        CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                + "-pivotPerX->" + baseChildView.sticker.pivotPerX
                + "-pivotPerY->" + baseChildView.sticker.pivotPerY);
        CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                + "-pivotX_new->" + pivotX_BaseChildView_currWidth
                + "-pivotY_new->" + pivotY_BaseChildView_currWidth);
        baseChildView.setPivotX(pivotX_BaseChildView_currWidth);
        baseChildView.setPivotY(pivotY_BaseChildView_currWidth);


        baseChildView.setLayoutParams(mParams_BaseChildview);
        CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                + "-params.width->" + mParams_BaseChildview.width
                + "-params.height->" + mParams_BaseChildview.height);



        // With scaleMark set, the child is re-centred from its stored on-screen location relative
        // to this view's location.
        if (scaleMark) {


            float x_center_start_scale = baseChildView.locationOnScreen[0] - location[0];
            float y_center_start_scale = baseChildView.locationOnScreen[1] - location[1];
            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-baseChildView.xy_center_start_scale[0]->" + baseChildView.locationOnScreen[0]
                    + "-xy_SubtitleView[0]->" + location[0]
            );

            //控制ActionBox的位置  边框之内的位置  父亲为imageView
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) baseChildView.getRlActionBox().getLayoutParams();

            int margin_left = mParams.leftMargin;
            int margin_top = mParams.topMargin;
            int margin_right = mParams.rightMargin;
            int margin_bottom = mParams.bottomMargin;

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-leftMargin->" + margin_left
                    + "-topMargin->" + margin_top
            );

            // Content size is the child size minus the action box margins on both sides.
            int width_content = mParams_BaseChildview.width - margin_left - margin_right;
            int height_content = mParams_BaseChildview.height - margin_top - margin_bottom;

            // Example: child 300 px, left 20, right 10 gives content 270. Starting at x 500, the
            // left edge is 500 − 135 − 20 = 345 and the centre is 345 + 150 = 495.
            float x_content_st = x_center_start_scale - width_content / 2 - margin_left;
            float y_content_st = y_center_start_scale - height_content / 2 - margin_top;

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-xLeft->" + x_content_st
                    + "-yTop->" + y_content_st
            );

            float x_content_centre = x_content_st + mParams_BaseChildview.width / 2;
            float y_content_centre = y_content_st + mParams_BaseChildview.height / 2;

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-xCentreContent->" + x_content_centre
                    + "-yCentreContent->" + y_content_centre
            );

            // As in layoutOnSizeChanged, the translation is measured from this view's centre.
            float translateX = x_content_centre - getWidth() / 2;
            float translateY = y_content_centre - getHeight() / 2;

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-1-TranslationX->" + baseChildView.getTranslationX()
                    + "-1-TranslationY->" + baseChildView.getTranslationY()
            );

            baseChildView.setTranslationX(translateX);
            baseChildView.setTranslationY(translateY);

            CourseLogger.info("wjw02", "SubtitleView-setStickerViewSizePIP"
                    + "-TranslationX->" + translateX
                    + "-TranslationY->" + translateY
            );

        }
    }
}
