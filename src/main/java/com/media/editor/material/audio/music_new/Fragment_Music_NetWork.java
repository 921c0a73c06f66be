/*
 * Lists one category of online music, or the recently used tracks, in a list that supports
 * refresh. The caller configures category, url, the store flag and the initial position through
 * chained setters before the view is built. Each time the tab becomes visible, setUserVisibleHint
 * picks the source. With no category the list is hidden. The category "recently" reads a local
 * SQLite table and passes the rows to MusicPageCallback as one JSON string. Any other category
 * reloads from the network only when the adapter is empty, asking the store API or the given url
 * for one page. Deleting a recent record goes through a bottom dialog, then reloads the records.
 */
package com.media.editor.material.audio.music_new;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

/**
 * 在线音乐Fragment
 */

public class Fragment_Music_NetWork extends BaseFragment {
    /**
     * Number of items asked for per page, used by both the store request and the url request.
     */
    private static final int PAGE_SIZE = 20;
    private RecyclerView netMusicList;
    public MusicSelector adapter;
    private SQLiteDatabase database;
    MusicSelectListener selectListener;
    SmartRefreshLayout refreshLayout;
    LinearLayout emptyView;
    LinearLayout recentEmptyView;
    private TextView retryButton;
    boolean showExtract;
    private String url;
    private boolean isStore;//是否加载商店音乐
    Handler mHandler = new Handler(Looper.getMainLooper());
    private HttpCallback cloudCallback, localCallback;
    String category;
    CommonBottomDialog confirmDialog;
    private MusicRecordDbHelper dbHelper;

    /**
     * First page requested; setUserVisibleHint passes the current value to loadCloudMusic.
     */
    int pageNumber = 1;
    MusicSelector.MusicSelectListener adapterListener = new NetWorkMusicListener(this);
    private long initialPosition=-1;

    public Fragment_Music_NetWork setSelectListener(MusicSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public Fragment_Music_NetWork setInitialPosition(long initialPosition) {
        this.initialPosition = initialPosition;
        return this;
    }
    public Fragment_Music_NetWork setShowExtract(boolean showExtract) {
        this.showExtract = showExtract;
        return this;
    }

    public Fragment_Music_NetWork setStore(boolean store) {
        isStore = store;
        return this;
    }

    public Fragment_Music_NetWork setCategory(String category) {
        this.category = category;
        return this;
    }


    public Fragment_Music_NetWork setUrl(String url) {
        this.url = url;
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_network, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading dialog is shown as soon as the view exists. loadCloudMusic hides it itself
        // when there is no network or no url.
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_view);
        netMusicList = view.findViewById(R.id.music_net_ry);
        emptyView = view.findViewById(R.id.music_none);
        recentEmptyView = view.findViewById(R.id.music_recently_none);
        retryButton = view.findViewById(R.id.tv_retry_action);
        // The database is opened before the list is set up, so the "recently" branch can query it
        // when the tab becomes visible.
        initDatabase();
        refreshLayout.mO(false);
        refreshLayout.c(new NetWorkRefreshListener(this));
        adapter = new MusicSelector(getContext());
        // VIP mode is on only for the "recently" category, so setCategory must be called before
        // the view is created.
        adapter.setVipMode("recently".equals(category));
        adapter.setMaxDuration(initialPosition);
        netMusicList.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        netMusicList.setLayoutManager(linearLayoutManager);
        netMusicList.setOnScrollListener(new NetWorkScrollListener(this));
        adapter.setListener(adapterListener);
        retryButton.setOnClickListener(new NetWorkClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The whole choice runs inside try, so an exception from any branch is only printed.
            try {
                if (category == null || category.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                } else if (category.equals("recently")) {
                    //最近使用从数据库读取
                    if (adapter != null) {
                        adapter.clearList();
                    }
                    loadLocalRecords();
                } else if (adapter != null && adapter.getMusicList() != null && adapter.getMusicList().size() != 0) {
                } else {
                    loadCloudMusic(pageNumber, category);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取云端音乐，在线音乐，商店音乐
     */
    final void loadCloudMusic(final int pageNumber, final String category) {
        HashMap<String, String> loadHashMap = new HashMap<>();
        // When offline, the empty view is shown, the other views are hidden, the dialog is closed,
        // a toast appears and "fail" is logged under seg_time. No request is sent.
        if (!ViewUtil.isNetworkConnected(getContext())) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            recentEmptyView.setVisibility(View.GONE);
            EditorHelper.getInstance().hideDialogInChildThread();
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            loadHashMap.put("seg_time", "fail");
            EventLogger.logEvent(getContext(), "qhme_video_cloudMusic_show", loadHashMap);
            return;
        }
        // The previous cloud callback is abandoned before it is replaced, so only the newest
        // request keeps a live callback.
        if (cloudCallback != null) {
            cloudCallback.abandon();
        }
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        cloudCallback = new MusicListCallback2(this, loadHashMap);
        if (isStore) {
            //从商店加载音乐
            BaseHttp.loadStoreMusic(category, pageNumber, PAGE_SIZE, cloudCallback);
        } else {
            // For a non-store fragment with no url, only the dialog is hidden and nothing is
            // loaded.
            if (url != null && !url.isEmpty()) {
                BaseHttp.loadMusicFromUrl(this.url, category, pageNumber, PAGE_SIZE, cloudCallback);
            } else {
                EditorHelper.getInstance().hideDialogInChildThread();
            }
        }
    }


    /**
     * 加载本地存储音乐，最近使用
     */
    private void loadLocalRecords() {
        // Runs on the calling thread. The query result goes straight to onResponse, and any
        // exception becomes onFailure(-1, "").
        if (localCallback != null) {
            localCallback.abandon();
        }
        localCallback = new MusicPageCallback(this);
        try {
            String jsonString = queryRecordsJson();
            localCallback.onResponse(jsonString);
        } catch (Exception e) {
            localCallback.onFailure(-1, "");
            e.printStackTrace();
        }
    }

    /**
     * 查询数据库，返回最近使用音乐信息集合的Json字符串
     */
    private String queryRecordsJson() {
        // Returns "{}" when there is no database or no rows. Otherwise it joins each row's json
        // column into a JSON array, newest id first and at most 99 rows, from offset 0. For
        // example, rows with id 5 (json A) and id 3 (json B) give "[A,B]". The stored strings are
        // copied without change, so each must already be valid JSON.
        if (database == null) {
            return "{}";
        }
        final String sql = "select * from record order by id desc limit ?,? ";
        Cursor cursor = database.rawQuery(sql, new String[]{"0", "99"});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < cursor.getCount(); i++) {
                String music = cursor.getString(cursor.getColumnIndex("json"));
                if (i == 0) {
                    builder.append(music);
                } else {
                    builder.append(",").append(music);
                }
                cursor.moveToNext();
            }
            builder.append("]");
            String jsonString = builder.toString();
            if (cursor != null) {
                cursor.close();
            }
            return jsonString;
        }
        if (cursor != null) {
            cursor.close();
        }
        return "{}";
    }


    /**
     * 重新加载最近使用音乐
     */
    private void refreshRecords() {
        // Clears the adapter before reloading, so the records replace the old list instead of
        // being added to it.
        if (adapter != null) {
            adapter.clearList();
        }
        loadLocalRecords();
    }

    /**
     * 初始化SQL数据库
     */
    private void initDatabase() {
        // getWritableDatabase opens the record database, creating it if needed, on the calling
        // thread.
        dbHelper = new MusicRecordDbHelper(getContext());
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 从SQL数据库中删除某条音乐
     */
    public void deleteRecord(String id) {
        // Reopens the database if needed, deletes every row whose id_j equals id, then reloads the
        // list.
        if (database == null) {
            initDatabase();
        }
        if (database != null) {
            database.delete("record", "id_j=?", new String[]{id});
        }
        refreshRecords();
    }

    /**
     * 弹出删除对话框
     */
    final void confirmDeleteRecord(final String id) {
        // The dialog and its texts are built only once. Both buttons are set again on every call,
        // so the confirm listener always holds the id of the latest request. For example, asking
        // for "a" and then "b" leaves only "b" to be deleted.
        if (confirmDialog == null) {
            confirmDialog = new CommonBottomDialog(
                            getContext())
                            .setTitleText(ResourceUtil.getStringResource(R.string.prompt))
                            .setContentText(ResourceUtil.getStringResource(R.string.delete_record_hint));
        }
        confirmDialog.setConfirmButton(new DeleteConfirmListener(this, id), ResourceUtil.getStringResource(R.string.confirm), "#0079FF")
        .setCancelButton(new NetWorkDismissClickListener(this), ResourceUtil.getStringResource(R.string.cancel), "");
        confirmDialog.showDialog();
    }

}
