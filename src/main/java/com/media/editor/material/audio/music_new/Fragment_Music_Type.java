/*
 * Shows the music picker: it loads music categories over the network and shows them as a
 * horizontal tab strip (TypeTabAdapter) above a ViewPager that holds one Fragment_Music_NetWork
 * page per category (MusicPagerAdapter). onViewCreated binds the views, opens the local record
 * database, shows a loading dialog and calls requestMusicList; bindPages later builds the pages
 * from typeList. Playback state is shared across several methods: playingBean, playHolder,
 * mMediaPlayer and playingIndex are read and cleared by checkLocalFile, downloadMusic, startPlay
 * and stop. saveRecord keeps one row per track id in the "record" table. Callers configure the
 * fragment through the chained setters before it is shown.
 */
package com.media.editor.material.audio.music_new;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.engine.logger.LogChannels;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Music_Type extends BaseFragment implements View.OnClickListener
{
    /**
     * Categories that bindPages turns into pages, one per entry; it must be filled before
     * bindPages runs.
     */
    List<MusicTypeBean> typeList;
    CommonBottomDialog commonBottomDialogUtil;
    /**
     * Set when a list request starts; MusicListResponseTask subtracts it to log load time, then
     * resets it to -1 so only one page reports.
     */
    public long requestStartTime;
    private MusicRecordDbHelper dbHelper;
    private SQLiteDatabase database;
    private HttpCallback netRequest;
    private FileDownloadHelper fileDownloadHelper;
    long downloadStartTime;
    private boolean storeEnabled;
    /**
     * playingBean is the track being previewed; checkLocalFile or a download gives it the file
     * path that startPlay needs.
     */
    MusicSingleBean playingBean,pendingBean;
    PlayStateListener playHolder;
    MediaPlayer mMediaPlayer;
    boolean autoPlay = true;
    /** A store tab to open once the types are loaded; -1 for none. */
    long pendingStoreId = -1;
    /** Skips the next page selection, for a page change made by code. */
    boolean skipNextPageSelect;
    /**
     * Runs posted tasks, such as StopPlaybackTask, on the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Tab shown first, used by bindPages and TypeTabAdapter.setTypes; the loaded type list must
     * contain this index.
     */
    int selectedTypeIndex = 1;
    /**
     * Passed to every page as its initial position; a value above 0 makes onClick log the search
     * as opened from "split".
     */
    long splitTime = -1;
    //标记正在播放的页面
    int playingIndex = 1;

    /**
     * One shared select listener is handed to every page in bindPages.
     */
    MusicSelectListener musicPlayCallback = new MusicTypeSelectListener(this);
    RecyclerView typeRecycler;
    TypeTabAdapter typeAdapter;
    private ImageView searchView;
    LinearLayout netNoneLayout;
    private TextView retryView;
    ViewPager musicViewPager;
    MusicPagerAdapter pagerAdapter;
    MediaPlayer.OnCompletionListener completionListener = new MusicTypeCompletionListener(this);
    MediaPlayer.OnPreparedListener preparedListener = new MusicTypePreparedListener(this);
    MediaPlayer.OnErrorListener errorListener = new MusicTypeErrorListener(this);
    private SearchDialogListener searchListener;

    //展示数据
    final void requestMusicList()
    {
        // With no network, the function shows the offline layout, hides the pager and the tabs,
        // and closes the loading dialog opened in onViewCreated. It then logs the show event with
        // seg_time "fail" and returns without sending a request. The same map goes to the
        // callback, so a successful load can add its timing.
        HashMap<String, String> map = new HashMap<>();
        requestStartTime = System.currentTimeMillis();
        if (!ViewUtil.isNetworkConnected(getContext())) {
            netNoneLayout.setVisibility(View.VISIBLE);
            musicViewPager.setVisibility(View.GONE);
            typeRecycler.setVisibility(View.GONE);
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            EditorHelper.getInstance().hideDialogInChildThread();
            map.put("seg_time", "fail");
            EventLogger.logEvent(getContext(), "qhme_video_cloudMusic_show", map);
            return;
        }
        // Marks the previous callback abandoned, so its late response is ignored and only the
        // latest request updates the screen.
        if (netRequest != null) {
            netRequest.abandon();
        }

        netRequest = new MusicTypeLoadCallback(this, map);
        //发起请求
        BaseHttp.enqueue(netRequest);
    }

    //页面赋值
    final void bindPages()
    {
        // getChildFragmentManager needs an attached host, so a new adapter is only built while the
        // fragment is attached.
        if (getHost() != null) {
            pagerAdapter = new MusicPagerAdapter(this.getChildFragmentManager(), typeList.size());
        }

        if (pagerAdapter == null) {
            return;
        }

        for (MusicTypeBean item : typeList) {
            // Each page receives the split time, the category id, its data URL, the shared select
            // listener, the store-enabled flag (as setShowExtract) and the store flag of the
            // category.
            pagerAdapter.addFragment(new Fragment_Music_NetWork().setInitialPosition(splitTime).setCategory(item.getId())
                    .setUrl(item.getDataurl()).setSelectListener(musicPlayCallback).setShowExtract(this.storeEnabled)
                    .setStore(item.isStore()));
        }
        musicViewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every page alive, so stop() can reach
        // any page's adapter by index.
        musicViewPager.setOffscreenPageLimit(typeList.size());
        musicViewPager.setCurrentItem(selectedTypeIndex);
    }

    /**
     * Closes the helper and then the database, and sets both to null, so saveRecord and
     * deleteRecord reopen them through openDatabase when needed.
     */
    final void releaseResources()
    {
        if(dbHelper!= null){
            dbHelper.close();
            dbHelper = null;
        }
        if(database!= null){
            database.close();
            database = null;
        }
    }

    //打开数据库
    private void openDatabase()
    {
        dbHelper = new MusicRecordDbHelper(getContext());
        database = dbHelper.getWritableDatabase();
    }

    /**
     * The outer catch also covers release(). The field is set to null so that the next startPlay
     * builds a new player.
     */
    final void releasePlayer()
    {
        // pause() throws IllegalStateException in some player states; it is caught so release
        // still runs.
        try {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing unless both playListener and playHolder are set. A playing bean forwards the
     * isList flag through setPlayerCallback; any other state calls onPause.
     */
    void updatePlayIcon(MusicSingleBean bean, boolean isList)
    {
        if (bean == null) {
            return;
        }

        if (playListener != null && playHolder != null) {
            if (bean.state == PlayState.playing) {
                playListener.setPlayerCallback(isList, playHolder);
            } else {
                playListener.onPause(playHolder);
            }
        }
    }

    /**
     * The file name is the music directory joined directly to the id and ".mp3": id "123" gives
     * "<dir>123.mp3". On a match the path is stored on the bean, so startPlay can play it.
     */
    boolean checkLocalFile(MusicSingleBean bean)
    {
        if (bean == null) {
            return false;
        }
        String musicPath = MusicManager.getInstance().getMusicDir(getContext());
        //已下载
        if (FileUtil.fileExists(musicPath + bean.getId() + ".mp3")) {
            bean.setFilePath(musicPath + bean.getId() + ".mp3");
            return true;
        }
        return false;
    }

    //下载音乐
    final void downloadMusic(MusicSingleBean bean)
    {
        // A null bean stops playback on the main thread and logs a failed download, with the time
        // since downloadStartTime and ext3 "no_data".
        HashMap<String, String> map = new HashMap<>();
        if (bean == null) {
            mHandler.post(new StopPlaybackTask(this));
            map.put("attr", "");
            map.put("seg_time", String.valueOf(System.currentTimeMillis() - downloadStartTime));
            map.put("ext2", "fail");
            map.put("ext3", "no_data");

            EventLogger.logEvent(getContext(), "qhme_video_cloudMusic_download", map);
            return;
        }

        // Created lazily and then reused by later downloads.
        if (fileDownloadHelper == null) {
            fileDownloadHelper = new FileDownloadHelper();
        }
        // Uses the same path scheme as checkLocalFile, so a finished download counts as local next
        // time.
        String musicPath = MusicManager.getInstance().getMusicDir(getContext()) + bean.getId() + ".mp3";
        fileDownloadHelper.downloadWithWifiTip(getActivity(), bean.getUrl(), musicPath, new MusicDownloadCallback2(this, map, bean, musicPath));
    }

    /**
     * Beans without their raw JSON are skipped. Saving id "42" twice inserts a row the first time;
     * the second call finds the row, deletes it and inserts a new one, so each id keeps exactly
     * one row.
     */
    final void saveRecord(MusicSingleBean bean)
    {
        if (bean == null) {
            return;
        }
        if (bean.getJson_self() == null || bean.getJson_self().equals("")) {
            return;
        }

        if (database == null) {
            openDatabase();
        }

        // The id is bound as a query argument rather than joined into the SQL text.
        Cursor cursor = database.rawQuery("select * from record where id_j=?", new String[]{bean.getId()});
        if (cursor != null && cursor.getCount() > 0) {
            deleteRecord(bean.getId());
        }
        if (cursor != null) {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("id_j", bean.getId());
        values.put("json", bean.getJson_self());
        database.insert("record", null, values);
    }

    private void deleteRecord(String id)
    {
        // Opens the database lazily when releaseResources has closed it.
        if (database == null) {
            openDatabase();
        }
        if (database != null) {
            database.delete("record", "id_j=?", new String[]{id});
        }
    }

    final void showExpiredDialog(String recordId)
    {
        commonBottomDialogUtil = new CommonBottomDialog(getContext());
        commonBottomDialogUtil = commonBottomDialogUtil.setContent(ResourceUtil.getStringResource(R.string.copyright_song_expired))
                .setButton(new MusicTypeDeleteClickListener(this, recordId), ResourceUtil.getStringResource(R.string.ensure), "").build();
        commonBottomDialogUtil.showDialog();
    }

    private void initData()
    {
        // Uses the views found by initView, so it must run after initView.
        openDatabase();
        typeAdapter = new TypeTabAdapter();
        typeAdapter.setOnTypeSelectListener(new MusicTypeTabSelectListener(this));
        typeRecycler.setAdapter(typeAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        typeRecycler.setLayoutManager(mLayoutManager);

        musicViewPager.addOnPageChangeListener(new MusicTypePageChangeListener(this));
        searchView.setOnClickListener(this);
    }

    private void initView(View rootView)
    {
        typeRecycler = rootView.findViewById(R.id.music_type_recycler);
        searchView = rootView.findViewById(R.id.search_img);
        musicViewPager = rootView.findViewById(R.id.music_viewpager);
        netNoneLayout = rootView.findViewById(R.id.net_none);
        retryView = rootView.findViewById(R.id.tv_retry_action);
        retryView.setOnClickListener(new MusicTypeRefreshClickListener(this));
    }

    //音频播放
    final void startPlay()
    {
        // Does nothing until playingBean has a file path. Any old player is paused and released
        // first, the same way releasePlayer does it. A new player gets the three shared listeners
        // and is prepared synchronously. An IOException is only printed and leaves that player
        // unprepared.
        if (playingBean == null || TextUtils.isEmpty(playingBean.getFilePath())) {
            return;
        }
        try {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        try {
            //设置要播放文件的路径
            Uri uri = LogChannels.getFileUri(getContext(), new File(playingBean.getFilePath()));
            mMediaPlayer.setDataSource(getContext(), uri);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Plays playingBean's local file; with autoPlay false it is only prepared. */
    final void playLocalMusic(MusicSingleBean bean, boolean autoPlay)
    {
        // The flag is stored in the field before startPlay runs.
        this.autoPlay = autoPlay;
        startPlay();
    }

    /**
     * Marks the previewed track as paused, tells playListener, collapses its item view and clears
     * playingBean. It then clears the paused state of the page at playingIndex, if that index lies
     * within the pages. Any exception, such as a null playListener or view holder, is caught, and
     * openedPosition is reset to -1 in every case.
     */
    final void stop()
    {
        try {
            if (playingBean != null) {
                playingBean.state = PlayState.pause;
                playListener.onPause(playHolder);
                MusicItemViewUtil.hideItem(playingBean.mainViewHolder, playingBean.mainViewHolder.getItemView(), false);
                playingBean = null;
                if (pagerAdapter != null && pagerAdapter.fragments != null && pagerAdapter.fragments.size() > playingIndex && playingIndex >= 0) {
                    if (pagerAdapter.fragments.get(playingIndex).adapter != null && pagerAdapter.fragments.get(playingIndex).adapter.playingBean != null) {
                        pagerAdapter.fragments.get(playingIndex).adapter.playingBean.state = PlayState.pause;
                        pagerAdapter.fragments.get(playingIndex).adapter.playingBean = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MusicItemViewUtil.openedPosition = -1;
    }

    public Fragment_Music_Type setSearchDialogListener(SearchDialogListener listener)
    {
        this.searchListener = listener;
        return this;
    }

    /**
     * Sets splitTime; a value above 0 marks the picker as opened for a split.
     */
    public Fragment_Music_Type setStickerDuration(long time)
    {
        this.splitTime = time;
        return this;
    }

    public Fragment_Music_Type setFragmentSwitchListener(MusicRefreshListener selectListener)
    {
        this.selectListener = selectListener;
        return this;
    }

    public Fragment_Music_Type setMusicPlayListener(MusicPlayListener playListener)
    {
        this.playListener = playListener;
        return this;
    }

    /** Whether the picker was opened from the editor. */
    boolean fromEdit;

    public Fragment_Music_Type setFromEdit(boolean fromEdit) {
        this.fromEdit = fromEdit;
        return this;
    }

    public Fragment_Music_Type setMusicCallback(MusicSelectCallback callback)
    {
        this.musicCallback = callback;
        return this;
    }

    /**
     * Passed to every page as setShowExtract, so it must be set before bindPages runs.
     */
    public Fragment_Music_Type setStoreEnabled(boolean enabled)
    {
        this.storeEnabled = enabled;
        return this;
    }

    /**
     * Set through the chained setters above; stop() calls playListener without a null check,
     * inside its try block.
     */
    MusicRefreshListener selectListener;
    MusicPlayListener playListener;
    MusicSelectCallback musicCallback;

    /**
     * Inflates without attaching to the container; views are looked up later in onViewCreated.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.fragment_music_type, container, false);
    }

    /**
     * Stopping here resets the previewed item and its highlight whenever the fragment leaves the
     * foreground.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        stop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * initView must come before initData, and playHolder is built before the request starts. The
     * loading dialog shown here is closed by the offline branch or by the list tasks.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        playHolder = new MusicTypePlayCallback(this);
        Fragment_Music.setOnNetBackListener(new MusicTypeFragmentCallback(this));
        requestMusicList();
    }

    /**
     * Search stops any preview and disables searchListener. It then logs the open event, unless
     * statistics are disabled; "from" is "split" when splitTime > 0, otherwise "edit". Logging
     * errors are caught so the click never fails.
     */
    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.search_img){
            if(playingBean != null)
                stop();
            if(searchListener != null)
                searchListener.onEnableChanged(false);
            try {
                if(MediaApplication.isStatDisabled()){
                    return;
                }
                HashMap<String,String> params = new HashMap<>();
                if(splitTime > 0){
                    params.put("from","split");
                }else {
                    params.put("from","edit");
                }
                EventTracker.onEvent(getContext(), "qhme_video_open_music_search", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The page count is fixed when the adapter is built, and getItem reads from fragments by
     * index. fragments must therefore hold pageCount entries before the pager asks for them, and
     * bindPages adds them all before setAdapter.
     */
    class MusicPagerAdapter extends FragmentPagerAdapter
    {

        public List<Fragment_Music_NetWork> fragments = new ArrayList<>();
        private int pageCount;

        public MusicPagerAdapter(FragmentManager fm, int pageCount)
        {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments == null ? null : fragments.get(position);
        }

        public void addFragment(Fragment_Music_NetWork fragment)
        {
            fragments.add(fragment);
        }
    }

    /** The type tab shown first; a negative index (none asked for) keeps the default tab. */
    public Fragment_Music_Type setSelectedIndex(int index)
    {
        if (index >= 0) {
            this.selectedTypeIndex = index;
        }
        return this;
    }

    /**
     * selectedFlags runs parallel to types, and after setTypes or selectType only one entry is
     * true.
     */
    class TypeTabAdapter extends RecyclerView.Adapter
    {
        List<Boolean> selectedFlags = new ArrayList<>();
        MusicTypeTabListener typeListener;
        List<MusicTypeBean> types;

        private TypeTabAdapter()
        {

        }

        @NonNull
        @Override
        public TypeTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return onCreateItem(parent, viewType);
        }

        public TypeTabViewHolder onCreateItem(@NonNull ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_music_select_type, null);
            TypeTabViewHolder holder = new TypeTabViewHolder(itemView);
            return holder;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            onBindItem((TypeTabViewHolder) holder, position);
        }

        /**
         * A selected tab shows its underline, full white, fake-bold text; other tabs use
         * translucent white. A non-empty flag loads a badge image shifted 4dp to the right.
         * Otherwise the badge is hidden and its shift reset, because holders are recycled.
         */
        public void onBindItem(@NonNull TypeTabViewHolder holder, final int position)
        {
            MusicTypeBean musicTypeBean = types.get(position);
            if (musicTypeBean != null) {
                holder.titleView.setText(musicTypeBean.getTitle());
                TextPaint binder = holder.titleView.getPaint();
                holder.selectLine.setVisibility(selectedFlags.get(position) ? View.VISIBLE : View.INVISIBLE);
                holder.titleView.setTextColor(selectedFlags.get(position) ? 0xFFFFFFFF : 0x66FFFFFF);
                binder.setFakeBoldText(selectedFlags.get(position));
                holder.itemView.setOnClickListener(new ItemClickListener(this,position));
                if (musicTypeBean.getFlag() != null && !musicTypeBean.getFlag().isEmpty()) {
                    Picasso.with(getContext()).load(musicTypeBean.getFlag()).into(holder.tabSignView);
                    holder.tabSignView.setVisibility(View.VISIBLE);
                    holder.tabSignView.setTranslationX(getContext().getResources().getDisplayMetrics().density * 4);
                } else {
                    holder.tabSignView.setVisibility(View.GONE);
                    holder.tabSignView.setTranslationX(0);
                }
            }

        }

        @Override
        public int getItemCount()
        {
            return types == null ? 0 : types.size();
        }

        public void setOnTypeSelectListener(MusicTypeTabListener listener)
        {
            this.typeListener = listener;
        }

        /**
         * Appends one false per type, then marks selectedTypeIndex. With 5 types and index 1 the
         * flags become [false, true, false, false, false].
         */
        public void setTypes(List<MusicTypeBean> types)
        {
            this.types = types;
            for (MusicTypeBean item : types) {
                selectedFlags.add(false);
            }
            selectedFlags.set(selectedTypeIndex, true);
        }

        /**
         * Only the given position becomes true; a position out of range leaves every tab
         * unselected. notifyDataSetChanged then rebinds every tab.
         */
        public void selectType(int position)
        {
            for (int i = 0; i < selectedFlags.size(); i++) {
                if (i == position) {
                    selectedFlags.set(i, true);
                } else {
                    selectedFlags.set(i, false);
                }
            }
            notifyDataSetChanged();
        }

        class TypeTabViewHolder extends RecyclerView.ViewHolder
        {
            TextView titleView;
            View selectLine;
            ImageView tabSignView;

            public TypeTabViewHolder(View itemView)
            {
                super(itemView);
                titleView = itemView.findViewById(R.id.title_text);
                selectLine = itemView.findViewById(R.id.select_line);
                tabSignView = itemView.findViewById(R.id.tab_sign);
            }
        }
    }

    /**
     * Receives the index of the tapped tab.
     */
    interface MusicTypeTabListener
    {
        void onTypeSelected(int position);
    }
}
