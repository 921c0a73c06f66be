/*
 * Shows a course detail page that becomes a challenge page when the course item's racetype is 2.
 * onViewCreated reads the serialized item from the arguments and sizes the header around the
 * status bar height. It fills the header from the item and then builds two pagers: works/ranking
 * tabs and a three-way sort selector. A looping Lottie animation follows the app bar's collapse,
 * and in race mode a prize dialog and a guide tip can appear once. A DurationTracker times how
 * long the page is visible, from attach to detach with pauses, and the result is reported when the
 * fragment detaches.
 */
package com.media.editor.homepage.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.appbar.AppBarLayout;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.flowWindow.FlowWindowManager;
import com.media.editor.flowWindow.OverlayPermissionUtil;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ImageTipHelper;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.adapter.PlayCourseRacePagerAdapter;
import com.media.editor.homepage.adapter.TestPagerAdapter;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.bean.CommonData;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.color.DurationTracker;
import com.media.editor.material.color.SubtitleMeasureUtil;
import com.media.editor.material.helper.PlayCourseHelper;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.ranking.ChallengeAdapter;
import com.media.editor.ranking.ChallengeDialog;
import com.media.editor.ranking.RankingListFragment;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayoutExtend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setPlayDisabled must be called before the view is created, because onViewCreated reads
 * isPlayDisabled only once.
 */
public class FragmentPlayCourseRace extends Fragment {
    private final String TAG = "FragmentPlayCourseRace";
    private BaseFragment parentFragment;
    private Context context;

    private RelativeLayout titleLayout, topLayout, returnButton;
    private AppBarLayout appBarLayout;
    private ImageView winnerListIcon, topBgImage, challengeTagIcon, officialCourseTag, ivPlay;
    ImageView raceRuleIcon;
    TextView titleView;
    ImageTipHelper tipHelper;
    View titleBg;
    private SmartTabLayoutExtend smartTabLayout;
    SmartTabLayout orderTabLayout;
    private ViewPager viewPager, orderViewPager;
    PlayCourseBean.ListBean courseBean;
    private CustomRoundAngleImageView courseImage;
    private TextView titleNameView, profileView, worksNumView, playCountView,
            likeNumView, dayNumView, hourNumView, minuteNumView, secondNumView;
    private PlayCourseRacePagerAdapter pagerAdapter;
    private View rootView;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Sort value passed to every product fragment made by createProductFragment; it starts at 1.
     */
    int sort = 1;
    private boolean isPlayDisabled = false;//是否禁止播放
    /**
     * Set in onViewCreated to 247dp in race mode or 183dp otherwise, converted to px, then reduced
     * by tabOffset. Example: race mode gives 247dp - 80dp = 167dp worth of px. With no course item
     * it stays 0 and ends up as -tabOffset.
     */
    int listHeight, tabOffset;
    long timeStartMillis, timeEndMillis;
    /**
     * Set by a PauseTimingEvent and cleared in onHiddenChanged, so the tracker is restarted only
     * after a real pause.
     */
    boolean isPaused = false;
    FragmentPlayCourseProduct productFragment;
    RankingListFragment rankingFragment;
    LottieAnimationView lottieV;
    LinearLayout countDownLayout, raceEndLayout;
    /**
     * Decided in onViewCreated. The Lottie, tab, prize and guide steps all read it, so they must
     * run after that decision.
     */
    boolean isRaceMode = false;
    /**
     * Stores the item under "playCourseItemBean", the same key that onViewCreated reads back.
     */
    public static FragmentPlayCourseRace newInstance(PlayCourseBean.ListBean item) {
        Bundle args = new Bundle();
        FragmentPlayCourseRace fragment = new FragmentPlayCourseRace();
        args.putSerializable("playCourseItemBean", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_course_race, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the course state that openVideoComments writes into the shared editor_context, so
        // later editor use no longer looks as if it started from this course.
        editor_context.getInstance().setFromCourseGuide(false);
        editor_context.getInstance().setFromCourse(false);
        editor_context.getInstance().setCourseSubject("");
        editor_context.getInstance().setVideoTitle("");
        editor_context.getInstance().resetShareInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Registration is needed for onEvent to receive PauseTimingEvent. onDetach undoes it.
        EventBusHelper.register(this);
        Log.d("mtest","onAttach 开始计时 ");
        // Timing starts from zero on every attach, so each report covers one visit only.
        tracker.clear();
        tracker.markStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
        EventBusHelper.unregister(this);
        Log.d("mtest","onAttach 结束计时 ");
        tracker.markEnd();
        // Integer division drops the remainder, so a total of 61500 becomes 61.
        long duration = tracker.getTotalDuration() / 1000;
        // Without a course item there is no id or title to send, so nothing is reported.
        if (courseBean != null)
            reportChallengePlay("qhme_challenge_page_duration", courseBean.getRecommendid() + "", courseBean.racetype+"", courseBean.getShowtitle(), duration+"");
    }

    /**
     * Delivered on the main thread. It stops the tracker and sets the flag that onHiddenChanged
     * uses to restart it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PauseTimingEvent event) {
        if (event == null) return;
        Log.d("mtest","onEvent 暂停计时");
        isPaused = true;
        tracker.markEnd();

    }

    /**
     * Created as a field initializer, so it exists before onAttach first uses it.
     */
    DurationTracker tracker = new DurationTracker();
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("mtest","onHiddenChanged hidden: " + hidden);
        //被其他activity覆盖后，重新回到此页面
        if (isPaused && !hidden) {
            Log.d("mtest","继续计时 ");
            isPaused = false;
            tracker.markStart();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("mtest","onPause ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("mtest","onResume ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments courseBean stays null, and the whole item-dependent block below is
        // skipped.
        if (getArguments() != null)
            courseBean = (PlayCourseBean.ListBean) getArguments().getSerializable("playCourseItemBean");
        rootView = view;
        titleLayout = view.findViewById(R.id.rlTitle);
        topLayout = view.findViewById(R.id.rlTop);
        returnButton = view.findViewById(R.id.rlReturn);
        titleView = view.findViewById(R.id.tvTitle);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        raceRuleIcon = view.findViewById(R.id.ivRaceRule);
        titleBg = view.findViewById(R.id.vTitleBg);
        smartTabLayout = view.findViewById(R.id.smartTablayout);
        orderTabLayout = view.findViewById(R.id.smartTablayoutOrder);
        viewPager = view.findViewById(R.id.viewPager);
        orderViewPager = view.findViewById(R.id.viewPagerOrder);
        courseImage = view.findViewById(R.id.ivCourse);
        titleNameView = view.findViewById(R.id.tvTitleName);
        profileView = view.findViewById(R.id.tvProfile);
        worksNumView = view.findViewById(R.id.tvWorksNum);
        playCountView = view.findViewById(R.id.tvPlayCountNum);
        likeNumView = view.findViewById(R.id.tvLikeNum);
        dayNumView = view.findViewById(R.id.tvDayNum);
        hourNumView = view.findViewById(R.id.tvHourNum);
        minuteNumView = view.findViewById(R.id.tvMinuteNum);
        secondNumView = view.findViewById(R.id.tvSecondNum);
        countDownLayout = view.findViewById(R.id.llCountDown);
        raceEndLayout = view.findViewById(R.id.llRaceEnd);
        winnerListIcon = view.findViewById(R.id.ivWinnerList);
        lottieV = view.findViewById(R.id.lottieV);
        challengeTagIcon = view.findViewById(R.id.ivChallengeTag);
        topBgImage = view.findViewById(R.id.ivBgTop);
        coordinatorLayout = view.findViewById(R.id.coordinator);
        View topLayoutParent = view.findViewById(R.id.rlTop_parent);
        int statusBarH = ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
        // Title bar height is 44dp plus the status bar. Example: at density 3 with a 72px status
        // bar this gives 132 + 72 = 204px.
        titleLayoutParams.height = DensityUtil.dip2px(MediaApplication.getContext(), 44f) + statusBarH;
        View titleInnerLayout = view.findViewById(R.id.rlTitle_internal);
        titleInnerLayout.setPadding(0, statusBarH, 0, 0);
        topLayout.setPadding(0, ScreenUtil.getStatusBarHeight(MediaApplication.getContext()), 0, 0);
        topLayout.setMinimumHeight(DensityUtil.dip2px(MediaApplication.getContext(), 44f) + statusBarH);
        topLayoutParent.setMinimumHeight(DensityUtil.dip2px(MediaApplication.getContext(), 44f) + statusBarH);
        ViewGroup.MarginLayoutParams appBarLayoutParams = (ViewGroup.MarginLayoutParams) appBarLayout.getLayoutParams();
        // When a course item is present, both branches below replace this app bar height with a
        // value that leaves out the status bar.
        appBarLayoutParams.height = DensityUtil.dip2px(MediaApplication.getContext(), 291f) + statusBarH;
        officialCourseTag = view.findViewById(R.id.ivOfficalCourseTag);
        ivPlay = view.findViewById(R.id.ivPlay);
        // Hides the official tag and play icon and disables the cover, which stops its click
        // listener from firing.
        if (isPlayDisabled) {//禁止播放
            officialCourseTag.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            courseImage.setEnabled(false);
        }
        if (courseBean != null) {
            // racetype 2 turns on race mode. Any other value, including 0, gets the plain layout.
            if (courseBean.racetype == 2) {//竞赛模式
                officialCourseTag.setVisibility(View.GONE);
                listHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 247f);//list剩余可视区
                ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
                params.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 291f);
                appBarLayout.setLayoutParams(params);
                challengeTagIcon.setVisibility(View.VISIBLE);
                raceRuleIcon.setVisibility(View.VISIBLE);
                isRaceMode = true;
                // Sent through reportChallengePlay with duration "0", since nothing has been timed
                // yet.
                reportChallengePlay("qhme_challenge_display", courseBean.getRecommendid() + "", courseBean.racetype+"", courseBean.getShowtitle(), "0");
            } else {//非竞赛模式
                listHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 183f);//list剩余可视区
                ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
                params.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 227f);
                appBarLayout.setLayoutParams(params);
                challengeTagIcon.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.GONE);
                raceEndLayout.setVisibility(View.GONE);
                raceRuleIcon.setVisibility(View.GONE);
                isRaceMode = false;
            }
            ImageLoader.loadUrlIntoViewCropped(context, courseBean.getShowthumb(), topBgImage, ScreenUtil.dipConvertPx(MediaApplication.getContext(), 20f), 0, 0, 0f, 0.06f, 0f, 0.94f);
            // The cover is loaded at a fixed 100x135dp size converted to px, while the same
            // thumbnail also fills the top background.
            int imgWidth = ScreenUtil.dipConvertPx(context, 100f);
            int imgHeight = ScreenUtil.dipConvertPx(context, 135f);
            ImageLoader.loadUrlSized(context, courseBean.getShowthumb(), courseImage, imgWidth, imgHeight);
            titleView.setText(courseBean.getShowtitle());
            titleNameView.setText(courseBean.getShowtitle());
            profileView.setText(courseBean.profile);
            // Must run after profileView gets its text. A profile longer than three lines is then
            // replaced by a truncated, clickable version.
            setupProfileText();
            worksNumView.setText(courseBean.videoamount + "");
            com.dratalia.videoplayer.utils.i.d(worksNumView);
            playCountView.setText(courseBean.getPnumamount());
            com.dratalia.videoplayer.utils.i.d(playCountView);
            likeNumView.setText(courseBean.getLikeamount());
            com.dratalia.videoplayer.utils.i.d(likeNumView);

            // racestatus 1 means the race is running, but the countdown starts only when an end
            // date is present. The no-argument Handler is bound to the current thread's looper,
            // which is the main thread during onViewCreated, so the runnable can update views.
            if (courseBean.racestatus == 1 && isRaceMode) {
                if (!TextUtils.isEmpty(courseBean.enddate)) {
                    countDownLayout.setVisibility(View.VISIBLE);
                    raceEndLayout.setVisibility(View.INVISIBLE);
                    try {
                        Handler handler = new Handler();
                        handler.post(new CountDownRunnable(this, handler));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (courseBean.racestatus == 0 && isRaceMode) {
                countDownLayout.setVisibility(View.INVISIBLE);
                raceEndLayout.setVisibility(View.VISIBLE);
            }

        }

        tabOffset = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 80f);//tab到title的距离
        // Removes the 80dp between the tabs and the title from the visible list height.
        listHeight = listHeight - tabOffset;
        // Order matters here: listeners need the views above, and the tabs, animation, dialog and
        // tip all depend on isRaceMode being set.
        bindClickListeners();
        setupTabs(0);
        loadLottieAnimation();
        showPrizeDialog();
        showGuideTip();
        if (!MediaApplication.isAnalyticsDisabled() && courseBean != null) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("cid", "" + courseBean.getRecommendid());
            // In this event "f" is the boolean race flag as "true"/"false". In
            // reportChallengePlay, "f" carries the numeric racetype instead.
            eventMap.put("f", "" + isRaceMode);
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_challenge_display", eventMap);
        }
    }

    private void bindClickListeners() {
        // offsetListener is built when the fragment is constructed, so it is ready before any
        // offset callback arrives.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        returnButton.setOnClickListener(new ReturnClickListener(this));

        winnerListIcon.setOnClickListener(new WinnerListClickListener(this));

        courseImage.setOnClickListener(new CourseImageClickListener(this));

        raceRuleIcon.setOnClickListener(new RaceRuleClickListener(this));

    }

    final void loadLottieAnimation() {
        String jsonFileName = "";
        // isRaceMode is true only when courseBean was non-null, so the short-circuit keeps
        // racestatus from being read on a null item.
        if (isRaceMode && courseBean.racestatus == 1){
            jsonFileName = "lottie_course_race.json";//竞赛动画
        }else{
            jsonFileName = "lottie_course_do_same.json";//跟着做动画
        }
        if (TextUtils.isEmpty(jsonFileName)){
            return;
        }
        // The animation's bitmaps are loaded from the "images/" assets folder.
        lottieV.setImageAssetsFolder("images/");
        lottieV.setAnimation(jsonFileName);
        // The animation loops until the view goes away.
        lottieV.setRepeatCount(LottieDrawable.INFINITE);
        if (lottieV != null) {
            lottieV.addLottieOnCompositionLoadedListener(new LottieLoadedListener(this));
        }
        lottieV.playAnimation();
        lottieV.setOnClickListener(new LottieClickListener(this));
    }


    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarOffsetListener(this);
    /**
     * Bounds for the Lottie bottom margin, computed from the application context when the fragment
     * is constructed.
     */
    int minMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 32f);
    int maxMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 80f);

    /**
     * Moves the Lottie bottom margin opposite to each app bar offset step and clamps it to
     * [-maxMargin, minMargin]. Example at density 2 (min 64, max 160): margin 50 with yOffset -30
     * becomes 80 and is clamped to 64. Margin -150 with yOffset 20 becomes -170 and is clamped to
     * -160.
     */
    public void adjustLottieMargin(int yOffset) {
        // A zero offset changes nothing, so it returns early and skips a layout pass.
        if (yOffset == 0) {
            return;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) lottieV.getLayoutParams();
        int currentMarginBottom = params.bottomMargin;
        if (yOffset > 0) {
            if (currentMarginBottom >= -maxMargin) {
                currentMarginBottom -= yOffset;
            }
        } else if (yOffset < 0) {
            if (currentMarginBottom < minMargin) {
                currentMarginBottom -= yOffset;
            }
        }
        currentMarginBottom = currentMarginBottom > minMargin ? minMargin : currentMarginBottom;
        currentMarginBottom = currentMarginBottom < -maxMargin ? -maxMargin : currentMarginBottom;
        params.bottomMargin = currentMarginBottom;
        lottieV.setLayoutParams(params);
    }

    private void setupProfileText() {
        // The available width is the screen width minus 162dp. It is converted back to dp because
        // SubtitleMeasureUtil is called with a dp width here.
        int tempW = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 162);
        if (tempW > 0) {
            int contentWidth = ScreenUtil.pxConvertDip(MediaApplication.getContext(), tempW);
            int maxLines = 3;
            float lineSpacingMultiplier = 0.3f;
            int lineCount = SubtitleMeasureUtil.getLineCount(profileView, courseBean.profile, contentWidth);
            // Three lines or fewer keeps the plain text that onViewCreated set.
            if (lineCount > maxLines) {//截取
                String temp = SubtitleMeasureUtil.getTextForLines(profileView, courseBean.profile, 3, contentWidth, lineSpacingMultiplier);
                String shownProfile = temp + ResourceUtil.getStringResource(R.string.__more);
                profileView.setText(shownProfile);
                // Relies on the __more string ending in a two-character label. Only those last two
                // characters get the click and underline spans.
                int start = shownProfile.length() - 2;//"...展开"中“展开”的起始位置
                int end = shownProfile.length();
                SpannableString spanStr = new SpannableString(shownProfile);//创建字符串
                spanStr.setSpan(new ProfileMoreClickSpan(this), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//为部分文本添加点击事件
                //为“展开”设置下划线
                spanStr.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the underlined label in yellow instead of the link color.
                        ds.setColor(Color.parseColor("#fec90d"));
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                profileView.setMovementMethod(LinkMovementMethod.getInstance());//添加点击事件必须要设置这个
                profileView.setText(spanStr);
            }
        }
    }


    /**
     * The first tab (works) is always present; the ranking tab is added only in race mode. Both
     * pagers use the child fragment manager, so their pages live inside this fragment.
     */
    private void setupTabs(int currentItem) {
        //加载Tab
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(ResourceUtil.getStringResource(R.string.users_works));
        if (isRaceMode) {
            tabTitles.add(ResourceUtil.getStringResource(R.string.ranking_list));
        } else {
            // With a single tab, a zero-width indicator hides the selection bar.
            smartTabLayout.setIndicatorWidth(0);
        }
        pagerAdapter = new PlayCourseRacePagerAdapter(getChildFragmentManager(), tabTitles);
        pagerAdapter.setRaceFragment(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentItem);
        viewPager.setOnPageChangeListener(new ViewPagerPageChangeListener(this));
        // ColorStateList uses the first matching state set. The empty set matches everything, so
        // it must stay last, or selected tabs would also get the dim color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        int[] colors = new int[]{
                Color.WHITE,
                0x66FFFFFF
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        smartTabLayout.setDefaultTabTextColor(colorStateList);
        // The tab strip builds its tabs from the pager's adapter, so the adapter must be set
        // first.
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(new TabPageChangeListener2(this));
        List<String> orderTabTitles = new ArrayList<>();
        orderTabTitles.add(ResourceUtil.getStringResource(R.string.comprehensive));
        orderTabTitles.add(ResourceUtil.getStringResource(R.string.hotest));
        orderTabTitles.add(ResourceUtil.getStringResource(R.string.lastest));
        TestPagerAdapter adapter = new TestPagerAdapter(getChildFragmentManager(), orderTabTitles);
        orderViewPager.setAdapter(adapter);
        orderTabLayout.setViewPager(orderViewPager);
        orderTabLayout.setOnPageChangeListener(new OrderTabPageChangeListener(this));
    }

    /**
     * Splits a second count into days, hours, minutes and seconds. Example: 90061 gives d=1,
     * t1=3661, h=1, t2=61, m=1, s=1, shown as 01 01 01 01.
     */
    final void updateCountDown(long diffSeconds) {
        int d = (int) (diffSeconds / (24 * 3600));
        long t1 = diffSeconds - d * 24 * 3600;
        int h = (int) (t1 / 3600);
        long t2 = t1 - h * 3600;
        int m = (int) t2 / 60;
        long s = t2 - m * 60;
        //防止闪
        if (d > 100000 || h > 24 || m > 60 || s > 60) {
            return;
        }
        // Values under 10 get a leading zero. Days can grow past two digits.
        String dStr = d < 10 ? ("0" + d) : ("" + d);
        dayNumView.setText(dStr);
        String hStr = h < 10 ? ("0" + h) : ("" + h);
        hourNumView.setText(hStr);
        String mStr = m < 10 ? ("0" + m) : ("" + m);
        minuteNumView.setText(mStr);
        String sStr = s < 10 ? ("0" + s) : ("" + s);
        secondNumView.setText(sStr);
    }

    public void openVideoComments() {
        //跟着做
        if (courseBean == null) {
            return;
        }
        // The course is wrapped in a one-item list so the converter can be used, and the first
        // result becomes the video to open.
        List<PlayCourseBean.ListBean> items = new ArrayList<>();
        items.add(courseBean);
        List<VideoListRecommend> list = PlayCourseHelper.covertToVideoListRecommend(items);
        VideoListRecommend vlr = null;
        if (list != null && list.size() >= 1) {
            vlr = list.get(0);
        }
        // With overlay permission, the floating window is set up and the course fields in
        // CommonData and editor_context are filled; onDestroy resets those editor_context values.
        // The casts require the host activity to be a MainActivity.
        if (OverlayPermissionUtil.canDrawOverlays(getContext())) {
            FlowWindowManager.getInstance().setRecommend(vlr, true);
            FlowWindowManager.getInstance().attachActivity((Activity) getContext());
            FlowWindowManager.getInstance().setFlowPageEnabled(true);
            FlowWindowManager.getInstance().setFlowSwitch(true);
            CommonData.playCourseTag = vlr.tag;
            CommonData.videoTitle = vlr.defaulttitle;
            CommonData.courseVideoId = vlr.id + "";
            CommonData.isUploadCourse = true;
            CommonData.courseId = courseBean.getRecommendid() + "";
            editor_context.getInstance().setFromCourse(true);
            editor_context.getInstance().setCourseSubject(vlr.subject);
            if (vlr.douyin != null) {//如果是抖音视频
                editor_context.getInstance().setDouyinInfo(vlr.douyin);
            }

            VerticalVpCommentFragment dialog = new VerticalVpCommentFragment();
            dialog.setFromType(VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE);

            int[] size = {
                    vlr.width,
                    vlr.height};
            // Opens the comment view over the converted list at index 0, sized by the video's
            // width and height.
            dialog.initWithoutRecommend(
                    (MainActivity) getActivity(),
                    list,
                    size, 0);
            dialog.onRecommendClick(vlr);

        } else {
            // Without permission it asks the user to allow the floating window. The recommend is
            // still handed to FlowWindowManager, as in the other branch.
            ViewUtil.showConfirmDialog(getContext(), ResourceUtil.getStringResource(R.string.for_easy_watch_course_please_open_floatwindow), new FloatWindowDialogListener(this));
            FlowWindowManager.getInstance().setRecommend(vlr, true);

        }
    }

    public FragmentPlayCourseProduct createProductFragment() {
        // Uses id 0 when there is no course item.
        int recommendId = courseBean != null ? courseBean.getRecommendid() : 0;
        PlayCourseBean.ListBean rankingItemBean = null;
        // In race mode the product fragment gets a changed result of copy(), with click type 0 and
        // an empty click title, so courseBean itself is not edited.
        if (courseBean != null && courseBean.racetype == 2) {
            rankingItemBean = courseBean.copy();
            rankingItemBean.setClicktype(0);
            rankingItemBean.setClicktitle("");
        }
        // The field keeps only the most recently created product fragment.
        productFragment = FragmentPlayCourseProduct.newInstance(recommendId, sort, rankingItemBean);
        productFragment.setRaceFragment(this);
        return productFragment;
    }

    public RankingListFragment createRankingFragment() {
        rankingFragment = new RankingListFragment();
        // rootView is set in onViewCreated, so calling this earlier would pass null.
        rankingFragment.setRaceData(courseBean, this, rootView);
        return rankingFragment;
    }

    public void setParentFragment(BaseFragment fragment) {
        this.parentFragment = fragment;
    }

    public void setPlayDisabled(boolean playDisabled) {
        isPlayDisabled = playDisabled;
    }

    /**
     * Builds the report fields: id, f, rc for the title, and duration. The first reportQdas
     * argument is fixed, and key is passed in as the second.
     */
    public static void reportChallengePlay(String key, String id, String f, String title, String duration){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("f", f);
        map.put("rc",  title);
        map.put("duration", duration);
        BaseHttp.reportQdas("kjj_challenge_play_add", key, map, new ChallengeReportCallback());
    }

    private void showPrizeDialog() {
        // Applies only to a race with a prize list.
        if (!isRaceMode || courseBean == null || courseBean.prize == null){
            return;
        }
        // The flag is keyed by recommend id and marked before the dialog opens, so each challenge
        // shows its prize dialog only once.
        if (!AudioEditFlags.getInstance().isGuideNeeded(courseBean.getRecommendid()+"")){
            return;
        }
        AudioEditFlags.getInstance().markGuideShown(courseBean.getRecommendid()+"");
        ChallengeDialog dialog = new ChallengeDialog(getActivity());
        ChallengeAdapter adapter = new ChallengeAdapter(context);
        adapter.setImages(courseBean.prize);
        // The size argument scales with the prize count, for example 3 prizes give 180.
        dialog.showContent(context, adapter, courseBean.prize.size() * 60);
        dialog.setOnClickListener(new PrizeDialogClickListener(this, dialog));
        dialog.showDialog();
    }

    private void showGuideTip(){
        if (!isRaceMode){
            return;
        }
        // Shown only in race mode, and only while the AudioEditFlags check still asks for it.
        if (!AudioEditFlags.getInstance().isOfficialCourseVideoNeeded()){
            return;
        }
        // The helper is created lazily and reused on later calls.
        if (tipHelper == null){
            tipHelper = new ImageTipHelper();
        }
        // Anchors the guide image to the left of the course cover inside the coordinator layout,
        // with no dimmed background.
        tipHelper.setImageTip(R.drawable.videoedit_guide_vedio,
                coordinatorLayout, ImageTipHelper.PositionEnum.LEFT, courseImage,
                190, 57);
        tipHelper.setOffsets(-24, 175);
        tipHelper.setNeedDim(false);
        tipHelper.show(new GuideTipClickListener(this));
    }

}
