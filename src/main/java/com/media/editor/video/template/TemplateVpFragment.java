/*
 * Shows template previews in a vertically swiped pager, one TemplateVpFragmentItem page per
 * TemplateData, and tracks the page whose video is playing. setData must run before the view is
 * created, because onViewCreated reads the list and start index from it. After layout, a delayed
 * call and each scroll-idle event go through dealScrollIdle, which finds the settled page's view,
 * closes the previous player and starts the new page. Pages hand their player, texture view and
 * playback back through playerStart, and playerClose releases them. dealBack, reached from back
 * press or key-up, closes playback, removes the fragment, resets shared editor template state and
 * reports viewing time.
 */
package com.media.editor.video.template;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratalia.videoplayer.utils.VerticalViewPager;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.EditorCleanup;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.homepage.recommend.VerticalVpCommentFragment;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.VolleyResponse;
import com.media.editor.material.bean.CommonData;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TemplateVpFragment extends Fragment implements KeyEventListener,BackPressHandler{
    public final static String TAG = "TemplateVpFragment";
    private MainActivity mMainActivity;
    /**
     * Index of the page whose playback was last started. onViewCreated sets it to -1 after
     * positioning the pager, so the first dealScrollIdle treats the current page as a change and
     * starts it.
     */
    private int curIndex=0;
    private FragmentAdapter mFragmentAdapter;
    private int item_now;
    private VerticalViewPager mViewPager;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private View rootView;

    private List<TemplateData> mList = new ArrayList<TemplateData>();
    private Fragment_Recommend recommendFragment;
    private VerticalVpCommentFragment commentFragment;

    private ImageView mPointView;
    private ImageView mLineView;
    View mGuideView;

    Animation guideAnim;
    Animation guideAnimLine;

    /**
     * The first getItem that builds the page at curIndex clears this, so at most one page is ever
     * marked as the entry page.
     */
    private boolean firstIn = true;
    /**
     * When false, dealScrollIdle still shows the end-of-list toasts but never switches playback.
     */
    public boolean autoPlay = true;

    private boolean allDataMark=false;

    TemplateData templateDataSel;//当前用户选中的
    /**
     * These four are set together by playerStart and cleared together by playerClose; needReplay
     * checks only the player.
     */
    private QHVCPlayer qhvcPlayer_here=null;//当前正在使用的player
    private QHVCTextureView playView_here=null;//当前正在使用的view
    private VideoPlayBack videoPlayBack_here=null;//当前正在使用子页面
    private TemplateVpFragmentItem templateVpFragmentItem_here=null;//当前正在使用的fragment

    /**
     * Positions past the end fall back to the last element, so the list must not be empty. The
     * position field is overwritten on the shared object: with 3 items, position 5 returns the
     * item at index 2 with position set to 5.
     */
    private TemplateData getTemplateData(int position){
        TemplateData template;
        if(position>=mList.size()){
            template=mList.get(mList.size()-1);
        }else{
            template=mList.get(position);
        }
        template.position=position;
        return template;
    }

    private boolean dealBack_mark=false;
    /**
     * Playback is closed first so nothing keeps rendering while the fragment is removed and the
     * shared template state is reset.
     */
    public void dealBack(){
        playerClose();

        CommonData.templateHaveWaterMark=true;

        // Removal needs an attached activity; the state reset and reporting below run either way.
        if (getActivity() != null) {
            FragmentNavigator.removeFragment(this);
        }

        // Clears the reference the owner received in setData, so it no longer points at this
        // closed preview.
        if (mISetTemplateVpFragment != null) {
            mISetTemplateVpFragment.setTemplateVpFragment(null);
        }

        editor_context.getInstance().setPlayingTemplate(false);
        editor_context.getInstance().setEditingTemplate(false);
        editor_context.getInstance().setTemplateId("");
        editor_context.getInstance().setTemplatePath("");
        editor_context.getInstance().clearTemplateState();

        MediaTagHelper.clearPlayCourseTag();

        // Zero means no start time was recorded, so nothing is reported. The time is zeroed at the
        // end, so a second dealBack does not report again. Integer division truncates: 12,500 ms
        // elapsed gives "12".
        if(StatKeys.clickIntoVideoPlayMillis!=0){
            // 视频播放时长统计
            HashMap properties = new HashMap();
            properties.put("duration", (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis)/1000+"");
            if (templateDataSel != null) {
                properties.put("cid", templateDataSel==null?"":templateDataSel.id+"");
                properties.put("rc", templateDataSel==null?"":templateDataSel.title+"");
                properties.put("t", templateDataSel==null?"":((templateDataSel.duration / 1000))+"");
            }
            if(!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(mMainActivity, "qhme_vlog_preview_play_duration", properties);
            }
            // The server report carries the same values as the tracker event, recomputed here;
            // both callbacks are empty, so its result is ignored.
            BaseHttp.reportEvent("qhme_vlog_preview_play_duration", "",
                    templateDataSel==null?"":templateDataSel.id+"",
                    (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis)/1000+"",
                    templateDataSel==null?"":templateDataSel.title,
                    templateDataSel==null?"":((templateDataSel.duration / 1000))+"",
                    new VolleyResponse<String>() {
                        @Override
                        public void onResponse(Response<String> response) {
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            StatKeys.clickIntoVideoPlayMillis =0;
        }
        // Posted last, after playback and shared state are already reset.
        EventBusHelper.post(new EventbusEvents.TemplatePreviewCloseEvent());
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event){
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event){
        // Counts the close per template type 1 to 5, and only when the selected template is still
        // in the list; other types record nothing.
        if(!MediaApplication.isStatDisabled()){
            if (templateDataSel != null && mList != null && mList.size() >= 1 && mList.contains(templateDataSel)) {
                if(templateDataSel.templatetype==1){
                    EventTracker.onEvent(MediaApplication.getContext(),"qhme_vlog_preview_close_count");
                }else if(templateDataSel.templatetype==2){
                    EventTracker.onEvent(MediaApplication.getContext(),"qhme_vlog_face_preview_close_count");
                }else if(templateDataSel.templatetype==3){
                    EventTracker.onEvent(MediaApplication.getContext(),"qhme_vlog_wide_preview_close_count");
                }else if(templateDataSel.templatetype==4){
                    EventTracker.onEvent(MediaApplication.getContext(),"qhme_vlog_split_preview_close_count");
                }else if(templateDataSel.templatetype==5){
                    EventTracker.onEvent(MediaApplication.getContext(),"qhme_vlog_frame_preview_close_count");
                }
            }
        }
        dealBack();
        // Returns false even though the preview has already been closed.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        CourseLogger.i("wjw02", "VerticalVpCommentFragment-onBackPressed-01->");
        dealBack();
        if(!MediaApplication.isStatDisabled()){
            EventTracker.onEvent(MediaApplication.getContext(),"qhme_vlog_preview_close_count");
        }
        return true;
    }

    /**
     * True when no player is held, either before the first start or after playerClose.
     */
    public boolean needReplay(){
        return qhvcPlayer_here==null;
    }

    /**
     * Releases in a fixed order: playback recycled, rendering stopped, player stopped and
     * released, then the page told to clear its play state.
     */
    public void playerClose(){
        if(videoPlayBack_here!=null){
            videoPlayBack_here.recycle();
        }

        if(qhvcPlayer_here!=null){
            // Rendering stops before the player it draws from is stopped and released.
            if(playView_here!=null) {
                playView_here.stopRender();
            }
            qhvcPlayer_here.stop();
            qhvcPlayer_here.release();
        }

        if(templateVpFragmentItem_here!=null){
            templateVpFragmentItem_here.clearPlay();
        }

        // All four are nulled together, so a second call finds nothing to release and needReplay
        // reports true.
        qhvcPlayer_here=null;
        playView_here=null;
        videoPlayBack_here=null;
        templateVpFragmentItem_here=null;
    }

    /**
     * Only records references; it does not release what was held before. dealScrollIdle calls
     * playerClose before a page's startPlay.
     */
    public void playerStart(TemplateVpFragmentItem _templateVpFragmentItem, QHVCPlayer _qhvcPlayer, QHVCTextureView _playView,
                  VideoPlayBack _videoPlayBack){
        templateVpFragmentItem_here=_templateVpFragmentItem;
        qhvcPlayer_here=_qhvcPlayer;
        playView_here=_playView;
        videoPlayBack_here=_videoPlayBack;
    }

    public TemplateVpFragmentItem getCurTemplateVpFragmentItem() {
        return templateVpFragmentItem_here;
    }

    private ISetTemplateVpFragment mISetTemplateVpFragment;
    /**
     * The callback is given this fragment at once, and dealBack later clears it with null.
     */
    public void setData(MainActivity _activity,ISetTemplateVpFragment _iSetTemplateVpFragment,List<TemplateData> _mList,int _curIndex,
                        boolean _allDataMark){
        mMainActivity=_activity;

        mISetTemplateVpFragment=_iSetTemplateVpFragment;
        if(mISetTemplateVpFragment!=null){
            mISetTemplateVpFragment.setTemplateVpFragment(TemplateVpFragment.this);
        }


        // The caller's list is kept by reference, so later changes to it show up in the pager
        // after update.
        mList=_mList;
        this.curIndex=_curIndex;

        allDataMark=_allDataMark;
    }

    /**
     * Lets the owner hold the open preview fragment; it is set in setData and cleared in dealBack.
     */
    public interface ISetTemplateVpFragment {
        void setTemplateVpFragment(TemplateVpFragment fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videovertical_template, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        mViewPager = (VerticalViewPager)rootView.findViewById(R.id.verticalviewpager);
        // Top padding equal to the status bar height keeps pages below it.
        mViewPager.setPadding(0, ScreenUtil.getStatusBarHeight(getContext()), 0, 0);

        mGuideView = rootView.findViewById(R.id.guide_view);
        mPointView = (ImageView) rootView.findViewById(R.id.guide_point);
        mLineView = (ImageView) rootView.findViewById(R.id.guide_line);
        // The guide shows only while the preference is unset or true.
        Boolean show_feature_guide = (Boolean) PreferenceUtil.get(getContext(), "show_video_album_guide", true);
        if (show_feature_guide) {
            guideAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.video_album_guide_point);
            guideAnimLine = AnimationUtils.loadAnimation(view.getContext(), R.anim.video_album_guide_line);
            mGuideView.setVisibility(View.VISIBLE);
            mPointView.startAnimation(guideAnim);
            mLineView.startAnimation(guideAnimLine);
            // Written as soon as the guide appears, so it shows once even if the user never taps
            // it.
            PreferenceUtil.put(getContext(),"show_video_album_guide", false);
            mGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGuideView.setVisibility(View.GONE);
                }
            });
        }

        FragmentManager manager = getChildFragmentManager();
        mFragmentAdapter = new FragmentAdapter(manager);
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setPageMargin(0);
        mViewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));
        // Keeps up to five pages on each side alive, so nearby pages stay children of the pager,
        // where dealScrollIdle looks for the settled page.
        mViewPager.setOffscreenPageLimit(5);//预加载
        // Jumps without animation to the chosen page. curIndex is then set to -1 so the delayed
        // dealScrollIdle sees a page change.
        mViewPager.setCurrentItem(curIndex, false);
        curIndex=-1;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                CourseLogger.i("wjw02", "VerticalVpCommentFragment-onPageScrollStateChanged-state->" + state);
                switch (state) {
                    //正在手动滑动状态
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    //静止状态
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Playback switches only once scrolling has fully stopped, not while
                        // dragging or settling.
                        dealScrollIdle(true);
                        break;
                    //手指离开屏幕自然沉降的状态
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

        });

        EditorCleanup.waiting();
        // The 300 ms delay gives the pager time to lay out its child pages before the first start
        // looks for them.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dealScrollIdle(false);
            }
        },300);
    }

    /**
     * The argument is passed through to dotSelected and tells whether the call came from a swipe
     * (true) or the initial delayed start (false).
     */
    public void dealScrollIdle(boolean isMovingBool){
        item_now = mViewPager.getCurrentItem();
        // The toasts fire when the pager settles on the same edge page that is already playing.
        // With 4 items, curIndex 3 and the current item still 3, an attempted swipe past the end
        // shows the message.
        if(curIndex==0&&curIndex==mViewPager.getCurrentItem()){//第一个不能向下滑动
            ToastUtil.show(ResourceUtil.getString(R.string.slide_to_the_end));
        }
        if(curIndex==mList.size()-1&&curIndex==mViewPager.getCurrentItem()){//最后一个不能向上滑动
            ToastUtil.show(ResourceUtil.getString(R.string.slide_to_the_end));
        }
        if(!autoPlay) return;
        int cur_index=mViewPager.getCurrentItem();
        int count = mList.size();
        // An unchanged page keeps playing; nothing is restarted.
        if(curIndex == cur_index) return;

        TemplateVpFragmentItem curVerticalVpFragmentItem;
        curVerticalVpFragmentItem = mFragmentAdapter.getPrimaryItem();
        // curIndex is updated before the search, so a later idle event on this page returns at the
        // check above.
        curIndex = cur_index;
        boolean contains_curView = false;
        // Each page's root is a TemplateItemRelative whose tag holds its TemplateVpFragmentItem;
        // the one whose index matches curIndex is the page to play.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View child = mViewPager.getChildAt(i);
            if (child instanceof TemplateItemRelative) {
                TemplateItemRelative templateItemRelative = (TemplateItemRelative) child;
                if (templateItemRelative.getIndex() == curIndex) {
                    contains_curView = true;//模版
                    curVerticalVpFragmentItem = (TemplateVpFragmentItem) child.getTag();
                    break;
                }
            }
        }
        // Without a laid-out view for the page there is nothing to start, and the old player is
        // left running.
        if (!contains_curView) {
            return;
        }
        CourseLogger.i("wjw02", "TemplateVpFragment-dealScrollIdle-99-curIndex->" + curIndex);
        // The previous page's player is released before the new page starts its own.
        playerClose();
        curVerticalVpFragmentItem.startPlay();
        curVerticalVpFragmentItem.dotSelected(isMovingBool);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Makes the pager query getCount again after the shared list changes.
     */
    public void update() {
        mFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one TemplateVpFragmentItem per list entry through the child fragment manager.
     * Positions pass through getRealPosition before reaching the base adapter.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        public TemplateVpFragmentItem curVerticalVpFragmentItem;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = getRealPosition(position);
            TemplateVpFragmentItem item = (TemplateVpFragmentItem) super.instantiateItem(container, realPosition);
            CourseLogger.i("wjw06", "FragmentAdapter-instantiateItem-position->" + realPosition);
            return item;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        public int getCount___b() {
            return allDataMark? mList.size() : (mList.size() + 1);
        }

        public TemplateVpFragmentItem getPrimaryItem() {
            return mCurrentView;
        }

        private TemplateVpFragmentItem mCurrentView;
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            int realPosition = getRealPosition(position);
            CourseLogger.i("wjw06", "FragmentAdapter-setPrimaryItem-position->" + realPosition);
            super.setPrimaryItem(container, realPosition, object);
        }

        @Override
        public Fragment getItem(int position) {
            int realPosition = getRealPosition(position);
            CourseLogger.i("wjw06", "FragmentAdapter-getItem-position->" + realPosition);
            Fragment fragment;
            // An out-of-range position gets a blank Fragment instead of reading the list.
            if (realPosition < 0 || realPosition >= getCount()) {
                fragment = new Fragment();
            } else {
                TemplateData data = getTemplateData(realPosition);

                TemplateVpFragmentItem templateVpFragmentItem = new TemplateVpFragmentItem();
                // Only the page at the starting index, built while firstIn is still set, gets the
                // entry flag.
                if(curIndex==realPosition&&firstIn){
                    templateVpFragmentItem.firstIn = true;
                    firstIn = false;
                }
                templateVpFragmentItem.setData(mMainActivity, TemplateVpFragment.this,data, realPosition);

                fragment = templateVpFragmentItem;
            }
            return fragment;
        }

        /**
         * Wraps positions into the list range: with 4 items, position 6 maps to 2. Since getCount
         * equals the list size, positions the pager asks for map to themselves. An empty list
         * makes the modulo throw ArithmeticException.
         */
        public int getRealPosition(int position) {
            return position % mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * The selected template feeds the close counts in OnKeyUp and the duration report in dealBack.
     */
    public void setCurrentTemp(TemplateData _templateDataSel){
        templateDataSel=_templateDataSel;
    }
}
