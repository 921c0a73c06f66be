/*
 * Drives the overlay drawn over a full-screen vertical video. It inflates one of two layouts,
 * fills it from a VideoListRecommend, and turns taps on it into player calls, likes, comments,
 * sharing and course actions. Playback is reached through the player found for the hosting
 * Activity, whose full-screen controller hands back a media control listener; resetPlayerState
 * registers this object on that controller so that bv delivers position updates, and recycle
 * detaches it again. The fromType given to the constructor picks course or recommend behavior
 * throughout: layout, margins, stats timers and the difficulty label. One main-looper Handler
 * carries the delayed auto-hide and seek tasks, and every removeCallbacksAndMessages(null) call
 * clears all of them at once.
 */
package com.media.editor.homepage.recommend;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dratalia.videoplayer.tracker.FloatVpRelativeLayout;
import com.dratalia.videoplayer.videomanage.controller.FullScreenControllerView;
import com.dratalia.videoplayer.videomanage.controller.VideoControllerView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.base.GravityDialog;
import com.media.editor.base.RecommendDialog;
import com.media.editor.helper.BitmapBlur;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.LottieHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.homepage.RecommendState;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.credit.CreditProfileNetHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.LoginManager;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.material.helper.CreditTaskTipHelper;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.util.utils;
import com.solradex.wukongtv.account.UserManager;

import common.MainThreadHandler;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

/**
 * Control play and other video state, bind to RecommendFragment Page
 *
 */
public class VideoFloatController implements com.dratalia.videoplayer.videomanage.controller.w{

    /**
     * Cast to Activity whenever the player is looked up, and to MainActivity in the like flow, so
     * it must be an Activity of that type for those paths to work.
     */
    Context mContext;
    /**
     * The video currently shown; bindVideo replaces it, and the like, comment and stats code all
     * read from it.
     */
    VideoListRecommend recommendVideo;
    private Fragment_Recommend recommendFragment;
    ImageView likeImage, animaImage;
    ImageView backImage;
    private FloatVpRelativeLayout rootLayout;
    private ImageView authorImage, commentImage, shareImage;
    ImageView playImage;
    LottieAnimationView shareLottie;
    private View commentCountView;
    private LottieAnimationView lottieV;
    private TextView authorNameText, titleText, likeCountText,
            commentNumText, lookCountText, bottomTimeText;
    TextView currentTimeText, steadCurrentTimeText;
    View bgShadowView;
    private View authorLayout;

    RelativeLayout topBarLayout, seekbarLayout;
    SeekBar lineSeekBar, bottomSeekBar;
    LinearLayout tryLayout;
    private TextView tryText;
    private RelativeLayout doVideoLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout difficultyLayout;
    private TextView difficultyText;
    private LinearLayout showProductAndDoLayout;
    private LinearLayout showProductLayout;
    private LinearLayout doSameLayout;
    private LottieAnimationView makeSameLottie;

    LottieAnimationView playLottie;
    /**
     * Starts true and is not read anywhere in the code shown here.
     */
    private boolean isFirstShow = true;

    private TextView timeSplitText;

    /**
     * These point at the views' own LayoutParams objects, so writing a margin into them and then
     * calling requestLayout on the view is enough to move it.
     */
    RelativeLayout.LayoutParams topBarLayoutParams, seekbarLayoutParams, bgShadowLayoutParams;
    RelativeLayout.LayoutParams videoActionLayoutParams;
    ViewGroup videoActionLayout;
    float savedLineAlpha;
    /**
     * Pixel margins worked out once in initViews from dp values. The saved* fields are snapshots
     * taken in startBigSeekBarVisible just before each animation starts.
     */
    int hiddenBottomMargin, savedBottomMargin, topBarHiddenMargin, topBarShownMargin, savedTopBarMargin,
            bgShadowShownMargin, bgShadowHiddenMargin, showBottomMargin, savedActionBottomMargin, courseHideMargin;

    /**
     * Filled in by resetPlayerState from the full-screen controller. The seek listener returns
     * early from its touch callbacks while it is still null.
     */
    com.dratalia.videoplayer.videomanage.interfaces.a_2 mediaControlListener;

    Fragment_MainEdit mainEditFragment;

    boolean needClear = true;

    private RecommendDialog recommendDialog;
    private RelativeLayout creditTipRootLayout;
    private int defaultSpacing = 12;

    VerticalVpCommentFragment commentFragment;
    /**
     * Shared by the auto-hide runnables and the seek listener. Because every cancel call here
     * passes null, cancelling for one purpose also drops any pending task of the other kind.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private LinearLayout make_same_layout;

    VerticalVpCommentFragment.FromTypeEnum fromType;
    /**
     * True for both course entry types; it picks the course layout and keeps the try button
     * hidden.
     */
    boolean isCourse;

    CreditTaskTipHelper creditTaskTipHelper;
    private CreditProfileNetHelper creditProfileNetHelper;

    public VideoFloatController(Context context, VerticalVpCommentFragment commentFragment,
                                Fragment_Recommend recommendFragment,
                                VideoListRecommend videoRecommend,
                                VerticalVpCommentFragment.FromTypeEnum fromType) {
        // The fields are assigned first, then initViews runs, then bindVideo, because bindVideo
        // writes into views that initViews looks up. Both credit helpers are created after that.
        // This is why resetPlayerState, called from inside initViews, null-checks
        // creditTaskTipHelper, and why it passes false so the not-yet-created
        // creditProfileNetHelper is never used.
        this.recommendFragment = recommendFragment;
        this.mContext = context;
        this.recommendVideo = videoRecommend;
        this.commentFragment = commentFragment;
        this.fromType = fromType;
        initViews();
        bindVideo(recommendVideo);
        creditTaskTipHelper = new CreditTaskTipHelper();
        creditProfileNetHelper = new CreditProfileNetHelper();
    }

    private void blurBackground(View mask, int radius) {
        if (mask == null || mask.getBackground() == null) {
            return;
        }
        Bitmap bitmap = BitmapSaver.drawableToBitmap(mask.getBackground(), mask.getLayoutParams().width, mask.getLayoutParams().height);
        if (bitmap == null) {
            return;
        }
        ImageLoader.saveBitmap(bitmap, "做同款背景.png");
        Bitmap bmp = BitmapBlur.blur(MediaApplication.getContext(), radius, bitmap);
        if (bmp != null && !bmp.isRecycled()) {
            ImageLoader.saveBitmap(bitmap, "做同款毛玻璃.png");
            if (mask instanceof ImageView) {
                ((ImageView) mask).setImageBitmap(bmp);
            } else {
                mask.setBackground(new BitmapDrawable(MediaApplication.getContext().getResources(), bmp));
            }
        }
    }

    final void showCreditTaskTip(int hit, CreditTaskTipHelper.TipClickListener listener) {
        // The tip is anchored to the try button, so it only appears while that button is visible.
        if (tryLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (creditTaskTipHelper == null) {
            creditTaskTipHelper = new CreditTaskTipHelper();
        }
        // The tip text is the make-same string, then the hit value, then the score string, with
        // nothing in between.
        String tip = ResourceUtil.getString(R.string.make_same_course_video) + hit + ResourceUtil.getString(R.string.score);
        // The tip is placed to the left of tryLayout, offset by its top padding, and drawn inside
        // creditTipRootLayout.
        creditTaskTipHelper.setContent(tip, CreditTaskTipHelper.PositionEnum.LEFT,
                tryLayout, tryLayout.getPaddingTop(), 0);
        creditTaskTipHelper.setTipLayout(creditTipRootLayout);
        creditTaskTipHelper.show(listener);
    }

    private void initViews() {
        View view;
        // Both course entry types share the course layout. Any other fromType, including
        // FROM_RECOMMEND and FROM_USER_PRODUCT, uses the plain layout.
        isCourse = fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY;
        if (isCourse) {
            view = View.inflate(mContext, R.layout.comment_list_fragment_full_content_course, null);
        } else {
            view = View.inflate(mContext, R.layout.comment_list_fragment_full_content, null);
        }
        rootLayout = (FloatVpRelativeLayout) view;
        // Disabled by default and only enabled again further down for course videos, so the root
        // layout's enabled state differs by mode.
        rootLayout.setEnabled(false);

        backImage = (ImageView) view.findViewById(R.id.back);
        topBarLayout = (RelativeLayout) view.findViewById(R.id.layout_top_bar);
        authorLayout = view.findViewById(R.id.layout_author);
        authorImage = (ImageView) authorLayout.findViewById(R.id.author_img);
        lottieV = (LottieAnimationView) authorLayout.findViewById(R.id.lottieV);
        authorNameText = (TextView) authorLayout.findViewById(R.id.author_name);

        titleText = (TextView) view.findViewById(R.id.play_area_title);

        likeImage = (ImageView) view.findViewById(R.id.like_img);
        likeCountText = (TextView) view.findViewById(R.id.like_count);

        commentImage = (ImageView) view.findViewById(R.id.comment_img);
        commentNumText = (TextView) view.findViewById(R.id.comment_num);

        seekbarLayout = (RelativeLayout) view.findViewById(R.id.seekbarLayout);
        playImage = (ImageView) view.findViewById(R.id.play_image);
        videoActionLayout = (ViewGroup) view.findViewById(R.id.video_action);
        lineSeekBar = (SeekBar) view.findViewById(R.id.line_seekbar);
        bottomSeekBar = (SeekBar) view.findViewById(R.id.bottom_seekbar);
        animaImage = (ImageView) view.findViewById(R.id.anima_image);

        // Both bars run from 0 to 1000. This matches the per-mille scaling in bv and in the seek
        // listener, so the position is stored in thousandths of the video length.
        bottomSeekBar.setMax(1000);
        lineSeekBar.setMax(1000);
        bottomSeekBar.setOnSeekBarChangeListener(mSeekListener);
        currentTimeText = (TextView) view.findViewById(R.id.bottom_time_current);
        bottomTimeText = (TextView) view.findViewById(R.id.bottom_time);
        steadCurrentTimeText = (TextView) view.findViewById(R.id.bottom_time_current_stead);
        bgShadowView = view.findViewById(R.id.vBgShadow);
        playLottie = (LottieAnimationView) view.findViewById(R.id.lottiePlay);
        timeSplitText = (TextView) view.findViewById(R.id.tvTimeSplit);

        // These views exist only in the course layout. A lookup or cast failure is caught and
        // printed, which leaves the fields null for the branch below.
        if (isCourse) {
            try {
                showProductAndDoLayout = (LinearLayout) view.findViewById(R.id.llShowProductAndDoVideo);
                showProductLayout = (LinearLayout) view.findViewById(R.id.llShowProduct);
                doSameLayout = (LinearLayout) view.findViewById(R.id.llDoSameVideo);
                doVideoLayout = (RelativeLayout) view.findViewById(R.id.llDoVideo);
                makeSameLottie = (LottieAnimationView) view.findViewById(R.id.lottieMakeSameVideo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When racetype is 2, a single do-video button is shown with a 114dp-wide looping
            // animation. Any other value shows the product and do-same pair with a 189dp-wide
            // animation instead.
            if (recommendVideo.racetype == 2) {
                doVideoLayout.setVisibility(View.VISIBLE);
                showProductAndDoLayout.setVisibility(View.GONE);

                doVideoLayout.setOnClickListener(new DoVideoClickListener(this));

                int size = ViewUtil.dip2px(MediaApplication.getContext(), 114);
                ViewGroup.LayoutParams layoutParams = makeSameLottie.getLayoutParams();
                layoutParams.width = size;
                makeSameLottie.setLayoutParams(layoutParams);
                // loop(true) together with an INFINITE repeat count keeps the animation running
                // for as long as the view is shown.
                makeSameLottie.loop(true);
                makeSameLottie.setImageAssetsFolder("images/");
                makeSameLottie.setAnimation("lottie_do_same_line.json");
                makeSameLottie.setRepeatCount(ValueAnimator.INFINITE);
                makeSameLottie.playAnimation();

            } else {
                // The show event is only sent when statistics are enabled, and only for the
                // product-and-do-same variant.
                if (!MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_course_look_product_show");
                }
                doVideoLayout.setVisibility(View.GONE);
                showProductAndDoLayout.setVisibility(View.VISIBLE);

                showProductLayout.setOnClickListener(new ShowProductClickListener(this));

                doSameLayout.setOnClickListener(new DoSameVideoClickListener(this));

                int size = ViewUtil.dip2px(MediaApplication.getContext(), 189);
                ViewGroup.LayoutParams layoutParams = makeSameLottie.getLayoutParams();
                layoutParams.width = size;
                makeSameLottie.setLayoutParams(layoutParams);
                makeSameLottie.loop(true);
                makeSameLottie.setImageAssetsFolder("images/");
                makeSameLottie.setAnimation("lottie_do_same_product_line.json");
                makeSameLottie.setRepeatCount(ValueAnimator.INFINITE);
                makeSameLottie.playAnimation();
            }
        }

        tryLayout = (LinearLayout) view.findViewById(R.id.llTry);
        tryText = (TextView) view.findViewById(R.id.tvTry);
        lookCountText = (TextView) view.findViewById(R.id.look_count);

        if (!TextUtils.isEmpty(recommendVideo.pnumformat) && recommendVideo.pnumformat.endsWith("\u4e07")) {
            lookCountText.setText(recommendVideo.pnumformat.replace("\u4e07", "W"));
        } else {
            lookCountText.setText(recommendVideo.pnumformat);
        }

        com.dratalia.videoplayer.utils.i.d(lookCountText);
        com.dratalia.videoplayer.utils.i.d(currentTimeText);
        com.dratalia.videoplayer.utils.i.d(bottomTimeText);
        com.dratalia.videoplayer.utils.i.d(likeCountText);
        com.dratalia.videoplayer.utils.i.d(commentNumText);
        com.dratalia.videoplayer.utils.i.d(steadCurrentTimeText);
        com.dratalia.videoplayer.utils.i.d(timeSplitText);

        seekbarLayoutParams = (RelativeLayout.LayoutParams) seekbarLayout.getLayoutParams();
        videoActionLayoutParams = (RelativeLayout.LayoutParams) videoActionLayout.getLayoutParams();
        topBarLayoutParams = (RelativeLayout.LayoutParams) topBarLayout.getLayoutParams();
        bgShadowLayoutParams = (RelativeLayout.LayoutParams) bgShadowView.getLayoutParams();

        // dp-to-pixel conversions. The bottom bar hides 48dp below its resting edge and the top
        // bar hides 60dp above it. The shadow uses 0 when shown and 400dp when hidden.
        hiddenBottomMargin = -ViewUtil.dip2px(mContext, 48);
        courseHideMargin = -ViewUtil.dip2px(mContext, 156);
        showBottomMargin = ViewUtil.dip2px(mContext, 0);
        bgShadowShownMargin = ViewUtil.dip2px(mContext, 0);
        bgShadowHiddenMargin = ViewUtil.dip2px(mContext, 400);
        topBarHiddenMargin = -ViewUtil.dip2px(mContext, 60);
        topBarShownMargin = 0;

        if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            courseHideMargin = -ViewUtil.dip2px(mContext, 156);
            showBottomMargin = ViewUtil.dip2px(mContext, 0);
            topBarHiddenMargin = -ViewUtil.dip2px(mContext, 60);
            topBarShownMargin = 0;

            // In course mode the top bar grows by the status bar height and is padded down by the
            // same amount, so its content sits below the status bar. Its hidden margin also grows,
            // so the bar moves fully off screen. For example, a 75px status bar with 60dp at 3x
            // density gives a height of 255px and a hidden margin of -255px.
            int stateHeight = ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
            int height = DensityUtil.dip2px(MediaApplication.getContext(), 60) + stateHeight;
            topBarLayout.getLayoutParams().height = height;
            topBarLayout.setPadding(0, stateHeight, 0, 0);

            topBarHiddenMargin = -ViewUtil.dip2px(mContext, 60) - stateHeight;
            topBarShownMargin = 0;
            rootLayout.setEnabled(true);
        }

        // The time formatter must exist before resetPlayerState below registers this object for
        // progress callbacks, because bv formats times through it.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        shareImage = (ImageView) view.findViewById(R.id.iv_item_recommend_share);
        shareLottie = (LottieAnimationView) view.findViewById(R.id.item_recommend_share);
        initShareAnimation();

        // User-product pages hide both share controls. The share animation is still set up above
        // for them.
        if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_USER_PRODUCT) {
            shareImage.setVisibility(View.GONE);
            shareLottie.setVisibility(View.GONE);
        }

        creditTipRootLayout = (RelativeLayout) view.findViewById(R.id.rlCreditTaskTipRootView);
        view.findViewById(R.id.bg_view).setOnClickListener(new BackgroundClickListener(this));

        backImage.setOnClickListener(new BackClickListener(this));
        authorLayout.setOnClickListener(new AuthorClickListener(this));
        shareImage.setOnClickListener(new ShareImageClickListener(this));
        shareLottie.setOnClickListener(new ShareLottieClickListener(this));

        commentCountView = view.findViewById(R.id.comment_count);
        commentCountView.setOnClickListener(new CommentClickListener(this));

        View viewLike = view.findViewById(R.id.like_root);
        viewLike.setOnClickListener(new LikeClickListener(this));

        // The try button needs three things: a non-empty clicktitle, a non-zero clicktype, and a
        // non-course page. bindVideo repeats the same test for each new video.
        if (!TextUtils.isEmpty(recommendVideo.clicktitle) && recommendVideo.clicktype != 0 && !isCourse) {
            tryLayout.setVisibility(View.VISIBLE);
            tryText.setText(recommendVideo.clicktitle);
        } else {
            tryLayout.setVisibility(View.GONE);
        }
        tryLayout.setOnClickListener(new TryClickListener(this));

        // Puts the bars in their shown positions and hooks this object to the player. false skips
        // the credit-profile load, since the credit helpers do not exist yet.
        resetPlayerState(false);

        make_same_layout = (LinearLayout) view.findViewById(R.id.make_same_layout);
        make_same_layout.setOnClickListener(new MakeSameClickListener(this));

        difficultyLayout = (LinearLayout) view.findViewById(R.id.difficulty_level_layout);
        difficultyText = (TextView) view.findViewById(R.id.difficulty_level_view);
        if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            difficultyLayout.setVisibility(View.VISIBLE);
            // easy of 2 or less shows low, values above 2 and below 4 show middle, and 4 or more
            // shows high. For example, easy = 3 shows middle.
            if (recommendVideo.easy <= 2) {
                difficultyText.setText(ResourceUtil.getString(R.string.low));
            } else if (recommendVideo.easy > 2 && recommendVideo.easy < 4) {
                difficultyText.setText(ResourceUtil.getString(R.string.middle));
            } else if (recommendVideo.easy >= 4) {
                difficultyText.setText(ResourceUtil.getString(R.string.high));

            }
            titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            difficultyLayout.setVisibility(View.GONE);
        }

        playLottie.setOnClickListener(new PlayLottieClickListener(this));

        // Starts the play-button animation in its playing state, using the lottie_play01 asset.
        initLottie(false, playLottie);
    }

    final void toggleBigSeekBar() {
        // toggle stays -1 when the margin is neither fully shown (0) nor fully hidden
        // (hiddenBottomMargin), for example mid-animation. In that case the tap does nothing.
        int toggle = -1;
        RelativeLayout.LayoutParams layoutParams = seekbarLayoutParams;
        if (null != layoutParams) {
            // Margin 0 means the big bar is at rest, so it calls startBigSeekBarVisible(false),
            // which runs animateIn. The hidden margin leads to the true path, which runs
            // animateOut.
            if (seekbarLayoutParams.bottomMargin == 0) {
                toggle = 0;
            } else if (seekbarLayoutParams.bottomMargin == hiddenBottomMargin) {
                toggle = 1;
            }
        }
        if (toggle == 0) {
            startBigSeekBarVisible(false);
        } else if (toggle == 1) {
            startBigSeekBarVisible(true);
        }
    }

    private void initShareAnimation() {
        shareLottie.setImageAssetsFolder("images/");
        shareLottie.setAnimation("lottie_share.json");
        // A 0-to-1 animator lasting 3000ms drives the share animation. It is started by
        // ShareAnimationStarter, which is posted on MainThreadHandler 3000ms later, so nothing
        // moves for the first three seconds.
        ValueAnimator shareAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        shareAnimator.setDuration(3000);
        shareAnimator.addListener(new ShareAnimatorListener(this, shareAnimator));
        shareAnimator.addUpdateListener(new ShareAnimatorUpdateListener(this));
        shareLottie.setProgress(0f);
        MainThreadHandler.postDelayed(new ShareAnimationStarter(this, shareAnimator), 3000);
    }

    final void loadCreditProfile() {
        // The credit profile is only requested for course pages, with a bound video and a
        // logged-in user. Each failed check returns quietly.
        if (fromType != VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                && fromType != VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            return;
        }

        if (null == recommendVideo) {
            return;
        }

        if (!UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            return;
        }

        // The callback is set before the request is sent, so the response has somewhere to go when
        // it arrives.
        creditProfileNetHelper.setCreditProfileInf(new FrameSlideDataController(this));

        creditProfileNetHelper.requestCreditProfile(mContext, null);
    }

    /**
     * toggle start or pause on play area click
     */
    final void doPauseResume() {
        CourseLogger.info("wjw02", "FloatControl-doPauseResumeDo-01->");

        // The player is found through the hosting Activity and its full-screen controller. A null
        // at any step of the chain ends the call with nothing changed.
        com.dratalia.videoplayer.tracker.d videoPlayer = com.dratalia.videoplayer.tracker.f.o((Activity) mContext);
        if (videoPlayer == null) {
            return;
        }

        FullScreenControllerView fullScreenControllerView = videoPlayer.MD().NI();
        if (fullScreenControllerView == null) {
            return;
        }

        com.dratalia.videoplayer.videomanage.interfaces.a_2 mediaPlayerControlListener = fullScreenControllerView.getMediaPlayerControlListener();
        if (mediaPlayerControlListener == null) {
            return;
        }

        // Pausing a playing video switches the button to the pause animation, pauses playback, and
        // reports how long this play stretch lasted.
        if (mediaPlayerControlListener.isPlaying()) {
            initLottie(true, playLottie);
            mediaPlayerControlListener.pause();

            if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                    || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
                // A zero start time means no stretch is being timed, so nothing is reported.
                // Duration is whole seconds from the stored start: for example, a start 45,300ms
                // ago reports "45".
                if (StatKeys.tutorialPlayMillis != 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("duration", (System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000 + "");
                    if (recommendVideo != null) {
                        map.put("id", recommendVideo == null ? "" : "" + recommendVideo.id);
                        map.put("rc", recommendVideo == null ? "" : recommendVideo.name + "");
                        map.put("t", recommendVideo == null ? "" : TimeFormatUtil.parseDurationToSeconds(recommendVideo.duration) + "");
                    }
                    if (!MediaApplication.isStatisticsDisabled()) {
                        EventTracker.onEvent(mContext, "qhme_tutorial_play_duration", map);
                    }
                    BaseHttp.reportPlayDuration("qhme_tutorial_play_duration",
                            (recommendVideo == null ? "" : recommendVideo.id + ""),
                            "",
                            ((System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000) + "",
                            recommendVideo == null ? "" : recommendVideo.name,
                            recommendVideo == null ? "" : TimeFormatUtil.parseDurationToSeconds(recommendVideo.duration) + "",
                            new TutorialDurationCallback(this));
                    // Zeroing the course start time here means the next resume starts a new
                    // stretch instead of counting the paused time.
                    StatKeys.setClickIntoTutorialPlayMillis(0, "FloatControl-doPauseResumeDo");
                }
            } else if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_RECOMMEND) {
                if (StatKeys.discoverPlayMillis != 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("duration", (System.currentTimeMillis() - StatKeys.discoverPlayMillis) / 1000 + "");
                    if (recommendVideo != null) {
                        map.put("id", recommendVideo == null ? "" : "" + recommendVideo.id);
                        map.put("rc", recommendVideo == null ? "" : recommendVideo.name + "");
                        map.put("t", recommendVideo == null ? "" : TimeFormatUtil.parseDurationToSeconds(recommendVideo.duration) + "");
                    }
                    if (!MediaApplication.isStatisticsDisabled()) {
                        EventTracker.onEvent(mContext, "qhme_discover_play_duration", map);
                    }
                    BaseHttp.reportPlayDuration("qhme_discover_play_duration",
                            (recommendVideo == null ? "" : recommendVideo.id + ""),
                            "",
                            ((System.currentTimeMillis() - StatKeys.discoverPlayMillis) / 1000) + "",
                            recommendVideo == null ? "" : recommendVideo.name,
                            recommendVideo == null ? "" : TimeFormatUtil.parseDurationToSeconds(recommendVideo.duration) + "",
                            new DiscoverDurationCallback(this));
                    // The recommend timer is cleared by writing the field directly, while the
                    // course timer above goes through a setter.
                    StatKeys.discoverPlayMillis = 0L;
                }
            }

            // Clears any pending auto-hide first, so a hide posted earlier cannot fire while the
            // video is paused.
            mHandler.removeCallbacksAndMessages(null);
            startBigSeekBarVisible(true);
            if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                    || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
                // Course pages run an extra step 300ms after pausing, once the seek-bar animation
                // has had time to start.
                MainThreadHandler.postDelayed(new CoursePauseRunnable(this), 300);
            }
            try {
                if (!MediaApplication.isStatisticsDisabled()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("qhme_home_pause_detail_id", "" + recommendVideo.id);
                    EventTracker.onEvent(mContext, "qhme_home_pause_detail", map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                    || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
                // A resume only starts the timer when none is running, so an interval that is
                // already running is not restarted.
                if (StatKeys.tutorialPlayMillis == 0) {
                    StatKeys.setClickIntoTutorialPlayMillis(System.currentTimeMillis(), "FloatControl-doPauseResumeDo");
                }
            } else if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_RECOMMEND) {
                if (StatKeys.discoverPlayMillis == 0) {
                    StatKeys.setClickIntoDiscoverPlayMillis(System.currentTimeMillis(), "FloatControl-doPauseResumeDo");
                }
            }

            initLottie(false, playLottie);
            mediaPlayerControlListener.start();
            playImage.setVisibility(View.GONE);

            // Each resume drops any earlier tasks and posts a fresh auto-hide 3000ms later. The
            // hide is therefore always measured from the latest resume.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new ResumeAutoHideRunnable(this), 3000);
        }

        CourseLogger.info("wjw02", "FloatControl-doPauseResumeDo-99->");
    }

    /**
     * -----------------------
     * Big SEEK BAR MOVE IN
     * -----------------------
     */

    ValueAnimator valueAnimator;

    private void cancelAnimator() {
        // If there is no animator, there is nothing to stop. cancel is called before the listeners
        // are removed, so the current listeners still receive the cancel and end callbacks.
        if (valueAnimator == null) return;
        valueAnimator.cancel();
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator = null;
    }

    private void animateIn() {
        // Requires valueAnimator to have just been created by startBigSeekBarVisible; this method
        // would throw if it were null. Both directions last 300ms.
        valueAnimator.addUpdateListener(new AnimateInUpdateListener(this));
        valueAnimator.addListener(new AnimateInListener(this));
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void animateOut() {
        valueAnimator.addUpdateListener(new AnimateOutUpdateListener(this));
        valueAnimator.addListener(new AnimateOutListener(this));
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    final void showShareCreditTip(int hit, CreditTaskTipHelper.TipClickListener listener) {
        // Unlike showCreditTaskTip, this tip anchors to the share animation view and has no
        // visibility check, so it shows whatever the share controls' state.
        if (creditTaskTipHelper == null) {
            creditTaskTipHelper = new CreditTaskTipHelper();
        }
        String tip = ResourceUtil.getString(R.string.share_course_video) + hit + ResourceUtil.getString(R.string.score);
        creditTaskTipHelper.setContent(tip, CreditTaskTipHelper.PositionEnum.LEFT,
                shareLottie, shareLottie.getPaddingTop(), 0);
        creditTaskTipHelper.setTipLayout(creditTipRootLayout);
        creditTaskTipHelper.show(listener);
    }

    final void startBigSeekBarVisible(boolean visible) {
        CourseLogger.info("wjw02", "FloatControl-startBigSeekBarVisible-mark->" + visible);
        // Any running animation is stopped first, so only one set of listeners drives the views at
        // a time.
        cancelAnimator();
        valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        // Snapshots the current margins and line alpha after the cancel, so they record where the
        // views stopped, even partway through an earlier animation.
        savedBottomMargin = seekbarLayoutParams.bottomMargin;
        savedActionBottomMargin = videoActionLayoutParams.bottomMargin;
        savedTopBarMargin = topBarLayoutParams.topMargin;
        savedLineAlpha = lineSeekBar.getAlpha();
        if (visible) {
            animateOut();
        } else {
            animateIn();
        }
    }

    /**
     * pause = true loads the lottie_play02 asset and false loads lottie_play01. Each call also
     * adds another PlayLottieAnimatorListener to the given view.
     */
    final void initLottie(boolean pause, LottieAnimationView animation) {
        String animaPath = "lottie_play01.json";
        if (pause) {
            animaPath = "lottie_play02.json";
        }
        if (animation != null) {
            animation.setImageAssetsFolder("images/");
            animation.setAnimation(animaPath);
            animation.playAnimation();
            animation.addAnimatorListener(new PlayLottieAnimatorListener(this, animation));
        }
    }

    private String formatCount(int count) {
        String result;
        // Counts under 10000 are shown as plain numbers. From 10000 up to, but not including,
        // 10000000 the count is shown in units of 10000 with one decimal and a W suffix. Only
        // counts strictly above 10000000 become "999W+", so exactly 10000000 falls to the last
        // branch.
        if (count < 10000) {
            result = "" + count;
        } else if (count >= 10000 && count < 10000000) {
            result = String.format("%.1f", count * 1.0f / 10000);
            // A trailing ".0" is removed. For example, 20000 formats as "2.0", becomes "2" and
            // then "2W", while 12345 formats as "1.2" and stays "1.2W".
            if (result.charAt(result.length() - 1) == '0' && result.length() > 2) {
                result = result.substring(0, result.length() - 2);
            }
            result += "W";
        } else if (count > 10000000) {
            result = "999W+";
        } else {
            result = "" + count;
        }
        return result;
    }

    final void onCommentClick(Bundle commentBundle) {
        // The dialog opens before the stats events, so a stats failure, which is caught below,
        // cannot stop it from showing.
        showRecommendDialog(recommendVideo, commentBundle);
        try {
            if (!MediaApplication.isStatisticsDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("qhme_home_comment_detail_id", "" + recommendVideo.id);
                EventTracker.onEvent(mContext, "qhme_home_comment_detail", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            try {
                if (!MediaApplication.isStatisticsDisabled()) {
                    HashMap<String, String> mapClick = new HashMap<>();
                    mapClick.put("id", recommendVideo.id + "");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_course_play_comment_click", mapClick);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final String stringToTime(int microSec) {
        // The input is treated as thousandths of a second. For example, 65000 gives "01:05" and
        // 3725000 gives 3725 seconds, shown as "1:02:05". Hours appear only when they are
        // non-zero.
        int totalSeconds = microSec / 1000;

        int remainSeconds = totalSeconds % 60;
        int remainMinutes = totalSeconds / 60 % 60;
        int remainHours = totalSeconds / 3600;

        // The Formatter writes into mFormatBuilder, so the builder is cleared before each call;
        // otherwise the new text would be appended to the previous result.
        mFormatBuilder.setLength(0);

        if (remainHours > 0) {
            return mFormatter.format("%d:%02d:%02d", remainHours, remainMinutes, remainSeconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", remainMinutes, remainSeconds).toString();
        }
    }

    public void onPlayPauseClick() {
        try {
            // When com.dratalia.videoplayer.tracker.f.MT() returns 0, the check-network toast is
            // shown and the toggle is skipped.
            if (com.dratalia.videoplayer.tracker.f.MT() == 0) {
                ToastUtil.showShortToast(ResourceUtil.getString(R.string.check_net));
                onNetStateChanged(true);
                return;
            }
            doPauseResume();
        } catch (Exception e) {
            // Any exception thrown while toggling is handled by asking the comment fragment to
            // replay the current video.
            commentFragment.replayCurrentVideo();
            e.printStackTrace();
        }
    }

    public void onCommentClickWithIds(CommentJumpParams params) {
        // pid and cid are passed as the longs extPid and extCid. The dialog receives them through
        // showRecommendDialog.
        Bundle commentBundle = new Bundle();
        commentBundle.putLong("extPid", params.pid);
        commentBundle.putLong("extCid", params.cid);
        onCommentClick(commentBundle);
    }

    public void setMainEditFragment(Fragment_MainEdit mainEditFragment) {
        this.mainEditFragment = mainEditFragment;
    }

    /* 4G弹窗相关逻辑 */
    private LinearLayout netDataLayout;
    private ViewGroup hint4gView;
    GravityDialog hint4gDialog;

    @Override
    public void ae(long size) {
        CourseLogger.info("wjw02", "FloatControl-show4GHint-size->" + size);
        // When com.dratalia.videoplayer.tracker.f.MW() returns true, no hint dialog is built or
        // shown.
        if (com.dratalia.videoplayer.tracker.f.MW()) {
            return;
        }

        // The hint view is inflated and sized only once, then reused. Its width is five sixths of
        // the screen, for example 900px on a 1080px screen, and its height is 160dp.
        if (netDataLayout == null) {
            hint4gView = (ViewGroup) View.inflate(mContext, R.layout.activity_4g_hint, null);
            netDataLayout = (LinearLayout) hint4gView.findViewById(R.id.net_data);
            netDataLayout.setBackgroundColor(Color.parseColor("#80000000"));
            netDataLayout.setVisibility(View.VISIBLE);
            float hintWidth = ScreenUtil.getScreenWidth(mContext) / 6.0F * 5.0F;
            int hintHeight = ScreenUtil.dipConvertPx(mContext, 160);
            FrameLayout.LayoutParams params4g = (FrameLayout.LayoutParams) netDataLayout.getLayoutParams();
            params4g.width = (int) hintWidth;
            params4g.height = hintHeight;
            netDataLayout.setLayoutParams(params4g);
        }

        // The size text and the button listeners are set again on every call, so each showing
        // displays the size passed in that call.
        TextView videoSize = (TextView) netDataLayout.findViewById(R.id.net_data_video_size);
        FrameLayout btn4gCancel = (FrameLayout) netDataLayout.findViewById(R.id.net_data_cancel);
        FrameLayout btnContinue = (FrameLayout) netDataLayout.findViewById(R.id.net_data_continue);
        videoSize.setText(VideoControllerView.ab(size));
        btn4gCancel.setOnClickListener(new NetDataCancelClickListener(this));
        btnContinue.setOnClickListener(new NetDataContinueClickListener(this));

        // The dialog is created once and cannot be dismissed by back or an outside tap, so it
        // closes only through its own buttons.
        if (hint4gDialog == null) {
            hint4gDialog = new GravityDialog(mContext, hint4gView, Gravity.CENTER);
            hint4gDialog.setCanceledOnTouchOutside(false);
            hint4gDialog.setCancelable(false);
        }
        CourseLogger.info("wjw02", "FloatControl-show4GHint-hint_4g_view.getAlpha()->" + netDataLayout.getAlpha());
        hint4gDialog.show();
    }
    /* 4G弹窗相关逻辑 END*/



    private SeekBar.OnSeekBarChangeListener videoSeekListener;


    @Override
    public void bv(int duration, int currentPosition) {

        CourseLogger.info("wjw02", "FloatControl-onVideoProcessChanged-nTotal->" + duration + "-nProcess->" + currentPosition);

        // Progress is scaled to the bars' 0–1000 range using long arithmetic, which keeps
        // currentPosition * 1000 from overflowing an int for positions past about 35 minutes. For
        // example, 30000 of 120000 gives 250.
        if (duration > 0) {
            long pos = currentPosition * 1000L / duration;
            lineSeekBar.setProgress((int) pos);
            // While the user drags the bottom bar, player updates leave its thumb alone so it does
            // not jump back under the finger. The thin line bar is always updated.
            if (!mIsDragging) {
                bottomSeekBar.setProgress((int) pos);
            }
        }
        // The total-time label is only set once a positive duration is known.
        if (bottomTimeText != null && duration > 0) {
            bottomTimeText.setText(stringToTime(duration));
        }
        if (currentTimeText != null) {
            currentTimeText.setText(stringToTime(currentPosition));
            steadCurrentTimeText.setText(stringToTime(currentPosition));
        }

        // Progress that is neither at the start nor at the end calls onNetStateChanged(false),
        // passing false for netDisconnected.
        if (duration != currentPosition && currentPosition != 0) {
            onNetStateChanged(false);
        }
    }

    /**
     * Set on touch-down and cleared on release of the bottom bar; bv reads it to decide whether to
     * move that bar.
     */
    boolean mIsDragging = false;

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mediaControlListener == null) {
                return;
            }
            // Pending auto-hide tasks are dropped while dragging, and keepPlay is called on the
            // player's control listener.
            mIsDragging = true;
            mHandler.removeCallbacksAndMessages(null);
            mediaControlListener.keepPlay();
        }

        @Override
        public void onProgressChanged(final SeekBar bar, final int progress, boolean fromUser) {
            // Only changes made by the user cause a seek. Progress set from bv is ignored here,
            // which stops the player updates from feeding back into seeking.
            if (!fromUser) {
                return;
            }
            try {
                if (mHandler != null) {
                    // Only the latest drag position is kept. Earlier seeks that are still queued
                    // are dropped before a new one is posted, so fast drags end in a single seek
                    // to the final point.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            long duration = mediaControlListener.getDuration();
                            // Maps the 0–1000 progress back to a time. For example, a 120000
                            // duration at progress 250 seeks to 30000.
                            long newposition = duration * progress / 1000L;
                            currentTimeText.setText(stringToTime((int) newposition));
                            steadCurrentTimeText.setText(stringToTime((int) newposition));
                            mediaControlListener.seekTo((int) newposition);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (mediaControlListener == null) {
                return;
            }
            mIsDragging = false;
            // keepPlay is called again 2000ms after release.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mediaControlListener.keepPlay();
                }
            }, 2000);
        }
    };

    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    public FloatVpRelativeLayout getRootLayout() {
        return rootLayout;
    }

    public void refreshVideoInfo() {
        titleText.setText(recommendVideo.name);
        authorNameText.setText(recommendVideo.nickname);
        String countLike = utils.formatWanInt(recommendVideo.like);
        if (countLike.endsWith("\u4e07")) {
            likeCountText.setText(countLike.replace("\u4e07", "W"));
        } else {
            likeCountText.setText(countLike);
        }

        // recommendVideo.comment must not be null, because endsWith is called outside the try. A
        // numeric value is reformatted through formatCount, and a non-numeric one falls back to
        // the raw text.
        if (recommendVideo.comment.endsWith("\u4e07")) {
            commentNumText.setText(recommendVideo.comment.replace("\u4e07", "W"));
        } else {
            try {
                int commentNum = Integer.valueOf(recommendVideo.comment);
                String result = formatCount(commentNum);
                commentNumText.setText(result);
            } catch (Exception e) {
                e.printStackTrace();
                commentNumText.setText(recommendVideo.comment);
            }
        }

        if (recommendVideo.liked) {
            likeImage.setImageResource(R.drawable.zan_y);
        } else {
            likeImage.setImageResource(R.drawable.home_find_detail_like);
        }
    }

    public void doExit() {
        CourseLogger.info("wjw02", "FloatControl-doExitDo-01->");

        // The same player lookup chain as in doPauseResume; a null at any step makes the exit do
        // nothing.
        com.dratalia.videoplayer.tracker.d videoPlayer = com.dratalia.videoplayer.tracker.f.o((Activity) mContext);
        if (videoPlayer == null) {
            return;
        }

        FullScreenControllerView fullScreenControllerView = videoPlayer.MD().NI();
        if (fullScreenControllerView == null) {
            return;
        }

        com.dratalia.videoplayer.videomanage.interfaces.a_2 mediaPlayerControlListener = fullScreenControllerView.getMediaPlayerControlListener();
        if (mediaPlayerControlListener == null) {
            return;
        }

        // Mz and cy(true) run first, then the player is paused before it is told to exit.
        videoPlayer.Mz();
        com.dratalia.videoplayer.tracker.f.cy(true);
        mediaPlayerControlListener.pause();
        mediaPlayerControlListener.exit();

        CourseLogger.info("wjw02", "FloatControl-doExitDo-99->");
    }

    public void delayCreditLoad(boolean visible) {
        // Runs only when a control listener is already known and visible is true. It restarts the
        // 3000ms auto-hide and, for course pages, requests the credit profile.
        if (mediaControlListener != null && visible) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new VisibleAutoHideRunnable(this), 3000);
            loadCreditProfile();
        }
    }


    public void resetPlayerState(boolean delayCredit) {
        // Closes any open credit tip and stops the like effect before the layout is reset.
        if (creditTaskTipHelper != null) {
            creditTaskTipHelper.dismiss();
        }
        animaImage.clearAnimation();
        animaImage.setVisibility(View.GONE);

        cancelAnimator();

        // Every bar returns to its shown margin without animating. The direct LayoutParams edits
        // take effect through the requestLayout calls below.
        bgShadowLayoutParams.topMargin = bgShadowShownMargin;
        topBarLayoutParams.topMargin = topBarShownMargin;

        if (fromType != VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                && fromType != VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            videoActionLayoutParams.bottomMargin = showBottomMargin;
            seekbarLayoutParams.bottomMargin = 0;
            lineSeekBar.setAlpha(0f);
        } else {
            videoActionLayoutParams.bottomMargin = showBottomMargin;
            seekbarLayoutParams.bottomMargin = 0;
            lineSeekBar.setAlpha(0f);
        }

        seekbarLayout.requestLayout();
        videoActionLayout.requestLayout();
        topBarLayout.requestLayout();
        // Both bars restart at zero for the new video; bv moves them again once progress arrives.
        bottomSeekBar.setProgress(0);
        lineSeekBar.setProgress(0);
        playImage.setVisibility(View.GONE);

        com.dratalia.videoplayer.tracker.d videoPlayer = com.dratalia.videoplayer.tracker.f.o((Activity) mContext);
        if (videoPlayer != null) {
            FullScreenControllerView fullScreenControllerView = videoPlayer.MD().NI();
            if (fullScreenControllerView != null) {
                // Registers this object for progress callbacks on both the full-screen controller
                // and its inner controller view. The inner view's seek listener is kept in
                // videoSeekListener.
                fullScreenControllerView.setVideoProcessChange(VideoFloatController.this);
                VideoControllerView videoControllerView = fullScreenControllerView.getVideoControllerView();
                if (videoControllerView != null) {
                    videoSeekListener = videoControllerView.get_mSeekListener();
                    videoControllerView.setVideoProcessChange(VideoFloatController.this);
                }
                mediaControlListener = fullScreenControllerView.getMediaPlayerControlListener();
            }
        }

        // The same network check as in onPlayPauseClick: when f.MT() returns 0, the toast is shown
        // and onNetStateChanged(true) is called.
        if (com.dratalia.videoplayer.tracker.f.MT() == 0) {
            ToastUtil.showShortToast(ResourceUtil.getString(R.string.check_net));
            onNetStateChanged(true);
        }
        delayCreditLoad(delayCredit);
    }

    /** The pager reached its trailing page, which holds no video: playback stops there. */
    public void onReachEnd() {
        doExit();
    }

    public void onNetStateChanged(boolean netDisconnected) {
    }

    public void bindVideo(VideoListRecommend videoListRecommend) {
        // Puts the play button back in its playing state for the new video.
        initLottie(false, playLottie);

        if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            // A play timer starts only if none is running, so binding the next video in a swipe
            // does not reset a stretch that is still being timed.
            if (StatKeys.tutorialPlayMillis == 0) {
                StatKeys.setClickIntoTutorialPlayMillis(System.currentTimeMillis(), "FloatControl-setVideoListRecommend");
            }
        } else if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_RECOMMEND) {
            if (StatKeys.discoverPlayMillis == 0) {
                StatKeys.setClickIntoDiscoverPlayMillis(System.currentTimeMillis(), "FloatControl-setVideoListRecommend");
            }
        }

        this.recommendVideo = videoListRecommend;
        titleText.setText(recommendVideo.name);
        authorNameText.setText(recommendVideo.nickname);
        if (!TextUtils.isEmpty(recommendVideo.pnumformat) && recommendVideo.pnumformat.endsWith("\u4e07")) {
            lookCountText.setText(recommendVideo.pnumformat.replace("\u4e07", "W"));
        } else {
            lookCountText.setText(recommendVideo.pnumformat);
        }

        String countLike = utils.formatWanInt(recommendVideo.like);
        if (countLike.endsWith("\u4e07")) {
            likeCountText.setText(countLike.replace("\u4e07", "W"));
        } else {
            likeCountText.setText(countLike);
        }

        if (recommendVideo.comment.endsWith("\u4e07")) {
            commentNumText.setText(recommendVideo.comment.replace("\u4e07", "W"));
        } else {
            try {
                int commentNum = Integer.valueOf(recommendVideo.comment);
                String result = formatCount(commentNum);
                commentNumText.setText(result);
            } catch (Exception e) {
                e.printStackTrace();
                commentNumText.setText(recommendVideo.comment);
            }
        }

        // The avatar falls back to R.drawable.avatar_small. The badge animation is set up only
        // when userv is 1 and is hidden otherwise.
        ImageLoader.loadUrlToTarget(mContext, recommendVideo.avatar, authorImage, R.drawable.avatar_small);
        if (recommendVideo.userv == 1) {
            LottieHelper.setupLottieAnimation(lottieV);
        } else {
            lottieV.setVisibility(View.GONE);
        }
        if (recommendVideo.liked) {
            likeImage.setImageResource(R.drawable.zan_y);
        } else {
            likeImage.setImageResource(R.drawable.home_find_detail_like);
        }
        // The make-same button is shown or hidden only on recommend pages, and only when a
        // non-empty template id is present. On other pages it keeps whatever state the layout gave
        // it.
        if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_RECOMMEND) {
            if (recommendVideo.clickparam != null
                    && recommendVideo.clickparam.getTemplateId() != null
                    && !recommendVideo.clickparam.getTemplateId().isEmpty()) {
                make_same_layout.setVisibility(View.VISIBLE);
            } else {
                make_same_layout.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(recommendVideo.clicktitle) && recommendVideo.clicktype != 0 && !isCourse) {
            tryLayout.setVisibility(View.VISIBLE);
            tryText.setText(recommendVideo.clicktitle);
        } else {
            tryLayout.setVisibility(View.GONE);
        }

        if (fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE
                || fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            difficultyLayout.setVisibility(View.VISIBLE);
            if (recommendVideo.easy <= 2) {
                difficultyText.setText(ResourceUtil.getString(R.string.low));
            } else if (recommendVideo.easy > 2 && recommendVideo.easy < 4) {
                difficultyText.setText(ResourceUtil.getString(R.string.middle));
            } else if (recommendVideo.easy >= 4) {
                difficultyText.setText(ResourceUtil.getString(R.string.high));

            }
            titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            difficultyLayout.setVisibility(View.GONE);
        }
    }

    public void onLikeClick() {
        // A user who is not logged in is passed to MainActivity.logoutAccount and the like is not
        // applied.
        if (!UserManager.getInstance(mContext).isLoggedIn()) {
            ((MainActivity) mContext).logoutAccount();
            return;
        }

        LoginManager.getInstance().reportBindPrompt(ResourceUtil.getString(R.string.like));
        // When the cloud config check returns true, the user is sent to refreshLogin with the
        // bind-phone message and the like is stopped.
        if (CloudConfig.isNowaterNotifyDisabled(mContext)) {
            LoginManager.getInstance().refreshLogin((MainActivity) mContext, ResourceUtil.getString(R.string.you_could_like_after_band_phone));
            return;
        }
        LoginManager.getInstance().isPhoneBound(mContext);
        // The offline check comes before any state change, so a like tapped while offline leaves
        // the count and icon untouched.
        if (!NetworkUtil.isConnected(mContext)) {
            UiMessages.showNetDisconnectIfOffline(mContext);
            return;
        }
        VideoListRecommend videoListRecommend = recommendVideo;
        // The like is applied locally first: the flag flips, the icon and count change by one, and
        // only then is the request sent with the new state.
        videoListRecommend.liked = !videoListRecommend.liked;
        if (videoListRecommend.liked) {
            likeImage.setImageResource(R.drawable.zan_y);
        } else {
            likeImage.setImageResource(R.drawable.home_find_detail_like);
        }

        try {
            if (videoListRecommend.liked) {
                videoListRecommend.like++;
                try {
                    if (!MediaApplication.isStatisticsDisabled()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("qhme_home_like_detail_id", "" + recommendVideo.id);
                        EventTracker.onEvent(mContext, "qhme_home_like_detail", map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                videoListRecommend.like--;
                try {
                    if (!MediaApplication.isStatisticsDisabled()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("qhme_home_unlike_detail_id", "" + recommendVideo.id);
                        EventTracker.onEvent(mContext, "qhme_home_unlike_detail", map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // formatLikeCount runs inside the try, and a NumberFormatException there is swallowed.
            // The request below is still sent and the local toggle stays applied.
            videoListRecommend.formatLikeCount();
            String countLike = utils.formatWanInt(videoListRecommend.like);
            if (countLike.endsWith("\u4e07")) {
                likeCountText.setText(countLike.replace("\u4e07", "W"));
            } else {
                likeCountText.setText(countLike);
            }
        } catch (NumberFormatException e) {
        }
        ((MainActivity) mContext).sendLikeRequest(String.valueOf(videoListRecommend.id), videoListRecommend.liked, true);
        // The icon animation and the like effect play only when the video becomes liked, not when
        // it is unliked.
        if (videoListRecommend.liked) {
            RecommendState.animateLikeIcon(mContext, null, likeImage);
            RecommendState.showLikeEffect(mContext, animaImage);
        }
    }

    public void recycle() {
        // Detaches this object from the full-screen controller's progress callbacks. If no player
        // is found, the method returns and nothing is detached.
        com.dratalia.videoplayer.tracker.d videoPlayer = com.dratalia.videoplayer.tracker.f.o((Activity) mContext);
        if (videoPlayer == null) {
            return;
        }

        FullScreenControllerView fullScreenControllerView = videoPlayer.MD().NI();
        if (fullScreenControllerView != null) {
            fullScreenControllerView.setVideoProcessChange(null);
        }
    }

    public void showRecommendDialog(VideoListRecommend videoInfo, Bundle commentBundle) {
        // A second tap while the dialog is still showing is ignored, so two dialogs cannot stack.
        if (recommendDialog != null
                && recommendDialog.getDialog() != null
                && recommendDialog.getDialog().isShowing()) {
            return;
        }

        recommendDialog = new RecommendDialog();

        // This local fromType shadows the field. The dialog receives 1 for recommend pages and 2
        // for every other page type.
        int fromType = 2;
        if (this.fromType == VerticalVpCommentFragment.FromTypeEnum.FROM_RECOMMEND) {
            fromType = 1;
        }

        recommendDialog.setRecommendData(videoInfo, fromType);
        recommendDialog.setCommentBundle(commentBundle);
        // The dialog is hosted by the comment fragment's child fragment manager, so
        // commentFragment must be attached when this runs.
        recommendDialog.show(commentFragment.getChildFragmentManager(), "InflexionFragment");
    }
}
