package com.media.editor.view;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.ProgressSticker;

/**
 * 字幕view,文字+贴纸
 */
public class SubtitleView extends FrameLayout {
    public SelectionListener stickerListener;

    public boolean editEnabled;

    private BoundsListener clickListener;

    private long lastTouchTime;

    public int edgeInsetStart;
    public int dipPx;
    private Context mContext;
    public float scaleFactor;
    public float translateX;
    public float translateY;
    int selectedIndex;
    private boolean confirmEditHint;

    public class BaseChildView extends RelativeLayout {

        BaseSticker sticker;
        private TextView bottomLabel;
        private TextView leftLabel;
        private TextView bottomClipView;
        private View cornerLeftTop;
        private View cornerRightTop;
        private View cornerRightBottom;
        private View cornerLeftBottom;
        private RelativeLayout actionContainer;
        private RelativeLayout actionBox;
        private RelativeLayout actionWindow;
        private RelativeLayout actionWindow2;
        private lineOutRelative lineOutView;
        private View centerHandle;
        private View lineOutBorder;
        private ImageView contentImage;
        private MaterialTypeEnum type;

        public float centerXPercent, centerYPercent;
        float rotateDeg = 0.0F;
        float scaleFactor = 2.0F;
        float translateX = 0.0F;
        float translateY = 0.0F;
        public float clipOffsetX, clipOffsetY, lastX, lastY;
        public float clipCenterX, clipCenterY;
        public float clipLeftTopX, clipLeftTopY;
        public float baseScale, baseRotate;
        public float baseTranslateX, baseTranslateY;
        public float clipRightBottomX, clipRightBottomY;

        private TextView leftResizeHandle;
        private ImageView deleteIcon;
        private ImageView flipHorizontalButton;
        private ImageView flipVerticalButton;
        private ImageView deleteButton;
        private boolean isSelected;
        private boolean dragArmed;

        public float originWidth = 0, originHeight = 0;
        /**
         * These stay -1 only until the constructor copies in the given size.
         */
        float width = -1, height = -1;

        private String path;
        int stickerId;
        /**
         * 14dp in pixels, computed once per child from the application context.
         */
        private int halfMarginPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 14);
        public boolean isLocked = false;
        boolean forceHidden = false;



        public BaseChildView(Context context, BaseSticker sticker, float rotateDegress, float scaleFactor, float translateX, float translateY, MaterialTypeEnum type, String path, int width, int height) {
            super(context);
            // PIP_VIDEO and PROGRESS children get the full handle set from initPipChild. Every
            // other type gets only a content image inside actionBox.
            if (type == MaterialTypeEnum.PIP_VIDEO || type == MaterialTypeEnum.PROGRESS) {

                initPipChild(context, sticker, rotateDegress, scaleFactor, translateX, translateY, type, path, width, height);
                // The forced-hidden state is re-applied only for stickers with keyframes.
                // mapKeyFrameDatas must not be null here.
                if (!this.sticker.mapKeyFrameDatas.isEmpty()) {
                    setForceHideState(forceHidden);
                }
            } else {
                this.sticker = sticker;
                this.rotateDeg = rotateDegress;
                this.scaleFactor = scaleFactor;
                this.translateX = translateX;
                this.translateY = translateY;
                this.type = type;
                this.path = path;
                setRotation(rotateDegress);
                this.width = originWidth = width;
                this.height = originHeight = height;
                setTranslationX(translateX);
                setTranslationY(translateY);
                setClickable(true);


                // The layout is inflated without a root, so its XML layout params are dropped.
                // addView then gives it RelativeLayout.LayoutParams from this RelativeLayout,
                // which is what makes the cast below valid.
                actionBox = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subtitle_base_child_view, null);
                addView(actionBox);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (!(sticker instanceof ImageTextSubtitleSticker)) {
                    // The rules were already added to the params object actionBox holds. This call
                    // only requests a layout with them.
                    actionBox.setLayoutParams(params);
                }

                actionContainer = (RelativeLayout) actionBox.findViewById(R.id.rlActionContainer);
                contentImage = new ImageView(context);
                actionContainer.addView(contentImage);
                RelativeLayout.LayoutParams contentImageParams = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
                contentImageParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                contentImageParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                // Image-text subtitles wrap their content instead of filling the container.
                if (sticker instanceof ImageTextSubtitleSticker) {
                    contentImageParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    contentImageParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                contentImageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                contentImage.setLayoutParams(contentImageParams);
                contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // Subtitle and word-art content images wrap their content and start GONE.
                if (type == MaterialTypeEnum.SUBTITLE || type == MaterialTypeEnum.WORDART) {
                    RelativeLayout.LayoutParams contentImageParams2 = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
                    contentImageParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    contentImageParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    contentImageParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    contentImage.setLayoutParams(contentImageParams2);
                    contentImage.setVisibility(View.GONE);
                }


                RelativeLayout.LayoutParams actionContainerParams = (RelativeLayout.LayoutParams) actionContainer.getLayoutParams();
                actionContainerParams.leftMargin = 0;
                actionContainerParams.topMargin = 0;
                actionContainerParams.rightMargin = 0;
                actionContainerParams.bottomMargin = 0;
                actionContainer.setLayoutParams(actionContainerParams);


                if (ViewUtil.isDebugBorderEnabled()) {
                    contentImage.setBackground(ViewUtil.createBorderDrawable(0, 0, 4, Color.RED));
                }

                if (type == MaterialTypeEnum.SUBTITLE) {
                    CourseLogger.info("wjw02", "SubtitleView-width->" + width + "-height->" + height);
                    // Restoring an entry animation needs both a non-zero type and a positive frame
                    // count. clip_anmia_time is multiplied by 1000 to give milliseconds. Type
                    // values other than 1 to 5 restore nothing.
                    if (this.sticker.clip_anmia_time_type != 0 && this.sticker.clip_anmia_frame > 0) {
                        CourseLogger.info("wjw04", "BaseChildView-SUBTITLE-恢复缓动-width->" + width + "-height->" + height);
                        if (this.sticker.clip_anmia_time_type == 1) {
                            setFadeAnima(this, this.sticker, this.sticker.clip_anmia_time * 1000F);
                        } else if (this.sticker.clip_anmia_time_type == 2) {
                            // This moves horizontally by half the width, using integer division.
                            // With a width of 400 and translationX 100, it goes from -100 to 300
                            // through 100. The half width is also stored on the sticker as
                            // difference.
                            int halfWidth = width / 2;
                            this.sticker.difference = halfWidth;
                            Point center_point = new Point((int) this.getTranslationX(), (int) this.getTranslationY());
                            Point start_point = new Point((int) this.getTranslationX() - halfWidth, (int) this.getTranslationY());
                            Point end_point = new Point((int) this.getTranslationX() + halfWidth, (int) this.getTranslationY());
                            setMoveFadeAnima(this, this.sticker, this.sticker.clip_anmia_time * 1000F, start_point, end_point, center_point, true);
                        } else if (this.sticker.clip_anmia_time_type == 3) {
                            // This moves vertically by half the height, starting below the current
                            // position (y + half) and ending above it (y - half).
                            int halfHeight = height / 2;
                            this.sticker.difference = halfHeight;
                            Point center_point1 = new Point((int) this.getTranslationX(), (int) this.getTranslationY());
                            Point start_point1 = new Point((int) this.getTranslationX(), (int) this.getTranslationY() + halfHeight);
                            Point end_point1 = new Point((int) this.getTranslationX(), (int) this.getTranslationY() - halfHeight);
                            setMoveFadeAnima(this, this.sticker, this.sticker.clip_anmia_time * 1000F, start_point1, end_point1, center_point1, false);
                        } else if (this.sticker.clip_anmia_time_type == 4) {
                            // Types 4 and 5 start from the rotation already applied in this
                            // constructor.
                            SubtitleView.this.setRotateFadeAnima(this, this.sticker, this.sticker.clip_anmia_time * 1000F,this.getRotation());
                        } else if (this.sticker.clip_anmia_time_type == 5) {
                            SubtitleView.this.setSubtitleAnimation(this, this.sticker, this.sticker.clip_anmia_time * 1000F,this.getRotation());

                        }
                    }

                    if (this.sticker instanceof ImageTextSubtitleSticker) {
                        // Only image-text subtitles of SUBTITLE type get a click listener here.
                        setOnClickListener(new EditClickListener(this,SubtitleView.this));
                    }
                }


            }

        }

        /**
         * While editing is disabled, every event is consumed so nothing underneath reacts. The
         * toast only shows when there is no pending edit and confirmEditHint is set.
         */
        public boolean handleTouch(MotionEvent e) {
            if (!editEnabled) {
                if (SubtitleView.this.hasPendingEdit()) {
                    return true;
                } else {
                    if (SubtitleView.this.confirmEditHint) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.confirm_before_edit));
                    }
                    return true;
                }
            }
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The bounds listener is told on every down, before the lock check, so it
                    // still hears downs that the lock then rejects.
                    if (clickListener != null) {
                        clickListener.onBoundsChanged(SubtitleView.this.getPositionRect(), e.getX(), e.getY());
                    }
                    // isLocked ignores a second down until ACTION_UP reaches this method and
                    // clears it.
                    if (isLocked) {
                        return false;
                    }
                    selectedIndex = stickerId;
                    isLocked = true;
                    // A down on the already selected child only arms dragging and returns false,
                    // so other handlers still get the gesture. A down on any other child selects
                    // it and consumes the event.
                    if (isSelected) {
                        SubtitleView.this.lastTouchTime = System.currentTimeMillis();
                        dragArmed = true;
                    } else {
                        redrawSelectedView();
                        // No StickerSelectEvent is posted when stickerListener is null, because
                        // the post is inside this check.
                        if (stickerListener != null) {
                            stickerListener.onItemRemoved(selectedIndex);
                            EventbusEvents.StickerSelectEvent stickerItemClickEvent=new EventbusEvents.StickerSelectEvent();
                            stickerItemClickEvent.stickerId=selectedIndex;
                            EventBusHelper.post( stickerItemClickEvent);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isLocked = false;
                    break;
            }
            return false;
        }

        public void initPipChild(Context context, BaseSticker sticker, float rotateDegress, float scaleFactor, float translateX, float translateY, MaterialTypeEnum type, String path, int width, int height) {
            this.sticker = sticker;
            this.rotateDeg = rotateDegress;
            this.scaleFactor = scaleFactor;
            this.translateX = translateX;
            this.translateY = translateY;
            this.type = type;
            this.path = path;
            setRotation(rotateDegress);
            this.width = originWidth = width;
            this.height = originHeight = height;
            setTranslationX(translateX);
            setTranslationY(translateY);
            setClickable(true);

            CourseLogger.info("wjw02", "SubtitleView-translateX->" + translateX + "-translateY->" + translateY + "-scaleFactor->" + scaleFactor);
            CourseLogger.info("wjw02", "SubtitleView-originWidth->" + originWidth + "-originHeight->" + originHeight + "-type->" + type);


            contentImage = new ImageView(context);
            addView(contentImage);

            RelativeLayout.LayoutParams contentImageParams = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
            // The 14dp inset on each side matches the actionWindow margins below, so the image and
            // the window cover the same area.
            contentImageParams.leftMargin = halfMarginPx;
            contentImageParams.rightMargin = halfMarginPx;
            contentImageParams.topMargin = halfMarginPx;
            contentImageParams.bottomMargin = halfMarginPx;
            contentImageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            contentImage.setLayoutParams(contentImageParams);

            // actionWindow is added after actionBox, so it draws above it. Both are inset by
            // halfMarginPx like the content image.
            actionBox = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subtitle_view_action_box_pip, null);
            actionWindow = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subtitle_view_action_box_pip_original, null);
            addView(actionBox);
            addView(actionWindow);
            lineOutBorder = actionWindow.findViewById(R.id.LeftTopOriginal);
            RelativeLayout.LayoutParams actionWindowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            actionWindowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            actionWindowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            actionWindowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            actionWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            actionWindowParams.leftMargin = halfMarginPx;
            actionWindowParams.topMargin = halfMarginPx;
            actionWindowParams.rightMargin = halfMarginPx;
            actionWindowParams.bottomMargin = halfMarginPx;
            actionWindow.setLayoutParams(actionWindowParams);
            if (ViewUtil.isDebugBorderEnabled()) {
                actionWindow.setBackground(ViewUtil.createBorderDrawable(0, 0, 4, Color.RED));
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            actionBox.setLayoutParams(params);

            View pAB = getRlActionBox();
            leftResizeHandle = (TextView) pAB.findViewById(R.id.ivLeftResize);
            bottomLabel = (TextView) pAB.findViewById(R.id.ivTopResize);
            // leftLabel and bottomLabel are bound to the right and top resize handles, not to what
            // their names suggest.
            leftLabel = (TextView) pAB.findViewById(R.id.ivRightResize);
            bottomClipView = (TextView) pAB.findViewById(R.id.ivBottomResize);
            cornerLeftTop = pAB.findViewById(R.id.PIPLeftTop);
            cornerRightTop = pAB.findViewById(R.id.PIPRightTop);
            cornerRightBottom = pAB.findViewById(R.id.PIPRightBottom);
            cornerLeftBottom = pAB.findViewById(R.id.PIPLeftBottom);
            lineOutView = (lineOutRelative) pAB.findViewById(R.id.lineOut);
            centerHandle = pAB.findViewById(R.id.PIPCenter);
            lineOutView.setBaseChildView(this);

            leftResizeHandle.setVisibility(VISIBLE);
            bottomLabel.setVisibility(VISIBLE);
            leftLabel.setVisibility(VISIBLE);
            bottomClipView.setVisibility(VISIBLE);

            // This uses the outer view's mContext, so it must be set before any PIP child is
            // built, or getResources() fails.
            clipTopIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.pip_clip_to_top);
            bottomClipDrawable = ViewUtil.getDrawable(mContext.getResources(), R.drawable.pip_clip_to_bottom);
            clipLeftIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.pip_clip_to_left);
            clipRightIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.pip_clip_to_right);
            // The clip arrows are 16dp long and 6.5dp thick. The left and right arrows swap the
            // two sizes. setCompoundDrawables uses the bounds as set, so they have to be set
            // first.
            int clipIconSizeW = ViewUtil.dip2px(mContext, 16);
            int clipIconSizeL = ViewUtil.dip2px(mContext, 6.5f);
            clipTopIcon.setBounds(0, 0, clipIconSizeW, clipIconSizeL);
            bottomClipDrawable.setBounds(0, 0, clipIconSizeW, clipIconSizeL);
            clipLeftIcon.setBounds(0, 0, clipIconSizeL, clipIconSizeW);
            clipRightIcon.setBounds(0, 0, clipIconSizeL, clipIconSizeW);
            leftResizeHandle.setCompoundDrawables(clipLeftIcon, null, clipRightIcon, null);
            leftLabel.setCompoundDrawables(clipLeftIcon, null, clipRightIcon, null);
            bottomLabel.setCompoundDrawables(null, clipTopIcon, null, bottomClipDrawable);
            bottomClipView.setCompoundDrawables(null, clipTopIcon, null, bottomClipDrawable);

            // These margins go into the params object already attached to actionBox, so they take
            // effect on the next layout without another setLayoutParams.
            params.leftMargin = sticker.leftMarginPIP;
            params.topMargin = sticker.topMarginPIP;
            params.rightMargin = sticker.rightMarginPIP;
            params.bottomMargin = sticker.bottomMarginPIP;

            actionWindow2 = (RelativeLayout) actionBox.findViewById(R.id.rlActionWindow);

            actionContainer = (RelativeLayout) actionBox.findViewById(R.id.rlActionContainer);
            deleteIcon = (ImageView) pAB.findViewById(R.id.ivRotate);
            flipHorizontalButton = (ImageView) pAB.findViewById(R.id.ivHorizontalReveral);
            flipVerticalButton = (ImageView) pAB.findViewById(R.id.ivVerticalReveral);
            deleteButton = (ImageView) pAB.findViewById(R.id.ivDelete);

            // For pixelation stickers, the rotate control (deleteIcon, bound to ivRotate) and both
            // flip buttons are hidden. Their listeners may still be attached below.
            if (this.sticker.isPixelation()) {
                deleteIcon.setVisibility(GONE);
                flipHorizontalButton.setVisibility(GONE);
                flipVerticalButton.setVisibility(GONE);
            }
            // Progress stickers get no delete, rotate or flip listener. Only PROGRESS type gets
            // the extra outline padding.
            if (sticker instanceof ProgressSticker) {
                deleteButton.setVisibility(GONE);
                deleteIcon.setVisibility(GONE);
                flipHorizontalButton.setVisibility(GONE);
                flipVerticalButton.setVisibility(GONE);
                lineOutView.setBackgroundResource(R.drawable.shape_dash_line_subtitle_progress);
                if (type == MaterialTypeEnum.PROGRESS){
                    lineOutView.setPadding(DensityUtil.dip2px(MediaApplication.getContext(), 12),
                            DensityUtil.dip2px(MediaApplication.getContext(), 8),
                            DensityUtil.dip2px(MediaApplication.getContext(), 12),
                            DensityUtil.dip2px(MediaApplication.getContext(), 8));
                }
            } else {
                deleteButton.setOnClickListener(new DeleteClickListener(this));
                deleteIcon.setOnTouchListener(new RotateTouchListener(this));
            }
            // Dynamic PIP and progress stickers get no flip or resize handles. Only the other
            // stickers get their touch listeners.
            if (this.sticker instanceof DynamicPipSticker || this.sticker instanceof ProgressSticker) {
                flipHorizontalButton.setVisibility(GONE);
                flipVerticalButton.setVisibility(GONE);
                bottomClipView.setVisibility(GONE);
                leftLabel.setVisibility(GONE);
                bottomLabel.setVisibility(GONE);
                leftResizeHandle.setVisibility(GONE);
            } else {
                flipHorizontalButton.setOnClickListener(new HorizontalFlipClickListener(this));
                flipVerticalButton.setOnClickListener(new VerticalFlipClickListener(this));
                bottomClipView.setOnTouchListener(new BottomResizeTouchListener(this));
                leftLabel.setOnTouchListener(new RightResizeTouchListener(this));
                bottomLabel.setOnTouchListener(new TopResizeTouchListener(this));
                leftResizeHandle.setOnTouchListener(new LeftResizeTouchListener(this));
            }


            // A layout listener is added for each child. It runs on every global layout of the
            // tree.
            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ClipDataLayoutListener(this));

            if (this.sticker != null) {
                // Tail-style and image-text stickers are made fully transparent but stay VISIBLE.
                // They still take up layout and still receive touches.
                if (MediaStyle.tail == this.sticker.mediaStyle) {
                    setAlpha(0);
                    deleteButton.setAlpha(0);
                    deleteIcon.setAlpha(0);
                    flipHorizontalButton.setAlpha(0);
                    flipVerticalButton.setAlpha(0);

                    leftResizeHandle.setAlpha(0);
                    bottomLabel.setAlpha(0);
                    leftLabel.setAlpha(0);
                    bottomClipView.setAlpha(0);
                    lineOutView.setAlpha(0);
                    if (ViewUtil.isDebugBorderEnabled()) {
                        actionWindow.setBackground(ViewUtil.createBorderDrawable(0, 0, 4, Color.RED));
                    }
                } else {
                    if (sticker instanceof ImageTextSubtitleSticker) {
                        setAlpha(0);
                        deleteButton.setAlpha(0);
                        deleteIcon.setAlpha(0);
                        flipHorizontalButton.setAlpha(0);
                        flipVerticalButton.setAlpha(0);

                        leftResizeHandle.setAlpha(0);
                        bottomLabel.setAlpha(0);
                        leftLabel.setAlpha(0);
                        bottomClipView.setAlpha(0);
                        lineOutView.setAlpha(0);
                        if (ViewUtil.isDebugBorderEnabled()) {
                            actionWindow.setBackground(ViewUtil.createBorderDrawable(0, 0, 4, Color.RED));
                        }
                    }
                }
            }


        }

        private Drawable clipLeftIcon, clipRightIcon;
        private Drawable clipTopIcon, bottomClipDrawable;

        /**
         * The left handle drops its left arrow when leftMargin is 0, leaving only the right arrow.
         */
        public void updateLeftHandleIcon(RelativeLayout.LayoutParams p) {
            Drawable rightIcon = clipRightIcon;
            if (actionBox.getWidth() - getMargin() <= edgeInsetStart + dipPx) { //如果距离边缘非常近了，不显示icon
                rightIcon = null;
            }
            if (p.leftMargin == 00) {
                if (leftResizeHandle == null) {
                    return;
                }
                leftResizeHandle.setCompoundDrawables(null, null, rightIcon, null);
            } else {
                if (leftResizeHandle == null) {
                    return;
                }
                leftResizeHandle.setCompoundDrawables(clipLeftIcon, null, rightIcon, null);
            }
        }

        /**
         * leftLabel is the right resize handle (ivRightResize). Its right arrow is dropped when
         * rightMargin is 0.
         */
        public void updateRightHandleIcon(RelativeLayout.LayoutParams p) {
            Drawable rightIcon = clipLeftIcon;
            if (actionBox.getWidth() - getMargin() <= edgeInsetStart + dipPx) { //如果距离边缘非常近了，不显示icon
                rightIcon = null;
            }
            if (p.rightMargin == 00) {
                if (leftLabel == null) {
                    return;
                }
                leftLabel.setCompoundDrawables(rightIcon, null, null, null);
            } else {
                if (leftLabel == null) {
                    return;
                }
                leftLabel.setCompoundDrawables(rightIcon, null, clipRightIcon, null);
            }
        }


        /**
         * Converts the sticker's stored fractions of this SubtitleView's size into pixel offsets
         * measured from the clip center. For example, with a width of 1080, clipCenterX 0.5 and
         * centre X 0.6, rcx is 540 and clipOffsetX is 648 - 540 = 108. lastX and lastY keep the
         * size that was used. Before the view is laid out, its width and height are 0, so every
         * result is 0.
         */
        public void computeClipPoints() {
            centerXPercent = sticker.getCentreX_Per();
            centerYPercent = sticker.getCentreY_Per();
            clipCenterX = sticker.transform_clip_center_x;
            clipCenterY = sticker.transform_clip_center_y;

            float sw = SubtitleView.this.getWidth(), sh = SubtitleView.this.getHeight();
            lastX = sw;
            lastY = sh;

            float rcx = clipCenterX * sw, rcy = clipCenterY * sh;
            clipOffsetX = centerXPercent * sw - rcx;
            clipOffsetY = centerYPercent * sh - rcy;
            clipLeftTopX = sticker.clipPointLeftTop_x * sw - rcx;
            clipLeftTopY = sticker.clipPointLeftTop_y * sh - rcy;
            // baseScale and baseRotate receive the right-top clip point here, and baseTranslateX/Y
            // receive the left-bottom point, all relative to the clip center.
            baseScale = sticker.clipPointRightTop_x * sw - rcx;
            baseRotate = sticker.clipPointRightTop_y * sh - rcy;
            baseTranslateX = sticker.clipPointLeftBottom_x * sw - rcx;
            baseTranslateY = sticker.clipPointLeftBottom_y * sh - rcy;
            clipRightBottomX = sticker.clipPointRightBottom_x * sw - rcx;
            clipRightBottomY = sticker.clipPointRightBottom_y * sh - rcy;
        }
    }

    /**
     * There are two onScaleChanged overloads. Only one of them carries the finished flag.
     */
    public interface SubtitleViewListener {
        void onScaleChanged(int stickerId, float scaleFactor, boolean finished);

        void onRotateChanged(int stickerId, float scaleFactor, float rotateDegress);

        void onActionDown(int stickerId);

        void onActionEnd(int stickerId);

        void onActionCancel(int stickerId);

        void onScaleChanged(int stickerId, float scaleFactor);
    }


    public static interface DeleteListener{
        void onDelete(int stickerId, GestureDetector.ControlView mSelectedControlView, MaterialTypeEnum clickType);
    }

    /**
     * Outline container of a PIP child. initPipChild gives it a back reference to its
     * BaseChildView.
     */
    public static class lineOutRelative extends RelativeLayout {

        public lineOutRelative(Context context) {
            super(context);
        }

        public lineOutRelative(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public lineOutRelative(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public lineOutRelative(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        private BaseChildView baseChildView;

        public void setBaseChildView(BaseChildView baseChildView) {
            this.baseChildView = baseChildView;
        }
    }
}
