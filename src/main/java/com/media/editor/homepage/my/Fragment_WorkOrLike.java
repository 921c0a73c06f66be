/*
 * Shared base for the works and likes tabs: subclasses supply requestData and getTabType, and this
 * class runs paging, pull refresh, the page-state view and loading. onCreate reads the qid and
 * decides isSelf, onViewCreated builds the views, and loading is triggered from onResume and
 * setUserVisibleHint through loadIfVisible. Responses go through WorkListCallback and are applied
 * on the UI thread by runnables, while setUserQid lets a host switch the user after creation.
 */
package com.media.editor.homepage.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.EmptyRefreshHeader;
import com.solradex.wukongtv.account.UserManager;

import java.util.List;

public abstract class Fragment_WorkOrLike extends Fragment {

    public static final String USER_QID_KEY = "userQid";

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    protected Context context;
    protected WorkListAdapter adapter;
    protected MyWorkPageStateLayout pageStateLayout;
    protected com.scwang.smartrefresh.layout.a.h refreshLayout;
    protected RecyclerView recyclerView;
    protected SmartRefreshHelper refreshHelper;
    /**
     * The single tracked request callback; it is abandoned before loadData installs a new one.
     */
    HttpCallback requestCallback;

    protected boolean isLoading;
    protected boolean hasMore = true;
    /**
     * Cleared by each loadData; page is incremented only when this flag is true, otherwise the
     * same page is requested again.
     */
    protected boolean shouldAdvancePage = false;
    protected int page = 1;
    protected String userQid;
    protected boolean isSelf;

    public static final int TYPE_WORKS = 1;
    public static final int TYPE_LIKES = 2;

    /**
     * Theme variant read once when the fragment is constructed; "B" switches the state layout to
     * skin mode 1.
     */
    private String skinMode = MainActivity.homeThemeVariant;

    final void loadNextPage() {
        if (isLoading) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.loading_please_wait));
            return;
        }

        // Unlike the fans fragment, nothing is shown when there are no more pages.
        if (hasMore) {
            if (shouldAdvancePage) {
                page++;
            }
            loadData();
        }
    }

    private void loadIfVisible() {
        boolean visible = this.getUserVisibleHint();
        // Loads only for the tab the user can see and only while the fragment is added.
        if (!visible || !isAdded()) {
            return;
        }

        if (!TextUtils.isEmpty(userQid)) {
            // The likes tab reloads every time it becomes visible; the works tab loads only when
            // it has no rows. An empty qid shows the not-logged-in state instead.
            if (adapter.getData().isEmpty() || getTabType() == TYPE_LIKES) {
                loadData();
            }
        } else {
            pageStateLayout.showNotLoggedIn();
        }
    }

    final void showData(List<WorkListItem> list) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new WorkShowDataRunnable(this,list));
    }

    final void onRequestFinish() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new WorkRequestFinishRunnable(this));
    }

    /**
     * 刷新操作
     */
    final void refresh() {
        if (TextUtils.isEmpty(userQid)) {
            if (pageStateLayout != null) {
                pageStateLayout.showNotLoggedIn();
            }
        } else {
            // A refresh restarts from page 1, allows more pages and clears the rows before
            // loading. Because the adapter is then empty, loadData shows the full loading state.
            page = 1;
            hasMore = true;
            adapter.clear();
            loadData();
        }
    }

    private void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.production_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new WorkListAdapter(getActivity());
        // Ownership and tab kind are passed to the adapter.
        adapter.setSelf(isSelf);
        adapter.setWorksMode(getTabType() == TYPE_WORKS);
        recyclerView.setAdapter(adapter);
    }

    private void initPageState(View view) {
        pageStateLayout = view.findViewById(R.id.pageStateLayout);

        if (skinMode.equals("B")) {
            pageStateLayout.setSkinMode(1);
        }

        //空数据、无网络下的点击事件处理
        pageStateLayout.setOnStatePageClickListener(new WorkPageStateListener(this));

    }

    private void initRefresh(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshHelper = new SmartRefreshHelper(getContext(), refreshLayout);
        // The call's single argument is true.
        refreshLayout.ko(true);
        refreshHelper.setRefreshListener(new WorkRefreshListener(this));
        refreshLayout.b(new EmptyRefreshHeader(getContext()));
    }

    /**
     * 去请求后台的方法
     * @param callback 回调
     */
    protected abstract void requestData(HttpCallback callback);

    public void loadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        shouldAdvancePage = false;

        // The loading page appears only while no rows are shown; next-page loads keep the current
        // list visible.
        if (adapter.getData().isEmpty()) {
            pageStateLayout.showLoading();
        }

        if (requestCallback != null) {
            requestCallback.abandon();
        }

        // The new callback becomes the tracked one before requestData hands it to the subclass.
        requestCallback = new WorkListCallback(this);

        requestData(requestCallback);
    }

    /**
     * 出现没有视频数据时的空布局
     */
    public void notifyEmpty() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new WorkEmptyRunnable(this));
    }

    /**
     * 如果内部的recycleView需要做特殊的适用需要去实现该回调返回相应的数据
     * @return 请求的标记数据
     */
    protected abstract int getTabType();

    /**
     * 设置用户qid并刷新
     *
     * @param userQid user qid
     */
    public void setUserQid(String userQid) {
        this.userQid = userQid;
        MyWorkPageStateLayout stateLayout = pageStateLayout;
        // If content is already shown, only the refresh spinner is stopped and nothing is
        // reloaded. In any other state the list is refreshed for the new qid. Before the view
        // exists, the qid is only stored.
        if (stateLayout != null && stateLayout.getCurPageState() == PageStateLayout.STATE_CONTENT) {
            if (refreshHelper != null) {
                refreshHelper.stopRefreshing();
            }
        } else if (stateLayout != null) {
            refresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            // A qid set through setUserQid before onCreate wins over the argument, because the
            // argument is read only when userQid is still empty.
            if (userQid == null || userQid.isEmpty()) {
                userQid = args.getString(USER_QID_KEY);
            }
        }
        // isSelf is decided once here, so a later setUserQid does not change it or the adapter's
        // self flag.
        isSelf = TextUtils.equals(UserManager.getInstance(getActivity()).getQid(), userQid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_or_like, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Hook for taps on the empty state; the base does nothing and FragmentMyWoks overrides it.
     */
    protected void onEmptyStateClick() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State layout, refresh and list are all built here, so adapter and pageStateLayout exist
        // only once the view is created.
        initPageState(view);
        initRefresh(view);
        initRecycler(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes reuse the same checks as onResume, so a tab that becomes visible
        // loads under the same rules.
        loadIfVisible();

        if (isVisibleToUser && pageStateLayout != null) {
            // Empty-page text is set to match the tab type each time the tab becomes visible.
            pageStateLayout.setEmptyTextState(getTabType());
        }
    }

}
