/*
 * Builds a guide tip overlay inside a caller-supplied container and places it next to a target
 * view. Callers first pick the content with setImageTip, setTextTip or setMixedTip. They may also
 * add a text style, a Lottie config, offsets, an anchor or a dim choice, all stored in fields and
 * read only when show runs. show inflates view_tip_iv, adds its root as a full-size child of the
 * container, then binds click and dim handling and registers a layout listener and a delayed task
 * on the target. Content views start INVISIBLE; positionTipImage and positionView compute their
 * coordinates from the target's on-screen location and then reveal them. Both positioners cache
 * tipWidth and offsetXPx, which setHorizontalCenter reuses, and dismiss detaches the overlay and
 * stops the bounce animator.
 */
package com.media.editor.helper;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;
import common.MainThreadHandler;
import common.logger.Logger2;

public class ImageTipHelper {
    private final String TAG ="ImageTipHelper";
    /**
     * Offsets in dp, converted to pixels on every positioning call, so setOffsets takes effect at
     * the next placement.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Set back to true by each show call and otherwise changed only through setEnable.
     */
    boolean enabled = true;

    /**
     * tipWidth and offsetXPx hold the pixel values from the last positioning call; centerX is a
     * pixel x used as the tip's centre line while centered is true.
     */
    private int tipWidth, offsetXPx, centerX;
    private boolean centered = false;

    /**
     * Set by setLottieConfig; when true, initView sets up the Lottie view and every content view
     * gets a CENTER_HORIZONTAL rule.
     */
    boolean centerInParent = false;

    // Lottie params
    private String lottieAsset = "";
    private int lottieWidth;
    private int lottieHeight;
    /**
     * Pixel y for the Lottie view; the default -1 means no vertical offsets are applied.
     */
    private int lottieOffsetY = -1;

    /**
     * Content image size in dp, applied only when both values are positive.
     */
    private int iconWidth;
    private int iconHeight;

    public interface ImageTipListener {
        void onClick(View view);
    }

    public enum TipShapeEnum {
        RIGHT_CENTER,
        LEFT_CENTER,
        BOTTOM_CENTER,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_LEFT,
        TOP_RIGHT,
        TOP_CENTER

    }

    public enum PositionEnum {
        LEFT,
        CENTER,
        RIGHT,
        LEFT_ALIGN
    }

    public enum ContentTypeEnum {
        TXT_PIC_TXT,//文字-图片-文字样式
        TEXT,//纯文字样式
        PIC//纯图片样式
    }

    /**
     * A non-null tipShape enables the text view and chooses the arrow background; iconRes above
     * zero means an image is shown.
     */
    TipShapeEnum tipShape;
    int iconRes;
    ContentTypeEnum contentType;

    // 用于文本样式布局
    private String leftText;    // tvLeft 文本
    private String rightText;   // tvRight 文本

    /**
     * A non-zero background resource switches the text view from the arrow drawables to this
     * custom style, with textSize read as dp.
     */
    private int textBackgroundRes;
    private int textGravity;
    private int textColor;
    private int textSize;

    private String tipText;
    /**
     * When it is a child of the container, the tip is inserted directly above it in child order
     * instead of on top of all children.
     */
    private View anchorView;
    View targetView;

    private PositionEnum position;


    //需要显示箭头的容器
    private ViewGroup container;
    /**
     * All view references below are null until initView inflates the layout.
     */
    RelativeLayout tipLayout;
    ImageView tipImage;
    TextView tipTextView;


    LottieAnimationView lottieV;

    LinearLayout contentLayout;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView centerImage;

    private ImageTipListener clickListener;

    // Bounce animation
    private ValueAnimator animator;

    // Whether need show dim background, default true
    private boolean needDim = true;

    /**
     * 设置图片
     *
     * @param iconRes          图片资源
     * @param container        需要显示箭头的容器，如：RelativeLayout
     * @param position         显示位置
     * @param targetView       目标view
     */
    public void setImageTip(int iconRes, ViewGroup container, PositionEnum position, View targetView, int iconWidth, int iconHeight) {
        // Only overwrites these fields; tipShape, tipText and contentType keep whatever an earlier
        // setter stored, so a reused helper can still show old text or mixed content.
        this.iconRes = iconRes;
        this.container = container;
        this.position = position;
        this.targetView = targetView;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    /**
     * Used by initView only when XmlRes is non-zero; size is applied in dp units.
     */
    public void setTextStyle(int XmlRes, int gravity, int color, int size) {
        this.textBackgroundRes = XmlRes;
        this.textGravity = gravity;
        this.textColor = color;
        this.textSize = size;
    }

    /**
     * 设置文字
     *
     * @param tipShape   箭头类型
     * @param tipText    箭头文字
     * @param container  需要显示箭头的容器，如：RelativeLayout
     * @param position   显示位置
     * @param targetView 目标view
     */
    public void setTextTip(ImageTipHelper.TipShapeEnum tipShape,
                           String tipText,
                           ViewGroup container,
                           PositionEnum position,
                           View targetView, int iconWidth, int iconHeight) {
        // Leaves iconRes untouched, so an image from an earlier setImageTip call is shown
        // alongside the text.
        this.tipShape = tipShape;
        this.tipText = tipText;
        this.container = container;
        this.position = position;
        this.targetView = targetView;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    /**
     * 设置混合模式文字图片
     *
     * @param mixShape     内容类型
     * @param tipShape     箭头类型
     * @param leftText     tvLeft 文本内容
     * @param rightText    tvRight 文本内容
     * @param iconRes      centerImage 图片资源
     * @param container    容器
     * @param position     位置
     * @param targetView   目标View
     * @param iconWidth    图片加载实际大小
     * @param iconHeight   图片加载实际大小
     */
    public void setMixedTip(
            ContentTypeEnum mixShape,
            TipShapeEnum tipShape,
            String leftText,
            String rightText,
            int iconRes,
            int iconWidth,
            int iconHeight,
            ViewGroup container,
            PositionEnum position,
            View targetView
    ) {
        // The mixed row is filled only when tipShape is non-null as well, because initView checks
        // both.
        this.contentType = mixShape;
        this.tipShape = tipShape;
        this.leftText = leftText;
        this.rightText = rightText;
        this.iconRes = iconRes;
        this.container = container;
        this.position = position;
        this.targetView = targetView;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    /**
     * A null tipShape matches no branch, so the view keeps its current background.
     */
    private void setTipBackground(View view) {
        if (view == null) return;
        if (ImageTipHelper.TipShapeEnum.BOTTOM_LEFT == tipShape) {
            view.setBackgroundResource(R.drawable.videoedit_guide_leftlower);
        } else if (ImageTipHelper.TipShapeEnum.BOTTOM_CENTER == tipShape) {
            view.setBackgroundResource(R.drawable.videoedit_guide_down);
        } else if (ImageTipHelper.TipShapeEnum.BOTTOM_RIGHT == tipShape) {
            view.setBackgroundResource(R.drawable.videoedit_guide_rightlower);
        } else if (ImageTipHelper.TipShapeEnum.TOP_CENTER == tipShape) {
            view.setBackgroundResource(R.drawable.videoedit_guide_up);
        } else if (ImageTipHelper.TipShapeEnum.TOP_LEFT == tipShape) {
            view.setBackgroundResource(R.drawable.videoedit_guide_leftupper);
        } else if (ImageTipHelper.TipShapeEnum.TOP_RIGHT == tipShape) {
            view.setBackgroundResource(R.drawable.videoedit_guide_rightupper);
        } else if (ImageTipHelper.TipShapeEnum.LEFT_CENTER == tipShape) {
            view.setBackgroundResource(R.drawable.videoedit_guide_left);
        } else if (ImageTipHelper.TipShapeEnum.RIGHT_CENTER == tipShape) {
            view.setBackgroundResource(R.drawable.videoedit_guide_right);
        }
    }

    boolean dismissed = false;

    /**
     * Inflates a fresh overlay each time, so positions, visibilities and sizes always come from
     * the current field values.
     */
    private void initView() {
        if (container == null) return;
        LayoutInflater inflater = null;
        try {
            // Any failure to get an inflater is logged and leaves the container untouched.
            inflater = LayoutInflater.from(MediaApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(TAG, "inflate error: " + e.getMessage());
        }
        if (inflater == null) return;
        // Removes any overlay from a previous show so repeated calls do not stack tips.
        dismiss();
        // Inflated with no parent; the root's params are replaced by the MATCH_PARENT params given
        // to addView.
        View layout = inflater.inflate(R.layout.view_tip_iv, null);
        tipLayout = layout.findViewById(R.id.rl);
        tipImage = layout.findViewById(R.id.iv);
        tipTextView = layout.findViewById(R.id.tv);
        lottieV = layout.findViewById(R.id.lottieV);
        contentLayout = layout.findViewById(R.id.llHaveIv);

        tvLeft = layout.findViewById(R.id.tvLeft);
        tvRight = layout.findViewById(R.id.tvRight);
        centerImage = layout.findViewById(R.id.ivCenter);

        // Runs after lottieV is looked up; its vertical offsets also need tipImage and
        // tipTextView, which were found just above.
        if (centerInParent) initLottie();

        dismiss();

        // INVISIBLE keeps the view measurable and in layout, so positioning can measure it before
        // revealing it; GONE drops unused parts entirely.
        if (tipShape != null) {
            tipTextView.setVisibility(View.INVISIBLE);
        } else {
            tipTextView.setVisibility(View.GONE);
        }

        if (iconRes > 0) {
            tipImage.setVisibility(View.INVISIBLE);
        } else {
            tipImage.setVisibility(View.GONE);
        }
        if (contentType != null && contentType == ContentTypeEnum.TXT_PIC_TXT) {
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        // Example: with the anchor at child index 2, the tip goes in at index 3, drawn above the
        // anchor but below later children.
        int indexView = -1;
        if (anchorView != null) {
            indexView = container.indexOfChild(anchorView);
        }
        if (indexView != -1) {
            container.addView(tipLayout, indexView + 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            container.addView(tipLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Log.d("mtest", "indexView : " + indexView);

        if (iconRes > 0) {
            tipImage.setBackgroundResource(iconRes);
        }

        // Both sizes must be positive; each is converted from dp to pixels before it replaces the
        // image's params.
        if (iconWidth > 0 && iconHeight > 0) {
            int iw = ScreenUtil.dipConvertPx(MediaApplication.getContext(), iconWidth);
            int ih = ScreenUtil.dipConvertPx(MediaApplication.getContext(), iconHeight);
            if (iconRes > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
                params.width = iw;
                params.height = ih;
                if (centerInParent) params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tipImage.setLayoutParams(params);
            }
        }

        // Text appears only when there is both a shape and non-empty text; the custom style path
        // also adds a 19dp top padding.
        if (tipShape != null && !TextUtils.isEmpty(tipText)) {
            tipTextView.setText(tipText);
            if (textBackgroundRes != 0) {
                tipTextView.setGravity(textGravity);
                tipTextView.setBackgroundResource(textBackgroundRes);
                tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                tipTextView.setTextColor(textColor);
                tipTextView.setPadding(0, DensityUtil.dip2px(MediaApplication.getContext(), 19), 0, 0);
            } else
                setTipBackground(tipTextView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipTextView.getLayoutParams();
            if (centerInParent) params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tipTextView.setLayoutParams(params);
        }

        // Fills the text-image-text row; its image follows iconRes and its size follows iconWidth
        // and iconHeight.
        if (contentType != null && contentType == ContentTypeEnum.TXT_PIC_TXT) {
            if (tipShape != null) {

                tvLeft.setText(leftText);
                tvRight.setText(rightText);


                if (iconRes > 0) {
                    centerImage.setVisibility(View.VISIBLE);
                    centerImage.setBackgroundResource(iconRes);
                } else {
                    centerImage.setVisibility(View.GONE);
                }

                if (iconWidth > 0 && iconHeight > 0) {
                    int iw = ScreenUtil.dipConvertPx(MediaApplication.getContext(), iconWidth);
                    int ih = ScreenUtil.dipConvertPx(MediaApplication.getContext(), iconHeight);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) centerImage.getLayoutParams();
                    params1.width = iw;
                    params1.height = ih;
                    centerImage.setLayoutParams(params1);
                }

                setTipBackground(contentLayout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                if (centerInParent) params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentLayout.setLayoutParams(params);

            }
        }

    }

    /**
     * The assets folder is set even when no asset is configured; the animation loops forever once
     * loaded.
     */
    private void initLottie() {
        lottieV.setImageAssetsFolder("images/");
        if (TextUtils.isEmpty(lottieAsset)) return;
        lottieV.setAnimation(lottieAsset);
        lottieV.setRepeatCount(ValueAnimator.INFINITE);

        // 1. 应用提示尺寸
        if (lottieWidth > 0 && lottieHeight > 0) {
            int w = ScreenUtil.dipConvertPx(MediaApplication.getContext(), lottieWidth);
            int h = ScreenUtil.dipConvertPx(MediaApplication.getContext(), lottieHeight);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lottieV.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lottieV.setLayoutParams(layoutParams);
        }

        // 2. 应用垂直偏移
        if (lottieOffsetY >= 0) {
            applyVerticalOffsets();
        }

        if (lottieV != null) {
            // Registers a SlideResources instance, built with this helper, as a listener for when
            // the composition finishes loading.
            lottieV.addLottieOnCompositionLoadedListener(new SlideResources(this));
        }
    }

    /**
     * Places the Lottie view at lottieOffsetY and moves the visible content to base, a point
     * derived from lottieOffsetY. Example at density 3 with lottieOffsetY 600 and iconHeight 40dp:
     * 600 - 120 - 24 gives a y of 456 for each content view.
     */
    private void applyVerticalOffsets() {
        if (lottieV == null || tipImage == null || tipTextView == null) return;

        // 重置到初始位置
        lottieV.setY(0);
        lottieV.setY(lottieOffsetY);

        int iconH = ScreenUtil.dipConvertPx(MediaApplication.getContext(), iconHeight);
        float margin = 8.0F;
        int base = lottieOffsetY - iconH - ScreenUtil.dipConvertPx(MediaApplication.getContext(), margin);

        if (iconRes > 0) {
            tipImage.setY(0);
            tipImage.setY(base);
        }
        if (tipShape != null && !TextUtils.isEmpty(tipText)) {
            tipTextView.setY(0);
            tipTextView.setY(base);
        }
        if (contentType == ContentTypeEnum.TXT_PIC_TXT) {
            contentLayout.setY(0);
            contentLayout.setY(base);
        }
    }

    /**
     * Must be called before show, since initView reads these fields only while building the
     * overlay.
     */
    public void setLottieConfig(boolean centerInParent,
                                String assetName,
                                int width, int height,
                                int offsetY) {

        this.centerInParent = centerInParent;
        this.lottieAsset = assetName;
        this.lottieWidth = width;
        this.lottieHeight = height;
        this.lottieOffsetY = offsetY;
    }

    /**
     * 开始弹跳动画
     */
    public void startBounceAnimation() {
        // Cancels any running animator first so only one update listener drives the tip.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // A 6dp amplitude in pixels; with REVERSE each 600 ms leg goes out or back, so one full
        // bounce takes 1.2 s.
        int distanceDp = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 6);
        animator = ValueAnimator.ofInt(0, distanceDp);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());

        // Call after show: initView's dismiss calls cancel any animator that is already running.
        animator.addUpdateListener(new TipMarginAnimatorListener(this));
        animator.start();
    }

    public void setClickListener(ImageTipListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    private void bindClickListener(ImageTipListener listener) {
        // Without a listener there is no click handler and no dim, even when needDim is true.
        if (tipLayout == null) return;
        if (listener == null) return;
        tipLayout.setOnClickListener(new TipClickListener(this, listener));
        // 需要遮罩时设置半透明背景
        if (needDim) {
            tipLayout.setBackgroundColor(Color.parseColor("#99000000"));
        }
    }

    /**
     * Order matters: the views must exist before the click binding, and the flags are reset for
     * this showing.
     */
    public void show(ImageTipListener listener) {
        initView();
        bindClickListener(listener);
        dismissed = false;
        enabled = true;
        // With no target view, no layout listener or delayed task is registered, so the
        // positioners are never triggered from here.
        if (targetView != null) {
            // 监听目标view布局变化以调整箭头位置
            targetView.addOnLayoutChangeListener(new AnchorTipTask(this));
            // Posts a ShowTipRunnable built with this helper to the main thread after 1600 ms.
            MainThreadHandler.postDelayed(new ShowTipRunnable(this), 1600);
        }
    }

    /**
     * Keeps all configuration fields, so show can be called again later to rebuild the same tip.
     */
    public void dismiss() {
        if (container == null) return;
        if (tipLayout == null) return;
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        container.removeView(tipLayout);
    }

    /**
     * Tells only whether the overlay is attached to the container, not whether its content views
     * are visible.
     */
    public boolean isVisible() {
        if (container == null) return false;
        if (tipLayout == null) return false;
        return container.indexOfChild(tipLayout) != -1;
    }

    public void setOffsets(final int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Once a positioning call has stored tipWidth, the views move at once; otherwise the centre is
     * used at the next placement. Example: centerX 540, tipWidth 200 and offsetXPx 30 give an x of
     * 460.
     */
    public void setHorizontalCenter(boolean isCenter, int offsetX) {
        centered = isCenter;
        centerX = offsetX;
        if (centered && tipImage != null && tipWidth > 0) {
            int xPx = offsetX - tipWidth / 2 + this.offsetXPx;
            if (iconRes > 0 && contentType == null) tipImage.setX(xPx);
            if (contentType == ContentTypeEnum.TXT_PIC_TXT) contentLayout.setX(xPx);
        }
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    /**
     * Set whether show dim background (default true)
     */
    public void setNeedDim(boolean needDim) {
        this.needDim = needDim;
    }

    /**
     * Positions the image so its bottom edge sits on the target's top edge, shifted by the
     * offsets.
     */
    final void positionTipImage() {
        if (targetView == null) return;
        if (tipImage == null) return;
        // Resetting to 0 first makes getLocationOnScreen report the untranslated position, which
        // the y formula subtracts.
        tipImage.setX(0);
        tipImage.setY(0);

        int[] targetPos = new int[2];
        targetView.getLocationOnScreen(targetPos);

        int[] tipPos = new int[2];
        tipImage.getLocationOnScreen(tipPos);

        ViewUtil.measureView(tipImage);

        int widthTip = tipImage.getMeasuredWidth();
        int heightTip = tipImage.getMeasuredHeight();
        // If measuring gives zero, the already laid-out size is used instead.
        if (widthTip == 0) {
            widthTip = tipImage.getWidth();
            heightTip = tipImage.getHeight();
        }

        ViewUtil.measureView(targetView);
        int targetWidth = targetView.getMeasuredWidth();
        int targetHeight = targetView.getMeasuredHeight();
        if (targetWidth == 0) {
            targetWidth = targetView.getWidth();
            targetHeight = targetView.getHeight();
        }
        // Takes the laid-out span when it is wider than the measured width.
        int rightLeft = targetView.getRight() - targetView.getLeft();
        if (rightLeft > targetWidth) {
            targetWidth = rightLeft;
        }
        int offsetXPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), offsetX);
        int offsetYPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), offsetY);
        tipWidth = widthTip;
        this.offsetXPx = offsetXPx;

        // Example: target top at 800, untranslated tip top at 100, tip height 150 and offsetY 10dp
        // at density 3 give a y of 800 - 100 - 150 + 30 = 580.
        int yPos = targetPos[1] - tipPos[1] - heightTip + offsetYPx;
        tipImage.setY(yPos);

        if (centered) {
            int xPos = centerX - widthTip / 2 + offsetXPx;
            tipImage.setX(xPos);
        } else {
            // The target's screen x is used directly as the container x, so placement matches when
            // the container's left edge is at screen x 0. LEFT centres the tip on the target's
            // left edge, RIGHT on its right edge, CENTER on its middle, and LEFT_ALIGN lines up
            // the left edges.
            if (PositionEnum.LEFT == position) {
                int xPos = targetPos[0] - widthTip / 2 + offsetXPx;
                tipImage.setX(xPos);
            } else if (PositionEnum.RIGHT == position) {
                int xPos = targetPos[0] + targetWidth - widthTip / 2 + offsetXPx;
                tipImage.setX(xPos);
            } else if (PositionEnum.CENTER == position) {
                // Example: a target at x 100 that is 300 wide, with a tip 200 wide and no offset,
                // gives 100 + 150 - 100 = 150.
                int xPos = targetPos[0] + targetWidth / 2 - widthTip / 2 + offsetXPx;
                tipImage.setX(xPos);
            } else if (PositionEnum.LEFT_ALIGN == position) {
                tipImage.setX(targetPos[0] + offsetXPx);
            }
        }
        if (tipImage.getVisibility() != View.VISIBLE) tipImage.setVisibility(View.VISIBLE);
    }

    /* 文字 */
    final void positionView(View view) {
        if (targetView == null) return;
        if (view == null) return;
        view.setX(0);
        view.setY(0);
        int[] targetPos = new int[2];
        targetView.getLocationOnScreen(targetPos);
        int[] tipPos = new int[2];
        view.getLocationOnScreen(tipPos);
        ViewUtil.measureView(view);
        int widthTip = view.getMeasuredWidth();
        int heightTip = view.getMeasuredHeight();
        if (widthTip == 0) {
            widthTip = view.getWidth();
            heightTip = view.getHeight();
        }
        ViewUtil.measureView(targetView);
        int targetWidth = targetView.getMeasuredWidth();
        int targetHeight = targetView.getMeasuredHeight();
        if (targetWidth == 0) {
            targetWidth = targetView.getWidth();
            targetHeight = targetView.getHeight();
        }
        int rightLeft = targetView.getRight() - targetView.getLeft();
        if (rightLeft > targetWidth) {
            targetWidth = rightLeft;
        }
        int offsetXPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), offsetX);
        int offsetYPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), offsetY);
        tipWidth = widthTip;
        this.offsetXPx = offsetXPx;
        int yPos = targetPos[1] - tipPos[1] - heightTip + offsetYPx;
        view.setY(yPos);
        int finalXPos = 0;
        // 仅在确定了横向位置时才计算文字大小
        boolean placed = false;
        // Example: screen width 1080, centerX 1000, tip width 300 and no offset give 850, which
        // overflows and is clamped to 780; a negative x becomes 0.
        if (centered) {
            int screenWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext());
            int xPos = centerX - widthTip / 2 + offsetXPx;
            if (xPos >= 0) {
                if (xPos + widthTip > screenWidth) {
                    xPos = screenWidth - widthTip;
                    if (xPos < 0) xPos = 0;
                }
            } else xPos = 0;

            view.setX(xPos);
            finalXPos = xPos;
            placed = true;

        } else {
            if (PositionEnum.LEFT == position) {
                int xPos = targetPos[0] - widthTip / 2 + offsetXPx;
                view.setX(xPos);
                finalXPos = xPos;
                placed = true;
            } else if (PositionEnum.RIGHT == position) {
                int xPos = targetPos[0] + targetWidth - widthTip / 2 + offsetXPx;
                view.setX(xPos);
                finalXPos = xPos;
                placed = true;
            } else if (PositionEnum.CENTER == position) {
                int xPos = targetPos[0] + targetWidth / 2 - widthTip / 2 + offsetXPx;
                view.setX(xPos);
                finalXPos = xPos;
                placed = true;
            } else if (PositionEnum.LEFT_ALIGN == position) {
                int xPos = targetPos[0] + offsetXPx;
                view.setX(xPos);
                finalXPos = xPos;
                placed = true;
            }
        }
        // Available width runs from the final x to the screen's right edge, less twice
        // tipTextView's left padding, capped at its measured width. The fit always works on
        // tipTextView and tipText, and the returned size is only logged here.
        if (placed) {
            int showScreenWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - finalXPos - (tipTextView.getPaddingLeft() * 2);
            int widthView = Math.min(showScreenWidth, tipTextView.getMeasuredWidth());
            int textviewFontSize = TextAutoSizer.fitTextSize(tipTextView, tipText, widthView);
            Log.d(TAG, "textviewSize:" + textviewFontSize);
        }
        // Reveals the view that initView left INVISIBLE, now that it has its final position.
        if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
    }

}
