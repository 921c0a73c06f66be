/*
 * Fragment that lists the signed-in user's published videos. onViewCreated finds the views, wires
 * the login button and the pull-to-refresh helper, then calls refreshView to pick the login, empty
 * or list state before loadData requests the current page. loadData only sends a request when a
 * user is logged in. The fragment is on the event bus from onCreate to onDestroy: login and logout
 * events reset paging through reload, while connection-loss and refresh events hide the empty view
 * and finish the refresh. fetchVideoList is a separate token-based load whose callback is given
 * the page number.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.refresh.ProductionRefresher;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ToastUtil;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_MyProduction extends Fragment {
    private static final String TAG = "Fragment_MyProduction";
    private ProductionRefresher refresher;
    ProgressBar loadingBar;
    private LinearLayout emptyView;
    private ImageView hintImage;
    private TextView hintText;
    private Button loginButton;
    /**
     * Set in onAttach and cleared in onDetach; fetchVideoList passes this field, not getContext(),
     * to the request.
     */
    private Context context;

    MyProductionAdapter adapter;
    RecyclerView productionList;

    /**
     * Pages are counted from 1; reload puts it back to 1.
     */
    int pageIndex = 1;
    /**
     * The fragment owns this list and reload clears it in place, so anything holding the same
     * reference sees the clear.
     */
    List<VideoListBean> videos = new ArrayList<>();

    public static Fragment_MyProduction newInstance() {
        // The arguments bundle is empty; it exists only so that setArguments has been called.
        Bundle args = new Bundle();
        Fragment_MyProduction fragment = new Fragment_MyProduction();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myproduction, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        productionList = (RecyclerView) view.findViewById(R.id.production_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        productionList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its size does not depend on the adapter's contents.
        productionList.setHasFixedSize(true);

        emptyView = (LinearLayout) view.findViewById(R.id.homepage_empty);

        com.scwang.smartrefresh.layout.a.h refreshLayout = (com.scwang.smartrefresh.layout.a.h) view.findViewById(R.id.refreshLayout);
        loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);

        loginButton = (Button) view.findViewById(R.id.btnLogin);
        hintImage = (ImageView) view.findViewById(R.id.ivHint);
        hintText = (TextView) view.findViewById(R.id.tvHint);

        loginButton.setOnClickListener(new LoginClickListener(this));

        // The refresher wraps the layout found above and reports refresh gestures through a
        // listener that holds this fragment.
        refresher = new ProductionRefresher(getContext(), refreshLayout);
        refresher.setRefreshListener(new RefreshListener(this));

        // refreshView runs first so a login prompt or empty hint is on screen while the request
        // from loadData is still pending.
        refreshView();

        loadData();

        Logger2.info(TAG, " onViewCreated ");
    }

    final void loadData() {
        // When nobody is logged in, the login prompt is shown and no request is made.
        if (!UserManager.getInstance(getContext()).isLogin()) {
            showLoginState(true);
            return;
        }
        showLoginState(false);
        // Requests page pageIndex; the callback holds this fragment so it can act on the response.
        BaseHttp.loadVideoPage(getContext(), pageIndex, new PageResponseCallback(this));
    }
    public void fetchVideoList(String token,final int page) {
        // An empty or null token returns without a message or a spinner.
        if (TextUtils.isEmpty(token))
            return;
        // Offline calls show a toast and never show the loading bar.
        if (!NetworkUtil.isConnected(MediaApplication.getAppContext())) {
            ToastUtil.show("请检查网络");
            return;
        }
        // Null-checked because this can be called before onViewCreated has found the bar.
        if(loadingBar!=null){
            loadingBar.setVisibility(View.VISIBLE);
        }
        BaseHttp.loadVideoList(context,token, new VideoListCallback(this,page));
    }

    /**
     * Login state is checked before the data: a logged-out user sees the login prompt even if
     * videos still holds entries.
     */
    private void refreshView() {
        if (!UserManager.getInstance(getContext()).isLogin()) {
            showLoginState(true);
            return;
        }
        if (videos == null || videos.size() == 0) {
            showEmptyState();
        } else {
            showListState();
        }
    }

    final void showEmptyState() {
        productionList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hintImage.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintImage.setImageResource(R.drawable.my_project_empty);
        hintText.setText("点这里，现在开始剪辑我的第一个大作");
        loginButton.setVisibility(View.GONE);

        // The click listener is reattached each time the empty state is shown; it holds this
        // fragment.
        emptyView.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * true replaces everything with the login prompt; false hides the prompt and shows the list
     * even when it has no rows, leaving the empty hint to refreshView.
     */
    private void showLoginState(boolean visible) {
        if (visible) {
            loginButton.setVisibility(View.VISIBLE);
            productionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            hintImage.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            hintImage.setImageResource(R.drawable.my_production_no_login);
            hintText.setText("点登录后查看已发布的作品");
        } else {
            loginButton.setVisibility(View.GONE);
            productionList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            hintImage.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        }
    }

    final void showListState() {
        productionList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * The list is cleared and the adapter notified before loading, so old rows disappear right
     * away and the request starts again from page 1.
     */
    final void reload() {
        pageIndex = 1;
        videos.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ConnectionChangedEvent event) {
        // Only a lost connection is handled; regaining one does nothing here.
        if (!event.connected) {
            refreshView();
            // A logged-in user with no videos gets the empty view hidden again, and the pending
            // refresh is finished.
            if (UserManager.getInstance(getContext()).isLogin() && (videos == null || videos.size() == 0)) {
                emptyView.setVisibility(View.GONE);
                refresher.finishRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.LogOutEvent event) {
        reload();
        Logger2.info(TAG, " EventbusEvents.LogOutEvent  登录成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.RefreshEvent event) {
        // A false flag is ignored.
        if (event.refresh) {
            emptyView.setVisibility(View.GONE);
            refresher.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
        // Logging in reloads from page 1, in the same way as the logout event above.
        if (event != null) {
            reload();
            Logger2.info(TAG, " WKTVLoginEventbusEvents.LoginSuccessEvent  登录成功");
        }
    }
}
