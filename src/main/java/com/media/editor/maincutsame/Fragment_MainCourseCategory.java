/*
 * Shows a course category screen: a horizontal header list above a two-column grid. The grid is
 * wrapped by WrapperAdapter with one header view and one footer view. Setup is deferred until the
 * fragment is first resumed and visible; setupViews then inflates the header and footer, builds
 * the grid and registers this fragment as the presenter's callback. Course lists are requested per
 * category through BaseHttp.requestCourseList. Responses are checked in handleCourseResponse and
 * handed to the main thread. onCourseDataLoaded puts category 2 data into recommendList for the
 * grid and category 1 data into the header adapter. Favorite-change events from EventBus,
 * registered between onAttach and onDetach, flip the favorite flag on the matching item in either
 * list.
 */
package com.media.editor.maincutsame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.adapter.PlayCourseRecyclerAdapter;
import com.media.editor.homepage.credit.CourseCategoryPresenter;
import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.material.listener.PlayCourseCategoryCallback;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.commonui.PageStateLayout.PageStateListener;
import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_MainCourseCategory extends BaseFragment implements PageStateListener, PlayCourseCategoryCallback {

    /**
     * Set in onAttach and cleared in onDetach; a null value makes handleCourseResponse and
     * handleError drop results that arrive after detaching.
     */
    Context context;
    PlayCourseRecyclerAdapter courseAdapter;
    PlayCourseRecyclerAdapter headerAdapter;
    GridLayoutManager gridManager;

    PageStateLayout pageStateLayout;
    /**
     * Both lists are volatile because they are refilled in onCourseDataLoaded, which only posts
     * its UI updates to the main thread.
     */
    volatile List<PlayCourseBean.ListBean> headerDataList = new ArrayList<>();
    /**
     * Shared by reference: both adapters are constructed with this list, and category 2 results
     * are cleared and refilled into it in place.
     */
    volatile List<PlayCourseBean.ListBean> recommendList = new ArrayList<>();
    View headerView;
    private RecyclerView courseList;
    private ConstraintLayout collectionEntry;

    private RecyclerView headerList;

    WrapperAdapter wrapperAdapter;

    View footerView;
    private View rootView;

    private Fragment_MainCutSame mainCutSame;

    public void setMainCutSame(Fragment_MainCutSame mainCutSame) {
        this.mainCutSame = mainCutSame;
    }

    public Fragment_MainCutSame getMainCutSame() {
        return mainCutSame;
    }

    private  final String TAG = "Fragment_MainCourseCategory ";

    PlayCourseCategoryBean categoryBean;

    /**
     * Estimates the grid's scroll offset as position times the first visible item's height minus
     * that item's top. Example: first visible position 3, item height 200, top -50 gives 3*200+50
     * = 650. It treats every earlier item as having that same height, and it needs a laid-out
     * child, since a null view from findViewByPosition makes getHeight throw.
     */
    public int getScollYDistance() {
        int position = gridManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = gridManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    public void initHeaderView() {
        // Inflated with a null parent because the view is placed into the grid through
        // WrapperAdapter's header list, not into a container.
        headerView = LayoutInflater.from(context).inflate(R.layout.fragment_main_course_header, null, false);
        headerList = headerView.findViewById(R.id.base_rv);
        collectionEntry = headerView.findViewById(R.id.course_collection);
        collectionEntry.setOnClickListener(new FrameSlideDataController(this));
        int spacingEdge = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
        headerAdapter = new PlayCourseRecyclerAdapter(recommendList, true, context);
        headerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Passes 12dp as the spacing, so the first card gets a full 12dp on its left and every gap
        // after it is a quarter of that on each side.
        headerList.addItemDecoration(new HorizontalItemDecoration(spacingEdge, 0));
        headerList.setAdapter(headerAdapter);

    }

    public void initFooterView() {
        // The footer starts GONE and shows the end-of-list message with the progress view hidden,
        // so it has no loading state of its own.
        this.footerView = LayoutInflater.from(context).inflate(R.layout.common_list_foot_refresh_new2, null, false);
        this.footerView.setVisibility(View.GONE);
        View footerProgress = footerView.findViewById(R.id.RefreshProgress);
        View footerEnd = footerView.findViewById(R.id.EndFooter);
        TextView tvReload = footerView.findViewById(R.id.auto_link_tv);
        TextView tvMessage = footerView.findViewById(R.id.title_tv);
        View feedbackView = footerView.findViewById(R.id.feedback);

        footerProgress.setVisibility(View.GONE);
        footerEnd.setVisibility(View.VISIBLE);
        tvReload.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvReload.getPaint().setAntiAlias(true);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        tvMessage.setText(ResourceUtil.getStringResource(R.string.course_not_enough));
        feedbackView.setOnClickListener(new MovieBuilder(this));


    }

    public static Fragment_MainCourseCategory newInstance() {
        Bundle args = new Bundle();
        Fragment_MainCourseCategory fragment = new Fragment_MainCourseCategory();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The header and footer must be inflated before initView, because initView puts headerView and
     * footerView into the wrapper's lists; in the reverse order the wrapper would get null views.
     */
    private void setupViews(View view) {

        initHeaderView();
        initFooterView();
        initView(view);
        // presenter is created in onCreate, so this relies on setupViews running after onCreate,
        // which the resumed check in setUserVisibleHint ensures.
        this.presenter.setCallback(this);


        this.courseList.addOnScrollListener(new ScrollListener(this));

    }

    @Override
    public void onPlayCourseCategorySuccess(List<PlayCourseCategoryBean> dataList) {

        // Category results may come in off the main thread, so handling is moved onto it through
        // RecordClock.
        MainThreadHandler.run(new RecordClock(this,dataList));



    }

    CourseCategoryPresenter presenter;


    /**
     * Returns null for a null or empty string and also when fastjson fails to parse, so callers
     * must null-check the result.
     */
    final PlayCourseBean parseCourseBean(String dataString) {

        PlayCourseBean courseBean = null;
        if (!TextUtils.isEmpty(dataString)) {

            try {
                courseBean = JSON.parseObject(dataString, PlayCourseBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return courseBean;
    }

    /**
     * Without a connection it only posts EffectProcessor and sends no request; otherwise
     * LoadingStarter is posted before the request so the loading state is queued first.
     */
    public void loadCourses(Context context,int categoryId) {
        CourseLogger.debugTagged("LGL", "onPlayCourseCategorySuccess dataList.get(i).loadNetData:");
        if(!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            //没有网络
            MainThreadHandler.post(new EffectProcessor(this));
        }else {
            MainThreadHandler.post(new LoadingStarter(this));
            CourseLogger.debugTagged("LGL", "onPlayCourseCategorySuccess dataList.get(i).loadNetData 2:" );
            BaseHttp.requestCourseList(categoryId, new SegmentManager(this,categoryId));
        }

    }

    /**
     * Left at -1 in the code shown; it is read only by the log line in onCourseDataLoaded.
     */
    int categoryId = -1;
    final void handleCourseResponse(String responseStr, int categoryId) {
        if (context != null) {
            // An empty body is turned into error code 401 with a local message, so it reaches
            // onFailure like any other failed load.
            if (TextUtils.isEmpty(responseStr)) {
                Logger2.error(TAG, "返回数据为空");
                handleError(401, ResourceUtil.getStringResource(R.string.request_data_empty));
                return;
            }

            MainThreadHandler.run(new Segment(this,responseStr,categoryId));
        } else {
            Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
        }
    }

    final void handleError(final int errorCode, String errorMessage) {
        if (context != null) {
            onFailure(errorCode, errorMessage);
        } else {
            Logger2.warn(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
        }
    }

    @Override
    public void onPlayCourseCategoryFailure(int errorCode, String errMsg) {
        CourseLogger.debugTagged("LGL", "onPlayCourseCategoryFailur errMsg："+errMsg);
        // Only error code -1 with an attached activity posts ErrorNotifier; every other code is
        // just logged.
        if (errorCode == -1) {
            if (getActivity() != null) {
                MainThreadHandler.post(new ErrorNotifier(this));

            }

        }
    }

    /**
     * Synchronized so two category responses cannot clear and refill the shared lists at the same
     * time. Data for category 2 goes to recommendList and the grid adapter, and data for category
     * 1 goes to headerDataList and the header adapter. Any other category with data changes
     * nothing, while a null or empty list for any category posts EmptyListNotifier. A null data
     * argument makes getList throw.
     */
    public synchronized void onCourseDataLoaded(PlayCourseBean data,final int categoryId) {
        CourseLogger.debugTagged("LGL", "onPlayCourseCategorySuccess dataList.get(i).loadNetData 5 categoryId:"+categoryId+"this.categoryId :" +this.categoryId);

        List<PlayCourseBean.ListBean> dataList = data.getList();

        CourseLogger.debugTagged("LGL", "onPlayCourseCategorySuccess dataList.get(i).loadNetData 7 dataList:"+(dataList == null ? 0 : dataList.size( )));
        if (dataList != null && dataList.size() > 0) {
            if (categoryId == 2) {
                recommendList.clear();
                recommendList.addAll(dataList);
                this.courseAdapter.setDataList(recommendList);
                MainThreadHandler.post(new RecommendListUpdater(this));
            } else if (categoryId == 1) {
                headerDataList.clear();
                headerDataList.addAll(dataList);
                // The header adapter is given the incoming list itself rather than headerDataList.
                headerAdapter.setDataList(dataList);
                MainThreadHandler.post(new HeaderListUpdater(this));
            }
        } else {

            MainThreadHandler.post(new EmptyListNotifier(this));
        }


    }


    public void initView(View view) {
        pageStateLayout = view.findViewById(R.id.pageStateLayout);
        courseList = view.findViewById(R.id.rv);

        int spacingEdge = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 15);
        int spacingTop = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        courseAdapter = new PlayCourseRecyclerAdapter(recommendList, false, context);
        // Two columns, so GridItemDecoration alternates its offsets by adapter position parity.
        gridManager = new GridLayoutManager(getActivity(), 2);
        gridManager.setOrientation(GridLayoutManager.VERTICAL);
        courseList.setLayoutManager(gridManager);


        courseList.addItemDecoration(new GridItemDecoration(spacingEdge, spacingTop));
        ArrayList<View> headers = new ArrayList<>();
        headers.add(headerView);
        ArrayList<View> footers = new ArrayList<>();
        footers.add(footerView);
        // The wrapper puts headerView ahead of the course items, which is why onEvent adds
        // getHeadersCount() to a course index before notifying it.
        wrapperAdapter = new WrapperAdapter(headers, footers, courseAdapter);
        courseList.setAdapter(wrapperAdapter);
        pageStateLayout.setOnStatePageClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Registered here and removed in onDetach, so favorite events are only received while
        // attached.
        EventBusHelper.register(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CourseCategoryPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_main_course_category, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        EventBusHelper.unregister(this);

    }


    /**
     * 单条收藏的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.FavoriteChangedEvent event) {
        if (event == null) {
            return;
        }
        // Looks in the grid's list first and stops at the first match; only when nothing matches
        // there does it search the header adapter's list. A favorite value other than 0 or 1 is
        // left as it is but still counts as handled.
        int recommendid = event.id;
        boolean isHandled = false;
        if (courseAdapter != null && courseAdapter.getDataList() != null) {
            List<PlayCourseBean.ListBean> dataList = courseAdapter.getDataList();
            int count = dataList.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (dataList.get(i).getRecommendid() == recommendid) {
                        int favority = dataList.get(i).getFavority();
                        if (favority == 1) {
                            //收藏变为取消收藏
                            dataList.get(i).setFavority(0);
                            // Grid rows are notified through the wrapper at header count plus i;
                            // when the wrapper reports no headers, the data changes but no row is
                            // refreshed.
                            if (wrapperAdapter != null && wrapperAdapter.getHeadersCount() > 0) {
                                wrapperAdapter.notifyItemChanged(wrapperAdapter.getHeadersCount() + i);
                            }
                        } else if (favority == 0) {
                            //取消收藏变为收藏
                            dataList.get(i).setFavority(1);
                            if (wrapperAdapter != null && wrapperAdapter.getHeadersCount() > 0) {
                                wrapperAdapter.notifyItemChanged(wrapperAdapter.getHeadersCount() + i);
                            }
                        }
                        isHandled = true;
                        break;
                    }
                }
            }
        }
        if (isHandled) {
            return;
        }
        // 处理headerAdapter
        if (headerAdapter == null || headerAdapter.getDataList() == null) {
            return;
        }
        List<PlayCourseBean.ListBean> dataList = headerAdapter.getDataList();
        int countList = dataList.size();
        if (countList <= 0) {
            return;
        }
        for (int i = 0; i < countList; i++) {
            if (dataList.get(i).getRecommendid() == recommendid) {
                int favority = dataList.get(i).getFavority();
                if (favority == 1) {
                    //收藏变为取消收藏
                    dataList.get(i).setFavority(0);
                    // The header list is not wrapped, so its index i is used directly.
                    headerAdapter.notifyItemChanged(i);
                } else if (favority == 0) {
                    //取消收藏变为收藏
                    dataList.get(i).setFavority(1);
                    headerAdapter.notifyItemChanged(i);
                }
                return;
            }
        }

    }

    /**
     * Always posts the same FailureNotifier; the code and message are not passed on.
     */
    public void onFailure(int code, String errorMessage) {
        MainThreadHandler.post(new FailureNotifier(this));

    }

    @Override
    public void onEmptyStateClick() {

    }

    @Override
    public void onLoginStateClick() {

    }

    @Override
    public void onErrorNetStateClick() {
        // Retries by asking the presenter for categories again; the server-error click below does
        // the same.
        this.presenter.requestCategories(context, null);
    }

    @Override
    public void onErrorServerStateClick() {
        this.presenter.requestCategories(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so setupViews can run later from setUserVisibleHint, which has no view parameter.
        this.rootView = view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isResumed() && isVisibleToUser) {

            // headerView is the "already set up" flag, so setupViews runs only once per fragment
            // instance.
            if (headerView == null) {
                setupViews(rootView);
            }
            // Any page state other than 0 triggers a new category request each time the page
            // becomes visible again.
            if (pageStateLayout != null && pageStateLayout.getCurPageState() != 0) {
                this.presenter.requestCategories(this.context, null);
            }
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_course_play_category");

        }
    }
    class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
        int right;
        int bottom;

        public HorizontalItemDecoration(int right, int bottom) {
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //设置上下左右的间距
            outRect.top = bottom;
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Adapter position 0 gets the full value on its left and a quarter of it on its right;
            // all others get a quarter on both sides. Example with right = 12: the first item has
            // left 12 and right 3, and each later item has 3 and 3.
            if(childAdapterPosition == 0) {
                outRect.right = (outRect.left = right) / 4;
            } else {
                outRect.left = right / 4;
                outRect.right = right / 4;
            }

        }
    }

    class GridItemDecoration extends RecyclerView.ItemDecoration {
        int right;
        int bottom;

        public GridItemDecoration(int right, int bottom) {
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //设置上下左右的间距
            outRect.top = bottom;

            // 对RecyclerView的每个子项进行偏移。
            CourseLogger.debugTagged("LGL", "onPlayCourseCategorySuccess parent.getChildAdapterPosition(view):" + parent.getChildAdapterPosition(view));
            // Positions are counted across the wrapper, header included. Even positions get left =
            // right/4 and right = right/2; odd positions get left = right and right = right/4.
            // Example with right = 15 and integer division: even gives 3 and 7, odd gives 15 and
            // 3.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = right / 4;
                outRect.right = right / 2;
            }else {
                outRect.right = (outRect.left = right) / 4;
            }
        }
    }




}
