/*
 * Drives the floating home-page entrance. init stores the image, the Lottie view and the context,
 * then wires a click listener, a drag touch listener and the animation listener. loadCreditProfile
 * fetches the credit profile for a logged-in user, and CreditProfileListener and CreditSigninTask
 * then choose the image or the animation from the sign-in flag. snapToEdge animates the image to a
 * target position after a drag. setVisible(false) hides both views and stops later profile results
 * from changing them.
 */
package com.media.editor.homepage.credit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.solradex.wukongtv.account.UserManager;

/**
 * description：首页进入相关逻辑
 */
public class HomeEntranceHelper {
    /**
     * 首页入口拖动
     */
    float rawX;  // 控件左上角的屏幕x坐标
    float rawY;  // 控件左上角的屏幕y坐标
    float targetX;   // 动画的x坐标目标值
    /**
     * Clamped by snapToEdge to the range from 0 to the parent height minus the image height minus
     * taoCaiHeight.
     */
    float targetY;
    float startX;  // 动画开始时的x坐标
    float startY;
    /**
     * A new animator is built on every snapToEdge call. It runs from 0 to 1 over 500 ms, and each
     * frame goes to PositionAnimatorUpdateListener.
     */
    ValueAnimator moveAnimator;  // 入口回弹动画

    /**
     * Set by CreditSigninTask from the profile flag; it stays false until a profile with flag 1
     * arrives.
     */
    public boolean signedIn = false; // 今日是否已签到
    boolean move_mark = false;// judge the gesture is a click or not
    boolean clickable = false; // 首页入口是否可点击

    /**
     * Filled from ViewConfiguration's scaled touch slop each time setupTouch runs.
     */
    int mSpanSlop; // touch move
    float touchX, touchY;
    View.OnClickListener clickListener;

    /**
     * Read by CreditSigninTask; while false, profile results leave both views and the event bus
     * untouched.
     */
    boolean visible = true;
    ImageView entranceImage;
    LottieAnimationView entranceAnimation;  // lottie plays entrance animation
    Context context;

    private CreditProfileNetHelper creditProfileNetHelper;

    public HomeEntranceHelper() {

    }

    /**
     * 配置lottie动画
     */
    private void setupAnimation() {
        // Both steps skip their view when it is null, so init accepts a missing image or Lottie
        // view.
        initListener();
        if (entranceAnimation != null) {
            entranceAnimation.addAnimatorListener(new EntranceAnimationListener(this));
        }
    }
    private void initListener() {
        if (entranceImage != null) {
            clickListener = new EntranceClickListener(this);
            entranceImage.setOnClickListener(clickListener);
            setupTouch(entranceImage, false);
        }
    }
    final void snapToEdge(ImageView lottieImage) {//处理拖动之后的事件
        if (lottieImage == null) {
            return;
        }

        View parent = (View) lottieImage.getParent();
        float startX = lottieImage.getX();
        // Example with a parent width of 1000 and an image width of 100: rawX 700 is past the
        // middle (1000 / 2 = 500, integer division), so startX = 1000 - (700 + 100) = 200; rawX
        // 300 gives startX = 300.
        if (rawX > parent.getWidth() / 2) {
            startX = parent.getWidth() - (rawX + lottieImage.getWidth());
        } else {
            startX = rawX;
        }
        // 目标y坐标取控件当前的y坐标，并限制在父布局范围内
        targetY = lottieImage.getY();
        if (targetY < 0) {
            targetY =0;
        }

        // Space kept free at the bottom, equal to ViewUtil.dip2px of 50F.
        float taoCaiHeight = ViewUtil.dip2px(lottieImage.getContext(),50F);

        // Only a position past the bottom limit is changed. With a 1600 px parent, a 120 px image
        // and taoCaiHeight 150, any targetY of 1330 or more becomes 1330.
        if ( targetY < parent.getHeight() - taoCaiHeight - lottieImage.getHeight()) {
        } else { // 控件超出底部
            targetY = parent.getHeight() - taoCaiHeight - lottieImage.getHeight();
        }
        // Continuing the example, an image whose centre is right of 500 with startX 200 gets
        // targetX = 1000 - 200 - 100 = 700; otherwise targetX equals startX.
        if (lottieImage.getX() + lottieImage.getWidth() / 2 > parent.getWidth() / 2) {
            targetX = parent.getWidth() - startX - lottieImage.getWidth();
        } else {
            targetX = startX;
        }
        // The current position is recorded as the animation's starting point for the update
        // listener.
        this.startX = lottieImage.getX();
        this.startY = lottieImage.getY();
        this.moveAnimator = ValueAnimator.ofFloat(0F, 1F);
        this.moveAnimator.addUpdateListener(new PositionAnimatorUpdateListener(this, lottieImage));
        this.moveAnimator.addListener(new ReturnAnimatorListener(this, lottieImage));
        this.moveAnimator.setDuration(500L);
        this.moveAnimator.start();

    }

    public void init(Context context, ImageView entranceImage, LottieAnimationView entranceAnimation) {
        this.entranceImage = entranceImage;
        this.context = context;
        this.entranceAnimation = entranceAnimation;

        setupAnimation();
    }

    /**
     * A null image returns before the touch slop is read or any listener is set.
     */
    public void setupTouch(ImageView lottieImage, boolean targetSelf) {
        if (lottieImage == null) {
            return;
        }

        mSpanSlop = ViewConfiguration.get(lottieImage.getContext()).getScaledTouchSlop();
        lottieImage.setOnTouchListener(new DragTouchListener(this, lottieImage, targetSelf));
    }


    /**
     * 请求积分详情，用于更新首页入口
     */
    public void loadCreditProfile() {
        // check login
        if (!UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            return;
        }

        creditProfileNetHelper = new CreditProfileNetHelper();
        creditProfileNetHelper.setCreditProfileInf(new CreditProfileListener(this));
        creditProfileNetHelper.requestCreditProfile(context, null);
    }

    /**
     * update entrance status
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (entranceAnimation != null && !visible) {
            entranceAnimation.setVisibility(View.GONE);
        }
        if (entranceImage != null && !visible) {
            entranceImage.setVisibility(View.GONE);
        }
    }
}
