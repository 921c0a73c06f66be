/*
 * Shows one video's race ranking in a pull-to-refresh list, with a bottom bar that holds either a
 * join prompt or the user's own rank and heat. setRaceData must run before the view is created,
 * since onViewCreated uses its videoId to fetch and its bottom view to look up the bar's widgets;
 * without it the page falls to the server-error state and the bar widgets stay unset.
 * loadRankingData sends the request with a callback holding this fragment. renderRanking turns a
 * RankingBean into list rows and two bar flags that updateBottomVisibility applies. Following,
 * unfollowing and the bottom button need a logged-in user; otherwise the login flow starts.
 */
package com.media.editor.ranking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.LottieHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.recommend.FragmentPlayCourseRace;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.LoginManager;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.widget.CommonClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solradex.wukongtv.account.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingListFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "RankingListFragment";

    /**
     * Main-thread handler used to queue a MineUpdateTask after each ranking update event.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    PageStateLayout pageStateLayout;
    // 下拉刷新控件
    SmartRefreshLayout refreshLayout;
    // 列表控件
    private RecyclerView recyclerView;

    // 数据加载
    RankingListAdapter adapter;
    /**
     * Sent as the page number with every ranking fetch.
     */
    int page = 1;

    // 赛程中
    private boolean isRaceOn;
    // 是否参与
    private boolean isJoined;
    // 底部显示的是参与提示还是排名结果
    private boolean showJoinPrompt;
    /**
     * Paired with showJoinPrompt: each branch of renderRanking that sets them makes one true and
     * the other false. Both start false, so updateBottomVisibility(true) changes nothing until a
     * render sets them.
     */
    private boolean showResultBar;
    private RelativeLayout bottomLayout;
    private ImageView bottomButton;
    private RelativeLayout bottomLayout2;

    int selectedIndex = -1;

    private FragmentPlayCourseRace raceFragment;

    private ImageView userAvatarView;
    private TextView nicknameView;
    private TextView hotDescView;
    private TextView hotNumView;
    private TextView rankNumView;
    private LottieAnimationView userVView;

    private String videoId;
    /**
     * Set by a RefreshEvent and cleared by updateBottomVisibility; while true, renderRanking
     * applies the bar flags itself.
     */
    private boolean needsRefresh = false;
    private View bottomView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //inflater将xml布局文件转为view
        return inflater.inflate(R.layout.fragment_ranking_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        loadRankingData();
        initBottomViews(bottomView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onResume and removal here, so events reach this fragment from
        // its first resume until it is destroyed.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.RankingUpdateEvent event) {
        if(event != null && handler!=null) {
            // The subscriber already runs on the main thread; posting defers MineUpdateTask until
            // the current message finishes.
            handler.post(new MineUpdateTask(this, event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.RefreshEvent event) {
        if(event!= null) {
            // The flag is set before calling into the refresh layout, so the next renderRanking
            // also updates the bottom bar.
            needsRefresh = true;
            if(refreshLayout!=null) {
                refreshLayout.bcV();
            }
        }
    }

    private void initView(View view) {
        // The layout's root must be a PageStateLayout for this cast; it shows loading until a page
        // state is set.
        pageStateLayout = (PageStateLayout)view;
        pageStateLayout.showLoading();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.ranking_list_recycler);
        refreshLayout.c(new CommonClassicsHeader(getContext()));
    }

    private void initData() {
        adapter = new RankingListAdapter(getContext());
        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pageStateLayout.setOnStatePageClickListener(new StatePageClickListener(this));

        refreshLayout.c(new RefreshListener(this));
        refreshLayout.c(new LoadMoreListener(this));
    }

    /**
     * When not logged in, this starts login tagged with this fragment's name and sends nothing.
     * Empty ids or the user's own qid also send nothing; otherwise itemIndex is handed to the
     * callback along with this fragment.
     */
    final void follow(int itemIndex, String qid) {
        if(!UserManager.getInstance(getContext()).isLoggedIn()){
            LoginManager.setTag("RankingListFragment");
            LoginManager.getInstance().startLogin(getActivity());
            return;
        }
        String myQid = UserManager.getInstance(getActivity()).getQid();
        if(TextUtils.isEmpty(myQid)|| TextUtils.isEmpty(qid)) {
            return;
        }
        if(myQid.equals(qid)) {
            return;
        }
        BaseHttp.followUser(myQid, qid, new FollowResultCallback(this, itemIndex));
    }

    /**
     * Same guards as follow, ending in the unfollow request.
     */
    final void unfollow(int itemIndex, String qid) {
        if(!UserManager.getInstance(getContext()).isLoggedIn()){
            LoginManager.setTag("RankingListFragment");
            LoginManager.getInstance().startLogin(getActivity());
            return;
        }
        String myQid = UserManager.getInstance(getActivity()).getQid();
        if(TextUtils.isEmpty(myQid)|| TextUtils.isEmpty(qid)) {
            return;
        }
        if(myQid.equals(qid)) {
            return;
        }
        BaseHttp.unfollowUser(myQid, qid, new UnfollowResultCallback(this, itemIndex));
    }

    final void loadRankingData() {
        // Both offline and a missing video id end in the server-error page state, and no request
        // is sent.
        if (!NetworkUtil.isConnected(getContext())){
            if(pageStateLayout != null) {
                pageStateLayout.setPageState(PageStateLayout.STATE_ERROR_SERVER);
            }
            UiMessages.showNetDisconnectIfOffline(getContext());
            return;
        }
        if(this.videoId == null || this.videoId.isEmpty()) {
            if(pageStateLayout != null) {
                pageStateLayout.setPageState(PageStateLayout.STATE_ERROR_SERVER);
            }
            return;
        }
        // videoId and page go with the request, and the result comes back through
        // RankingDataCallback, which holds this fragment.
        BaseHttp.fetchRanking(getContext(), page, this.videoId,  new RankingDataCallback(this));
    }

    // 渲染排名数据
    void renderRanking(RankingBean rankingBean) {

        // Bottom bar outcome: race on, logged in and joined fills the bar with the live rank and
        // remaining count; race on but logged out or not joined picks the join prompt; race over
        // and joined fills it with the final text; race over and not joined, or mine null, leaves
        // both flags unchanged.
        RankingBean.MineBean mine = rankingBean.getMine();

        if(mine!=null) {
            this.isJoined = (mine.getJoin() == 1);
            if (isRaceOn) {
                if (UserManager.getInstance(getContext()).isLoggedIn()) {
                    if(!isJoined) {
                        showJoinPrompt = true;
                        showResultBar = false;
                    } else {
                        ImageLoader.loadUrlCropped(getContext(), mine.getAvatar(), userAvatarView);
                        rankNumView.setText(mine.getRank());
                        String hotDesc;
                        // A left of 0 picks the tv4 text; otherwise left 3 gives tv2 + " 3" + tv3.
                        if(mine.getLeft() == 0) {
                            hotDesc = ResourceUtil.getStringResource(R.string.fragment_play_course_race_tv4);
                        } else {
                            hotDesc = ResourceUtil.getStringResource(R.string.fragment_play_course_race_tv2)+" "+mine.getLeft()+ResourceUtil.getStringResource(R.string.fragment_play_course_race_tv3);
                        }
                        hotDescView.setText(hotDesc);
                        // Appending "" turns the int into a String, so setText shows the number
                        // and not a resource id.
                        hotNumView.setText(mine.getHot() + "");
                        if (UserManager.getInstance(getContext()).isLoggedIn()) {
                            // The badge follows the logged-in account's userv from UserManager,
                            // not a field of mine; 1 plays the Lottie badge and any other value
                            // hides it.
                            if (UserManager.getInstance(getContext()).getUserv() == 1) {
                                LottieHelper.setupLottieAnimation(userVView);
                            } else {
                                userVView.setVisibility(View.GONE);
                            }
                        }
                        nicknameView.setText(mine.getNickname());
                        showJoinPrompt = false;
                        showResultBar  = true;
                    }
                } else {
                    showJoinPrompt = true;
                    showResultBar = false;
                }
            } else { // 赛程结束
                if(isJoined) {
                    ImageLoader.loadUrlCropped(getContext(), mine.getAvatar(), userAvatarView);
                    rankNumView.setText(mine.getRank());
                    String hotDesc = ResourceUtil.getStringResource(R.string.fragment_play_course_race_tv5);
                    hotDescView.setText(hotDesc);
                    hotNumView.setText(mine.getHot() + "");
                    nicknameView.setText(mine.getNickname());
                    if (UserManager.getInstance(getContext()).isLoggedIn()) {
                        if (UserManager.getInstance(getContext()).getUserv() == 1) {
                            LottieHelper.setupLottieAnimation(userVView);
                        } else {
                            userVView.setVisibility(View.GONE);
                        }
                    }
                    showJoinPrompt = false;
                    showResultBar  = true;
                }
            }
        }

        // Each render replaces the rows rather than appending: the server entries are copied and
        // one blank ListBean is added last as the end-of-list row, e.g. 20 entries become 21 rows.
        List<RankingBean.ListBean> ranks = new ArrayList<>();
        if(adapter != null) {
            // 去除到底文字
            if(adapter.getDataList()!=null) {
                // Drops the blank end row left by the previous render from the adapter's current
                // list.
                adapter.getDataList().remove(adapter.getDataList().size()-1);
            }
            // 刷新的策略应该是全部刷新
            if(rankingBean.getList()!=null) {
                ranks.addAll(rankingBean.getList());
            }
            // 添加到底文字
            ranks.add(new RankingBean.ListBean());
            adapter.setDataList(ranks);
            adapter.notifyDataSetChanged();
        }

        // Without a pending refresh the flags are only stored, and the bar changes when
        // updateBottomVisibility is next called.
        if(needsRefresh) {
            updateBottomVisibility(true);
        }
    }

    public void setRaceData(PlayCourseBean.ListBean item, FragmentPlayCourseRace raceFragment, View bottomView) {
        // A racestatus of 1 means the race is running; any other value counts as over.
        isRaceOn = (item.racestatus == 1);
        // recommendid becomes the videoId string that loadRankingData sends.
        videoId = item.getRecommendid()+"";
        this.raceFragment = raceFragment;
        this.bottomView = bottomView;
    }

    public void initBottomViews(View bottomView) {
        // With no bottom view the bar fields stay null; the bar-writing code in renderRanking and
        // updateBottomVisibility needs them set.
        if(bottomView==null){
            return;
        }
        bottomLayout = bottomView.findViewById(R.id.bottom_layout);
        bottomButton = bottomView.findViewById(R.id.bottom_btn);
        bottomButton.setOnClickListener(this);
        bottomLayout2 = bottomView.findViewById(R.id.bottom_layout2);
        rankNumView = bottomView.findViewById(R.id.ranking_num);
        userAvatarView = bottomView.findViewById(R.id.user_icon);
        nicknameView = bottomView.findViewById(R.id.user_nick);
        hotDescView = bottomView.findViewById(R.id.ranking_hot_description);
        hotNumView = bottomView.findViewById(R.id.ranking_hot_num);
        userVView = bottomView.findViewById(R.id.user_v);
    }

    public void updateBottomVisibility(boolean refresh) {
        // With refresh true, the flagged section is shown and the other hidden, and with neither
        // flag set nothing changes; with false both sections are hidden. needsRefresh is cleared
        // in every case.
        if(refresh) {
            if(showJoinPrompt) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.GONE);
            }
            if(showResultBar) {
                bottomLayout.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
        }
        needsRefresh = false;
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is handled: a logged-in user gets the race fragment's comments
        // opened and a PauseTimerEvent posted, while anyone else is sent to login with this
        // fragment's tag.
        if (v.getId() == R.id.bottom_btn) {
            if (UserManager.getInstance(getContext()).isLoggedIn()) {
                if(raceFragment!=null) {
                    raceFragment.openVideoComments();
                    EventBusHelper.post(new EventbusEvents.PauseTimerEvent());
                    Log.d("mtest", "点击做同款 暂停计时");
                }
            } else {
                LoginManager.setTag("RankingListFragment");
                LoginManager.getInstance().startLogin(getActivity());
            }
        }
    }
}
