/*
 * Shows a music search panel that either filters locally scanned audio or sends a keyword search
 * to the server page by page, lists the hits in a MusicSelector, and previews a chosen track with
 * a MediaPlayer. The fluent setters configure it before display, and localSearch and categoryId
 * must be set before the view is created, because initView and initData read them once. Helper
 * objects such as SearchMusicListener, SearchDialogPlayCallback and the player listeners are given
 * this fragment, so they can reach its package-visible state: currentMusic, mMediaPlayer, the
 * download helper and the record database. Preview stops when the fragment pauses, when scrolling
 * stops, on cancel, and before each local search.
 */
package com.media.editor.material.audio.music_new;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.logger.LogChannels;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.scan.AudioScanner;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Music_Search_Dialog extends Fragment implements DialogInterface.OnKeyListener
        , View.OnClickListener
{
    EditText searchEdit;
    private TextView cancelButton;
    SmartRefreshLayout refreshLayout;
    private RecyclerView resultList;
    TextView noResultText;
    /**
     * Created in initData, so it is null until the view exists; stop and searchLocalMusic check
     * for that.
     */
    MusicSelector resultAdapter;
    /**
     * Passed to the adapter's setMaxDuration in initData; -1 is kept when setCategoryId is never
     * called.
     */
    long categoryId=-1;

    private MusicRecordDbHelper dbHelper;
    private SQLiteDatabase database;

    public final static String TAG = "Fragment_Music_Search_D";
    /**
     * Chooses between local filtering and remote paging, the hint text, and whether load-more is
     * enabled.
     */
    boolean localSearch;

    /**
     * The row being previewed; stop reads its mainViewHolder and then clears it, and startPlay
     * does nothing without it and its file path.
     */
    MusicSingleBean currentMusic;
    /**
     * At most one player is kept: startPlay and releasePlayer release the old one before it is
     * dropped.
     */
    MediaPlayer mMediaPlayer;
    Fragment_Music parentFragment;

    MusicPlayListener playStateListener;

    MusicSelectCallback searchListener;

    MusicRefreshListener downloadListener;

    /**
     * Reset to 1 by each IME search and whenever the text is cleared, so a new keyword starts from
     * the first page.
     */
    int pageNumber = 1;

    String keyword;

    MusicSingleBean selectedMusic;

    /** The bean that was current before the last selection; read when its listening time is reported. */
    MusicSingleBean previousBean;

    private com.media.editor.helper.FileDownloadHelper fileDownloadHelper;

    /**
     * Bound to the main looper so the delayed focus task runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Subtracted from the current time to give the seg_time value of download events, and set to 0
     * by resetDownloadState.
     */
    long downloadStartTime;


    /**
     * Each setter returns this so the setters can be chained when the panel is built.
     */
    public Fragment_Music_Search_Dialog setParentFragment( Fragment_Music parentFragment )
    {
        this.parentFragment = parentFragment;
        return this;
    }

    public Fragment_Music_Search_Dialog setPlayStateListener(MusicPlayListener playStateListener)
    {
        this.playStateListener = playStateListener;
        return this;
    }

    public Fragment_Music_Search_Dialog setCategoryId(long categoryId)
    {
        this.categoryId = categoryId;
        return this;
    }

    public Fragment_Music_Search_Dialog setSearchListener( MusicSelectCallback searchListener )
    {

        this.searchListener = searchListener;
        return this;
    }

    public Fragment_Music_Search_Dialog setDownloadListener(MusicRefreshListener downloadListener)
    {
        this.downloadListener = downloadListener;
        return this;
    }

    public Fragment_Music_Search_Dialog setLocalSearch( boolean localSearch )
    {
        this.localSearch = localSearch;
        return this;
    }

    @Override
    public Animation onCreateAnimation( int transit, boolean enter, int nextAnim )
    {

        Log.d(TAG, "enter:" + enter);
        if (enter)
        {
            // Only an entering transition posts the task, 200 ms later; exit transitions post
            // nothing.
            handler.postDelayed(new FocusSearchInputTask( this ), 200);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        View view = inflater.inflate(R.layout.fragment_music_search_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData uses the views it looks up.
        initView(view);
        initData();

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Leaving the foreground ends the preview, so no row stays marked as playing.
        stop();
    }

    /**
     * Marks currentMusic paused, tells playStateListener, collapses the row and clears both
     * currentMusic and the adapter's playingBean. It does not release mMediaPlayer. Any exception
     * is logged and swallowed.
     */
    public void stop()
    {
        try
        {
            if (currentMusic != null)
            {
                currentMusic.state = PlayState.pause;
                //更新界面
                if (playStateListener != null && playerAdapterListener != null)
                {
                    playStateListener.onPause(playerAdapterListener);
                }
                MusicItemViewUtil.hideItem(currentMusic.mainViewHolder, currentMusic.mainViewHolder.getItemView(), false);
                currentMusic = null;
                if(resultAdapter != null) {
                    if(resultAdapter.playingBean != null) {
                        resultAdapter.playingBean.state = PlayState.pause;
                        resultAdapter.playingBean = null;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs even when the block above threw, so no row is left recorded as open.
        MusicItemViewUtil.openedPosition = -1;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void initData()
    {
        // The database is opened before any listener that could save a record is attached.
        initDatabase();
        cancelButton.setOnClickListener(this);

        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                //修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // 先隐藏键盘
                    ViewUtil.hideKeyboard(searchEdit);
                    pageNumber = 1;
                    if(localSearch) {
                        searchLocalMusic(searchEdit.getText().toString());
                    } else {
                        search(searchEdit.getText().toString(), pageNumber);
                    }

                    if (refreshLayout != null)
                    {
                        // Called only after a search action has been started.
                        refreshLayout.aUk();
                    }
                }
                // Returning false leaves the default handling of the editor action in place.
                return false;
            }
        });

        resultAdapter = new MusicSelector(getContext());
        // The adapter's duration limit comes from categoryId, so setCategoryId must come before
        // the view is created.
        resultAdapter.setMaxDuration(categoryId);
        resultList.setAdapter(resultAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        resultAdapter.setListener(adapterListener);

        resultList.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            int firstVisibleItemPosition, visibleItemCount, totalItemCount, lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, the preview stops and MusicPanelPlay is posted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    MusicItemViewUtil.openedPosition = -1;
                    // 停止播放
                    stop();
                    //广播通知  板目处于 非拖动状态需要播放动态图
                    EventBusHelper.post( new MusicPlayEvent.MusicPanelPlay() );
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    // With delay_scrolling false, a drag neither stops the preview nor posts
                    // MusicPanelStop.
                    if (!MusicItemViewUtil.delay_scrolling)
                    {
                        return;
                    }
                    stop();
                    EventBusHelper.post( new MusicPlayEvent.MusicPanelStop() );
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because a LinearLayoutManager is set on this list in initData.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 显示预加载图标
                MusicItemViewUtil.PreLoad( visibleItemCount, totalItemCount, lastVisibleItemPosition, firstVisibleItemPosition, resultList );
            }
        });

        searchEdit.setHint(ResourceUtil.getStringResource(localSearch ? R.string.search_local_music : R.string.search_music));
        searchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Only an empty field acts: paging and keyword reset; local mode reloads with a
                // null keyword, while remote mode keeps the old results on screen.
                if (s.length() == 0)
                {
                    pageNumber = 1;
                    keyword = "";
                    if(localSearch) {
                        searchLocalMusic(null);
                    }
                }
            }
        });
    }

    /**
     * Stops the preview, clears the list, then adds the filtered hits followed by one empty
     * MusicSelector bean. A null result becomes an empty list, so the trailing bean is always
     * added: 3 matches give 4 items, and none gives 1.
     */
    void searchLocalMusic(String keyword) {
        stop();
        List<MusicSingleBean> result = AudioScanner.getInstance().filterMusic(keyword);
        if (resultAdapter != null)
        {
            resultAdapter.clearList();
        }
        if(result == null) {
            result = new ArrayList<>();
        }
        MusicSingleBean searchResult = new MusicSingleBean();
        result.add(searchResult);
        if (resultAdapter != null)
        {
            resultAdapter.addMusicList(result, true);
        }
    }

    /**
     * Built by the field initializer when the fragment is constructed, so it already exists when
     * initData hands it to the adapter.
     */
    MusicSelector.MusicSelectListener adapterListener = new SearchMusicListener(this);


    @Override
    public void onClick( View v )
    {
        if (v == cancelButton)
        {
            //隐藏键盘
            ViewUtil.hideKeyboard(searchEdit);
            // Without a parent fragment, cancel only hides the keyboard and the preview keeps
            // running.
            if (parentFragment != null)
            {
                stop();
                parentFragment.dismissSearchDialog();
            }
        }
    }


    /**
     * These listeners are also built at construction, and startPlay attaches the three player
     * listeners to every new MediaPlayer.
     */
    PlayStateListener playerAdapterListener = new SearchDialogPlayCallback(this);

    MediaPlayer.OnCompletionListener completionListener = new SearchDialogCompletionListener(this);
    MediaPlayer.OnPreparedListener preparedListener = new PreparedSeekListener(this);

    MediaPlayer.OnErrorListener errorListener = new PlaybackErrorListener(this);

    /**
     * 启动音乐播放
     */
    void startPlay()
    {
        // Returns without touching the old player when there is no current track or it has no
        // local file.
        if (currentMusic == null || TextUtils.isEmpty(currentMusic.getFilePath()))
        {
            return;
        }
        try
        {
            if (mMediaPlayer != null)
            {
                try
                {
                    // pause can throw IllegalStateException when the player is in a state that
                    // cannot pause; catching it still lets release run.
                    mMediaPlayer.pause();
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        try
        {
            Uri uri = LogChannels.getUriForFile(getContext(), new File(currentMusic.getFilePath()));
            mMediaPlayer.setDataSource(getContext(), uri);
            // prepare blocks the calling thread until the source is ready; an IOException is only
            // logged, leaving an unprepared player in mMediaPlayer.
            mMediaPlayer.prepare();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void initView( @NonNull View view )
    {
        searchEdit = view.findViewById(R.id.search_edit);
        cancelButton = view.findViewById(R.id.cancel_btn);
        refreshLayout = view.findViewById(R.id.refreshLayout_view);
        resultList = view.findViewById(R.id.music_search_ry);
        noResultText = view.findViewById(R.id.none_result_tv);

        refreshLayout.mO(false);

        // Only remote mode registers SearchLoadMoreListener, which is given this fragment.
        if(!localSearch) {
            refreshLayout.c(new SearchLoadMoreListener(this));
            refreshLayout.mN(true);
        } else {
            refreshLayout.mN(false);
        }

        // 搜索栏顶部留出状态栏高度
        View searchBar = view.findViewById(R.id.search_bar);
        RelativeLayout.LayoutParams searchBatLayoutParams = (RelativeLayout.LayoutParams) searchBar.getLayoutParams();
        // The search bar's top margin equals the status bar height, so the bar starts below the
        // status bar.
        searchBatLayoutParams.topMargin = ScreenUtil.getStatusBarHeight( getContext() );
    }

    void search(String keyword, int page) {
        // When the fragment is detached, the network check is skipped and the request still goes
        // out.
        if(getContext() != null) {
            if(!ViewUtil.isNetworkConnected(getContext())) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
                return;
            }
        }
        if(keyword == null || keyword.equals("")) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.input_search_keyword));
            return;
        }
        if(searchCallback != null ) {
            // The previous callback is abandoned before a new one is made, so only the newest
            // request has a live callback.
            searchCallback.abandon();
        }
        searchCallback = new MusicListCallback(this, page);
        // Pages hold 20 items; for page 3 the request asks for the third block of 20 hits.
        BaseHttp.searchMusic(keyword, page, 20, searchCallback);

    }

    com.media.editor.http.HttpCallback searchCallback;

    com.media.editor.util.CommonBottomDialog commonBottomDialogUtil;

    void showCopyrightExpiredDialog() {
        // A detached fragment has no context for the dialog, so nothing is shown.
        if(getContext() == null) {
            return;
        }
        commonBottomDialogUtil = new com.media.editor.util.CommonBottomDialog(getContext())
                .setMessage(ResourceUtil.getStringResource(R.string.copyright_song_expired))
                .setButtons(new SearchDismissClickListener(this), ResourceUtil.getStringResource(R.string.ensure),
                        "")
                .build();
        commonBottomDialogUtil.showDialog();
    }

    @Override
    public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
    {
        // Returns false for every key, so the dialog always does its own key handling.
        return false;
    }

    void downloadMusic( MusicSingleBean musicSingleBean ) {
        HashMap<String,String> eventValue = new HashMap<>();
        if(fileDownloadHelper == null) {
            fileDownloadHelper = new com.media.editor.helper.FileDownloadHelper();
        }
        // A null bean is logged as a failed download with reason no_data and the time since
        // downloadStartTime, and nothing is downloaded.
        if(musicSingleBean == null) {
            eventValue.put("attr", "");
            eventValue.put("seg_time", String.valueOf(System.currentTimeMillis() - downloadStartTime));
            eventValue.put("ext2", "fail");
            eventValue.put("ext3", "no_data");
            EventLogger.logEvent(getContext(), "qhme_video_cloudMusic_download", eventValue);
            return;
        }
        // The target is the music directory plus id plus ".mp3", the same name checkLocalFile
        // looks for; for id "42" the file is dir + "42.mp3", so a finished download is found next
        // time.
        String filePath = MusicManager.getInstance().getMusicDir(getActivity()) + musicSingleBean.getId() + ".mp3";
        fileDownloadHelper.downloadWithWifiTip(getActivity(), musicSingleBean.getUrl(), filePath, new DownloadProgressListener(this, eventValue, musicSingleBean, filePath));
    }

    /**
     * After a listening report: the reported bean is not reported again when the next play
     * starts.
     */
    void resetState() {
        previousBean = null;
    }

    /**
     * After a failed url fetch or download: any running download is dropped.
     */
    void resetDownloadState() {
        downloadStartTime = 0;
        if (fileDownloadHelper != null) {
            fileDownloadHelper.cancel();
        }
    }

    /**
     * The download finished: the row stops showing its loading indicator.
     */
    void hideDownloadProgress() {
        if (currentMusic != null) {
            MusicItemViewUtil.stopLoading(currentMusic.mainViewHolder);
        }
    }

    void releasePlayer() {
        try
        {
            // Follows the same pause-then-release steps as startPlay and leaves mMediaPlayer null,
            // so the next startPlay builds a new player.
            if (mMediaPlayer != null)
            {
                try
                {
                    mMediaPlayer.pause();
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void updatePlayState( MusicSingleBean bean, boolean backgroundEnable ) {
        if(bean == null) {
            return;
        }
        if (playStateListener != null)
        {
            // A playing bean hands playerAdapterListener to playStateListener with the background
            // flag; any other state reports a pause.
            if(bean.state == PlayState.playing) {
                playStateListener.setPlayerCallback(backgroundEnable, playerAdapterListener);
            } else {
                playStateListener.onPause(playerAdapterListener);
            }
        }
    }


    /**
     * @return  false 不存在 true 存在
     */
    boolean checkLocalFile(MusicSingleBean bean) {
        if(bean == null) {
            return false;
        }
        // When the file exists, its path is stored on the bean, so startPlay can use it.
        String path = MusicManager.getInstance().getMusicDir(getContext());
        if (FileUtil.fileExists(path + bean.getId() + ".mp3") )
        {
            bean.setFilePath(path + bean.getId() + ".mp3");
            return true;
        }
        return false;
    }

    void saveRecord(MusicSingleBean musicSingleBean) {
        if(musicSingleBean == null) {
            return;
        }
        // Beans without a JSON body are not stored.
        if(musicSingleBean.getJson_self() == null || musicSingleBean.getJson_self().equals("")) {
            return;
        }
        // The database is reopened on demand after releaseDatabase has closed it.
        if (database == null) {
            initDatabase();
        }
        Cursor cursor = database.rawQuery("select * from record where id_j=?", new String[]{musicSingleBean.getId()});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // An existing row with the same id is deleted before the insert, so this method
                // leaves one row per id.
                deleteRecord(musicSingleBean.getId());
            }
        }
        if (cursor != null) {
            // The cursor is closed before the insert, whether or not a row matched.
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("id_j", musicSingleBean.getId());
        values.put("json", musicSingleBean.getJson_self());
        // The re-saved track is always inserted as a new row, after all others.
        database.insert("record", null, values);
    }

    private void deleteRecord(String id) {
        if (database == null) {
            initDatabase();
        }
        if (database != null) {
            database.delete("record", "id_j=?", new String[]{id});
        }
    }

    /**
     * Creates a new helper and opens it writable; called from initData and on demand by saveRecord
     * and deleteRecord.
     */
    private void initDatabase() {
        dbHelper = new MusicRecordDbHelper(getContext());
        database = dbHelper.getWritableDatabase();
    }

    void releaseDatabase() {
        if(dbHelper != null) {
            // Both references are nulled after closing, which is what makes the next saveRecord
            // open the database again.
            dbHelper.close();
            dbHelper = null;
        }
        if(database != null) {
            database.close();
            database = null;
        }
    }
}
