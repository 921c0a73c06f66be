/*
 * Shows the locally stored watch history as a list grouped by day, with a header row before each
 * day's entries, and falls back to an empty or offline panel when there is nothing to show.
 * onViewCreated binds the views and calls init, which attaches the adapter to the shared dataList
 * and starts the first load. Each load runs a LoadHistoryTask: it reads and groups all records off
 * the main thread, then replaces dataList's contents and switches visibility on the main thread.
 * refresh clears the list and reloads; pull-to-refresh, the retry button and EventBus CLEAR or ADD
 * events all call it.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.homepage.adapter.MyWatchHistoryItemAdapter;
import com.media.editor.homepage.bean.MyWatchHistoryBean;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.view.MyRecycleView;
import com.media.editor.watchhistory.WatchHistoryDbManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.logger.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMyWatchHistory_old extends Fragment {
    private final String TAG = "FragmentMyWatchHistory";
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private Context context;
    private MyRecycleView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same instance, so it must be changed in place with clear and addAll,
     * never reassigned, or the adapter would keep showing the old list.
     */
    List<MyWatchHistoryBean> dataList;
    private MyWatchHistoryItemAdapter adapter;
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;
    private TextView hintView,hintTitleView;
    private Button loginButton;
    SmartRefreshLayout secondRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; an event that arrives before onViewCreated is
        // ignored because refresh requires dataList and adapter to be non-null.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_watch_history_old, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (MyRecycleView) view.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Must exist before init runs, because init hands this list to the adapter.
        dataList = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressBar);
        emptyLayout = view.findViewById(R.id.homepage_empty);
        hintTitleView = view.findViewById(R.id.tvHintTitle);
        hintView = view.findViewById(R.id.tvHint);

        loginButton = view.findViewById(R.id.btnLogin);

        // The listener reaches the fragment through a WeakReference and acts only when the button
        // shows the retry text.
        loginButton.setOnClickListener(new LoginClickListener(this));

        init();
        Logger2.e(TAG, " onViewCreated ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread because refresh touches views; any state other than CLEAR or
     * ADD is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.MyWatchHistoryEvent event) {
        if (event == null) {
            return;
        }
        if (event.state == EventbusEvents.MyWatchHistoryEvent.State.CLEAR
                || event.state == EventbusEvents.MyWatchHistoryEvent.State.ADD) {
            refresh();

        }

    }

    /**
     * The input parameter is never read; startLoading calls execute with no arguments, and a new
     * task is created for every load.
     */
    private class LoadHistoryTask extends AsyncTask<List<MyWatchHistoryBean>,Void,List<MyWatchHistoryBean>>{

        @Override
        protected List<MyWatchHistoryBean> doInBackground(List<MyWatchHistoryBean>... lists) {
            // Runs on a background thread, so the database read and the grouping stay off the main
            // thread.
            return loadGroupedHistory();
        }

        @Override
        protected void onPostExecute(List<MyWatchHistoryBean> myWatchHistoryBeans) {
            showResult(myWatchHistoryBeans);
        }

        /**
         * Runs on the main thread from onPostExecute. For example, with 5 rows shown it clears
         * them, reports the removal of range (0,5), adds the new rows and redraws the whole set.
         * It then hides the spinner and picks the empty panel or the list.
         */
        protected void showResult(List<MyWatchHistoryBean> myWatchHistoryBeans) {
            int count = dataList.size();
            dataList.clear();
            adapter.notifyItemRangeRemoved(0,count);
            dataList.addAll(myWatchHistoryBeans);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            if (dataList.size() == 0) {
                showEmptyState();
            } else {
                showList();
            }
        }
    }

    /**
     * Shows the spinner here; showResult hides it when the load finishes.
     */
    private void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        LoadHistoryTask task = new LoadHistoryTask();
        task.execute();
    }


    /**
     * 按日期分组，每组前插入一个标题项
     */
    private List<MyWatchHistoryBean> loadGroupedHistory() {
        // Records are grouped in the order getAll returns them. Only neighbouring entries are
        // compared, so formatted dates A, A, B, A give three groups, [A,A], [B] and [A]. The
        // output is: header "A观看了2个视频", two rows, header "B观看了1个视频", one row, header "A观看了1个视频",
        // one row.
        List<MyWatchHistoryBean> historyList = WatchHistoryDbManager.getInstance().getAll();
        // A null or empty result is returned unchanged, with no header rows.
        if (historyList == null || historyList.size() == 0) {
            return historyList;
        }
        List<List<MyWatchHistoryBean>> groups = new ArrayList<>();
        List<MyWatchHistoryBean> group = null;
        for (int i = 0; i < historyList.size(); i++) {
            if (i == 0) {
                group = new ArrayList<>();
                groups.add(group);
                group.add(historyList.get(i));
            } else {
                String prevFormatData = TimeFormatUtil.formatDateOrToday(
                        historyList.get(i - 1).getTime());
                String formatData = TimeFormatUtil.formatDateOrToday(
                        historyList.get(i).getTime());
                // Two entries share a group only when their formatted date strings match exactly;
                // formatDateOrToday decides whether two timestamps count as the same day.
                if (prevFormatData.equals(formatData)) {
                    group.add(historyList.get(i));
                } else {
                    group = new ArrayList<>();
                    groups.add(group);
                    group.add(historyList.get(i));
                }
            }
        }
        historyList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            List<MyWatchHistoryBean> g = groups.get(i);
            int countVideo = g.size();
            if (countVideo > 0) {
                for (int j = 0; j < g.size(); j++) {
                    if (j == 0) {
                        MyWatchHistoryBean bean = g.get(0);
                        MyWatchHistoryBean typeBean = new MyWatchHistoryBean();
                        // Item type 1 marks a header row. The header bean carries only its type
                        // and title, never the record's other fields.
                        typeBean.setItemType(1);
                        typeBean.setTypeTitle(TimeFormatUtil.formatDateOrToday(
                                bean.getTime()) + "观看了" + countVideo + "个视频");
                        historyList.add(typeBean);
                    }
                    historyList.add(g.get(j));
                }
            }
        }
        return historyList;
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Both hint texts are shown either way; connectivity only chooses the strings and the button.
     * Offline, the button reads click_retry, and that text is what LoginClickListener checks
     * before it refreshes.
     */
    private void showEmptyState() {
        boolean connected = NetworkUtil.isConnected(getContext());
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        if (connected) {
            hintTitleView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintTitleView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
        }
        loginButton.setVisibility(connected ? View.GONE : View.VISIBLE);
        if (connected) {
            hintTitleView.setText(ResourceUtil.getStringResource(R.string.no_watch_history_now));
            hintView.setText(ResourceUtil.getStringResource(R.string.your_watch_history_will_record_here));
        } else {
            hintTitleView.setText(ResourceUtil.getStringResource(R.string.net_error_title));
            hintView.setText(ResourceUtil.getStringResource(R.string.net_error_desc));
            loginButton.setText(ResourceUtil.getStringResource(R.string.click_retry));
        }
    }

    /**
     * Writes 200 generated records into the database. Timestamps step 10,000,000 ms apart from a
     * fixed base, so about 8.64 records fall in each 24-hour span, and the last record is
     * 1,990,000,000 ms after the first. That product is computed in int and stays below
     * Integer.MAX_VALUE.
     */
    private void saveTestDataToCache() {
        WatchHistoryDbManager manager = WatchHistoryDbManager.getInstance();
        MyWatchHistoryBean bean = null;
        for (int i = 0; i < 200; i++) {
            bean = new MyWatchHistoryBean();
            bean.setAvatar("http://img.example/dm/48_48_100/t01fa0209b27c9b22ae.jpg");
            bean.setNickname("菏泽发放" + i);
            bean.setDuration("02:03");
            bean.setThumb("http://media.example/Object.access/upload4cutter/NzlhZWNjZDg2MTNmNzg5MGFlMGU2NjRlZGNkYWQ5ZDUvdWdjNzAyNzY0MzMzYXVkaW8udG1w");
            bean.setName("新闻腾讯新闻百度新闻搜狐新闻参考消息环球网" + i);

            bean.setUrl("http://media.example/Object.access/upload4cutter/NzlhZWNjZDg2MTNmNzg5MGFlMGU2NjRlZGNkYWQ5ZDUvMTI4MC03MjAg5a6J5b695beo6J-SLm1wNA==");
            bean.setId("297325"+i);

            bean.setQid("530328120");
            bean.setSize("132519030");
            bean.setTime(1521648000000L + i *10000000);
            manager.addRecord(bean);
        }
        Logger2.e(TAG, " modelSetData  end ");
    }

    /**
     * Appends 10 beans straight to dataList without notifying the adapter. Only i == 0 meets i %
     * 10 == 0, so the first bean becomes a header with a fixed count of 8 and the other nine are
     * plain rows.
     */
    private void fillTestData() {
        MyWatchHistoryBean bean = null;
        for (int i = 0; i < 10; i++) {
            bean = new MyWatchHistoryBean();
            bean.setAvatar("http://img.example/dm/48_48_100/t01fa0209b27c9b22ae.jpg");
            bean.setNickname("菏泽发放" + i);
            bean.setDuration("02:03");
            bean.setThumb("http://media.example/Object.access/upload4cutter/NzlhZWNjZDg2MTNmNzg5MGFlMGU2NjRlZGNkYWQ5ZDUvdWdjNzAyNzY0MzMzYXVkaW8udG1w");
            bean.setName("新闻腾讯新闻百度新闻搜狐新闻参考消息环球网" + i);
            if (i % 10 == 0) {
                bean.setItemType(1);
                bean.setTypeTitle(TimeFormatUtil.formatDateOrToday(System.currentTimeMillis()) + "观看了8个视频");
            }
            dataList.add(bean);
        }
    }

    private void init() {
        // Built with the application context rather than the fragment's.
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyWatchHistoryItemAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new WatchHistoryItemClickListener(this));
        SmartRefreshHelper refreshHelper = new SmartRefreshHelper(getContext(), refreshLayout);
        refreshHelper.setRefreshListener(new SmartRefreshHelper.SmartRefreshListener() {
            @Override
            public void onRefresh(SmartRefreshLayout ref) {
                // refresh only starts the background load, so the pull indicator closes at once
                // and the progress bar covers the wait.
                refresh();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadmore(SmartRefreshLayout ref) {
                // No further pages are fetched; load-more only closes its indicator.
                refreshLayout.finishLoadmore();
            }
        });
        // Called last, after the adapter is attached, because showResult notifies the adapter.
        startLoading();
    }

    /**
     * The click acts only in the offline empty state, where the button is visible and its text
     * equals click_retry. Any other click does nothing.
     */
    class LoginClickListener implements View.OnClickListener{
        WeakReference<FragmentMyWatchHistory_old> weakRefFrag;

        public LoginClickListener(FragmentMyWatchHistory_old fragment)
        {
            weakRefFrag = new WeakReference(fragment);
        }

        @Override
        public void onClick(View v) {
            if ((loginButton.getVisibility() == View.VISIBLE)
                    && (loginButton.getText().toString().equals(ResourceUtil.getStringResource(R.string.click_retry)))) {
                if(weakRefFrag!=null)
                {
                    FragmentMyWatchHistory_old frag = weakRefFrag.get();
                    if(frag!=null)
                    {
                        frag.refresh();
                    }
                }
            }

        }
    }

    /**
     * Returns silently until onViewCreated and init have set dataList and adapter. It empties the
     * list right away, so stale rows vanish before the new load finishes.
     */
    final void refresh() {
        Logger2.e(TAG, " refresh ");

        if (dataList != null && adapter != null) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.VISIBLE);
            startLoading();
        }
    }



}
