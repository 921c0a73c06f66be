/*
 * Drives a VIP promotion overlay inside a RelativeLayout. bindView finds the views, reads screen
 * metrics, and positions the views vertically when there is spare height. It then wires click
 * listeners, which differ between the Qixi mode and the default mode. The listener classes reach
 * back into the package-private fields here: the close handlers call startCloseAnimation, which
 * shrinks openAnimation toward the top and then hides the container. bindView must run before
 * startCloseAnimation, because the screen fields and openAnimation are set only there.
 */
package com.media.editor.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.MLottieAnimationView;

/**
 * VIP活动 lottie 动画帮助类
 */
public class VipActivityLottieHelper {
    private static final String TAG = "VipActivityLottieHelper";
    /**
     * Package-private so the click and animator listeners in this package can cancel it and hide
     * views.
     */
    MLottieAnimationView openAnimation;
    private LottieAnimationView logoAnimation;

    ImageView showButton;
    ImageView closeQixiButton;
    public ImageView logoImage;
    private ImageView closeButton;
    public Activity mActivity;
    /**
     * Filled only by bindView; until then all three stay 0 and the close animation offsets would
     * be wrong.
     */
    private int screenWidth, screenHeight,statusBarHeight;
    private float density;
    private AlertDialog dialog;

    /**
     * Hidden either at once by the show or open handlers, or after the close animation ends.
     */
    RelativeLayout container;
    ClickCallback clickCallback;

    public static void warmUp() {
    }

    /**
     * 绑定视图
     *
     * @param container 容器布局
     * @param clickCallback 点击回调
     */
    public void bindView(RelativeLayout container, ClickCallback clickCallback) {
        this.container = container;
        if (container == null) {
            return;
        }

        this.container.setVisibility(View.VISIBLE);
        openAnimation = container.findViewById(R.id.lottieVipActivityOpen);
        showButton = container.findViewById(R.id.btnShow);
        closeButton = container.findViewById(R.id.btnClose);
        //七夕会员关闭按钮
        closeQixiButton = container.findViewById(R.id.btnCloseqixi);
        // Shared by the show and Qixi open handlers, which call it after hiding the container.
        this.clickCallback = clickCallback;

        //计算最小高度
        float min_w = 576;
        screenWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext());
        screenHeight = ScreenUtil.getScreenHeight(MediaApplication.getContext());
        statusBarHeight = ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
        density = ScreenUtil.getDensity(MediaApplication.getContext());
        // Usable height is screen height minus the status bar. For example, with 2340 px, an 80 px
        // bar and density 3, 2260 > 1728, so the block runs.
        if ((screenHeight - statusBarHeight) > density * min_w) {
            // Half the spare height: (2260 - 1728) / 2 = 266 px in the example, truncated to int
            // below.
            float minMargin = ((screenHeight - statusBarHeight) - density * min_w) / 2.0f;
            if (openAnimation != null) {
                RelativeLayout.LayoutParams tempOpenParam = (RelativeLayout.LayoutParams) openAnimation.getLayoutParams();
                tempOpenParam.topMargin = (int) minMargin;
            }
            if (showButton != null) {
                RelativeLayout.LayoutParams tempShowParam = (RelativeLayout.LayoutParams) showButton.getLayoutParams();
                // The show button and close button sit at fixed dp offsets below the animation's
                // top margin: 428 dp for the show button and 75 dp for the close button.
                tempShowParam.topMargin = (int) minMargin + ScreenUtil.dp2px(428);
            }
            openAnimation.setShiyihuodongData(showButton);
            if (ViewUtil.isNationalDayActivity()) {
                if (showButton != null)
                    showButton.setBackgroundColor(Color.argb(99, 255, 255, 255));
            }
            //调整关闭按钮位置
            if (closeButton != null) {
                RelativeLayout.LayoutParams tempCloseParam = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                tempCloseParam.topMargin = (int) minMargin + ScreenUtil.dp2px(75);
            }
        }
        // Qixi mode overrides the margin set above and centers the animation. Its height scales
        // the usable height by 1080 over the screen width; for example, 2260 * 1080 / 720 = 3390
        // px.
        if (CloudConfig.isQixiActivity()) {
            ((RelativeLayout.LayoutParams) openAnimation.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams) openAnimation.getLayoutParams()).height = (screenHeight - statusBarHeight) * 1080 / ScreenUtil.getScreenWidth(MediaApplication.getContext());
            ((RelativeLayout.LayoutParams) openAnimation.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // In Qixi the whole animation view takes the tap; otherwise only the show button does.
        // Both handlers cancel, hide and forward the click the same way.
        if (CloudConfig.isQixiActivity()) {
            if (openAnimation != null) {
                openAnimation.setOnClickListener(new VipOpenClickListener(this));
            }
        } else {
            if (showButton != null) {
                showButton.setOnClickListener(new ShowButtonClickListener(this));
            }
        }
        if (closeQixiButton != null) {
            // The Qixi close button shows only in Qixi mode. Its bottom margin is 127/1920 of the
            // same scaled height in integer math: 3390 * 127 / 1920 = 224 px.
            closeQixiButton.setVisibility(CloudConfig.isQixiActivity() ? View.VISIBLE : View.GONE);
            ((RelativeLayout.LayoutParams) closeQixiButton.getLayoutParams()).bottomMargin = (screenHeight - statusBarHeight) * 1080 / ScreenUtil.getScreenWidth(MediaApplication.getContext()) * 127 / 1920;
            closeQixiButton.setOnClickListener(new CloseQixiClickListener(this));//七夕会员关闭动画
        }
        if (closeButton != null) {
            // The regular close button is the complement of the Qixi one, so exactly one of the
            // two is visible when both exist.
            closeButton.setVisibility(CloudConfig.isQixiActivity() ? View.GONE : View.VISIBLE);
            // 点击关闭时执行关闭动画
            closeButton.setOnClickListener(new CloseButtonClickListener(this));
        }
    }

    //执行关闭动画
    final void startCloseAnimation() {
        int WIDTH = screenWidth;
        int HEIGHT = screenHeight;
        // If the view is centered on screen, these offsets move its center to about 40 dp in from
        // the right edge and 33 dp below the status bar.
        int tx = (WIDTH / 2 - ScreenUtil.dp2px(40));
        int ty = -HEIGHT / 2 + ScreenUtil.dp2px(33) + statusBarHeight;
        // Ends at 10% size over 700 ms, with an accelerating interpolator.
        float miniScaleXY = 0.1f;
        long animDuration = 700;
        // 平移+缩放动画组合
        ObjectAnimator transX = ObjectAnimator.ofFloat(openAnimation, "translationX", 0, tx);
        ObjectAnimator transY = ObjectAnimator.ofFloat(openAnimation, "translationY", 0, ty);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(openAnimation, "scaleX", 1, miniScaleXY);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(openAnimation, "scaleY", 1, miniScaleXY);
        // 组合动画
        AnimatorSet animSet = new AnimatorSet();
        // All four property animations start together and share the set's duration.
        animSet.play(transX).with(transY).with(scaleX).with(scaleY);
        animSet.setDuration(animDuration);
        animSet.setInterpolator(new AccelerateInterpolator());
        // Hiding the container in this listener keeps it visible until the shrink has finished.
        animSet.addListener(new HideOnAnimationEndListener(this));
        animSet.start();
    }

    /**
     * Does nothing until setLogoAnimation has supplied a view.
     */
    public void playLogoAnimation() {
        if (this.logoAnimation == null) {
            return;
        }
        // Qixi mode uses its own Lottie JSON and image folder; other modes use the default logo
        // assets.
        if (CloudConfig.isQixiActivity()) {
            this.logoAnimation.setAnimation("vip_activity_qixi_logo.json");
            this.logoAnimation.setImageAssetsFolder("images/vip_activity_qixi_logo");
        } else {
            this.logoAnimation.setAnimation("vip_activity_logo.json");
            this.logoAnimation.setImageAssetsFolder("images/");
        }
        // Loops forever until the view is cancelled elsewhere.
        this.logoAnimation.setRepeatCount(ValueAnimator.INFINITE);
        this.logoAnimation.setVisibility(View.VISIBLE);
        this.logoAnimation.playAnimation();
    }

    public void playOpenAnimation() {
        if (this.openAnimation == null) {
            return;
        }
        // In Qixi or National Day mode, Glide loads a static drawable, circle-cropped, into the
        // view instead of Lottie JSON; playAnimation is still called afterwards.
        if (CloudConfig.isQixiActivity() || ViewUtil.isNationalDayActivity()) {
            Glide.with(this.openAnimation.getContext())
                    .load(Integer.valueOf(R.drawable.guoqihuodong))
                    .apply(new RequestOptions().circleCrop())
                    .into(this.openAnimation);
        } else {
            this.openAnimation.setAnimation("lottie_vip_activity_open.json");
            this.openAnimation.setImageAssetsFolder("images/vip_activity_open");
        }
        this.openAnimation.setVisibility(View.VISIBLE);
        this.openAnimation.playAnimation();
    }

    /**
     * Must be called before playLogoAnimation, which is otherwise a no-op.
     */
    public void setLogoAnimation(LottieAnimationView logoAnimation) {
        this.logoAnimation = logoAnimation;
    }

    /**
     * Receives the tap that dismisses the overlay, after the container is already hidden.
     */
    public interface ClickCallback {
        void onClick(View view);
    }
}
