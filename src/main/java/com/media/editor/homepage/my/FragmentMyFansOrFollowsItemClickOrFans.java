/*
 * Shows one user's list of type 1 or type 2 (the fans list) and lets the viewer follow or unfollow
 * from its rows. newInstance packs the type and qid into the arguments, onCreate reads them back,
 * and onCreateView builds the title bar, state layout, pull refresh and list. onResume starts the
 * first request when the list is empty, and loadData asks BaseHttp for 10 rows per page through a
 * FansListCallback. Results reach the screen through runnables posted to the UI thread. Row taps
 * arrive through FollowActionListener; onFollowRequested and onUnfollowed then rewrite the
 * affected row.
 */
package com.media.editor.homepage.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.homepage.FragmentMy;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.EmptyRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solradex.wukongtv.account.UserManager;

import java.util.HashMap;
import java.util.List;

public class FragmentMyFansOrFollowsItemClickOrFans extends Fragment implements FollowFanAdapter.FollowActionListener{
    public static final String USER_QID_KEY = "userQid";//用户id
    public static final String FRAGMENT_TYPE_KEY = "fragmentType";//显示消息提醒还是粉丝列表的标识

    /**
     * Qid whose list is requested; it comes only from the arguments in onCreate.
     */
    private String userQid;
    private int fragmentType;
    /**
     * True when userQid equals the logged-in qid; TextUtils.equals treats two nulls as equal. It
     * picks the "my" or "his" title, enables row follow buttons, and gates every follow or
     * unfollow request.
     */
    protected boolean isSelf;


    MyFollowOrFansPageStateLayout pageStateLayout;
    FollowFanAdapter adapter;
    CommonBottomDialog commonBottomDialogUtil;
    private SmartRefreshHelper refreshHelper;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Same values as MyFollowOrFansPageStateLayout's constants, because fragmentType is passed
     * straight to its setType.
     */
    public static final int TYPE_NOTIFY = 1;//消息提醒
    public static final int TYPE_FANS = 2;//粉丝列表

    /**
     * Paging state: loadData clears shouldAdvancePage, and loadNextPage moves page forward only if
     * the flag has been set again since then.
     */
    protected boolean hasMore = true;
    protected boolean shouldAdvancePage = false;
    protected int page = 1;
    /**
     * The one callback currently tracked; a new request abandons the previous callback before
     * replacing it.
     */
    HttpCallback requestCallback;
    protected boolean isLoading;


    /**
     * Type and qid travel in the arguments Bundle rather than as fields, and onCreate reads them
     * back.
     */
    public static FragmentMyFansOrFollowsItemClickOrFans newInstance(int type,String userQid){
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_TYPE_KEY,type);
        args.putString(USER_QID_KEY,userQid);
        FragmentMyFansOrFollowsItemClickOrFans fragment = new FragmentMyFansOrFollowsItemClickOrFans();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 上拉加载更多
     */
    final void loadNextPage() {
        // While a request is in flight, the user gets a toast and nothing is queued; loadData
        // itself returns silently in the same case.
        if (isLoading) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.loading_please_wait));
            return;
        }

        if (hasMore) {
            // If the flag is still false, as loadData leaves it, the same page number is requested
            // again; for example, page stays 1 until the flag is set.
            if (shouldAdvancePage) {
                page++;
            }
            loadData();
        } else {
            ToastUtil.showToast(ResourceUtil.getString(R.string.no_more2));
        }
    }

    final void showData(List<MyFollowOrFanItem> list) {
        // Drops the result once the fragment is detached, so nothing is posted to a missing
        // activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // The adapter update runs on the UI thread, whichever thread called showData.
        getActivity().runOnUiThread(new FansListUpdateTask(this,list));
    }

    /**
     * 去请求后台数据，每次10条，可上拉加载更多
     */
    final void loadData() {
        if (isLoading) {
            return;
        }

        // Marks the request as running before it is sent, so repeated calls from onResume or
        // pull-up return early.
        isLoading = true;
        shouldAdvancePage = false;

        // The full-page loading state appears only when no rows are shown; on later pages the
        // existing rows stay visible.
        if (adapter.getData().isEmpty()) {
            pageStateLayout.showLoading();
        }

        boolean isFans = fragmentType == TYPE_FANS;
        if (requestCallback != null) {
            requestCallback.abandon();
        }
        requestCallback = new FansListCallback(this);
        // Page size is fixed at 10; isFans chooses between the two list kinds on the server side.
        BaseHttp.getFansOrNotifyList(page, 10, userQid, isFans, requestCallback);
    }

    /**
     * 通知空数据view的显示
     */
    final void notifyEmpty() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // The empty-data view is switched on the UI thread through NoMoreDataTask.
        getActivity().runOnUiThread(new NoMoreDataTask(this));
    }

    /**
     * 请求结束
     */
    final void onRequestFinish() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // Posts LoadErrorTask on the UI thread for the end of a request, guarded by the same
        // detach check as showData.
        getActivity().runOnUiThread(new LoadErrorTask(this));
    }

    /**
     * 去初始化top bar
     * @param view 父类控件
     */
    private void initTopBar(View view) {
        View actionBar = view.findViewById(R.id.topBar);
        TextView title = actionBar.findViewById(R.id.topBarTitle);

        // Title comes from type times ownership: type 2 viewed by someone else gives his_fans,
        // type 1 viewed by the owner gives my_notify. Any other type leaves the layout's title
        // untouched.
        if (fragmentType == TYPE_NOTIFY) {
            if (isSelf) {
                title.setText(ResourceUtil.getString(R.string.my_notify));
            } else {
                title.setText(ResourceUtil.getString(R.string.his_notify));
            }
        } else if (fragmentType == TYPE_FANS) {
            if (isSelf) {
                title.setText(ResourceUtil.getString(R.string.my_fans));
            } else {
                title.setText(ResourceUtil.getString(R.string.his_fans));
            }
        }

        view.findViewById(R.id.topBarBack).setOnClickListener(new FansFollowClickListener(this));
    }

    private void initPageState(View view) {
        pageStateLayout = view.findViewById(R.id.pageStateLayout);
        // Passes the type on so the empty view can choose its texts.
        pageStateLayout.setType(fragmentType);
    }

    private void initRefresh(View view) {
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        refreshHelper = new SmartRefreshHelper(getContext(), refreshLayout);
        refreshHelper.setRefreshListener(new FansRefreshListener(this));
        refreshLayout.c(new EmptyRefreshHeader(getContext()));
    }

    private void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FollowFanAdapter(getActivity(),this);
        // Row follow buttons are enabled only on the viewer's own list.
        adapter.setFollowEnabled(isSelf);
        // The adapter is put in reversed mode for the fans list only.
        adapter.setReversed(fragmentType == TYPE_FANS);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 去初始化界面
     * @param view 父类控件
     */
    private void initView(View view){
        initTopBar(view);
        initPageState(view);
        initRefresh(view);
        initRecycler(view);
    }

    /**
     * 关注用户
     * @param position 关注用户的下标
     */
    public void followUser(final int position){
        // Follow requests are ignored on a type 1 list; there the operate button only leads to the
        // unfollow dialog.
        if (fragmentType == TYPE_NOTIFY) {
            return;
        }
        String masterQid = UserManager.getInstance(getActivity()).getQid();

        MyFollowOrFanItem user = (MyFollowOrFanItem) adapter.getItemAt(position);
        final String followingQid = user.qid;
        // A request is sent only on the viewer's own list and only when both qids are non-empty;
        // otherwise the tap does nothing.
        if (isSelf && !TextUtils.isEmpty(masterQid) && !TextUtils.isEmpty(followingQid)) {
            // The row position goes with the request callback so its result can be tied back to
            // that row.
            BaseHttp.followUser(masterQid, followingQid, new PositionRequestCallback(this,position));

            //统计点击行为
            if (!MediaApplication.isStatisticsDisabled()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("followType", "1");
                params.put("qid", followingQid);
                EventTracker.onEvent(getContext(), "qhme_fans_follow_click", params);
            }
        }
    }

    /**
     * 显示取消关注的提示框
     */
    public void showCancelNotifyDialog(int position) {
        // Same ownership and qid checks as followUser; the dialog opens only when all of them
        // pass.
        Log.d("FragmentMyFansOrFollows","position--1--:"+position);
        String masterQid = UserManager.getInstance(getActivity()).getQid();
        MyFollowOrFanItem user = (MyFollowOrFanItem) adapter.getItemAt(position);
        if (user != null) {
            Log.d("FragmentMyFansOrFollows", user.userName);
        }
        final String followingQid = user.qid;
        if (isSelf && !TextUtils.isEmpty(masterQid) && !TextUtils.isEmpty(followingQid)) {
            // The confirm button carries the position and both qids, and the cancel button only
            // dismisses; the dialog is kept in a field.
            commonBottomDialogUtil = new CommonBottomDialog(getContext())
                    .setTitle(ResourceUtil.getString(R.string.makesure_cancel_notify_the_user))
                    .setPositiveButton(new FollowClickListener(this,position,masterQid,followingQid), ResourceUtil.getString(R.string.ensure), "#FF0079FF")
                    .setNegativeButton(new DismissDialogListener(this), ResourceUtil.getString(R.string.cancel), "#FF777777");
            commonBottomDialogUtil.showDialog();
            Log.d("FragmentMyFansOrFollows","position--4--:"+position);
        }
    }

    /*-------------------------MyFollowOrFanAdapter.ItemActionListener-------------------------------*/
    @Override
    public void onAvatarClick(int position) {
        // -1 is what gets reported if fragmentType is neither known type.
        int type = -1;
        MyFollowOrFanItem user = (MyFollowOrFanItem) adapter.getItemAt(position);
        if (user == null) {
            return;
        }

        // Opens the tapped user's profile before the click is recorded, so the navigation happens
        // even when statistics are disabled.
        FragmentNavigator.showFragment(FragmentMy.newInstance(user.qid, user.userName), 0, 0, 0, 0);   //跳转到此用户主页

//        统计点击行为
        if (isSelf) {
            if (fragmentType == TYPE_NOTIFY) {
                type = 4;
            } else if (fragmentType == TYPE_FANS) {
                type = 5;
            }
        } else {
            if (fragmentType == TYPE_NOTIFY) {
                type = 6;
            } else if (fragmentType == TYPE_FANS) {
                type = 7;
            }
        }
        if (!MediaApplication.isStatisticsDisabled()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "" + type);
            EventTracker.onEvent(getContext(), "qhme_fans_follow_click", params);
        }
    }

    @Override
    public void onOperateClick(int position) {
        MyFollowOrFanItem user = (MyFollowOrFanItem) adapter.getItemAt(position);
        if (fragmentType == TYPE_FANS) {
            // On the fans list, follow values 0 and 1 send a follow request and 2 opens the
            // unfollow dialog; other values do nothing.
            switch (user.follow) {
                case 0:
                case 1:
                    followUser(position);
                    break;

                case 2:
                    showCancelNotifyDialog(position);
                    break;
            }
        } else if (fragmentType == TYPE_NOTIFY) {
            // On a type 1 list the operate button always goes to the unfollow confirmation.
            showCancelNotifyDialog(position);
        }
    }

    /**
     * After a follow, the fans row is marked with follow value 2 and redrawn in place; a type 1
     * list is left as is.
     */
    public void onFollowRequested(int position) {
        MyFollowOrFanItem user = (MyFollowOrFanItem) adapter.getItemAt(position);
        if (user == null) {
            return;
        }

        if (fragmentType == TYPE_FANS) {
            user.follow = 2;
            adapter.refreshItem(position);
        }
    }

    /**
     * After an unfollow, a fans row goes back to follow value 0 and stays. A type 1 row is
     * removed, and removing the last row switches to the empty view.
     */
    public void onUnfollowed(int position) {
        MyFollowOrFanItem user = (MyFollowOrFanItem) adapter.getItemAt(position);
        if (user == null) {
            return;
        }

        if (fragmentType == TYPE_FANS) {
            user.follow = 0;
            adapter.refreshItem(position);
        } else if (fragmentType == TYPE_NOTIFY) {
            adapter.removeData(position);
            if (adapter.isEmpty()) {
                pageStateLayout.showEmpty();
            }
        }
    }
    /*-------------------------MyFollowOrFanAdapter.ItemActionListener-------------------------------*/


    /*-------------------------生命周期---------------------------------*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fragmentType = args.getInt(FRAGMENT_TYPE_KEY);
            userQid = args.getString(USER_QID_KEY);
        }
        // Computed after the arguments are read. If userQid is missing, isSelf is true only when
        // no one is logged in either.
        isSelf = TextUtils.equals(UserManager.getInstance(getActivity()).getQid(), userQid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_my_flow_or_fans, container, false);
        // Views are built before the view is returned, so adapter and pageStateLayout exist by the
        // time onResume calls loadData.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when there are no rows, so coming back to the fragment does not refetch a
        // list already shown.
        if (adapter.getData().isEmpty()) {
            loadData();
        }


    }

}
