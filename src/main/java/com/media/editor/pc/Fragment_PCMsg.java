/*
 * Shows the videos sent from a computer to the logged-in user, with pull-to-refresh and load-more
 * paging. Pages are requested from PCMsgManager with lastId, the id of the last loaded item, as
 * the cursor. Results arrive in PCMsgLoadCallback and reach showContent on the UI thread through
 * UpdateListRunnable. cacheList is the same list object the adapter renders, so changes to it are
 * followed by adapter notifications. The empty, login and network-error states reuse one empty
 * layout, a hint title, a hint text and a login button whose text changes with the state.
 */
package com.media.editor.pc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.StatKeys;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.login.LoginTitleBar;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_PCMsg extends BaseFragment {
    private static final String TAG = "Fragment_PCMsg";
    private RecyclerView recyclerView;
    private TextView hintText;
    private TextView hintTitleText;
    private Button loginButton;
    private LinearLayout emptyLayout;

    /**
     * Paging cursor. Null or empty means the next load starts from the first page. After a
     * non-empty page it holds the id of that page's last item.
     */
    String lastId;

    PCMsgAdapter adapter;
    /**
     * Passed to the adapter as its mList, so rows appear and vanish as this list changes.
     */
    List<PCMsgData> cacheList = new ArrayList<>();

    /**
     * refresh is passed to the callback as clearFirst; when it is true, the list is cleared again
     * just before the page is shown. When the user is not logged in, no request is made and the
     * login prompt is shown instead.
     */
    void loadData(boolean refresh) {
        if (!UserManager.getInstance(getContext()).isLogin()) {
            showLoginState(true);
            return;
        }
        showLoginState(false);
        PCMsgManager.getInstance().loadMessages(getContext(), lastId, new PCMsgLoadCallback(this, refresh));
    }

    /**
     * The loginButton null check skips the prompt until onViewCreated has looked up the views.
     */
    private void showLoginState(boolean isShowLogin) {
        if (isShowLogin) {
            if (loginButton == null) {
                return;
            }
            resetRecyclerAlpha();
            emptyLayout.setVisibility(View.VISIBLE);
            hintTitleText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            // Offline, the same views show the network-error text and a retry label instead.
            if (NetworkUtil.isConnected(getContext())) {
                hintTitleText.setText(ResourceUtil.getString(R.string.not_login));
                hintText.setText(ResourceUtil.getString(R.string.look_receive_video_after_login));
                loginButton.setText(ResourceUtil.getString(R.string.immediately_login));
            } else {
                showNetErrorState();
            }
        } else {
            loginButton.setVisibility(View.GONE);
            showRecyclerView();
            emptyLayout.setVisibility(View.GONE);
            hintTitleText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the state once the views are bound. Logged out gives the login prompt, logged in with
     * no cached items gives the empty hint, and otherwise the list is shown.
     */
    private void refreshEmptyState() {
        if (UserManager.getInstance(getContext()).isLogin()) {
            if (cacheList == null || cacheList.size() == 0) {
                showEmptyState();
            } else {
                if (recyclerView == null) return;
                showRecyclerView();
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            showLoginState(true);
        }
    }

    private void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAlpha(1.f);
    }

    /**
     * Online, the login button is hidden and the no-video hint is shown. Offline, the button is
     * shown with the retry label set by showNetErrorState.
     */
    private void showEmptyState() {
        if (recyclerView == null) return;
        resetRecyclerAlpha();
        emptyLayout.setVisibility(View.VISIBLE);
        hintTitleText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        boolean isConnected = NetworkUtil.isConnected(getContext());
        loginButton.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        if (isConnected) {
            hintTitleText.setText(ResourceUtil.getString(R.string.no_video));
            hintText.setText(ResourceUtil.getString(R.string.use_computer_quick_edit_send_to_phone));
        } else {
            showNetErrorState();
        }
    }

    private void showNetErrorState() {
        hintTitleText.setText(ResourceUtil.getString(R.string.net_error_title));
        hintText.setText(ResourceUtil.getString(R.string.net_error_desc));
        loginButton.setText(ResourceUtil.getString(R.string.click_retry));
    }

    /**
     * Sets the list's alpha to StatKeys.composeFrameRate instead of 1 while an empty or login
     * state is shown. showRecyclerView sets it back to 1.
     */
    private void resetRecyclerAlpha() {
        recyclerView.setAlpha(StatKeys.composeFrameRate);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscribers below stay
        // active for the fragment's whole lifetime, not just its view.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pcmsg, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PcMsgResetEvent evet){
        if(evet!=null){
            lastId = "";
            if(cacheList!=null)
                cacheList.clear();
            if(adapter==null){
                cacheList = new ArrayList();
                adapter = new PCMsgAdapter(Fragment_PCMsg.this, getContext(), cacheList);
                recyclerView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
            showLoginState(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PcMsgRefreshEvent evet){
        if(evet!=null){
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event){
        if(event!=null){
            refresh();
            Logger2.e(TAG, " WKTVLoginEventbusEvents.LoginSuccessEvent " + " 登录成功");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.e(TAG, " onViewCreated : ");
        LoginTitleBar titleBar = new LoginTitleBar(view);
        titleBar.setTitle(ResourceUtil.getString(R.string.receive_video));
        titleBar.setOnBarClickListener(new FragmentBarClickListener(this));

        com.scwang.smartrefresh.layout.a.h srl_pc_msg = (com.scwang.smartrefresh.layout.a.h) view.findViewById(R.id.srl_pc_msg);
        SmartRefreshHelper mSmartRefreshHelper = new SmartRefreshHelper(view.getContext(), srl_pc_msg);
        // Pull-down calls refresh. Pull-up calls loadData(false), which appends the page after
        // lastId.
        mSmartRefreshHelper.setRefreshListener(new PCMsgRefreshListener(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_pc_msg);
        // The adapter gets cacheList itself, so the fragment and the adapter share one list.
        adapter = new PCMsgAdapter(Fragment_PCMsg.this, getContext(), cacheList);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        emptyLayout = view.findViewById(R.id.homepage_empty);
        loginButton = view.findViewById(R.id.btnLogin);
        hintText = view.findViewById(R.id.tvHint);
        hintTitleText = view.findViewById(R.id.tvHintTitle);
        View barview = view.findViewById(R.id.bar);
        ((ViewGroup.MarginLayoutParams) barview.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getContext());
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        // Offline at creation, the hint shows the check-network text. refreshEmptyState may
        // overwrite it right after.
        if (!NetworkUtil.isConnected(getContext())) {
            TextView hintText = (TextView) view.findViewById(R.id.tvHint);
            hintText.setText(ResourceUtil.getString(R.string.check_net));
        }
        refreshEmptyState();
    }

    /**
     * Resets the cursor and empties the list before loading page one. The count is read before
     * clear so notifyItemRangeRemoved covers the old rows; for example, 5 cached items give
     * positions 0 to 4.
     */
    public void refresh() {
        lastId = "";
        if (cacheList != null) {
            int count = cacheList.size();
            cacheList.clear();
            adapter.notifyItemRangeRemoved(0, count);
            adapter.notifyDataSetChanged();
        }
        loadData(true);

    }

    /**
     * Applies one loaded page. An empty page with a cursor set means paging has ended and shows a
     * no-more toast. An empty first page with nothing cached shows the empty state. A non-empty
     * page is appended, and its last id becomes the next cursor.
     */
    final void showContent(List<PCMsgData> list) {
        CourseLogger.i("wjw02","Fragment_PCMsg-showContent-0-list->"+list);
        if (list == null || list.size() == 0) {
            if (!TextUtils.isEmpty(lastId)) {
                ToastUtil.show(ResourceUtil.getString(R.string.no_more2));
            } else if (cacheList == null || cacheList.size() == 0) {
                showEmptyState();
            }
            adapter.notifyDataSetChanged();
            return;
        }
        CourseLogger.i("wjw02","Fragment_PCMsg-showContent-1-list.size()->"+list.size());

        // Without the view the page is dropped: nothing is appended and lastId stays the same.
        if (recyclerView == null) return;
        showRecyclerView();
        emptyLayout.setVisibility(View.GONE);
        CourseLogger.i("wjw02","Fragment_PCMsg-showContent-2-list.size()->"+list.size());
        CourseLogger.i("wjw02","Fragment_PCMsg-showContent-2-mPCMsgAdapter->"+adapter);

        cacheList.addAll(list);
        adapter.notifyDataSetChanged();
        CourseLogger.i("wjw02","Fragment_PCMsg-showContent-list.size()->"+list.size());

        CourseLogger.i("wjw02","Fragment_PCMsg-showContent-mCacheList.size()->"+cacheList.size());

        // For example, a page ending with id "42" makes the next loadMessages call pass "42" as
        // lastId.
        lastId = list.get(list.size() - 1).id;
        if (cacheList.size() == 0) {
            showEmptyState();
            adapter.notifyDataSetChanged();
        }
    }
}
