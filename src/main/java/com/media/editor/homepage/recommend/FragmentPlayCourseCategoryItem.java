/*
 * Loads a page of play courses and keeps it up to date. newInstance packs the category bean and a
 * display type into arguments; onCreate unpacks them and registers for events; onViewCreated
 * builds the list and hooks up the page-state layout. A load starts from onResume or
 * setUserVisibleHint while the page is visible, and from retry clicks. loadData picks the request,
 * handleResponse parses the reply, and onDataLoaded is posted to the main thread, where replies
 * for another category are dropped and the items list is filled. A null context marks the fragment
 * as detached, and replies are dropped then.
 */
package com.media.editor.homepage.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.adapter.PlayCourseRecyclerAdapter;
import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.LoginManager;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.helper.FragmentStack;
import com.media.editor.material.helper.PlayCourseHelper;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.solradex.wukongtv.account.UserManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import common.MainThreadHandler;
import common.logger.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of play courses for a single category. The favorites category is special: it needs
 * login, uses its own layout, and reloads whenever a favorite changes.
 */
public class FragmentPlayCourseCategoryItem extends Fragment implements PageStateLayout.PageStateListener {
    private RecyclerView recyclerView;
    private PlayCourseRecyclerAdapter adapter;
    private Context context;
    private final String TAG = "FragmentPlayCourseCategoryItem";
    private PageStateLayout pageStateLayout;
    Fragment parentFragment;
    private PlayCourseCategoryBean categoryBean;
    /**
     * Created in onCreate and passed to the adapter in setupRecyclerView; onDataLoaded clears and
     * refills this same list, then notifies the adapter.
     */
    List<PlayCourseBean.ListBean> items;
    private PlayCourseBean courseBean;
    List<VideoListRecommend> recommendVideos;
    /**
     * Stays -1 until onCreate reads a category bean; onDataLoaded compares it with each reply's
     * category.
     */
    int category = -1;
    /**
     * Set by every FavoriteChangedEvent and cleared at the end of loadData; while it is set,
     * onResume reloads the favorites page.
     */
    private boolean needRefresh;
    /**
     * True only for the favorites category; loadData then shows the login page instead of
     * requesting while no user is logged in.
     */
    private boolean isNeedLogin = false;
    /**
     * Display type from the arguments: 1 gives a horizontal list, any other value a two-column
     * grid, and -1 also adds a blank trailing item in onDataLoaded.
     */
    private int type = -1;

    /**
     * sourceId is passed to onDataLoaded as its category, so a reply lands only if it matches this
     * fragment's category.
     */
    final void handleResponse(String response, int sourceId) {
        // A null context means the fragment is detached, and the reply is dropped.
        if (context == null) {
            Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }


        if (TextUtils.isEmpty(response)) {
            Logger2.info(TAG, "返回数据为空");
            // Empty replies and unparsable ones both go through showError, which ends in the
            // server-error page.
            showError(HttpURLConnection.HTTP_UNAUTHORIZED, ResourceUtil.getStringResource(R.string.request_data_empty));
            return;
        }


        PlayCourseBean subtitleObtainResultBean = parseCourseBean(response);
        if (subtitleObtainResultBean != null) {
            // Parsing runs on the calling thread; only the UI update is posted to the main thread.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDataLoaded(subtitleObtainResultBean, sourceId);
                }
            });

        } else {
            showError(HttpURLConnection.HTTP_UNAUTHORIZED, ResourceUtil.getStringResource(R.string.json_parse_error));
        }
    }

    /**
     * errorCode and msg are handed to onFailure, which shows the server-error page whatever their
     * values.
     */
    final void showError(final int errorCode, final String msg) {
        if (context == null) {
            Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }

        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(errorCode, msg);
            }
        });
    }


    public static FragmentPlayCourseCategoryItem newInstance(PlayCourseCategoryBean categoryBean,
                                                             int position, int type) {
        Bundle args = new Bundle();
        // The bean is stored as a Serializable, and onCreate reads it back together with the type
        // under these same keys.
        args.putSerializable("PlayCourseCategoryBean", categoryBean);
        args.putInt("type", type);
        FragmentPlayCourseCategoryItem fragment = new FragmentPlayCourseCategoryItem();
        fragment.setArguments(args);
        return fragment;
    }

    // 显示评论Fragment
    final void showCommentFragment(Fragment_MainEdit mainEdit, List<VideoListRecommend> recommendVideos, int[] videoId, int request_type) {

        // The new fragment is shown first and then pushed onto FragmentStack; getActivity() must
        // return a MainActivity, or the cast throws.
        VerticalVpCommentFragment verticalVpCommentFragment = new VerticalVpCommentFragment();

        verticalVpCommentFragment.initWithoutRecommend((MainActivity) getActivity(), recommendVideos, videoId, request_type);
        verticalVpCommentFragment.setFromType(VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY);
        FragmentNavigator.showFragment(verticalVpCommentFragment, false);
        FragmentStack.getInstance().push(verticalVpCommentFragment);
    }

    // 设置RecyclerView
    private void setupRecyclerView() {

        // Both values are converted from dp to pixels. GridSpacingDecoration splits the 12dp gap
        // between neighbours and uses the 18dp value as each item's top offset.
        int space = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12.0F);
        int bottom = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 18.0F);
        // Type 1 gives a single horizontal row and passes true to the adapter; any other type uses
        // a vertical grid of two columns.
        if (type == 1) {
            adapter = new PlayCourseRecyclerAdapter(items, true, context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            adapter = new PlayCourseRecyclerAdapter(items, false, context);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.addItemDecoration(new GridSpacingDecoration(space, bottom));
        recyclerView.setAdapter(adapter);
    }

    // 解析视频播课
    private PlayCourseBean parseCourseBean(String response) {

        // Returns null on empty input or on any parse exception, so handleResponse treats both the
        // same way.
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        try {

            return JSON.parseObject(response, PlayCourseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 加载一级分类数据
     */
    public void loadData(Context context, int category) {
        // Without a context nothing loads; otherwise the given context replaces the stored one.
        if (context == null) {
            return;
        }

        this.context = context;

        // The login and network checks come before showLoading, so a failing check shows its own
        // page and leaves needRefresh unchanged.
        if (isNeedLogin && !UserManager.getInstance(getContext()).isLoggedIn()) {
            pageStateLayout.showLogin();
            return;
        }

        boolean isNetConnected = NetworkUtil.isNetworkConnected(MediaApplication.getContext());
        if (!isNetConnected) {
            pageStateLayout.showErrorNet();
            return;
        }

        pageStateLayout.showLoading();
        PlayCourseRequestCallback requestCallback = new PlayCourseRequestCallback(this, category);
        // Categories other than basic, college and favorites show loading but send no request.
        if (category == PlayCourseCategoryBean.PLAY_MORE_TYPE_BASIC || category == PlayCourseCategoryBean.PLAY_MORE_TYPE_COLLEGE) {
            BaseHttp.requestCourseList(category, requestCallback);

        } else if (category == PlayCourseCategoryBean.PLAY_MORE_TYPE_FAVORITE) {
            BaseHttp.requestFavoriteCourseList(category, requestCallback);
        }

        // needRefresh is cleared once loading has started, even for categories that send no
        // request.
        needRefresh = false;
    }

    public void setParentFragment(Fragment fragment) {
        this.parentFragment = fragment;
    }

    public void onDataLoaded(PlayCourseBean courseBean, int category) {
        // A reply for another category is ignored; for example, a reply tagged 2 on a page whose
        // category is 1.
        if (this.category != category) {
            return;
        }

        this.courseBean = courseBean;
        if (this.courseBean == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // recommendVideos is rebuilt from every accepted reply, before the list is checked for
        // emptiness.
        this.recommendVideos = PlayCourseHelper.covertToVideoListRecommend(this.courseBean.getList());

        List<PlayCourseBean.ListBean> list = this.courseBean.getList();
        if (list != null && list.size() > 0) {
            pageStateLayout.showContent();
            // The list is cleared and refilled in place. For example, a reply of 5 courses with
            // type -1 leaves 6 entries, the last a blank ListBean.
            this.items.clear();
            this.items.addAll(list);

            if (this.items != null && type == -1) {
                this.items.add(new PlayCourseBean.ListBean());
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty reply shows the empty page only for favorites; other categories show
            // content with an empty list.
            if (category == PlayCourseCategoryBean.PLAY_MORE_TYPE_FAVORITE) {
                this.pageStateLayout.showEmpty();
            } else {
                this.pageStateLayout.showContent();
            }
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public void initView(View view) {
        pageStateLayout = (PageStateLayout) view.findViewById(R.id.pageStateLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);

        // setupRecyclerView creates the adapter, so it must run before setItemClickListener below.
        setupRecyclerView();

        // Retry and login clicks on the state pages come back through this fragment's
        // PageStateListener methods.
        pageStateLayout.setOnStatePageClickListener(this);

        adapter.setItemClickListener(new CategoryItemClickListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            categoryBean = (PlayCourseCategoryBean) getArguments().getSerializable("PlayCourseCategoryBean");
            type = getArguments().getInt("type");

            if (categoryBean != null) {
                category = categoryBean.getCategory();
                // Only the favorites category requires login.
                isNeedLogin = category == PlayCourseCategoryBean.PLAY_MORE_TYPE_FAVORITE;
            }

        }

        items = new ArrayList<>();
        // Registered here and unregistered in onDestroy; onEvent is only delivered between the
        // two.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is chosen by category, so onCreate must already have set it.
        if (category == PlayCourseCategoryBean.PLAY_MORE_TYPE_FAVORITE) {
            return inflater.inflate(R.layout.fragment_play_more_favorite_item, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_play_more_category_item, container, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With a null context, handleResponse and showError drop replies that arrive later.
        this.context = null;
    }

    @Override
    public void onEmptyStateClick() {

    }

    @Override
    public void onErrorNetStateClick() {
        // Retries reuse the stored context and category.
        loadData(this.context, this.category);
    }

    @Override
    public void onErrorServerStateClick() {
        loadData(this.context, this.category);
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.FavoriteChangedEvent event) {
        if (event != null) {
            // Set for every event, so the next onResume of the favorites page reloads it.
            needRefresh = true;

            int favoriteChangeRecommendId = event.id;
            boolean isFavoriteChanged = event.isFavorite;

            // Category 3 reloads the whole list; any other category only updates the matching row
            // in place.
            if(category==3)
            {
                loadData(context,category);
            }else{
                if(adapter == null || adapter.getDataList() == null){
                    return;
                }

                List<PlayCourseBean.ListBean> listBeans =adapter.getDataList();
                int size = listBeans.size();
                if(size<=0){
                    return;
                }
                // Only the first item with the changed recommend id is examined, and its flag
                // changes only if it differs from the event. For example, favority 1 with
                // isFavorite false becomes 0, and only row i is redrawn; a flag that already
                // matches leaves the row alone.
                for(int i=0;i<size;i++){
                    PlayCourseBean.ListBean listBean = listBeans.get(i);
                    if(listBean.getRecommendid() == favoriteChangeRecommendId){
                        int oldFavorite=  listBean.getFavority();
                        if(oldFavorite == 1&&!isFavoriteChanged){
                            listBean.setFavority(0);
                            adapter.notifyItemChanged(i);
                            return;
                        }else if(oldFavorite == 0  && isFavoriteChanged){
                            listBean.setFavority(1);
                            adapter.notifyItemChanged(i);
                            return;
                        }
                        return;
                    }
                }
            }
        }
    }

    public void onFailure(final int errorCode, final String msg) {
        // The code and message are not used; any failure shows the server-error page.
        pageStateLayout.showErrorServer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLoginStateClick() {
        // When offline, only a toast is shown; when online and already logged in, the click does
        // nothing.
        boolean isConnected = NetworkUtil.isConnected(this.getContext());
        if (!isConnected) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            return;
        }

        boolean isLoggedIn = UserManager.getInstance(context).isLoggedIn();
        if (!isLoggedIn) {
            LoginManager.setTag(FragmentPlayCourseCategoryItem.class.getSimpleName());
            LoginManager.getInstance().startLogin(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the page the user can see loads on resume; hidden pages wait for
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            if (this.category == PlayCourseCategoryBean.PLAY_MORE_TYPE_FAVORITE) {
                // 首次进入“我的收藏”
                // 首页流程走进来：
                // （1）未登录cache状态 -> 已经登录state_content/login
                // (2)未登录state_null-> 未登陆state_login
                UserManager userManager = UserManager.getInstance(context);
                // && binds tighter than ||, so this reloads when needRefresh is set, when logged
                // in but not showing content, or when logged out but not showing the login page.
                // For example, a page still showing content after logout reloads, and loadData
                // then switches it to the login page.
                if (needRefresh ||pageStateLayout.getCurPageState() != PageStateLayout.STATE_CONTENT&& userManager.isLoggedIn() ||
                        !userManager.isLoggedIn() && pageStateLayout.getCurPageState() != PageStateLayout.STATE_LOGIN) {
                    loadData(context, this.category);
                }
            } else {
                // Other categories reload whenever they are not showing content.
                if (pageStateLayout.getCurPageState() != PageStateLayout.STATE_CONTENT) {
                    loadData(context, this.category);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isResumed keeps this from running before onResume, when the view and pageStateLayout may
        // not exist yet; that first load is left to onResume.
        if (isResumed() && isVisibleToUser) {

            if (this.category == PlayCourseCategoryBean.PLAY_MORE_TYPE_FAVORITE) {
                // "我的收藏"首次创建时候，会进入setUserVisibleHint
                // 首页流程走进来：
                // （1）未登录cache状态 -> 已经登录state_content/login
                // (2)未登录state_null-> 未登陆state_login
                UserManager userManager = UserManager.getInstance(context);
                // The same test as in onResume but without needRefresh, so a favorite change alone
                // does not trigger a reload here.
                if (pageStateLayout.getCurPageState() != PageStateLayout.STATE_CONTENT&& userManager.isLoggedIn() ||
                        !userManager.isLoggedIn() && pageStateLayout.getCurPageState() != PageStateLayout.STATE_LOGIN) {
                    loadData(context, this.category);
                }
            } else {
                if (pageStateLayout.getCurPageState() != PageStateLayout.STATE_CONTENT) {
                    loadData(context, this.category);
                }
            }
        }
    }

    /**
     * Gives every item the same top gap and splits the horizontal gap by adapter position; the
     * split assumes two columns.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        //item的左右间距
        int right;
        //item的底部间距
        int bottom;

        public GridSpacingDecoration(int right, int bottom) {
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Every item gets the full bottom value as its top offset.
            outRect.top = bottom;
            //布局左右两边都各占用左右间隔宽度的一半
            //左右间距总共是RIGHT，则每边是RIGHT/2
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                //偶数item靠左边对齐，右边间距是左右间距的一半，左边间距是0
                outRect.left = 0;
                // For example, right 36 px gives 18: an even position gets 0 on the left and 18 on
                // the right, an odd position 18 on the left and 0 on the right, so neighbours sit
                // 36 apart.
                outRect.right = right / 2;
            } else {
                //奇数item靠右边对齐，左边间距是左右间距的一半，右边间距是0
                outRect.left = right / 2;
                outRect.right = 0;
            }
        }
    }
}
