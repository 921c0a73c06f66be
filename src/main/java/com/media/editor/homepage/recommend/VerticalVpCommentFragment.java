/*
 * Shows a full-screen, vertically swiped feed of VideoListRecommend items over MainActivity,
 * opened at the item picked in a feed, course list or other source named by FromTypeEnum.
 * initWithRecommend or initWithoutRecommend must run before the view is built, since onViewCreated
 * reads mList and curIndex and dealBack uses mMainActivity. FullVideoPagerAdapter builds one
 * FullVideoFragmentItem per page; when a swipe settles, dealScrollIdle finds that page, rebinds
 * floatControl and passes its view to doPlayVideo. curIndex, currentActiveIndex and
 * currentRecommend carry the position between methods, while watch time lives in static StatKeys
 * fields that onResume starts and onPause, dealScrollIdle and dealBack report and zero.
 */
package com.media.editor.homepage.recommend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratalia.videoplayer.tracker.FloatVpRelativeLayout;
import com.dratalia.videoplayer.utils.VerticalViewPager;
import com.dratalia.videoplayer.videomanage.PlayerMessageState;
import com.dratalia.videoplayer.videomanage.player.RatioImageView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.flowWindow.FlowWindowManager;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.Clickparam;
import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.homepage.HomePageFragment;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.BaseHttp;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.mainedit.newmainedit.NewMainEditHelper;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.material.helper.PlayCourseHelper;
import com.media.editor.material.helper.PlayRecordHelper;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onBackPressed from BackPressHandler returns true after tearing the screen down through
 * dealBackWithType.
 */
public class VerticalVpCommentFragment extends Fragment implements BackPressHandler {
    public static final String TAG = "VerticalVpCommentFragment";
    /**
     * Static, so it is shared by every instance; onViewCreated hands a non-null value to
     * floatControl.onCommentClickWithIds and then clears it, so it applies to one opening only.
     */
    public static CommentJumpParams openCommentDirectParams;
    private MainActivity mMainActivity;
    Context mContext;
    private View trackerView;
    private RatioImageView trackerImage;
    /**
     * Lets FullVideoPagerAdapter.getItem mark only the first item it builds at curIndex with
     * firstIn; it is cleared there and never set back to true.
     */
    boolean firstIn = true;

    VerticalViewPager mViewPager;

    List<VideoListRecommend> mList;
    VideoFloatController floatControl;

    /**
     * Offsets between the recorded origin of the player view and trackerImage's screen position
     * and size, set in startMoveInside just before its 200 ms animation starts.
     */
    float moveDeltaY;
    float moveDeltaHeight;
    float moveDeltaX;
    float moveDeltaWidth;
    /**
     * Player view and its parent, read in recordOriginPosition; the parent's translation gives
     * originX and originY.
     */
    View videoView;
    View videoRootView;
    /**
     * Start as the width and height passed in location by the init methods and give trackerImage
     * its aspect ratio in onViewCreated; recordOriginPosition then overwrites them with the player
     * view's size when f.o returns non-null.
     */
    float originWidth;
    float originHeight;
    private View rootView;
    private Fragment_Recommend recommendFragment;

    /**
     * Snapshot of mViewPager.getCurrentItem() taken at the start of each dealScrollIdle call.
     */
    int item_now;
    /**
     * -1 means no page is current, so the next dealScrollIdle treats whatever page is shown as new
     * and runs the play path.
     */
    private int curIndex;//当前item在列表中的位置，adapter中有加一条广告ui，所以需要区分这个位置
    private boolean dealBack_mark = false;

    /**
     * Compared with the recommend's getIndex() in doPlayVideo: the player is re-attached only when
     * they differ, so setting -1 forces the next call to re-attach.
     */
    private int currentActiveIndex = -1;//当前的ViewPager-ITEM
    /**
     * Main-looper handler used to post StartMoveInsideRunnable from onViewCreated.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Container, track view, recommend and play flag last passed to doPlayVideo or
     * changeTrackView; replayCurrentVideo reuses them.
     */
    private View videoTrack; //当前含有视频的视图
    private View trackContainer;
    private boolean playFlag;
    private PlayRecordHelper playCountHelper;
    private VideoListRecommend playingRecommend;

    /**
     * Replaced in doPlayVideo; the duration reports in dealScrollIdle read it before that, so they
     * describe the outgoing video.
     */
    VideoListRecommend currentRecommend;//当前展示的视频数据

    /**
     * Back-type labels for dealBackWithType; onBackPressed passes the literal "backPress", equal
     * to TYPE_BACK_PRESS.
     */
    public static final String TYPE_SWIPE = "swipe";
    public static final String TYPE_BACK_PRESS = "backPress";
    public static final String TYPE_BUTTON = "button";

    private Fragment_MainEdit mainEditFragment;
    /**
     * Adapter for the outer ViewPager, holding the left and main layouts inflated in
     * onViewCreated.
     */
    private ViewListPagerAdapter placeholderAdapter;

    //确认fragment要不要被add到主界面上
    private Boolean showVpFragment;

    /**
     * Used only by openCurrentRecommend; unlike curIndex it is not changed after the init methods.
     */
    int startIndex = -1; //第一次被打开进来的位置

    /**
     * Pages a fixed list of already-inflated views: each view is its own page key, so
     * isViewFromObject is an identity check and instantiateItem/destroyItem just add and remove
     * that view in the container.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Positions beyond the list add nothing and return null; the same range guard keeps
            // destroyItem from removing a view that was never added.
            if (position < views.size()) {
                container.addView(views.get(position));
                return views.get(position);
            }
            return null;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (position < views.size()) {
                container.removeView(views.get(position));
            }
        }
    }

    /**
     * 首页视频点击进入
     */
    public void initWithRecommend(MainActivity mainActivity, List<VideoListRecommend> mList, Fragment_Recommend fragment_recommend, int[] location, int curIndex) {
        // Only stores references: location[0] is read as the width and location[1] as the height
        // of the tapped item, and both index fields start at curIndex. Passing fragment_recommend
        // makes onCreateView and onViewCreated default fromType to FROM_RECOMMEND and enables
        // loading more items past the end of the list.
        this.mMainActivity = mainActivity;
        mContext = mMainActivity;
        recommendFragment = fragment_recommend;
        this.mList = mList;
        this.curIndex = curIndex;
        this.startIndex = curIndex;
        originWidth = location[0];
        originHeight = location[1];


        // An exception from the stats call is printed and ignored, so it does not stop the screen
        // from opening.
        try {
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(mainActivity, "qhme_home_into_detail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非首页视频点击进入
     */
    public void initWithoutRecommend(MainActivity mainActivity, List<VideoListRecommend> mList, int[] location, int curIndex) {
        // Same as initWithRecommend but recommendFragment stays null, so fromType is not defaulted
        // to FROM_RECOMMEND and dealScrollIdle never asks for more items at the end.
        this.mMainActivity = mainActivity;
        mContext = mMainActivity;
        this.mList = mList;
        this.curIndex = curIndex;
        this.startIndex = curIndex;
        originWidth = location[0];
        originHeight = location[1];
        try {
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(mainActivity, "qhme_home_into_detail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //为false时，进入界面后调用setMainVisible(false)
    private boolean keepMainVisible;



    //进入当前fragment的来源
    public enum FromTypeEnum implements Serializable {
        //0 首页推荐，1 课程播放，2 课程分类播放, 3 悬浮窗, 4消息评论详情, 5开屏广告,6 用户作品
        FROM_RECOMMEND(0, ResourceUtil.getString(R.string.find), "from_recommend"),
        /**
         * Each constant holds a numeric id, a display name read through ResourceUtil when the enum
         * is first loaded, and an English key; the ids run from 0 to 6 as declared.
         */
        FROM_PLAY_COURSE(1, ResourceUtil.getString(R.string.course), "from_play_course"),
        FROM_PLAY_COURSE_CATEGORY(2, ResourceUtil.getString(R.string.course_type_list), "FROM_PLAY_COURSE_CATEGORY"),
        FROM_FLOW_WINDOW(3, ResourceUtil.getString(R.string.floatwindow), "FROM_FLOW_WINDOW"),
        FROM_MY_MESSAGE_COMMENT(4, ResourceUtil.getString(R.string.message_comment), "FROM_MY_MESSAGE_COMMENT"),
        FROM_OPEN_SCREEN(5, ResourceUtil.getString(R.string.splash_page), "FROM_OPEN_SCREEN"),
        FROM_USER_PRODUCT(6, ResourceUtil.getString(R.string.users_works), "from_user_product");

        private int id;
        private String name = null;
        private String engName = null;

        FromTypeEnum(int id, String name, String engName) {
            this.id = id;
            this.name = name;
            this.engName = engName;
        }

        public String getEngName() {
            return engName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so these setters change the value for every
         * user of that constant.
         */
        public void setEngName(String engName) {
            this.engName = engName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Null until setFromType, or until onCreateView/onViewCreated default it to FROM_RECOMMEND
     * when a recommendFragment was supplied; a null value fails every equality check, so the !=
     * branches in onCreateView, onDestroyView and resumePlayback run for it.
     */
    FromTypeEnum fromType;

    public void setFromType(FromTypeEnum type) {
        fromType = type;
    }

    public FromTypeEnum getFromType() {
        return fromType;
    }


    public void openCurrentRecommend() {
        // Bounds-checked against mList, so an unset or out-of-range startIndex opens nothing;
        // onCreate calls it, so init must have run for anything to open.
        if (null != mList && startIndex >= 0 && startIndex < mList.size()) {
            VideoListRecommend recommend = mList.get(startIndex);
            if (getActivity() != null) {
                ((MainActivity) getActivity()).openRecommend(recommend);
            }
        }
    }

    /**
     * Makes resetForCourse take effect once per fragment instance.
     */
    private boolean pendingCourseReset = true;

    public void resetForCourse() {
        // Only the course, course-category, open-screen and user-product sources reset; setting
        // both indices to -1 makes dealScrollIdle treat the current page as new and makes
        // doPlayVideo re-attach the player. It reads mViewPager, so it must be called after
        // onViewCreated.
        if (fromType == FromTypeEnum.FROM_PLAY_COURSE || fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY || fromType == FromTypeEnum.FROM_OPEN_SCREEN || fromType == FromTypeEnum.FROM_USER_PRODUCT) {
            if (pendingCourseReset) {
                //只重置一次
                curIndex = -1;
                currentActiveIndex = -1;
                dealScrollIdle();
                pendingCourseReset = false;
            }
        }
    }

    public void dealScrollIdle(){
        // item_now is refreshed on every call, before any branch.
        item_now = mViewPager.getCurrentItem();
        // The end toast shows when the pager settles again on the page that is already current at
        // either end. With 5 items, first reaching page 4 leaves curIndex at 3, so no toast and
        // curIndex becomes 4 further down; a later settle on page 4 then shows it. At the top,
        // curIndex 0 with page 0 gives the same toast.
        if (curIndex > 0 && (curIndex == mList.size() - 1) && mViewPager.getCurrentItem() == mList.size() - 1) {
            ToastUtil.show(ResourceUtil.getString(R.string.slide_to_the_end));
        } else if (curIndex == 0 && curIndex == mViewPager.getCurrentItem()) {//当被打开为第一条时，curIndex==mViewPager.getCurrentItem()==0；
            ToastUtil.show(ResourceUtil.getString(R.string.slide_to_the_end));
        }

        // With autoPlay off this method only shows the end toasts.
        if (autoPlay) {//设置自动播放
            int index = mViewPager.getCurrentItem();
            // Indexes at or past mList.size() are the extra trailing page FullVideoPagerAdapter
            // adds for FROM_RECOMMEND; they go to the else branch at the bottom.
            if (index < mList.size()) {
                CourseLogger.i("wjw02", "VerticalVpCommentFragment-dealScrollIdle-index->" + index + "-curIndex->" + curIndex);
                FullVideoFragmentItem hFullVideoFragment = fullVideoAdapter.getCurrentItem();
                CourseLogger.i("wjw02", "VerticalVpCommentFragment-dealScrollIdle-hFullVideoFragment.getIndex()->" + hFullVideoFragment.getIndex());
                // Work is done only when the settled page differs from curIndex, so settling back
                // on the same page does not restart playback or count the play again.
                if (curIndex != index) {
                    VLRelativeLayout hVLRelativeLayout = null;
                    curIndex = index;
                    int count = mViewPager.getChildCount();
                    boolean find = false;
                    // Scans the views attached to the pager for the VLRelativeLayout whose
                    // getIndex() equals the page; its tag holds that page's FullVideoFragmentItem.
                    // setOffscreenPageLimit(5) in onViewCreated keeps neighbouring pages attached.
                    for (int i = 0; i < count; i++) {
                        View view = mViewPager.getChildAt(i);
                        if (view instanceof VLRelativeLayout) {
                            hVLRelativeLayout = (VLRelativeLayout) view;
                            if (hVLRelativeLayout.getIndex() == index) {
                                hFullVideoFragment = (FullVideoFragmentItem) hVLRelativeLayout.getTag();
                                find = true;
                                break;
                            }
                        }
                    }
                    // curIndex was already moved to index, so when no matching view is attached
                    // the page is skipped and a later settle on the same page does not retry.
                    if (find == false) return;
                    CourseLogger.i("wjw02", "VerticalVpCommentFragment-dealScrollIdle-hFullVideoFragment.getIndex()-2->" + hFullVideoFragment.getIndex());
                    CourseLogger.i("wjw02", "VerticalVpCommentFragment-dealScrollIdle-hVLRelativeLayout.getIndex()-2->" + hVLRelativeLayout.getIndex());
                    final VideoListRecommend hVideoListRecommend = hFullVideoFragment.getRecommend();
                    //统计课程或发现观看时间
                    if (fromType == FromTypeEnum.FROM_PLAY_COURSE || fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
                        // Elapsed time is whole seconds by integer division: a start 12,345 ms ago
                        // reports 12. These reports run before doPlayVideo so they still carry the
                        // outgoing currentRecommend.
                        if (StatKeys.tutorialPlayMillis != 0) {
                            // For course sources nothing is reported or reset when under one full
                            // second has passed, so a quick swipe keeps the same start time
                            // running.
                            if ((System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000 != 0) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("duration", "" + (System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000);
                                if (currentRecommend != null) {
                                    params.put("id", ((currentRecommend == null) ? "" : "" + currentRecommend.id));
                                    params.put("rc", ((currentRecommend == null) ? "" : "" + currentRecommend.name));
                                    params.put("t", ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration)));

                                }
                                if (!MediaApplication.isStatDisabled()) {
                                    EventTracker.onEvent(mContext, "qhme_tutorial_play_duration", params);
                                }
                                BaseHttp.reportEvent("qhme_tutorial_play_duration",
                                        ((currentRecommend == null) ? "" : "" + currentRecommend.id),
                                        ""
                                        , "" + (System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000
                                        , (currentRecommend == null) ? "" : currentRecommend.name
                                        , ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration))
                                        , new ScrollTutorialDurationCallback(this));
                                // Zeroing the shared start time keeps onPause or dealBack from
                                // reporting the same span again.
                                StatKeys.setClickIntoTutorialPlayMillis(0, "FloatControl-dealScrollIdle");
                            }
                        }
                    } else if (fromType == FromTypeEnum.FROM_RECOMMEND) {
                        // The feed branch has no one-second check, so a span under a second is
                        // reported as 0.
                        if (StatKeys.discoverPlayMillis != 0) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("duration", "" + (System.currentTimeMillis() - StatKeys.discoverPlayMillis) / 1000);
                            if (currentRecommend != null) {
                                params.put("id", ((currentRecommend == null) ? "" : "" + currentRecommend.id));
                                params.put("rc", ((currentRecommend == null) ? "" : "" + currentRecommend.name));
                                params.put("t", ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration)));
                            }
                            if (!MediaApplication.isStatDisabled()) {
                                EventTracker.onEvent(mContext, "qhme_discover_play_duration", params);
                            }
                            BaseHttp.reportEvent("qhme_discover_play_duration",
                                    ((currentRecommend == null) ? "" : "" + currentRecommend.id),
                                    ""
                                    , "" + (System.currentTimeMillis() - StatKeys.discoverPlayMillis) / 1000
                                    , (currentRecommend == null) ? "" : currentRecommend.name
                                    , ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration))
                                    , new ScrollDiscoverDurationCallback(this));

                            // Zeroed directly here, while the course branch goes through
                            // StatKeys.setClickIntoTutorialPlayMillis.
                            StatKeys.discoverPlayMillis = 0;
                        }
                    }
                    // The float controller is rebound before doPlayVideo, which calls
                    // floatControl.resetPlayerState when it re-attaches.
                    floatControl.bindVideo(hVideoListRecommend);
                    View vTrack = hFullVideoFragment.getTrackView();
                    // The recommend is stored on the track view under R.id.tag_tracker_view before
                    // the player is attached to it.
                    vTrack.setTag(R.id.tag_tracker_view, hVideoListRecommend);

                    // playButton is always true from this call; doPlayVideo keeps it as playFlag
                    // for replayCurrentVideo.
                    doPlayVideo(hVLRelativeLayout, vTrack, hVideoListRecommend, true);
                    //课程相关
                    if (fromType == FromTypeEnum.FROM_PLAY_COURSE || fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY || fromType == FromTypeEnum.FROM_USER_PRODUCT) {
                        //这个是统计数据播放的数量的
                        Log.d("mtest", "tt打点");
                        // Course, course-category and user-product sources send an extra play
                        // report through FragmentPlayCourseRace with the item's recommendid,
                        // racetype and title.
                        FragmentPlayCourseRace.reportChallengePlay("qhme_home_course_play_detail_play"
                                , "" + hVideoListRecommend.recommendid
                                , "" + hVideoListRecommend.racetype
                                , hVideoListRecommend.showtitle
                                , "0");
                    }
                    // Records the play with PlayRecordHelper, then reports it under the course
                    // event for the two course sources and under the home play-count event for any
                    // other source.
                    if (playCountHelper != null && hVideoListRecommend != null) {
                        HashMap<String, String> params;
                        playCountHelper.recordPlay(hVideoListRecommend.sec, hVideoListRecommend.qid, "" + hVideoListRecommend.id);
                        params = new HashMap<>();
                        params.put("id", "" + hVideoListRecommend.id);
                        params.put("rc", "" + hVideoListRecommend.name);
                        params.put("t", "" + TimeFormatUtil.parseDurationToSeconds(hVideoListRecommend.duration));
                        if (fromType == FromTypeEnum.FROM_PLAY_COURSE || fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
                            if (!MediaApplication.isStatDisabled()) {
                                EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_course_play_detail_play", params);
                            }
                            BaseHttp.reportEvent("qhme_home_course_play_detail_play",
                                    "" + hVideoListRecommend.id,
                                    ""
                                    , ""
                                    , hVideoListRecommend.name
                                    , "" + TimeFormatUtil.parseDurationToSeconds(hVideoListRecommend.duration)
                                    , new CoursePlayCountCallback(this));
                        } else {
                            if (!MediaApplication.isStatDisabled()) {
                                EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_play_count", params);
                            }
                            BaseHttp.reportEvent("qhme_home_play_count",
                                    "" + hVideoListRecommend.id,
                                    ""
                                    , ""
                                    , hVideoListRecommend.name
                                    , "" + TimeFormatUtil.parseDurationToSeconds(hVideoListRecommend.duration)
                                    , new HomePlayCountCallback(this));
                        }
                    }
                }
            } else {
                // Reaching the extra end page resets both indices, so moving back to a real page
                // counts as a new page and plays again, and floatControl is told the end was
                // reached.
                curIndex = -1;
                currentActiveIndex = -1;

                floatControl.onReachEnd();
                CourseLogger.i("wjw02", "VerticalVpCommentFragment-dealScrollIdle-01-index->" + index + "-lastLoading->");
                // More items are requested only when a feed fragment exists and is not already
                // loading; recommendListener is attached first so the loaded items reach this
                // fragment.
                if (recommendFragment != null && !recommendFragment.isLoading()) {
                    CourseLogger.i("wjw02", "VerticalVpCommentFragment-dealScrollIdle-index->" + index + "-lastLoading-do->");
                    recommendFragment.setListCallback(recommendListener);
                    recommendFragment.loadVideoList();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view exists and opens the start item through MainActivity.openRecommend;
        // the cast requires the host activity to be MainActivity.
        openCurrentRecommend();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_videovertical_vp, container, false);
        // Defaults the source when it was not set but a feed fragment was given; onViewCreated
        // repeats the same check.
        if (fromType == null && recommendFragment != null) fromType = FromTypeEnum.FROM_RECOMMEND;
        // A never-set showVpFragment counts as true; the home feed source never calls
        // handVpFragmentAdd.
        if (showVpFragment == null || showVpFragment) {
            if (fromType != FromTypeEnum.FROM_RECOMMEND) {
                ((MainActivity) getActivity()).handVpFragmentAdd(rootView);
            }
        }

        // The floating-window switch stays off while this view exists and is set back on in
        // onDestroyView.
        FlowWindowManager.getInstance().setFlowSwitch(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the handVpFragmentAdd from onCreateView for any non-feed source; the cast
        // requires the fragment still to be attached to MainActivity.
        if (fromType != FromTypeEnum.FROM_RECOMMEND) {
            ((MainActivity) getActivity()).handVpFragmentRemove();
        }
        FlowWindowManager.getInstance().setFlowSwitch(true);
    }

    private void resumePlayback() {
        // Does nothing when detached or while the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Sources other than course, course category, open screen and user product hand playback
        // back to MainActivity.resumeMainVideo and stop here; a null fromType takes this path.
        if (fromType != FromTypeEnum.FROM_PLAY_COURSE && fromType != FromTypeEnum.FROM_PLAY_COURSE_CATEGORY
                && fromType != FromTypeEnum.FROM_OPEN_SCREEN && fromType != FromTypeEnum.FROM_USER_PRODUCT) {
            ((MainActivity) getActivity()).resumeMainVideo();
            return;
        }
        // For the four course-like sources the player is touched only when f.MV() is false and f.o
        // returns non-null.
        if (com.dratalia.videoplayer.tracker.f.MV()) {
            return;
        }
        if (com.dratalia.videoplayer.tracker.f.o((MainActivity) getActivity()) == null) {
            return;
        }
        PlayerMessageState state = com.dratalia.videoplayer.tracker.f.Ng();
        // Only PAUSED or PAUSING restarts playback, with resumeVideo or startVideo chosen by the
        // static flag a_2.cpP; MANUAL_PAUSED and other states are left as they are.
        if (state == PlayerMessageState.PAUSED
                || state == PlayerMessageState.PAUSING) {
            //仅暂停需要自动恢复播放
            if (com.dratalia.videoplayer.videomanage.player.a_2.cpP == true) {
                com.dratalia.videoplayer.tracker.f.resumeVideo();
            } else {
                com.dratalia.videoplayer.tracker.f.startVideo();
            }
        } else if (state != PlayerMessageState.MANUAL_PAUSED) {
            PlayerMessageState nextState = PlayerMessageState.MANUAL_PAUSING;
        }

        // MA() is called on the f.o result whenever the earlier checks passed, whatever the player
        // state was.
        com.dratalia.videoplayer.tracker.f.o((MainActivity) getActivity()).MA();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While the activity is live, MainActivity's float view is hidden on each change, whether
        // this fragment is being shown or hidden.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.d("mtest", "onHiddenChanged  hidden" + hidden);
        ((MainActivity) getActivity()).setFloatVisible(false);
        if (!hidden) {
            // When shown again, the float layout is passed back through aT and onScrollChanged,
            // then playback resumes and the last video is played again.
            FloatVpRelativeLayout head = floatControl.getRootLayout();
            com.dratalia.videoplayer.tracker.d trackerManager = com.dratalia.videoplayer.tracker.f.o(getActivity());
            if (trackerManager != null) {
                trackerManager.aT(head);
                ((com.dratalia.videoplayer.tracker.g) trackerManager).onScrollChanged();
            }
            resumePlayback();
            // replayCurrentVideo resets currentActiveIndex to -1, so doPlayVideo passes its index
            // check and re-attaches.
            replayCurrentVideo();
        } else {
            floatControl.getRootLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CourseLogger.i("wjw02", "190625r-VerticalVpCommentFragment-onPause->");
        // Re-enables the flow page that onResume disabled.
        FlowWindowManager.getInstance().setFlowPageEnabled(true);
        // Reports the watch time of currentRecommend for course and feed sources and zeroes the
        // matching StatKeys start so onResume can begin a fresh span; unlike dealScrollIdle, the
        // course branch reports even under one second.
        if (fromType == FromTypeEnum.FROM_PLAY_COURSE || fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            if (StatKeys.tutorialPlayMillis != 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("duration", "" + (System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000);
                if (currentRecommend != null) {
                    params.put("id", ((currentRecommend == null) ? "" : "" + currentRecommend.id));
                    params.put("rc", ((currentRecommend == null) ? "" : "" + currentRecommend.name));
                    params.put("t", ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration)));
                }
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(mContext, "qhme_tutorial_play_duration", params);
                }
                BaseHttp.reportEvent("qhme_tutorial_play_duration",
                        ((currentRecommend == null) ? "" : "" + currentRecommend.id),
                        ""
                        , "" + (System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000
                        , (currentRecommend == null) ? "" : "" + currentRecommend.name
                        , ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration))
                        , new PauseTutorialDurationCallback(this));
                StatKeys.setClickIntoTutorialPlayMillis(0, "FloatControl-onPause");
            }
        } else if (fromType == FromTypeEnum.FROM_RECOMMEND) {
            if (StatKeys.discoverPlayMillis != 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("duration", "" + (System.currentTimeMillis() - StatKeys.discoverPlayMillis) / 1000);
                if (currentRecommend != null) {
                    params.put("id", ((currentRecommend == null) ? "" : "" + currentRecommend.id));
                    params.put("rc", ((currentRecommend == null) ? "" : "" + currentRecommend.name));
                    params.put("t", ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration)));
                }
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(mContext, "qhme_discover_play_duration", params);
                }
                BaseHttp.reportEvent("qhme_discover_play_duration",
                        ((currentRecommend == null) ? "" : "" + currentRecommend.id),
                        ""
                        , "" + (System.currentTimeMillis() - StatKeys.discoverPlayMillis) / 1000
                        , (currentRecommend == null) ? "" : "" + currentRecommend.name
                        , ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration))
                        , new PauseDiscoverDurationCallback(this));

                StatKeys.discoverPlayMillis = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues only when MainActivity.instance's current fragment is of this class, so a
        // resume while another page is on top does not restart playback or timers; if the lookup
        // throws, the exception is printed and the method carries on.
        try {
            CourseLogger.i("wjw02", "190625r-VerticalVpCommentFragment-onResume-getCurFragment->" + MainActivity.instance.getCurFragment().getClass());
            if (MainActivity.instance.getCurFragment().getClass() != getClass()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FlowWindowManager.getInstance().setFlowPageEnabled(false);
        resumePlayback();
        // Timers start only when zero, so a span still running from before is kept rather than
        // restarted.
        if (fromType == FromTypeEnum.FROM_PLAY_COURSE || fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            if (StatKeys.tutorialPlayMillis == 0) {
                StatKeys.setClickIntoTutorialPlayMillis(System.currentTimeMillis(), "FloatControl-onResume");
            }
        } else if (fromType == FromTypeEnum.FROM_RECOMMEND) {
            if (StatKeys.discoverPlayMillis == 0) {
                StatKeys.setClickIntoDiscoverPlayMillis(System.currentTimeMillis(), "VerticalVpCommentFragment-onResume");
            }
        }
    }

    boolean isLoading = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equal to the status bar height; startMoveInside also subtracts a status bar
        // height from the screen y it reads.
        view.setPadding(0, ScreenUtil.getStatusBarHeight(MediaApplication.getContext()), 0, 0);
        // Registers loopRunnable with the player view when f.o returns non-null; any exception is
        // printed and ignored.
        try {
            if (com.dratalia.videoplayer.tracker.f.o(getActivity()) != null) {
                CourseLogger.i("wjw02", "dd-loop1-VerticalVpCommentFragment-doPlayVideo-setLoopRunnable-01-");
                com.dratalia.videoplayer.tracker.g tracker = (com.dratalia.videoplayer.tracker.g) com.dratalia.videoplayer.tracker.f.o(getActivity());
                tracker.getVideoPlayerView().c(true, "VerticalVpCommentFragment-onViewCreated");
                tracker.getVideoPlayerView().a(loopRunnable, "VerticalVpCommentFragment-onViewCreated");
                CourseLogger.i("wjw02", "dd-loop1-VerticalVpCommentFragment-onViewCreated-setLoopRunnable-99-");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fromType == null && recommendFragment != null) fromType = FromTypeEnum.FROM_RECOMMEND;
        if (fromType == FromTypeEnum.FROM_PLAY_COURSE) {
            if (!MediaApplication.isStatDisabled()) {
                int id = 0;
                // The stats id falls back to 0 when curIndex is out of range.
                if (null != mList && mList.size() > curIndex) {
                    id = mList.get(curIndex).id;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("id", "" + id);
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_course_play_detail", params);
            }
        }

        playCountHelper = new PlayRecordHelper();
        // Precondition: mList is non-null and curIndex is inside it, or this throws; the item
        // becomes currentRecommend before any swipe.
        VideoListRecommend hItemRecommend = mList.get(curIndex);
        currentRecommend = hItemRecommend;
        // floatControl must exist before the pager adapter is set, because getItem passes it to
        // each new FullVideoFragmentItem.
        floatControl = new VideoFloatController(getContext(), this, recommendFragment, hItemRecommend, fromType);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        List<View> views = new ArrayList<>();
        // Page 0 is the left layout and page 1 the main layout holding the vertical pager;
        // setCurrentItem(1, false) below opens on the main page without animation.
        views.add(View.inflate(view.getContext(), R.layout.fragment_videovertical_vp_left, null));
        views.add(View.inflate(view.getContext(), R.layout.fragment_videovertical_vp_mian, null));
        placeholderAdapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(placeholderAdapter);
        // mViewPager lives in the main page's layout, not in the fragment's root view, so it is
        // looked up in views.get(1).
        mViewPager = (VerticalViewPager) views.get(1).findViewById(R.id.verticalviewpager);
        viewPager.setCurrentItem(1, false);
        viewPager.setOnPageChangeListener(new OuterPageChangeListener(this));


        trackerImage = (RatioImageView) view.findViewById(R.id.view_tracker);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) trackerImage.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(mContext);
        // trackerImage takes the full screen width and the origin's aspect ratio: an origin of 540
        // x 960 on a 1080-wide screen gives 1080 x 1920. At this point originWidth and
        // originHeight are still the init location values.
        lp.height = (int) (lp.width * (originHeight / originWidth));
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager makes the page fragments belong to this fragment.
        fullVideoAdapter = new FullVideoPagerAdapter(fm);
        mViewPager.setAdapter(fullVideoAdapter);
        mViewPager.setPageMargin(0);
        Drawable drawable = new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark));
        mViewPager.setPageMarginDrawable(drawable);
        // Up to five pages on each side stay attached, which the child scan in dealScrollIdle
        // depends on.
        mViewPager.setOffscreenPageLimit(5);
        // The listener is set after the jump to curIndex, so that jump is not delivered to it.
        mViewPager.setCurrentItem(curIndex, false);
        mViewPager.setOnPageChangeListener(new VideoPageChangeListener(this));
        // Marking the first item active means the first doPlayVideo for it skips re-attaching the
        // player.
        currentActiveIndex = hItemRecommend.getIndex();
        int width = hItemRecommend.width;
        int height = hItemRecommend.height;
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) trackerImage.getLayoutParams();
        lp1.width = ScreenUtil.getScreenWidth(getContext());
        lp1.gravity = Gravity.CENTER;
        //记录位置
        recordOriginPosition();
        // recordOriginPosition reads the player view's size and translation first;
        // StartMoveInsideRunnable is posted to the main-looper handler, so it runs after
        // onViewCreated returns rather than inline.
        mHandler.post(new StartMoveInsideRunnable(this));
        floatControl.resetPlayerState(true);
        // A pending comment request is applied once and then cleared.
        if (openCommentDirectParams != null) {
            floatControl.onCommentClickWithIds(openCommentDirectParams);
            openCommentDirectParams = null;
        }
        // Unless setKeepMainVisible(true) was called, the main activity content is hidden once
        // this view is built.
        if (keepMainVisible == false) {
            if (mMainActivity != null) {
                mMainActivity.setMainVisible(false);
            }
        }
    }

    public void onRecommendClick(VideoListRecommend hVideoListRecomm) {
        // Only the course and course-category sources act on clicks; for other sources, and for
        // clicktype values outside 1 to 9, nothing happens.
        if (hVideoListRecomm == null) return;
        int clicktype = hVideoListRecomm.clicktype;
        Clickparam clickparam = hVideoListRecomm.clickparam;
        if (fromType == FromTypeEnum.FROM_PLAY_COURSE || fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            // For the category source the category fragment, when found, is removed and
            // PlayCourseHelper reset before the click is routed.
            if (fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
                Fragment fragment = FragmentNavigator.findFragment(FragmentPlayCourseCategory.class);
                if (fragment != null) {
                    FragmentNavigator.removeFragment(fragment);
                    PlayCourseHelper.getInstance().reset();
                }
            }
            if (clicktype == 1) {
                if (mMainActivity != null) {
                    mMainActivity.openCourseTarget();
                }
            } else if (clicktype == 2) {
                if (mMainActivity != null) {
                    mMainActivity.openEditTarget();
                }
            } else if (clicktype == 3) {
                // Types 3 to 6 are all passed unchanged to NewMainEditHelper.handleClickType.
                NewMainEditHelper.getInstance().handleClickType(clicktype, getContext());
            } else if (clicktype == 4) {
                NewMainEditHelper.getInstance().handleClickType(clicktype, getContext());
            } else if (clicktype == 5) {
                NewMainEditHelper.getInstance().handleClickType(clicktype, getContext());
            } else if (clicktype == 6) {
                NewMainEditHelper.getInstance().handleClickType(clicktype, getContext());
            } else if (clicktype == 7) {//点击返回首页
                MediaTagHelper.clearPlayCourseTag();
                FragmentNavigator.backToFragment(HomePageFragment.class);
            } else if (clicktype == 8) {
                // Types 8 and 9 need a non-empty template or category id in clickparam and
                // otherwise do nothing; type 9 clears the play-course tag first, even when the id
                // is missing.
                if (clickparam != null && clickparam.getTemplateId() != null && !clickparam.getTemplateId().isEmpty()) {
                    BaseHttp.getTemplateDetail(clickparam.getTemplateId(), new TemplateDetailCallback(this));
                }
            } else if (clicktype == 9) {
                MediaTagHelper.clearPlayCourseTag();
                // The category page opens through OpenCategoryRunnable on the UI thread.
                if (getActivity() != null && clickparam != null && clickparam.getCategoryId() != null && !clickparam.getCategoryId().isEmpty()) {
                    getActivity().runOnUiThread(new OpenCategoryRunnable(this, clickparam));
                }
            }
        }
    }

    FullVideoPagerAdapter fullVideoAdapter;

    /**
     * Registered with the player view in onViewCreated and again each time doPlayVideo re-attaches
     * while f.o returns non-null.
     */
    private Runnable loopRunnable = new VideoLoopRunnable(this);

    /**
     * Package-private static accessors that let helper classes given the fragment read these
     * private views.
     */
    static RatioImageView getTrackerImage(VerticalVpCommentFragment fragment) {
        return fragment.trackerImage;
    }

    static View getTrackerView(VerticalVpCommentFragment fragment) {
        return fragment.trackerView;
    }

    public void changeTrackView(View pTrackContainer, RatioImageView pTrackImage, int index) {
        CourseLogger.i("wjw06", "VerticalVpCommentFragment-changeTrackView-01-index->" + index + "-curIndex->" + curIndex + "-mRatioImageView_->" + pTrackImage);
        // Calls for any page other than curIndex are ignored, so only the current page's views get
        // linked to the player.
        if (index != curIndex) return;
        com.dratalia.videoplayer.tracker.f.b(getActivity(), pTrackImage);
        if (com.dratalia.videoplayer.tracker.f.o(getActivity()) != null) {
            com.dratalia.videoplayer.tracker.f.o(getActivity()).aR(rootView);
            com.dratalia.videoplayer.tracker.f.o(getActivity()).aS(pTrackContainer);
            trackerView = com.dratalia.videoplayer.tracker.f.o(getActivity()).MI();
            com.dratalia.videoplayer.tracker.f.o(getActivity()).MI().setTag(trackerView.getTag());
        }
        // These fields feed replayCurrentVideo; playingRecommend takes currentRecommend, not a
        // value from the caller.
        this.trackContainer = pTrackContainer;
        this.videoTrack = pTrackImage;
        this.playingRecommend = currentRecommend;
    }

    /**
     * When false, dealScrollIdle never plays, reports or loads more.
     */
    public boolean autoPlay = true;

    private void doPlayVideo(View vLContainer, View vTrack, VideoListRecommend tag, boolean playButton) {
        // The fields and currentRecommend are updated on every call, even when the index check
        // below skips re-attaching.
        this.trackContainer = vLContainer;
        this.videoTrack = vTrack;
        this.playingRecommend = tag;
        this.playFlag = playButton;
        this.currentRecommend = playingRecommend;
        CourseLogger.i("wjw06", "VerticalVpCommentFragment-doPlayVideo-vTrack->" + vTrack);
        CourseLogger.i("wjw06", "VerticalVpCommentFragment-doPlayVideo-tag.getIndex()->" + tag.getIndex());
        CourseLogger.i("wjw06", "VerticalVpCommentFragment-doPlayVideo-mCurrentActiveVideoItem->" + currentActiveIndex);

        CourseLogger.i("wjw06", "VerticalVpCommentFragment-doPlayVideo-tag.getIndex()->" + tag.getIndex());
        // Re-attaches only when the item differs from currentActiveIndex; a repeat call for the
        // active item goes straight to the setBackBtn(false) call at the end.
        if (tag.getIndex() != currentActiveIndex) {
            CourseLogger.i("wjw06", "VerticalVpCommentFragment-doPlayVideo-in->");
            // The current video is paused before the player is moved to the new track view.
            com.dratalia.videoplayer.tracker.f.pauseVideo();

            // Takes the tracker through f.k, notifies MainActivity through onTrackerAttach, gives
            // it a new a_2 controller and turns on setPlayShowTotal before aP attaches it to
            // vTrack.
            com.dratalia.videoplayer.tracker.d trackerManager = com.dratalia.videoplayer.tracker.f.k(getActivity());
            ((MainActivity) getActivity()).onTrackerAttach();
            trackerManager.a(new com.dratalia.videoplayer.videomanage.controller.a_2());

            ((com.dratalia.videoplayer.tracker.g) trackerManager).setPlayShowTotal(true);

            trackerManager.aP(vTrack);
            // A failure here is printed and ignored so the attach continues.
            try {
                ((com.dratalia.videoplayer.tracker.g) com.dratalia.videoplayer.tracker.f.o(getActivity())).MM().setTopMaskVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (com.dratalia.videoplayer.tracker.f.o(getActivity()) != null) {
                com.dratalia.videoplayer.tracker.f.o(getActivity()).aR(rootView);
                com.dratalia.videoplayer.tracker.f.o(getActivity()).aS(vLContainer);
                com.dratalia.videoplayer.tracker.g tracker = (com.dratalia.videoplayer.tracker.g) com.dratalia.videoplayer.tracker.f.o(getActivity());
                tracker.getVideoPlayerView().c(true, "VerticalVpCommentFragment-doPlayVideo");
                try {
                    CourseLogger.i("wjw02", "dd-loop1-VerticalVpCommentFragment-doPlayVideo-setLoopRunnable-01-");
                    tracker.getVideoPlayerView().a(loopRunnable, "VerticalVpCommentFragment-doPlayVideo");
                    CourseLogger.i("wjw02", "dd-loop1-VerticalVpCommentFragment-doPlayVideo-setLoopRunnable-99-");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Updated only after the attach steps, so later calls for this same item skip them.
            currentActiveIndex = tag.getIndex();

            trackerManager.MA();
            floatControl.resetPlayerState(true);
            // When f.MT() returns 0 a network toast is shown and floatControl is told through
            // onNetStateChanged(true).
            if (com.dratalia.videoplayer.tracker.f.MT() == 0) {
                ToastUtil.show(ResourceUtil.getString(R.string.check_net));
                floatControl.onNetStateChanged(true);
            }
            // DelayedPlayRunnable, holding this item, is posted through MainThreadHandler with a
            // 5000 ms delay.
            MainThreadHandler.postDelayed(new DelayedPlayRunnable(this, tag), 5000L);
        }
        // Runs on every call, including when re-attaching was skipped.
        com.dratalia.videoplayer.tracker.f.o(getActivity()).setBackBtn(false);
    }

    @Override
    public boolean onBackPressed() {
        CourseLogger.i("wjw02", "VerticalVpCommentFragment-onBackPressed-01->");
        // Tears the screen down first, then clears the template and course state in
        // editor_context; returning true marks the back press handled.
        dealBackWithType("backPress");
        editor_context.getInstance().setFromTemplate(false);
        editor_context.getInstance().setFromCourse(false);
        editor_context.getInstance().setTemplateId("");
        editor_context.getInstance().setCourseId("");
        editor_context.getInstance().reset();
        return true;
    }

    public void setKeepMainVisible(boolean behavior) {
        keepMainVisible = behavior;
    }

    public void setShowVpFragment(boolean... showVpFragmentParams) {
        // Only the first argument is used; calling with no arguments leaves showVpFragment
        // unchanged, and a never-set value counts as true in onCreateView.
        if (showVpFragmentParams != null && showVpFragmentParams.length > 0) {
            try {
                showVpFragment = showVpFragmentParams[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回退，并上报回退方式
     */
    public void dealBackWithType(String type) {
        // The teardown always runs; the back event with its type is sent only for sources other
        // than the home feed, and only when stats are on.
        dealBack();
        if (fromType == FromTypeEnum.FROM_RECOMMEND) {
            return;
        } else {
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", type);
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_course_play_detail_back", params);
            }
        }
    }

    public void dealBack() {
        // Marks the list callback abandoned and detaches it from the feed fragment, so a load
        // finishing after this point is not applied to the closed screen.
        recommendListener.abandon = true;
        if (recommendFragment != null) {
            recommendFragment.setListCallback(null);
        }
        // floatControl is null when the view was never created, hence the check.
        if (floatControl != null) {
            floatControl.recycle();
        }
        if (getActivity() != null) {
            // Pops the activity's back stack; when f.o returns non-null, Mz() and cy(true) are
            // called as well.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();
            if (com.dratalia.videoplayer.tracker.f.o(getActivity()) != null) {
                //恢复之前的视图资源
                com.dratalia.videoplayer.tracker.f.o(getActivity()).Mz();
                com.dratalia.videoplayer.tracker.f.cy(true);
            }
        }
        // Needs mMainActivity from init; it runs even when getActivity() is null.
        mMainActivity.selectTab(0);

        // Calls c(false, ...) where onViewCreated and doPlayVideo called c(true, ...), then
        // MainActivity.onTrackerRestore; with a feed fragment it centres the feed on
        // currentRecommend's getAdPosition(), which requires currentRecommend to be non-null.
        if (com.dratalia.videoplayer.tracker.f.o(getActivity()) != null) {
            com.dratalia.videoplayer.tracker.g tracker = (com.dratalia.videoplayer.tracker.g) com.dratalia.videoplayer.tracker.f.o(getActivity());
            tracker.getVideoPlayerView().c(false, "VerticalVpCommentFragment-dealBack");
            com.dratalia.videoplayer.tracker.f.o(getActivity()).aR(rootView);
            com.dratalia.videoplayer.tracker.f.o(getActivity()).cu(true);
            ((MainActivity) getActivity()).onTrackerRestore();
            int height = tracker.MI().getHeight();
            if (recommendFragment != null) {
                recommendFragment.centerItem(currentRecommend.getAdPosition(), currentRecommend);
            }
        }
        if (fromType == FromTypeEnum.FROM_PLAY_COURSE) {
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_course_play_detail_back");
            }
        }
        // removeFragment runs after the back stack pop; the watch-time report below still reads
        // currentRecommend and mContext.
        FragmentNavigator.removeFragment(this);
        // Same duration report as onPause, here for the last video shown before leaving.
        if (fromType == FromTypeEnum.FROM_PLAY_COURSE || fromType == FromTypeEnum.FROM_PLAY_COURSE_CATEGORY) {
            if (StatKeys.tutorialPlayMillis != 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("duration", "" + (System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000);
                if (currentRecommend != null) {
                    params.put("id", ((currentRecommend == null) ? "" : "" + currentRecommend.id));
                    params.put("rc", ((currentRecommend == null) ? "" : "" + currentRecommend.name));
                    params.put("t", ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration)));
                }
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(mContext, "qhme_tutorial_play_duration", params);
                }
                BaseHttp.reportEvent("qhme_tutorial_play_duration",
                        ((currentRecommend == null) ? "" : "" + currentRecommend.id),
                        ""
                        , "" + (System.currentTimeMillis() - StatKeys.tutorialPlayMillis) / 1000
                        , (currentRecommend == null) ? "" : "" + currentRecommend.name
                        , ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration))
                        , new BackTutorialDurationCallback(this));
                StatKeys.setClickIntoTutorialPlayMillis(0, "FloatControl-dealBack");
            }
        } else if (fromType == FromTypeEnum.FROM_RECOMMEND) {
            if (StatKeys.discoverPlayMillis != 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("duration", "" + (System.currentTimeMillis() - StatKeys.discoverPlayMillis) / 1000);
                if (currentRecommend != null) {
                    params.put("id", ((currentRecommend == null) ? "" : "" + currentRecommend.id));
                    params.put("rc", ((currentRecommend == null) ? "" : "" + currentRecommend.name));
                    params.put("t", ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration)));
                }
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(mContext, "qhme_discover_play_duration", params);
                }
                BaseHttp.reportEvent("qhme_discover_play_duration",
                        ((currentRecommend == null) ? "" : "" + currentRecommend.id),
                        ""
                        , "" + (System.currentTimeMillis() - StatKeys.discoverPlayMillis) / 1000
                        , (currentRecommend == null) ? "" : "" + currentRecommend.name
                        , ((currentRecommend == null) ? "" : "" + TimeFormatUtil.parseDurationToSeconds(currentRecommend.duration))
                        , new BackDiscoverDurationCallback(this));
                StatKeys.discoverPlayMillis = 0;
            }
        }
    }

    public void updateComment(VideoListRecommend hVideoListRecomm) {
        // Copies only the comment field from the given item into currentRecommend and refreshes
        // floatControl's info; the given item must be non-null.
        currentRecommend.comment = hVideoListRecomm.comment;
        floatControl.refreshVideoInfo();
    }
    final void startMoveInside() {
        // Refreshes videoView and trackerView from f.o when present; trackerImage must already be
        // laid out, since its screen location and measured size drive the offsets.
        com.dratalia.videoplayer.tracker.d trackerManager = com.dratalia.videoplayer.tracker.f.o(getActivity());
        if (trackerManager != null) {
            videoView = trackerManager.ML();
            trackerView = trackerManager.MI();
        }
        // Animates a fraction from 0 to 1; MoveInsideUpdateListener receives the origins and the
        // float layout.
        ValueAnimator hAnimator = ValueAnimator.ofFloat(0, 1f);


        //通过获取mRatioImageView的现在位置和播放位置的差，以及原有控件的大小差距进行动画
        int[] loc = new int[2];
        // Screen coordinates include the status bar, so moveDeltaY subtracts its height from
        // loc[1].
        trackerImage.getLocationOnScreen(loc);
        final FloatVpRelativeLayout hHFloatControlView = floatControl.getRootLayout();
        // The float layout starts fully transparent and is passed through aT before the animation
        // begins.
        hHFloatControlView.setAlpha(0f);
        if (trackerManager != null) {
            Log.d("mtest", " hFloatControlView :" + hHFloatControlView.hashCode());
            trackerManager.aT(hHFloatControlView);
            ((com.dratalia.videoplayer.tracker.g) trackerManager).onScrollChanged();
        }


        Rect rect = new Rect();

        trackerImage.getLocalVisibleRect(rect);

        final float translationX = originX;
        final float translationY = originY;
        final int width = (int) originWidth;
        final int height = (int) originHeight;
        // Example: origin at (0, 300) sized 540 x 960, trackerImage at screen (0, 520) sized 1080
        // x 1920 and a 60 px status bar give moveDeltaX 0, moveDeltaY 300 - 460 = -160,
        // moveDeltaWidth -540 and moveDeltaHeight -960.
        moveDeltaX = translationX - loc[0];
        moveDeltaY = translationY - (loc[1] - com.dratalia.videoplayer.utils.i.getStatusBarHeight(getContext()));
        moveDeltaWidth = width - (trackerImage.getMeasuredWidth());
        moveDeltaHeight = height - (trackerImage.getMeasuredHeight());

        CourseLogger.i("wjw06", "VerticalVpCommentFragment-startMoveInside-mRatioImageView.getMeasuredWidth()->" + trackerImage.getMeasuredWidth() + "-mRatioImageView.getMeasuredHeight()->" + trackerImage.getMeasuredHeight());
        CourseLogger.i("wjw06", "VerticalVpCommentFragment-startMoveInside-originW->" + width + "-originH->" + height + "-originX->" + translationX + "-originY->" + translationY);
        CourseLogger.i("wjw06", "VerticalVpCommentFragment-startMoveInside-loc[1]->" + loc[1] + "-rootView.getHeight()->" + rootView.getHeight() + "-rootView.getHeight()->" + com.dratalia.videoplayer.utils.i.getStatusBarHeight(getContext()));
        hAnimator.addUpdateListener(new MoveInsideUpdateListener(this, translationX, translationY, width, height, hHFloatControlView));
        hAnimator.addListener(new MoveInsideEndListener(this));

        // 200 ms, with MoveInsideEndListener attached for the end of the run.
        hAnimator.setDuration(200);
        hAnimator.start();
        if (com.dratalia.videoplayer.tracker.f.o(getActivity()) != null) {
            ((com.dratalia.videoplayer.tracker.g) com.dratalia.videoplayer.tracker.f.o(getActivity())).Mv();
        }
    }

    private void recordOriginPosition() {
        // Without f.o nothing is recorded: originWidth and originHeight keep the init values and
        // originX and originY stay 0.
        if (com.dratalia.videoplayer.tracker.f.o(getActivity()) == null) return;
        videoView = com.dratalia.videoplayer.tracker.f.o(getActivity()).ML();
        trackerView = com.dratalia.videoplayer.tracker.f.o(getActivity()).MI();
        // The translation is read from the parent while the size comes from the view itself; the
        // parent must be non-null.
        videoRootView = (View) videoView.getParent();
        originWidth = videoView.getWidth();
        originHeight = videoView.getHeight();
        originY = videoRootView.getTranslationY();
        originX = videoRootView.getTranslationX();

        CourseLogger.i("wjw06", "VerticalVpCommentFragment-startMoveInside__01-videoRootTransY_origi->" + originY + "-videoRootTransX_origi->" + originX + "-width_origi->" + originWidth + "-height_origi->" + originHeight);

    }

    private float originY;
    private float originX;


    public void replayCurrentVideo() {
        try {
            // Forcing -1 makes doPlayVideo re-attach even the active item; when nothing was
            // recorded yet, tag is null and the resulting exception is caught and printed.
            currentActiveIndex = -1;
            doPlayVideo(trackContainer, videoTrack, playingRecommend, playFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages the list: getCount is mList.size(), plus one trailing page for FROM_RECOMMEND, so 10
     * items give 11 pages and page 10 is the extra one. getItem builds each FullVideoFragmentItem,
     * and setPrimaryItem refreshes the shown page's data and keeps it for getCurrentItem.
     */
    public class FullVideoPagerAdapter extends FragmentPagerAdapter {

        /**
         * Set in setPrimaryItem; null until the pager first calls it.
         */
        private FullVideoFragmentItem primaryItem;

        public FullVideoPagerAdapter(FragmentManager fm) {
            super(fm);
            // Attaches recommendListener to the feed as soon as the adapter is built, so items
            // loaded later reach this fragment.
            if (recommendFragment != null) {
                recommendFragment.setListCallback(recommendListener);
            }
        }

        public FullVideoFragmentItem getCurrentItem() {
            return primaryItem;
        }

        /**
         * The item most recently built by getItem.
         */
        public FullVideoFragmentItem lastCreatedItem;

        @Override
        public Fragment getItem(int position) {
            CourseLogger.i("wjw06", "FragmentAdapter-getItem-position->" + position);
            // Positions outside 0..getCount()-1 get a plain Fragment.
            if (position >= 0 && position < getCount()) {
                VideoListRecommend hVideoListRecomm = prepareRecommend(position);
                FullVideoFragmentItem hBackStateFragment = new FullVideoFragmentItem();
                // showAd is true only for the page past the list, which exists only for
                // FROM_RECOMMEND.
                boolean showAd = position >= mList.size();
                hBackStateFragment.setData(showAd, hVideoListRecomm);
                // Only the first item built at curIndex gets firstIn.
                if (curIndex == position && firstIn == true) {
                    hBackStateFragment.firstIn = true;
                    firstIn = false;
                }
                hBackStateFragment.init(VerticalVpCommentFragment.this, hVideoListRecomm, floatControl, position);
                lastCreatedItem = hBackStateFragment;
                return hBackStateFragment;
            }
            return new Fragment();
        }

        private VideoListRecommend prepareRecommend(int position) {
            VideoListRecommend hVideoListRecomm = null;
            // The extra page reuses the last list item; the item is changed in place, so for the
            // extra page its position and adPosition are overwritten on the last item itself.
            if (position >= mList.size()) {
                hVideoListRecomm = mList.get(mList.size() - 1);
            } else {
                hVideoListRecomm = mList.get(position);
            }
            hVideoListRecomm.position = position;
            // With stats on, the flow cloud flag set and an ad inserted into the feed, positions
            // after 0 shift by one (0 stays 0, 3 becomes 4); otherwise adPosition equals position.
            // dealBack passes getAdPosition() to the feed's centerItem.
            if (!MediaApplication.isStatDisabled() && CloudConfig.isFindpageFlowShow() && Fragment_Recommend.adInserted) {
                if (position > 0) {
                    hVideoListRecomm.adPosition = position + 1;
                } else {
                    hVideoListRecomm.adPosition = position;
                }
            } else {
                hVideoListRecomm.adPosition = position;
            }
            return hVideoListRecomm;
        }

        @Override
        public int getCount() {
            // FROM_PLAY_COURSE and any other source get exactly mList.size() pages.
            if (fromType == FromTypeEnum.FROM_RECOMMEND) {
                return mList.size() + 1;
            }
            if (fromType == FromTypeEnum.FROM_PLAY_COURSE) {
                return mList.size();
            }
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FullVideoFragmentItem result = (FullVideoFragmentItem) super.instantiateItem(container, position);
            CourseLogger.i("wjw06", "FragmentAdapter-instantiateItem-position->" + position);
            return result;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            CourseLogger.i("wjw06", "FragmentAdapter-setPrimaryItem-position->" + position);
            // object must be a FullVideoFragmentItem; its data is refreshed on every call before
            // super runs.
            primaryItem = (FullVideoFragmentItem) object;
            VideoListRecommend hVideoListRecomm = prepareRecommend(position);
            boolean showAd = position >= mList.size();
            primaryItem.setData(showAd, hVideoListRecomm);
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Outer two-page pager; OuterPageChangeListener is set on it in onViewCreated.
     */
    ViewPager viewPager;

    /**
     * Created with the fragment; dealBack sets its abandon flag and detaches it from the feed.
     */
    private Fragment_Recommend.ListCallback recommendListener = new RecommendDataListener(this);

}
