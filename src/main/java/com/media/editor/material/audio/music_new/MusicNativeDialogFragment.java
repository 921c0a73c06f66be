/*
 * Shows a full-screen music picker where the user browses online tracks by category grid, hot
 * list, ranking lists and keyword search, previews one track at a time with MediaPlayer, and
 * confirms a pick. A confirmed pick is fetched through AudioLoader, saved to the local record
 * table, handed to AudioSelectListener, and then the dialog is dismissed. One MusicListView with a
 * header shows either the hot adapter or the record adapter. The single-list and search lists are
 * laid over it inside contentLayout and removed again by back. Each request kind keeps one
 * HttpCallback field, and starting a new one marks the previous one canceled so its late result is
 * dropped.
 */
package com.media.editor.material.audio.music_new;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.AudioLoader;
import com.media.editor.material.audio.H5AudioBean;
import com.media.editor.material.audio.music.FragmentMusic;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.immersive.ImmersiveUtil;
import com.media.editor.view.immersive.ImmersiveView;
import com.media.editor.widget.UploadProgressDialogFragment;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Bottom-sheet style dialog for picking background music. An online tab holds a category pager, a
 * hot list and a use-record list, and a local tab hosts FragmentMusic. Every network callback is
 * posted to mainHandler before it touches views. Use records are kept in the SQLite table "record"
 * through MusicRecordDbHelper, and the database is open only between onViewCreated and
 * releaseAndDismiss.
 */
public class MusicNativeDialogFragment extends BaseDialogFragment implements View.OnClickListener{
    /**
     * Tag used in the keyboard-layout log written by showSearch.
     */
    public static final String TAG = "MusicNativeDialogFragment";

    View editLayout;
    ViewPager viewPager;
    RecordAdapter recordAdapter;
    BaseMusicAdapter allAdapter;
    QHVCTextureView textureView;//播放器view
    private int lineCount = 2;
    private View errorView;
    /**
     * Defaults to 0 and is only forwarded to FragmentMusic when ensureMusicFragment first creates
     * it, so setMusicId has effect only if called before the local tab is first opened.
     */
    private long musicId = 0;
    private Thread requestThread;

    private Drawable netIcon,netIconActive,hereIcon,hereIconActive;

    private ClassifyPagerAdapter pagerAdapter;
    private List<ClassifyPage> classifyPages = new ArrayList<>();
    private LinearLayout dotsLayout;
    private List<View> dots = new ArrayList<>();
    /**
     * Height in pixels of an expanded confirm bar, 80dp, shared by every list because it is
     * static; each MusicListView construction writes it, and the adapters read it when binding a
     * loading or playing row.
     */
    static float playItemHeight;

    UploadProgressDialogFragment uploadDialog;
    /**
     * Receives the chosen audio once AudioLoader has loaded it; it may stay null, in which case a
     * pick is still saved and the dialog still closes.
     */
    AudioSelectListener audioSelectListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // netLayout is looked up before loadClassifies because a missing connection makes
        // loadClassifies call showNetError synchronously, and that adds the error view to
        // netLayout.
        netLayout = view.findViewById(R.id.content_net_layout);
        contentLayout = view.findViewById(R.id.content_layout);
        // The classify result arrives through a mainHandler post, which runs only after this
        // method returns on the main thread, so viewPager and dotsLayout, assigned further down,
        // are set by the time showClassifies uses them.
        loadClassifies();
        useImmersive = true;
        super.onViewCreated(view, savedInstanceState);
        // Its response likewise lands after allAdapter and mainListView exist; initDefaultList
        // later marks this request canceled through selectAllTab and sends the same page again, so
        // only that second response reaches the list.
        loadHotMusic(currentPage);
        Window window = getDialog().getWindow();
        if (ImmersiveUtil.isSupported()) {
            ImmersiveView immersiveView = view.findViewById(R.id.immersive_view);
            immersiveView.setWindow(window);
        }
        // These two lines must stay ahead of initDefaultList below, which reads the first page of
        // records from this database.
        dbHelper = new MusicRecordDbHelper(getContext());
        database = dbHelper.getWritableDatabase();

        // Pauses the editor's shared player before any preview can start in this dialog.
        PlayerLayoutControler.getInstance().pause();

        View btnBack = view.findViewById(R.id.back);
        btnBack.setOnClickListener(this);

        netTab = view.findViewById(R.id.net);
        hereTab = view.findViewById(R.id.here);
        topContainer = view.findViewById(R.id.top);
        hereContainer = view.findViewById(R.id.content_layout_here);

        netTab.setOnClickListener(this);
        hereTab.setOnClickListener(this);

        // ColorStateList takes the first state set that matches, so the selected entry comes first
        // and the empty set, which matches any state, comes last as the fallback.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{},
        };
        int[] colors = new int[]{
                0XFF05C9FF,
                0X99FFFFFF
        };
        ColorStateList colorStateList = new ColorStateList(states,colors);

        // Icons get explicit 20dp bounds because setCompoundDrawables draws a drawable with its
        // current bounds and does not size it.
        int iconSize = ViewUtil.dip2px(view.getContext(),20f);

        netIcon = ViewUtil.getDrawable(view.getContext().getResources(), R.drawable.music_net_a);
        netIcon.setBounds(0,0,iconSize,iconSize);
        netIconActive = ViewUtil.getDrawable(view.getContext().getResources(), R.drawable.music_net_b);
        netIconActive.setBounds(0,0,iconSize,iconSize);
        netTab.setCompoundDrawablePadding(ViewUtil.dip2px(view.getContext(),2f));
        netTab.setTextColor(colorStateList);

        hereTab.setCompoundDrawablePadding(ViewUtil.dip2px(view.getContext(),2f));
        hereTab.setTextColor(colorStateList);
        hereIcon = ViewUtil.getDrawable(view.getContext().getResources(), R.drawable.music_here_a);
        hereIcon.setBounds(0,0,iconSize,iconSize);
        hereIconActive = ViewUtil.getDrawable(view.getContext().getResources(), R.drawable.music_here_b);
        hereIconActive.setBounds(0,0,iconSize,iconSize);

        headerView = View.inflate(view.getContext(), R.layout.music_layout_item_top,null) ;
        editLayout = headerView.findViewById(R.id.editLayout);
        viewPager = headerView.findViewById(R.id.viewpager);
        markLine = headerView.findViewById(R.id.mark_line);
        dotsLayout = headerView.findViewById(R.id.guide_dots);
        // The header goes into a ListView, so it needs AbsListView.LayoutParams; its height is
        // fixed at 389dp.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewUtil.dip2px(view.getContext(),389f));
        headerView.setLayoutParams(layoutParams);
        topEditText = headerView.findViewById(R.id.edit);
        hotTab = headerView.findViewById(R.id.music_hot);
        upTab = headerView.findViewById(R.id.music_up);
        newTab = headerView.findViewById(R.id.music_new);
        allTab = headerView.findViewById(R.id.all);
        recordTab = headerView.findViewById(R.id.record);

        hotTab.setOnClickListener(this);
        upTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int page) {
                // Rebuilds every dot on each page change and marks the new page's dot selected.
                updateDots(classifyPages.size(), page);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Returning true consumes every touch on the header field, so it does not take focus from
        // touches; ACTION_DOWN instead opens the search overlay, whose own field gets the focus
        // and the keyboard.
        topEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    // showSearch only logs the value passed here.
                    showSearch(((int) editLayout.getY()));
                }
                return true;
            }
        });

        mainListView = (MusicListView) View.inflate(view.getContext(), R.layout.music_layout_listview, null);
        // The header is added here, before selectAllTab sets the first adapter on this list.
        mainListView.addHeaderView(headerView);
        mainListView.setOnLoadMoreListener(allLoadMoreListener);

        contentLayout.addView(mainListView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setFullScreen(true);

        // selectNetTab touches only the tab views and the local fragment, so it can run before the
        // adapters exist.
        selectNetTab();
        // Both adapters must exist before initDefaultList, which binds allAdapter to the list and
        // feeds recordAdapter.
        allAdapter = new BaseMusicAdapter(getContext(),mainListView);
        recordAdapter = new RecordAdapter(getContext(),mainListView);
        initDefaultList();
        // initSearchView creates searchEditText, which the dismiss listener below uses.
        initSearchView();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewUtil.hideKeyboard(searchEditText);
            }
        });
        if (ViewUtil.isDebugMode(view.getContext())) {
            view.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Starts the online tab on the hot list and preloads the first page of use records into
     * recordAdapter, so the record tab already has data when opened. Setting pageIndex to 1 makes
     * recordLoadMoreListener's next request page 2.
     */
    private void initDefaultList() {
        currentDataType = CurDataType.ReMen;
        selectAllTab();
        loadHotMusic(currentPage);
        recordAdapter.pageIndex = 1;
        loadLocalRecords(1);
    }

    public void setMusicId(long vid) {
        musicId = vid;
    }

    private TextView allTab,recordTab;
    private TextView netTab,hereTab;
    private View topContainer;
    private ViewGroup hereContainer;

    private RelativeLayout netLayout;
    private RelativeLayout contentLayout;

    private FragmentMusic musicFragment;

    private View headerView;
    private EditText topEditText;
    private ImageView hotTab;
    private ImageView upTab;
    private ImageView newTab;
    private View markLine;

    /**
     * Marks the online tab selected and removes the local fragment instead of hiding it, so the
     * next selectHereTab goes through the add branch again. The container is hidden only when a
     * fragment was actually attached.
     */
    private void selectNetTab(){
        netTab.setCompoundDrawables(null,netIconActive,null,null);
        netTab.setSelected(true);
        hereTab.setCompoundDrawables(null,hereIcon,null,null);
        hereTab.setSelected(false);
        if(musicFragment != null){
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if(musicFragment.isAdded()){
                ft.remove(musicFragment);
                ft.commit();
                hereContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Creates the local-music fragment once and keeps it for later tab switches. Its choice bar
     * routes to handleBackPressed, which closes the whole dialog while the fragment is attached.
     */
    private void ensureMusicFragment() {
        if(musicFragment == null){
            musicFragment = new FragmentMusic();
            musicFragment.setMusicId(musicId);
            musicFragment.setOnChoiceBarClick(new FragmentMusic.ChoiceBarClick() {
                @Override
                public void onChoiceBarClick() {
                    handleBackPressed();

                }
            });
        }
    }

    /**
     * Stops any online preview before the local fragment is shown, then shows the fragment if it
     * is attached or adds it into content_layout_here otherwise.
     */
    private void selectHereTab(){

        netTab.setCompoundDrawables(null,netIcon,null,null);
        netTab.setSelected(false);
        hereTab.setCompoundDrawables(null,hereIconActive,null,null);
        hereTab.setSelected(true);
        ensureMusicFragment();
        stopPlayback();
        hereContainer.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(musicFragment.isAdded()){
            ft.show(musicFragment);
        } else {
            ft.add(R.id.content_layout_here,musicFragment);
        }
        ft.commit();
    }

    /**
     * Tells late hot and record responses whether their adapter is the one on mainListView, so
     * only that one refreshes the list and clears its footer.
     */
    private CurDataType currentDataType = CurDataType.ReMen;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last category list received; each showClassifies call replaces it.
     */
    private List<MusicTypeBean> classifies;

    /**
     * Without a connection the error view is shown and no request is sent. A previous classify
     * request is marked canceled so only the newest result builds pages. A response that does not
     * parse is dropped and the pager stays as it was, while a failure shows the error view.
     */
    private void loadClassifies(){
        if(!ViewUtil.isNetworkConnected(getContext())){
            showNetError();
            return;
        }
        if (classifyRequest != null) {
            classifyRequest.canceled = true;
        }

        classifyRequest = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                if(canceled){
                    return;
                }
                MusicTypeBean[] array = JsonUtil.fromJson(json, MusicTypeBean[].class);
                if(array == null){
                    return;
                }
                final List<MusicTypeBean> classifies = new ArrayList<>(Arrays.asList(array));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showClassifies(classifies);
                    }
                });
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNetError();
                    }
                });
            }
        };
        BaseHttp.requestClassifies(classifyRequest);
    }

    /**
     * Requests one 20-item page of a category into the single list. It shares typeRequest with
     * loadMusicByType, so a pending type page and a category page cannot both land: whichever call
     * comes last wins. A null parse result still reaches onSingleListLoaded, which then only
     * clears the loading footer; failures are only logged.
     */
    private void loadMusicByCategory(int pagerNumber,String id){
        if(!ViewUtil.isNetworkConnected(getContext())){
            showNetError();
            return;
        }
        CourseLogger.log("music02","MusicNativeDialogFragment-getMusicTypeOthers-pagerNum_MusicType->"+pagerNumber);
        if (typeRequest != null) {
            typeRequest.canceled = true;
        }
        typeRequest = new HttpCallback() {
            @Override
            public void onSuccess(String json){
                if(canceled){
                    return;
                }
                MusicSingleBean[] array = JsonUtil.fromJson(json, MusicSingleBean[].class);
                final List<MusicSingleBean> musics = array!=null?new ArrayList<>(Arrays.asList(array)):null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSingleListLoaded(musics);
                    }
                });
            }
            @Override
            public void onFailure(int code,String errorMessage){
                CourseLogger.log("music02","MusicNativeDialogFragment-getMusicType-code->"+code+"-errorMessage->"+errorMessage);

            }
        };
        BaseHttp.requestCategoryMusic(id,pagerNumber,20,typeRequest);
    }

    /**
     * Requests one 20-item page of the hot list and hands it to onHotMusicLoaded. hotRequest is
     * its own slot, so category, type and search requests do not disturb it; only cancelRequests
     * or the next hot page does.
     */
    private void loadHotMusic(int pagerNumber){
        if(!ViewUtil.isNetworkConnected(getContext())){
            showNetError();
            return;
        }
        CourseLogger.log("music02","MusicNativeDialogFragment-getMusicType-pagerNum_MusicType->"+pagerNumber);
        if (hotRequest != null) {
            hotRequest.canceled = true;
        }
        hotRequest = new HttpCallback() {
            @Override
            public void onSuccess(String json){
                if(canceled){
                    return;
                }
                MusicSingleBean[] array = JsonUtil.fromJson(json, MusicSingleBean[].class);
                final List<MusicSingleBean> musics = array!=null?new ArrayList<>(Arrays.asList(array)):null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onHotMusicLoaded(musics);
                    }
                });
            }
            @Override
            public void onFailure(int code,String errorMessage){
                CourseLogger.log("music02","MusicNativeDialogFragment-getMusicType-code->"+code+"-errorMessage->"+errorMessage);
            }
        };
        BaseHttp.requestMusicByType(BaseHttp.MusicType.ReMen,pagerNumber,20,hotRequest);
    }

    /**
     * Same flow as loadMusicByCategory but for a ranking type; with singleLoadMoreListener it
     * pages through that type 20 items at a time.
     */
    private void loadMusicByType(int pagerNumber,BaseHttp.MusicType type){
        if(!ViewUtil.isNetworkConnected(getContext())){
            showNetError();
            return;
        }
        CourseLogger.log("music02","MusicNativeDialogFragment-getMusicTypeOthers-pagerNum_MusicType->"+pagerNumber);
        if (typeRequest != null) {
            typeRequest.canceled = true;
        }
        typeRequest = new HttpCallback() {
            @Override
            public void onSuccess(String json){
                if(canceled){
                    return;
                }
                MusicSingleBean[] array = JsonUtil.fromJson(json, MusicSingleBean[].class);
                final List<MusicSingleBean> musics = array!=null?new ArrayList<>(Arrays.asList(array)):null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSingleListLoaded(musics);
                    }
                });

            }
            @Override
            public void onFailure(int code,String errorMessage){
                CourseLogger.log("music02","MusicNativeDialogFragment-getMusicType-code->"+code+"-errorMessage->"+errorMessage);
            }
        };
        BaseHttp.requestMusicByType(type,pagerNumber,20,typeRequest);

    }

    /**
     * The connection check comes before the keyword check, so offline even a blank keyword shows
     * the error view rather than the prompt. Only a non-empty keyword sends a request, and
     * searchRequest is marked canceled only by the next search, not by cancelRequests.
     */
    private void searchMusic(String keyword,int pagerNumber){
        if(!ViewUtil.isNetworkConnected(getContext())){
            showNetError();
            return;
        }
        CourseLogger.log("music02","MusicNativeDialogFragment-getMusicSearch-pagerNum_->"+pagerNumber+"-keyStr->"+keyword);
        if(keyword != null && !keyword.equals("")){
            if (searchRequest != null) {
                searchRequest.canceled = true;
            }
            searchRequest = new HttpCallback() {
                @Override
                public void onSuccess(String json){
                    if(canceled){
                        return;
                    }
                    MusicSingleBean[] array = JsonUtil.fromJson(json, MusicSingleBean[].class);
                    final List<MusicSingleBean> musics = array!=null?new ArrayList<>(Arrays.asList(array)):null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSearchLoaded(musics);
                        }
                    });
                }
                @Override
                public void onFailure(int code,String errorMessage){
                    CourseLogger.log("music02","MusicNativeDialogFragment-getMusicSearch-code->"+code+"-errorMessage->"+errorMessage);
                }
            };
            BaseHttp.requestSearch(keyword,pagerNumber,20,searchRequest);
            return;
        }
        // Reached only for a null or empty keyword; prompts for input and sends nothing.
        Toast.makeText(getContext(),"请输入搜索词",Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests a 20-item recommend page and routes it into recordAdapter, the same target as
     * loadLocalRecords. The two share recordRequest, so starting either marks the other's pending
     * callback canceled. Unlike the other loaders it sends without checking the connection.
     */
    private void loadRecommendPage(int pagerNumber){
        CourseLogger.log("music02","MusicNativeDialogFragment-getRecord-pagerNum_MusicType->"+pagerNumber);
        if (recordRequest != null) {
            recordRequest.canceled = true;
        }
        recordRequest = new HttpCallback() {
            @Override
            public void onSuccess(String json){
                if(canceled){
                    return;
                }
                MusicSingleBean[] array = JsonUtil.fromJson(json, MusicSingleBean[].class);
                final List<MusicSingleBean> musics = array!=null?new ArrayList<>(Arrays.asList(array)):null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRecordLoaded(musics);
                    }
                });
            }

            @Override
            public void onFailure(int code,String errorMessage){
                CourseLogger.log("music02","MusicNativeDialogFragment-getRecord-code->"+code+"-errorMessage->"+errorMessage);
            }
        };
        BaseHttp.requestRecommend(pagerNumber,20,recordRequest);
    }

    /**
     * Feeds the local database query through the same HttpCallback path as network pages.
     * onSuccess is called synchronously, but the list still updates in a later main-thread post.
     * pagerNumber selects which block of 99 rows, newest first, the query reads.
     */
    private void loadLocalRecords(int pagerNumber){
        CourseLogger.log("music02","MusicNativeDialogFragment-getRecord-pagerNum_MusicType->"+pagerNumber);
        if (recordRequest != null) {
            recordRequest.canceled = true;
        }
        recordRequest = new HttpCallback() {
            @Override
            public void onSuccess(String json){
                if(canceled){
                    return;
                }
                MusicSingleBean[] array = JsonUtil.fromJson(json, MusicSingleBean[].class);
                final List<MusicSingleBean> musics = array!=null?new ArrayList<>(Arrays.asList(array)):null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRecordLoaded(musics);
                    }
                });
            }

            @Override
            public void onFailure(int code,String errorMessage){
                CourseLogger.log("music02","MusicNativeDialogFragment-getRecord-code->"+code+"-errorMessage->"+errorMessage);
            }
        };
        // Any exception thrown while querying or inside onSuccess ends in onFailure(-1, ""), which
        // only logs; queryRecordJson itself already turns query errors into "{}".
        try {
            String json = queryRecordJson(pagerNumber);
            recordRequest.onSuccess(json);
        } catch (Exception e) {
            recordRequest.onFailure(-1,"");
            e.printStackTrace();
        }
    }

    /**
     * Splits the category list into pages of eight, rounding up: 19 categories give 19 / 8 = 2
     * plus one for the remainder 3, so three pages, the last holding three. Each page builds its
     * grid at once through bindPage, and the pager gets a fresh adapter starting at page 0. With
     * an empty list pageCount is 0, and updateDots finds no dot to select; its catch block absorbs
     * that.
     */
    public void showClassifies(List<MusicTypeBean> classifies){
        this.classifies = classifies;
        classifyPages.clear();
        int pageCount = this.classifies.size() / 8;
        if(this.classifies.size() % 8 != 0){
            pageCount += 1;
        }
        // 实例化条目页
        for(int i = 0; i < pageCount; i ++){
            ClassifyPage page = new ClassifyPage(getContext());
            page.bindPage(this.classifies,i);
            classifyPages.add(page);
        }
        pagerAdapter = new ClassifyPagerAdapter(classifyPages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
        updateDots(pageCount,0);
    }

    /**
     * Appends a hot page even while the record tab is showing, so the items are there when
     * selectAllTab next rebinds. Only while the hot list is shown does it clear the footer and
     * refresh; in that case a null page appends nothing but still clears the footer.
     */
    public void onHotMusicLoaded(List<MusicSingleBean> musics){
        if(musics!=null){
            allAdapter.appendItems(musics);
        }
        if(currentDataType == CurDataType.ReMen){
            mainListView.setLoading(false);
            allAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One pending callback per request kind. Replacing a field does not stop the old request; the
     * old callback's canceled flag makes it return before parsing.
     */
    private HttpCallback classifyRequest;
    private HttpCallback hotRequest;
    private HttpCallback recordRequest;
    private HttpCallback typeRequest;
    private HttpCallback searchRequest;

    /**
     * Marks the record, hot and type callbacks canceled and forgets them, then stops the preview;
     * classify and search callbacks are left as they are. It runs on tab switches, before each
     * ranking list, on back, on a pick and at teardown, so any page of those three kinds still in
     * flight is discarded.
     */
    final void cancelRequests(){
        if(recordRequest != null){
            recordRequest.canceled = true;
            recordRequest = null;
        }
        if(hotRequest != null){
            hotRequest.canceled = true;
            hotRequest = null;
        }
        if(typeRequest != null){
            typeRequest.canceled = true;
            typeRequest = null;
        }
        stopPlayback();
    }
    /**
     * playerCallback wraps the preview player that is current, and mediaPlayer is the field
     * playMusic releases before starting another preview.
     */
    private PlayerCallback playerCallback;
    private MediaPlayer mediaPlayer;

    /**
     * Cancels the current preview through its callback, which releases the player and resets the
     * row to the paused look; does nothing when no preview exists.
     */
    private void stopPlayback(){
        if(playerCallback!=null){
            playerCallback.cancel();
            playerCallback = null;
        }
    }

    /**
     * Same rule as onHotMusicLoaded for the record list: items are always appended, but the list
     * is refreshed and its footer cleared only while the record tab is shown.
     */
    private void onRecordLoaded(List<MusicSingleBean> musics){
        if(musics!=null){
            recordAdapter.appendItems(musics);
        }
        if(currentDataType == CurDataType.UseRecord){
            mainListView.setLoading(false);
            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The single list has only SingleMusicAdapter, so unlike the hot and record handlers it
     * refreshes without checking currentDataType.
     */
    private void onSingleListLoaded(List<MusicSingleBean> musics){
        if(musics!=null){
            singleAdapter.appendItems(musics);
        }
        singleListView.setLoading(false);
        singleAdapter.notifyDataSetChanged();
    }

    /**
     * Search results go to the overlay's adapter; SearchAdapter.appendItems also hides the
     * keyboard.
     */
    private void onSearchLoaded(List<MusicSingleBean> musics){
        if(musics!=null){
            searchAdapter.appendItems(musics);
        }
        searchListView.setLoading(false);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the error view once and reuses it afterwards.
     */
    private void initErrorView(){
        if(errorView==null){
            errorView = View.inflate(getContext(),R.layout.music_net_error_layout,null);
        }
    }

    /**
     * The indexOfChild check keeps repeated calls from adding the same view twice, which
     * ViewGroup.addView rejects with an exception when the view already has a parent.
     */
    final void showNetError(){
        initErrorView();
        if(netLayout.indexOfChild(errorView)==-1){
            netLayout.addView(errorView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        netLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the error view only when it exists and is attached.
     */
    private void hideNetError(){
        if(errorView!=null && netLayout.indexOfChild(errorView)!=-1){
            netLayout.removeView(errorView);
        }
    }

    /**
     * Centers a 20dp span under the first or the third quarter of the screen width. With a 1080px
     * screen at density 3 (20dp = 60px), the hot tab gets 1080 / 4 - 30 = 240 and the record tab
     * 1080 / 4 * 3 - 30 = 810 - 30 = 780 as left margin.
     */
    private void moveMarkLine(boolean isAllTag){
        if (isAllTag){
            int leftMargin = DensityUtil.getScreenWidth(getContext()) / 4 - ViewUtil.dip2px(getContext(),20f) / 2;
            RelativeLayout.LayoutParams markl1 = (RelativeLayout.LayoutParams) this.markLine.getLayoutParams();
            markl1.leftMargin = leftMargin;
            this.markLine.requestLayout();
        } else {
            int leftMargin = DensityUtil.getScreenWidth(getContext()) / 4 * 3 - ViewUtil.dip2px(getContext(),20f) / 2;
            RelativeLayout.LayoutParams markl1 = (RelativeLayout.LayoutParams) this.markLine.getLayoutParams();
            markl1.leftMargin = leftMargin;
            this.markLine.requestLayout();
        }
    }

    /**
     * Swaps the shared list to allAdapter and the hot load-more listener, and moves the mark under
     * the first tab. updateInitState runs after the swap because it sets the footer of that same
     * list. The closing cancelRequests drops any pending hot, record or type page and stops the
     * preview.
     */
    private void selectAllTab(){
        currentDataType = CurDataType.ReMen;
        allTab.setSelected(true);
        recordTab.setSelected(false);
        mainListView.setAdapter(allAdapter);
        mainListView.setLoading(false);
        allAdapter.notifyDataSetChanged();
        allAdapter.updateInitState();
        mainListView.setOnLoadMoreListener(allLoadMoreListener);
        moveMarkLine(true);

        cancelRequests();
    }

    /**
     * Mirror of selectAllTab for the record list: recordAdapter, recordLoadMoreListener and the
     * mark under the second tab.
     */
    private void selectRecordTab(){
        currentDataType = CurDataType.UseRecord;
        allTab.setSelected(false);
        recordTab.setSelected(true);
        mainListView.setAdapter(recordAdapter);
        mainListView.setLoading(false);
        recordAdapter.notifyDataSetChanged();
        recordAdapter.updateInitState();

        mainListView.setOnLoadMoreListener(recordLoadMoreListener);
        moveMarkLine(false);

        cancelRequests();
    }

    /**
     * showRank is set after loadSingleList because the first loadSingleList call is what creates
     * singleAdapter; setting it earlier would hit a null adapter on first use.
     */
    private void loadHotSongs(){
        cancelRequests();
        loadSingleList(BaseHttp.MusicType.ReGe,"");
        singleAdapter.showRank = true;
    }
    private void loadUpSongs(){
        cancelRequests();
        loadSingleList(BaseHttp.MusicType.BiaoGe,"");
        singleAdapter.showRank = true;
    }
    private void loadNewSongs(){
        cancelRequests();
        loadSingleList(BaseHttp.MusicType.XinGe,"");
        singleAdapter.showRank = true;
    }

    /**
     * Back removes one layer per press: first the single-list overlay, then the search overlay,
     * and only then the dialog. Removing the single list also caches its items under the current
     * key, so reopening the same category or ranking can show them without a new request.
     */
    private void handleBack(){
        if(singleListContainer != null && contentLayout.indexOfChild(singleListContainer)!=-1){
            contentLayout.removeView(singleListContainer);
            cancelRequests();
            singleAdapter.cacheCurrentList();
            return;
        }
        if(dismissSearchIfShown()){
            return;
        }
        releaseAndDismiss();
        dismiss();
    }

    /**
     * Dispatches on view id for the dialog's own tabs and the header's buttons, all of which
     * register this fragment as listener; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                selectAllTab();
                break;
            case R.id.back:
                handleBack();
                break;
            case R.id.here:
                selectHereTab();
                break;
            case R.id.music_hot:
                loadHotSongs();
                break;
            case R.id.music_new:
                loadNewSongs();
                break;
            case R.id.music_up:
                loadUpSongs();
                break;
            case R.id.net:
                selectNetTab();
                break;
            case R.id.record:
                selectRecordTab();
                break;
            default:
                break;
        }
    }

    /**
     * Which adapter mainListView currently shows: the hot list or the use-record list.
     */
    public enum CurDataType {
        ReMen,//热门
        UseRecord//使用记录
    }

    /**
     * Adapter for a MusicListView that shows one hint row while empty and song rows otherwise;
     * subclasses change the paging flags, hint text and row extras. Each row's holder is stored on
     * its bean, so player callbacks can reach the row that currently shows that bean.
     */
    class BaseMusicAdapter extends BaseAdapter {
        /**
         * Chooses the hint text for the empty row and, while items are empty, keeps initState on
         * in updateInitState; it starts true, and cacheCurrentList copies it.
         */
        boolean loading = true;
        List<MusicSingleBean> items = new ArrayList<>();
        /**
         * Whether more pages exist for this base adapter; RecordAdapter and SingleMusicAdapter
         * keep their own flag instead.
         */
        boolean moreEnabled = true;
        /**
         * Record page counter, used through recordAdapter by initDefaultList and
         * recordLoadMoreListener.
         */
        int pageIndex = 1;
        /**
         * Row clicks read the ItemHolder that getView stores as the tag of mainContent.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemHolder holder = (ItemHolder) v.getTag();
                playMusic(v.getContext(),listView,holder);
            }
        };
        LayoutInflater inflater;
        MusicListView listView;
        RelativeLayout emptyView;
        TextView hintView;

        public BaseMusicAdapter(Context context,MusicListView listView) {
            inflater = LayoutInflater.from(context);
            this.listView = listView;
            emptyView = (RelativeLayout) inflater.inflate(R.layout.music_layout_item_null,null);
            hintView = emptyView.findViewById(R.id.hint);
            // The empty row is as tall as the screen so the hint fills the space below the header.
            AbsListView.LayoutParams emptyParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.getScreenHeight(context));
            emptyView.setLayoutParams(emptyParams);
            // An empty click listener makes the hint row clickable, so taps on it are consumed by
            // the row itself.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Builds a new list instead of adding in place, so a list captured earlier, such as one
         * stored by cacheCurrentList, keeps its old contents.
         */
        public void appendItems(List<MusicSingleBean> appendList){
            List<MusicSingleBean> newArray = new ArrayList<>();
            newArray.addAll(items);
            newArray.addAll(appendList);
            items = newArray;
        }

        /**
         * mainListView is shared with RecordAdapter, so the footer is changed only while the hot
         * list is the one shown.
         */
        public void updateHasMore(boolean hasMore){
            this.moreEnabled = hasMore;
            if(currentDataType == CurDataType.ReMen){
                listView.setLoadDataEnable(hasMore);
            }
        }

        public boolean hasMore() {
            return moreEnabled;
        }

        /**
         * initState true blocks load-more in canLoadMore. It is set when no more pages exist, or
         * when more may exist but nothing has arrived yet and loading is set; otherwise it is
         * cleared.
         */
        public void updateInitState(){
            if(moreEnabled){
                if(items.size()==0 && loading){
                    listView.setInitState(true);
                    return;
                }
                listView.setInitState(false);
            } else {
                listView.setInitState(true);
            }
        }

        /**
         * An empty adapter still reports one row, which getView fills with the hint view.
         */
        @Override
        public int getCount() {
            if(items.size()<=0){
                if(loading){
                    return 1;
                } else {
                    return 1;
                }
            }
            return items.size();
        }

        /**
         * Returns a one-element list holding the first item; on an empty list items.get(0) throws
         * IndexOutOfBoundsException.
         */
        public List<MusicSingleBean> getFirstItems(){
            List<MusicSingleBean> firstItems = new ArrayList<>();
            for(int i = 0; i < 1; i++){
                firstItems.add(items.get(i));
            }
            return firstItems;
        }

        @Override
        public Object getItem(int position) {
            CourseLogger.log("music02","MusicNativeDialogFragment-MainListAdapter-getItem-position->"+position+"-mObject->"+String.valueOf(items.get(position)));
            return items.get(position);
        }

        /**
         * Loads the cover into the view with Picasso, cropped to a circle by CircleTransformation.
         */
        public void loadThumb(String url, ImageView pic) {
            Picasso.with(getActivity()).load(url).transform(new CircleTransformation()).into(pic);
        }

        /**
         * Inflates a fresh row and fills the holder. playContent is widened to the full screen
         * width so RecordAdapter can slide it left by deleteWidth and reveal the delete area
         * beside it.
         */
        public View inflateItemView(View view, ItemHolder holder) {
            View itemView = inflater.inflate(R.layout.music_layout_item_b,null);
            holder.root = (RelativeLayout) itemView;
            holder.root.getLayoutParams();
            holder.mainContent = itemView.findViewById(R.id.mainContentOut);
            holder.playContent = itemView.findViewById(R.id.playContentOut);
            holder.coverPic = itemView.findViewById(R.id.play_pic);
            holder.dividerLine = itemView.findViewById(R.id.line_cut);
            holder.playStateIcon = itemView.findViewById(R.id.play_state);
            holder.nameView = itemView.findViewById(R.id.name);
            holder.authorView = itemView.findViewById(R.id.author);
            holder.timeView = itemView.findViewById(R.id.time);
            holder.sureLayout = itemView.findViewById(R.id.sureLayout);
            holder.sureButton = itemView.findViewById(R.id.sure);
            holder.deleteButton = itemView.findViewById(R.id.detele);
            holder.deleteLayout = itemView.findViewById(R.id.deteleLayout);
            holder.rankBadge = itemView.findViewById(R.id.pop);
            holder.playingBg = itemView.findViewById(R.id.playing_bg);
            ((RelativeLayout.LayoutParams) holder.playContent.getLayoutParams()).width = DensityUtil.getScreenWidth(holder.playContent.getContext());
            return itemView;
        }

        public void updateHintText(){
            if(loading){
                hintView.setText("正在加载中...");
            } else {
                hintView.setText("还没有使用记录");
            }
        }

        /**
         * Returns the hint row while empty. A recycled view is reused only when its tag is an
         * ItemHolder; the hint row carries no such tag, so when it comes back as convertView a
         * song row is inflated instead.
         */
        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            if(items.size()<=0){
                updateHintText();
                return emptyView;
            }
            ItemHolder holder;
            if (itemView == null) {
                holder = new ItemHolder();
                itemView = inflateItemView(itemView, holder);
                itemView.setTag(holder);
            } else {
                if (itemView.getTag() instanceof ItemHolder) {
                    holder = (ItemHolder) itemView.getTag();
                } else {
                    holder = new ItemHolder();
                    itemView = inflateItemView(itemView, holder);
                    itemView.setTag(holder);
                }
            }
            holder.position = position;
            final MusicSingleBean item = items.get(position);
            holder.bean = item;
            holder.nameView.setText(item.getTitle());
            holder.authorView.setText("来源："+item.getAuthor());
            holder.timeView.setText(item.getDurationformat());
            loadThumb(item.getThumb(), holder.coverPic);

            holder.mainContent.setTag(holder);
            holder.mainContent.setOnClickListener(itemClickListener);

            // The bean remembers the holder it was last bound to, which PlayerCallback uses to
            // update whichever row shows the bean after recycling.
            item.mListItemHolder = holder;
            if(position == 0){
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
            // Rows bound while loading or playing get the confirm bar at full height right away;
            // applyPlayState with immediately true then skips the height animations.
            if(item.playState != PlayState.loading && item.playState != PlayState.playing){
                holder.sureLayout.setVisibility(View.GONE);
            } else {
                holder.sureLayout.setVisibility(View.VISIBLE);
                holder.sureLayout.getLayoutParams().height = (int) playItemHeight;
            }
            listView.applyPlayState(holder,item.playState,true);
            holder.sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseMusic(item);
                }
            });

            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Crops the center square and paints it as a circle. A 200x100 source gives size 100 and a
         * crop starting at x = (200 - 100) / 2 = 50, y = 0. The source is recycled only when
         * createBitmap returned a new bitmap, since it can hand back the source itself, and
         * Picasso expects a transformation returning a different bitmap to recycle its input.
         */
        public class CircleTransformation implements Transformation {
            @Override
            public Bitmap transform(Bitmap source) {
                int size = Math.min(source.getWidth(), source.getHeight());
                Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                        (source.getHeight() - size) / 2, size, size);
                if (squared != source) {
                    source.recycle();
                }
                Bitmap result = Bitmap.createBitmap(size, size, source.getConfig());
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint();
                // The shader fills the circle with the squared bitmap; CLAMP would only matter
                // outside its edges, which a circle of radius size / 2 does not reach.
                paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                paint.setAntiAlias(true);
                float radius = size / 2.0F;
                canvas.drawCircle(radius, radius, radius, paint);
                squared.recycle();
                return result;
            }

            @Override
            public String key() {
                // Cache key Picasso uses to tell this transformation's output apart from others.
                return "circle";
            }
        }

        /**
         * Same center crop as CircleTransformation, returned without the circle.
         */
        public class SquareTransformation implements Transformation {
            @Override
            public Bitmap transform(Bitmap source) {
                int size = Math.min(source.getWidth(), source.getHeight());
                Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                        (source.getHeight() - size) / 2, size, size);
                if (squared != source) {
                    source.recycle();
                }
                return squared;
            }

            @Override
            public String key() {
                return "square()";
            }
        }
    }

    /**
     * ListView that loads more when the user drags upward while the last row is visible. The
     * scroll listener records the visible range, dispatchTouchEvent checks the drag, and a footer
     * with a progress bar shows while setLoading(true) is in effect.
     */
    public static class MusicListView extends ListView {
        /**
         * ListView positions of the first and last visible rows, headers included; updatePlayState
         * compares against them.
         */
        int firstVisible,lastVisible;
        private int touchSlop;
        private FrameLayout footer;
        private ProgressBar progressBar;
        private int footerHeight;
        private MusicListView.OnLoadMoreListener loadMoreListener;
        private boolean loading;
        /**
         * Total row count from the last scroll callback, headers and footer included.
         */
        int itemThreshold;
        private float downY,moveY,upY;
        boolean loadDataEnabled = true;
        public boolean touchEnabled = true;
        boolean initState = false; // 是否为首次加载数据的空状态

        public MusicListView(Context context) {
            super(context);
            initView();
        }

        public MusicListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        /**
         * The footer starts at zero height and gone, and is added to the list only by
         * setLoading(true) or setLoadDataEnable(true).
         */
        private void initView(){
            setDividerHeight(0);
            playItemHeight = ViewUtil.dip2px(getContext(),80f);
            OnScrollListener onScrollListener = new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    firstVisible = firstVisibleItem;
                    // Example: firstVisibleItem 3 with five visible rows gives lastVisible 3 + 5 -
                    // 1 = 7.
                    lastVisible = firstVisibleItem + visibleItemCount - 1;
                    itemThreshold = totalItemCount;
                }
            };
            setOnScrollListener(onScrollListener);
            footer = (FrameLayout) View.inflate(getContext(),R.layout.music_listview_footer,null);
            progressBar = footer.findViewById(R.id.load_progress);
            footerHeight = ViewUtil.dip2px(getContext(),48f);
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,0);
            footer.setLayoutParams(layoutParams);
            footer.setVisibility(View.GONE);

        }

        public interface OnLoadMoreListener {
            void onLoadMore();
        }

        /**
         * position is an adapter position, so the header count is added before comparing with the
         * visible ListView range; on mainListView with its one header, adapter row 2 is list row
         * 3. Offscreen rows are left alone, and their next getView restores the look from the
         * bean's playState.
         */
        public void updatePlayState(int position, ItemHolder holder, PlayState playState){
            CourseLogger.log("music02","MusicNativeDialogFragment-setPlayState-position->"+position+"-mPlayState->"+playState);
            int realPosition = position + getHeaderViewsCount();
            CourseLogger.log("music02","MusicNativeDialogFragment-setPlayState-real-position->"+realPosition);
            if(realPosition>=firstVisible && realPosition<=lastVisible){
                CourseLogger.log("music02","MusicNativeDialogFragment-setPlayState-in->");
                applyPlayState(holder,playState,false);
            }

        }

        /**
         * Sets icons and animations for a row: playing spins the cover once every 3 seconds
         * without end, pause stops animations and collapses the confirm bar, loading spins the
         * state icon and expands the bar. With immediately true, used while binding, the height
         * animations are skipped because getView already sized the bar. Any other state changes
         * nothing.
         */
        public void applyPlayState(final ItemHolder holder,PlayState playState,boolean immediately){
            CourseLogger.log("music02","MusicNativeDialogFragment-setPlayStateDo-position->"+holder.position+"-mPlayState->"+playState);
            if(playState == PlayState.playing){
                holder.coverPic.clearAnimation();
                holder.playStateIcon.clearAnimation();
                holder.playStateIcon.setImageResource(R.drawable.music_play_pause);
                holder.playingBg.setVisibility(View.VISIBLE);
                RotateAnimation rotateAnim = new RotateAnimation(0, 360,
                        holder.coverPic.getWidth() / 2,
                        holder.coverPic.getHeight() / 2);
                rotateAnim.setInterpolator(new LinearInterpolator());
                rotateAnim.setDuration(3 * 1000);//设置动画持续时间
                rotateAnim.setRepeatCount(Animation.INFINITE);//设置重复次数
                rotateAnim.setRepeatMode(Animation.RESTART);
                holder.coverPic.startAnimation(rotateAnim);
            } else if(playState == PlayState.pause){
                holder.coverPic.clearAnimation();
                holder.playStateIcon.clearAnimation();
                holder.playStateIcon.setImageResource(R.drawable.music_play_do);

                holder.playingBg.setVisibility(View.GONE);
                if(!immediately){
                    holder.sureLayout.setVisibility(View.VISIBLE);
                    // The 1-to-1 alpha animation changes nothing visible; it only drives the
                    // second interpolator, which replaces the linear one set just before and
                    // resizes the bar on each frame.
                    AlphaAnimation alphaAnim = new AlphaAnimation(1f, 1f) {
                        @Override
                        public void initialize(int width, int height, int parentWidth, int parentHeight) {
                            super.initialize(width, height, parentWidth, parentHeight);
                        }
                    };
                    alphaAnim.setInterpolator(new LinearInterpolator());
                    alphaAnim.setDuration(300); //动画持续时间
                    alphaAnim.setRepeatCount(0);
                    alphaAnim.setFillEnabled(true);
                    alphaAnim.setFillBefore(true);
                    // collapses the confirm bar while the animation runs
                    alphaAnim.setInterpolator(new Interpolator() {
                        @Override
                        public float getInterpolation(float input) {
                            // Example: with playItemHeight 240px, input 0.25 leaves a 180px bar.
                            holder.sureLayout.getLayoutParams().height = (int) (playItemHeight * (1 - input));
                            holder.sureLayout.requestLayout();
                            return input;
                        }
                    });
                    holder.sureLayout.startAnimation(alphaAnim);
                }
            } else if (playState == PlayState.loading){
                holder.coverPic.clearAnimation();
                holder.playStateIcon.clearAnimation();
                holder.playStateIcon.setImageResource(R.drawable.music_play_loading);

                holder.playingBg.setVisibility(View.GONE);
                RotateAnimation rotateAnim = new RotateAnimation(0, 360,
                        holder.playStateIcon.getWidth() / 2,
                        holder.playStateIcon.getHeight() / 2);
                rotateAnim.setInterpolator(new LinearInterpolator());
                rotateAnim.setDuration(3 * 1000);//设置动画持续时间
                rotateAnim.setRepeatCount(Animation.INFINITE);//设置重复次数
                rotateAnim.setRepeatMode(Animation.RESTART);
                holder.playStateIcon.startAnimation(rotateAnim);
                if(!immediately){
                    // The bar starts at zero height so the expansion begins from closed.
                    holder.sureLayout.getLayoutParams().height = 0;
                    holder.sureLayout.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnim = new AlphaAnimation(1f, 1f) {
                        @Override
                        public void initialize(int width, int height, int parentWidth, int parentHeight) {
                            super.initialize(width, height, parentWidth, parentHeight);
                        }
                    };
                    alphaAnim.setInterpolator(new LinearInterpolator());
                    alphaAnim.setDuration(300); //动画持续时间
                    alphaAnim.setRepeatCount(0);
                    alphaAnim.setFillEnabled(true);
                    alphaAnim.setFillBefore(true);
                    // expands the confirm bar while the animation runs
                    alphaAnim.setInterpolator(new Interpolator() {
                        @Override
                        public float getInterpolation(float input) {
                            // Example: input 0.5 with playItemHeight 240px gives a 120px bar.
                            holder.sureLayout.getLayoutParams().height = (int) (playItemHeight * input);
                            holder.sureLayout.requestLayout();
                            return input;
                        }
                    });
                    holder.sureLayout.startAnimation(alphaAnim);
                }
            }

        }

        /**
         * Tracks the drag for load-more without consuming anything: super is always called, so
         * scrolling and clicks behave as usual. Each MOVE rechecks canLoadMore, and ACTION_DOWN
         * sets a fresh start point and re-enables touch handling.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    touchEnabled = true;
                    break;
                case MotionEvent.ACTION_UP:
                    upY = getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = ev.getY();
                    if (canLoadMore()) {
                        triggerLoadMore();
                    }
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (touchEnabled) {
                return super.onInterceptTouchEvent(ev);
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (touchEnabled) {
                return super.onTouchEvent(event);
            }
            return false;
        }

        /**
         * Load-more needs all three: the finger moved up by at least touchSlop from where it went
         * down, the last visible position reaches the end, and no load is running. Example:
         * header, 20 rows and footer give itemThreshold 22, so last visible position 21 passes
         * since 21 + 1 >= 22. Because setLoading(false) zeroes downY, condition1 fails for touches
         * inside the list until a new ACTION_DOWN.
         */
        final boolean canLoadMore() {
            CourseLogger.log("MusicNativeDialogFragment","SwipeRefreshView--initState-->"+initState);
            if (initState) {
                return false;
            }
            // 滚动到底自动加载
            if (loadDataEnabled) {
                CourseLogger.log("MusicNativeDialogFragment","SwipeRefreshView--loadDataEnableMark-->"+loadDataEnabled);
                boolean condition1 = (downY - moveY >= touchSlop);
                CourseLogger.log("MusicNativeDialogFragment","SwipeRefreshView--canLoadMore--是上拉状态-condition1->"+condition1);
                boolean condition2 = getLastVisiblePosition() + 1 >= itemThreshold;
                boolean condition3 = !loading;
                CourseLogger.log("MusicNativeDialogFragment","SwipeRefreshView--condition1->"+condition1+"-condition2->"+condition2+"-condition3->"+condition3);
                return condition1 && condition2 && condition3;
            }
            return false;
        }

        /**
         * setLoading(true) runs before the listener so the following MOVE events of the same drag
         * fail the not-loading check and do not fire again. Without a listener nothing happens.
         */
        final void triggerLoadMore() {
            if(loadMoreListener!=null){
                setLoading(true);
                CourseLogger.log("MusicNativeDialogFragment","SwipeRefreshView--loadData-->加载数据");
                loadMoreListener.onLoadMore();
                setSelection(getLastVisiblePosition());
            }
        }

        /**
         * The footer is added once and then toggled: 48dp and visible while loading, 1px and gone
         * otherwise. Clearing loading also zeroes downY and upY.
         */
        public void setLoading(boolean loading) {
            this.loading = loading;
            if (this.loading) {
                if (getFooterViewsCount() < 1) {
                    addFooterView(footer);
                }
                AbsListView.LayoutParams footerLayoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,footerHeight);
                footer.setLayoutParams(footerLayoutParams);
                footer.setVisibility(View.VISIBLE);
            } else {
                AbsListView.LayoutParams footerLayoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,1);
                footer.setLayoutParams(footerLayoutParams);
                footer.setVisibility(View.GONE);
                footer.requestLayout();
                downY = 0;
                upY = 0;
            }
        }

        /**
         * Whatever the flag, the footer is collapsed to 1px and hidden; the flag itself only
         * blocks canLoadMore.
         */
        public void setInitState(boolean initState) {
            this.initState = initState;
            ViewGroup.LayoutParams footerLayoutParams = footer.getLayoutParams();
            footerLayoutParams.height = 1;
            footer.setLayoutParams(footerLayoutParams);
            footer.setVisibility(View.GONE);
            footer.requestLayout();
        }

        /**
         * Enabling clears initState and shows the footer at full height; disabling collapses it,
         * and canLoadMore then fails on loadDataEnabled.
         */
        public void setLoadDataEnable(boolean enable){
            this.loadDataEnabled = enable;
            if (this.loadDataEnabled) {
                initState = false;
                if (getFooterViewsCount() < 1) {
                    addFooterView(footer);
                }
                AbsListView.LayoutParams footerLayoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,footerHeight);
                footer.setLayoutParams(footerLayoutParams);
                footer.setVisibility(View.VISIBLE);
            } else {
                AbsListView.LayoutParams footerLayoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,1);
                footer.setLayoutParams(footerLayoutParams);
                footer.setVisibility(View.GONE);
                footer.requestLayout();
                requestLayout();
            }
        }

        public void setOnLoadMoreListener(MusicListView.OnLoadMoreListener listener) {
            loadMoreListener = listener;
        }
    }

    /**
     * Views of one song row plus the bean and adapter position it was last bound to; click
     * listeners and PlayerCallback reach it through view tags and through the bean.
     */
    class ItemHolder {
        RelativeLayout root;
        RelativeLayout mainContent;
        FrameLayout playContent;
        View dividerLine;
        ImageView coverPic;
        ImageView playStateIcon;
        TextView nameView;
        TextView authorView;
        TextView timeView;
        TextView deleteButton;
        TextView rankBadge;
        View playingBg;
        FrameLayout deleteLayout;
        FrameLayout sureLayout;
        TextView sureButton;
        MusicSingleBean bean;
        int position;
    }

    public static class RoundView extends ImageView {
        private Path clipPath;
        private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
        int viewWidth = 0;
        int viewHeight = 0;

        public RoundView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        private void initPath() {
            viewWidth = getWidth();
            viewHeight = getHeight();
            clipPath = new Path();
            clipPath.addRoundRect(0.0F, 0.0F, viewWidth, viewWidth, viewWidth / 2, viewWidth / 2, Path.Direction.CW);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }

    /**
     * Use-record list with swipe-to-delete on each row. Its own hasMoreData flag drives paging,
     * and it changes mainListView's footer only while the record tab is showing.
     */
    class RecordAdapter extends BaseMusicAdapter {
        private boolean hasMoreData = true;
        View.OnClickListener recordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemHolder holder = (ItemHolder) v.getTag();
                playMusic(v.getContext(),listView,holder);
            }
        };
        /**
         * Minimum horizontal swipe, 4dp, and width of the delete area, 80dp.
         */
        int swipeSlop;
        int deleteWidth;

        public RecordAdapter(Context context, MusicListView listView) {
            super(context, listView);
            swipeSlop = ViewUtil.dip2px(context,4f);
            deleteWidth = ViewUtil.dip2px(context,80f);
        }

        /**
         * Replaces the list without notifying; the caller has to call notifyDataSetChanged.
         */
        public void replaceItems(List<MusicSingleBean> newItems) {
            this.items = newItems;
        }

        @Override
        public void appendItems(List<MusicSingleBean> appendList){
            List<MusicSingleBean> newArray = new ArrayList<>();
            newArray.addAll(items);
            newArray.addAll(appendList);
            this.items = newArray;
        }

        @Override
        public void updateHasMore(boolean hasMore) {
            hasMoreData = hasMore;
            if(currentDataType == CurDataType.UseRecord){
                mainListView.setLoadDataEnable(hasMore);
            }
        }
        @Override
        public boolean hasMore() {
            return hasMoreData;
        }

        /**
         * Same rule as the base class, applied to hasMoreData and mainListView.
         */
        @Override
        public void updateInitState(){
            if(hasMoreData){
                if(items.size()==0 && loading){
                    mainListView.setInitState(true);
                    return;
                }
                mainListView.setInitState(false);
            } else {
                mainListView.setInitState(true);
            }
        }

        @Override
        public int getCount() {
            if(items.size()<=0){
                if(loading){
                    return 1;
                } else {
                    return 1;
                }
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            CourseLogger.log("music02","MusicNativeDialogFragment-MainListAdapter-getItem-position->"+position+"-mObject->"+String.valueOf(items.get(position)));
            return items.get(position);
        }

        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            if(items.size()<=0){
                if(loading){
                    hintView.setText("正在加载中...");
                } else {
                    hintView.setText("还没有使用记录");
                }
                return emptyView;
            }
            ItemHolder holder;
            if (itemView == null) {
                holder = new ItemHolder();
                itemView = inflateItemView(itemView, holder);
                itemView.setTag(holder);
            } else {
                if (itemView.getTag() instanceof ItemHolder) {
                    holder = (ItemHolder) itemView.getTag();
                } else {
                    holder = new ItemHolder();
                    itemView = inflateItemView(itemView, holder);
                    itemView.setTag(holder);
                }
            }
            holder.position = position;
            final MusicSingleBean item = items.get(position);
            holder.bean = item;
            holder.nameView.setText(item.getTitle());
            holder.authorView.setText("来源："+item.getAuthor());
            holder.timeView.setText(item.getDurationformat());
            loadThumb(item.getThumb(), holder.coverPic);

            holder.mainContent.setTag(holder);
            holder.mainContent.setOnClickListener(recordClickListener);

            if(position == 0){
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }

            item.mListItemHolder = holder;
            if(item.playState != PlayState.loading && item.playState != PlayState.playing){
                holder.sureLayout.setVisibility(View.GONE);
            } else {
                holder.sureLayout.setVisibility(View.VISIBLE);
                holder.sureLayout.getLayoutParams().height = (int) playItemHeight;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.playContent.getLayoutParams();
            // A row marked for delete is shifted left by deleteWidth, so at density 3 the content
            // moves 240px and the delete area shows in its place.
            if(item.deteleShow){
                layoutParams.leftMargin = -deleteWidth;
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                layoutParams.leftMargin = 0;
                holder.deleteLayout.setVisibility(View.GONE);
            }
            holder.playContent.requestLayout();
            listView.applyPlayState(holder,item.playState,true);
            holder.sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseMusic(item);
                }
            });
            // Deleting removes the database row first and then the bean from the shown list, so it
            // needs the database still open.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRecord(item.getId());
                    items.remove(item);
                    notifyDataSetChanged();
                }
            });
            // horizontal swipe shows or hides the delete button
            holder.mainContent.setOnTouchListener(new View.OnTouchListener() {
                // Each bound row gets its own listener, so downX belongs to that row's current
                // gesture.
                float downX = 0;

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    ItemHolder touchedHolder = (ItemHolder) v.getTag();
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = ev.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Positive distance means a leftward swipe. Example at density 3: down
                            // at 300 and up at 250 gives 50 > 12, so delete shows; up at 350 gives
                            // -50 and hides it. Returning true on UP keeps the click listener from
                            // firing after a swipe, while smaller moves fall through to the click.
                            float distance = downX - ev.getX();
                            if (distance > swipeSlop) {
                                touchedHolder.bean.deteleShow = true;
                                notifyDataSetChanged();
                                return true;
                            }
                            if (distance < -swipeSlop) {
                                touchedHolder.bean.deteleShow = false;
                                notifyDataSetChanged();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            return itemView;
        }
    }

    /**
     * List type for the single-list overlay; it behaves as MusicListView.
     */
    public static class SingleMusicListView extends MusicListView {
        public SingleMusicListView(Context context) {
            super(context);
            initView();
        }

        public SingleMusicListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        private void initView(){

        }

    }

    /**
     * Serves both ranking lists and category lists in the single-list overlay. keyword names the
     * list shown, a category id or "-101" followed by the type's id, and cache keeps one
     * CachedPage per key so switching back can reuse items. showRank adds position badges.
     */
    class SingleMusicAdapter extends BaseMusicAdapter {

        String keyword;
        BaseHttp.MusicType musicType = BaseHttp.MusicType.ReGe;
        int pageNumber = 1;
        Map<String,CachedPage> cache = new TreeMap<>();
        boolean showRank = false;
        private boolean hasMoreData = true;
        View.OnClickListener singleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemHolder holder = (ItemHolder) v.getTag();
                playMusic(v.getContext(),listView,holder);
            }
        };
        int smallPadding;
        int largePadding;

        public SingleMusicAdapter(Context context, MusicListView listView) {
            super(context, listView);
            smallPadding = ViewUtil.dip2px(context,2f);
            largePadding = ViewUtil.dip2px(context,4f);
        }

        /**
         * Stores the current items list itself, not a copy; appendItems swaps in a new list, so
         * later pages do not change what was cached.
         */
        public void cacheCurrentList(){
            CachedPage cachedPage = new CachedPage();
            cachedPage.pageNumber = pageNumber;
            cachedPage.items = items;
            cachedPage.loading = loading;
            // ""+keyword turns a null keyword into the string "null" instead of a null key, which
            // a TreeMap with natural ordering rejects.
            cache.put(""+keyword,cachedPage);
        }

        /**
         * Shows cached items for newKeyword and returns true when they suffice, or false when the
         * caller must request page 1. No entry or an empty cached list: empty list, false. More
         * than 20 cached: the first 20, true. Exactly 20: all, true. Fewer than 20: empty and
         * false if the adapter's loading flag is set, otherwise all of them and true. pageNumber
         * goes back to 1 in every case.
         */
        public boolean switchKeyword(String newKeyword){
            boolean loadMark;
            pageNumber = 1;
            this.keyword = newKeyword;
            CachedPage cachedPage = cache.get(keyword);
            if(cachedPage==null){
                items = new ArrayList<>();
                this.notifyDataSetChanged();
                loadMark = false;
            } else {
                List<MusicSingleBean> beans;
                if(cachedPage.items.size()<=0){
                    loadMark = false;
                    beans = new ArrayList<>();
                } else {
                    loadMark = true;
                    beans = new ArrayList<>();
                    // Example: 45 cached items show as items 0 to 19, matching one 20-item page,
                    // so the next load-more asks for page 2.
                    if(cachedPage.items.size()>20){
                        for(int i = 0;i<20;i++){
                            beans.add(cachedPage.items.get(i));
                        }
                    } else {
                        if(cachedPage.items.size()==20){
                            beans = cachedPage.items;
                        } else if(loading){
                            beans = new ArrayList<>();
                            loadMark = false;
                        } else {
                            beans = cachedPage.items;
                        }
                    }
                }

                items = beans;
                this.notifyDataSetChanged();
            }
            return loadMark;
        }

        @Override
        public void appendItems(List<MusicSingleBean> appendList){
            List<MusicSingleBean> newArray = new ArrayList<>();
            newArray.addAll(items);
            newArray.addAll(appendList);
            this.items = newArray;
        }

        /**
         * The overlay list has only this adapter, so the footer follows the flag without checking
         * currentDataType.
         */
        @Override
        public void updateHasMore(boolean hasMore) {
            hasMoreData = hasMore;
            singleListView.setLoadDataEnable(hasMore);
        }
        @Override
        public boolean hasMore() {
            return hasMoreData;
        }
        @Override
        public void updateInitState(){
            if(hasMoreData){
                if(items.size()==0 && loading){
                    singleListView.setInitState(true);
                    return;
                }
                singleListView.setInitState(false);
            } else {
                singleListView.setInitState(true);
            }
        }
        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            if(items.size()<=0){
                if(loading){
                    hintView.setText("正在加载中...");
                } else {
                    // Blank text instead of the base class's empty-records hint.
                    hintView.setText("  ");
                }
                return emptyView;
            }
            ItemHolder holder;
            if (itemView == null) {
                holder = new ItemHolder();
                itemView = inflateItemView(itemView, holder);
                itemView.setTag(holder);
            } else {
                if (itemView.getTag() instanceof ItemHolder) {
                    holder = (ItemHolder) itemView.getTag();
                } else {
                    holder = new ItemHolder();
                    itemView = inflateItemView(itemView, holder);
                    itemView.setTag(holder);
                }
            }
            holder.position = position;
            final MusicSingleBean item = items.get(position);
            holder.bean = item;
            holder.nameView.setText(item.getTitle());
            holder.authorView.setText("来源："+item.getAuthor());
            holder.timeView.setText(item.getDurationformat());
            loadThumb(item.getThumb(), holder.coverPic);

            holder.mainContent.setTag(holder);
            holder.mainContent.setOnClickListener(singleClickListener);
            // Badges the first three positions with their own backgrounds and tighter padding, and
            // all later ones with a shared background and wider horizontal padding; the text is
            // the 1-based rank, so position 4 shows 5.
            if(showRank){
                holder.rankBadge.setVisibility(View.VISIBLE);
                if(position==0){
                    holder.rankBadge.setBackgroundResource(R.drawable.music_pop_1);
                    holder.rankBadge.setPadding(smallPadding,smallPadding,smallPadding,0);
                } else  if(position==1){
                    holder.rankBadge.setBackgroundResource(R.drawable.music_pop_2);
                    holder.rankBadge.setPadding(smallPadding,smallPadding,smallPadding,0);
                } else if(position==2){
                    holder.rankBadge.setBackgroundResource(R.drawable.music_pop_3);
                    holder.rankBadge.setPadding(smallPadding,smallPadding,smallPadding,0);
                } else {
                    holder.rankBadge.setBackgroundResource(R.drawable.music_pop_more);
                    holder.rankBadge.setPadding(largePadding,0,largePadding,0);
                }
                holder.rankBadge.setText(""+(position+1));
            } else {
                holder.rankBadge.setVisibility(View.GONE);
            }

            item.mListItemHolder = holder;
            if(position == 0){
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
            if(item.playState != PlayState.loading && item.playState != PlayState.playing){
                holder.sureLayout.setVisibility(View.GONE);
            } else {
                holder.sureLayout.setVisibility(View.VISIBLE);
                holder.sureLayout.getLayoutParams().height = (int) playItemHeight;
            }
            // singleListView and the base class's listView refer to the same list here.
            singleListView.applyPlayState(holder,item.playState,true);
            holder.sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseMusic(item);
                }
            });

            return itemView;
        }

        class CachedPage {
            boolean loading;
            int pageNumber = 1;
            List<MusicSingleBean> items = new ArrayList<>();
        }
    }

    private FrameLayout singleListContainer;
    private SwipeRefreshView swipeRefreshView;
    MusicListView mainListView;
    SingleMusicListView singleListView;
    SingleMusicAdapter singleAdapter;
    /**
     * Opens the single-list overlay; the container and its list are built on the first call and
     * reused. The container must not already be attached, because addView rejects a view that has
     * a parent; handleBack is what detaches it. A null type opens a category by id with
     * keywordLoadMoreListener, a type opens a ranking with singleLoadMoreListener, and page 1 is
     * requested only when switchKeyword reports no usable cache.
     */
    private void loadSingleList(BaseHttp.MusicType type,String keyword){
        if(singleListView==null){
            singleListContainer = new FrameLayout(getContext());
            singleListContainer.setBackgroundColor(0XFF202022);
            singleListView = new SingleMusicListView(getContext());
            singleListContainer.addView(singleListView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            singleAdapter = new SingleMusicAdapter(getContext(),singleListView);
            singleListView.setAdapter(singleAdapter);
            singleListView.setOnLoadMoreListener(singleLoadMoreListener);
        }
        contentLayout.addView(singleListContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        singleListView.setAdapter(singleAdapter);
        boolean needLoadData;
        if(type==null){
            singleListView.setOnLoadMoreListener(keywordLoadMoreListener);
            needLoadData = !singleAdapter.switchKeyword(keyword);
            if(needLoadData){
                loadMusicByCategory(singleAdapter.pageNumber,keyword);
            }
        } else {
            singleListView.setOnLoadMoreListener(singleLoadMoreListener);
            singleAdapter.musicType = type;
            // Ranking lists are cached under the string "-101" joined with the type's id.
            needLoadData = !singleAdapter.switchKeyword("-101"+type.getId());
            if(needLoadData){
                loadMusicByType(singleAdapter.pageNumber,type);
            }

        }

        // Scrolls the reused list back to the top for the newly shown list.
        singleListView.setSelection(0);
        singleListView.setSelectionFromTop(0,0);
    }

    /**
     * currentPage is incremented before the request, so the first load-more after the initial page
     * 1 asks for page 2.
     */
    private MusicListView.OnLoadMoreListener allLoadMoreListener = new MusicListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            currentPage++;
            loadHotMusic(currentPage);
        }
    };

    /**
     * Hot-list page counter; only allLoadMoreListener advances it.
     */
    int currentPage = 1;

    /**
     * Record pages hold 99 rows, so the second page starts at row offset 99 in queryRecordJson2.
     */
    private MusicListView.OnLoadMoreListener recordLoadMoreListener = new MusicListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            recordAdapter.pageIndex += 1;
            loadLocalRecords(recordAdapter.pageIndex);
        }
    };

    /**
     * Pages through singleAdapter.musicType, which loadSingleList sets.
     */
    private MusicListView.OnLoadMoreListener singleLoadMoreListener = new MusicListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            singleAdapter.pageNumber += 1;
            loadMusicByType(singleAdapter.pageNumber,singleAdapter.musicType);
        }
    };

    /**
     * Category paging uses the keyword field, which holds the category id set by switchKeyword.
     */
    private MusicListView.OnLoadMoreListener keywordLoadMoreListener = new MusicListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            singleAdapter.pageNumber += 1;
            loadMusicByCategory(singleAdapter.pageNumber,singleAdapter.keyword);
        }
    };

    /*
     * 搜索功能实现部分start
     * */
    EditText searchEditText;
    private TextView cancelButton;

    private SearchListView searchListView;
    private View searchHeader;
    SearchAdapter searchAdapter;

    /**
     * Builds the search overlay once: a list with a 60dp header holding the search field and a
     * cancel button. The field's 64dp right margin leaves room for the cancel button at the right
     * edge. The IME search action hides the keyboard, resets results and pageNumber to 1 through
     * showSearching, then searches that page.
     */
    public void initSearchView() {
        if(searchListView==null){
            searchListView = new SearchListView(getContext());
            searchListView.setBackgroundColor(0XFF202022);
            searchHeader = View.inflate(getContext(),R.layout.music_layout_item_search_top,null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,ViewUtil.dip2px(getContext(),60f));
            searchHeader.setLayoutParams(layoutParams);
            searchListView.addHeaderView(searchHeader);

            searchAdapter = new SearchAdapter(getContext(),searchListView);
            searchListView.setAdapter(searchAdapter);

            cancelButton = searchHeader.findViewById(R.id.cancel);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            layoutParams2.rightMargin = 0;
            cancelButton.requestLayout();
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSearchIfShown();
                }
            });

            searchEditText = searchHeader.findViewById(R.id.edit);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) searchEditText.getLayoutParams();
            layoutParams1.rightMargin = ViewUtil.dip2px(getContext(),64f);
            searchEditText.requestLayout();
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                /** 当点击搜索按钮时触发该方法 */
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // 先隐藏键盘
                        ViewUtil.hideKeyboard(searchEditText);
                        searchAdapter.showSearching();
                        searchMusic(searchEditText.getText().toString(), searchAdapter.pageNumber);
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Lays the search overlay over contentLayout, focuses its field and opens the keyboard. The
     * overlay must not already be attached, as addView rejects a view with a parent;
     * dismissSearchIfShown detaches it. Each call adds another global layout listener, which only
     * logs how far the visible frame ends above the root view's bottom: a root height of 2340 with
     * the visible bottom at 1500 logs 840.
     */
    public void showSearch(int onTop) {
        CourseLogger.log("music02","MusicNativeDialogFragment-showSearch-top->"+onTop);
        contentLayout.addView(searchListView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        searchListView.smoothScrollToPositionFromTop(0,0,300);
        searchListView.setDividerHeight(0);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.performClick();
        ViewUtil.showKeyboard(searchEditText);

        searchEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            Rect r = new Rect();
            @Override
            public void onGlobalLayout() {
                searchEditText.getWindowVisibleDisplayFrame(r);
                int screenHeight = searchEditText.getRootView().getHeight();
                int distance = screenHeight - r.bottom;
                CourseLogger.log("music02", TAG + "-showSearch-onGlobalLayout() called-distance=" + distance);
            }
        });
        // Resets the main list under the overlay to its top.
        mainListView.setSelectionFromTop(0,0);
    }

    /**
     * Closes the overlay and returns true only when it is attached: hides the keyboard, clears
     * text and results, and stops pending record, hot and type pages and the preview. handleBack
     * uses the result to tell whether the press was used up.
     */
    final boolean dismissSearchIfShown() {
        if(searchListView != null && contentLayout.indexOfChild(searchListView)!=-1){
            ViewUtil.hideKeyboard(searchEditText);
            contentLayout.removeView(searchListView);
            searchAdapter.clearSearch();
            cancelRequests();
            return true;
        }
        return false;
    }

    /**
     * Adapter for search results. Its hint text is set only by showSearching, clearSearch and the
     * no-match case in updateHasMore, because updateHintText is emptied here and getView returns
     * the hint row without touching it.
     */
    class SearchAdapter extends BaseMusicAdapter {
        public int pageNumber = 1;
        View.OnClickListener searchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemHolder holder = (ItemHolder) v.getTag();
                playMusic(v.getContext(),listView,holder);
            }
        };

        public SearchAdapter(Context context, MusicListView listView) {
            super(context, listView);
        }

        public void showSearching(){
            items = new ArrayList<>();
            pageNumber = 1;
            hintView.setText("正在搜索...");
            this.notifyDataSetChanged();
        }

        /**
         * Also clears the search field, so reopening the overlay starts blank.
         */
        public void clearSearch(){
            items = new ArrayList<>();
            pageNumber = 1;
            searchEditText.setText("");
            hintView.setText("");
            this.notifyDataSetChanged();
        }

        @Override
        public void appendItems(List<MusicSingleBean> appendList){
            super.appendItems(appendList);
            ViewUtil.hideKeyboard(searchEditText);
        }

        /**
         * A first page with no more results shows the no-match hint and hides the keyboard; later
         * pages only toggle the footer.
         */
        @Override
        public void updateHasMore(boolean hasMore) {
            moreEnabled = hasMore;
            listView.setLoadDataEnable(hasMore);
            if(!hasMore&& pageNumber == 1){
                hintView.setText("未搜索到匹配的音乐");
                ViewUtil.hideKeyboard(searchEditText);
            }
        }

        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            ItemHolder holder;
            if(items.size()<=0){
                itemView = emptyView;
            } else {
                if (itemView == null) {
                    holder = new ItemHolder();
                    itemView = inflateItemView(itemView, holder);
                    itemView.setTag(holder);
                } else {
                    if (itemView.getTag() instanceof ItemHolder) {
                        holder = (ItemHolder) itemView.getTag();
                    } else {
                        holder = new ItemHolder();
                        itemView = inflateItemView(itemView, holder);
                        itemView.setTag(holder);
                    }
                }
                holder.position = position;
                final MusicSingleBean item = items.get(position);
                holder.bean = item;
                holder.nameView.setText(item.getTitle());
                holder.authorView.setText("来源："+item.getAuthor());
                holder.timeView.setText(item.getDurationformat());
                loadThumb(item.getThumb(), holder.coverPic);

                holder.mainContent.setTag(holder);
                holder.mainContent.setOnClickListener(searchClickListener);

                item.mListItemHolder = holder;
                if(position == 0){
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }
                if(item.playState != PlayState.loading && item.playState != PlayState.playing){
                    holder.sureLayout.setVisibility(View.GONE);
                } else {
                    holder.sureLayout.setVisibility(View.VISIBLE);
                    holder.sureLayout.getLayoutParams().height = (int) playItemHeight;
                }
                listView.applyPlayState(holder,item.playState,true);
                holder.sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseMusic(item);
                    }
                });

            }
            return itemView;
        }

        @Override
        public void updateHintText() {
        }
    }

    public static class SearchListView extends MusicListView {
        public SearchListView(Context context) {
            super(context);
            initView();
        }

        public SearchListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        private void initView(){
            setDividerHeight(0);
        }

    }
    /*
     * 搜索功能实现部分end
     * */

    private void onPlayerEvent(MediaPlayer mediaPlayer) {
    }

    /**
     * Ties one MediaPlayer to one row. abandoned is set by cancel, after which late prepare,
     * completion or error events are ignored. startLoading and cancel update the holder captured
     * here, while the player events use bean.mListItemHolder, the holder that currently shows the
     * bean, because the row may have been recycled during preparation.
     */
    class PlayerCallback implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
        public boolean abandoned;
        private MediaPlayer player;
        private ItemHolder holder;
        private MusicListView listView;
        /**
         * Adapter position at creation; updatePlayState uses it to skip rows that are off screen.
         */
        private int position;
        private MusicSingleBean bean;
        public PlayerCallback(MediaPlayer mediaPlayer,MusicListView listView, ItemHolder holder){
            this.player = mediaPlayer;
            this.holder = holder;
            this.listView = listView;
            this.position = this.holder.position;
            this.bean = holder.bean;
        }
        /**
         * Puts the row into the loading look; does nothing once abandoned.
         */
        public void startLoading(){
            if(abandoned){
                return;
            }
            try {
                bean.playState = PlayState.loading;
                listView.updatePlayState(position,holder,PlayState.loading);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * Starts playback once prepared and switches the row to the spinning cover.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {

            CourseLogger.log("music02","MusicNativeDialogFragment-OnMMediaPlayerListener-onPrepared-abandon->"+abandoned);
            if(abandoned){
                return;
            }
            try {
                if(player!=null){
                    player.start();
                }
                bean.playState = PlayState.playing;
                listView.updatePlayState(position,bean.mListItemHolder,PlayState.playing);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        /**
         * Playback ends in the paused look; it does not restart.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            CourseLogger.log("music02","MusicNativeDialogFragment-OnMMediaPlayerListener-onCompletion-abandon->"+abandoned);
            if(abandoned){
                return;
            }
            bean.playState = PlayState.pause;
            listView.updatePlayState(position,bean.mListItemHolder,PlayState.pause);
        }

        /**
         * Returning false makes MediaPlayer also call onCompletion, which sets the same paused
         * state again.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            CourseLogger.log("music02","MusicNativeDialogFragment-OnMMediaPlayerListener-onError-what->"+what+"-extra->"+extra);
            if(abandoned){
                return false;
            }
            bean.playState = PlayState.pause;
            listView.updatePlayState(position,bean.mListItemHolder,PlayState.pause);
            return false;
        }

        /**
         * Releases the player and marks this callback abandoned before resetting the bean and row
         * to pause. The catch covers an IllegalStateException from the player calls, after which
         * the callback is still marked abandoned and reset.
         */
        public void cancel(){
            try {
                if(player!=null){
                    if(player.isPlaying()){
                        player.pause();
                    }
                    player.release();
                    player = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            abandoned = true;
            bean.playState = PlayState.pause;
            listView.updatePlayState(position,holder,PlayState.pause);
        }
    }

    /**
     * Tapping a row that is loading or playing stops it; tapping any other row stops the current
     * preview and starts this one. clickOnPlaying is read before playerCallback.cancel because
     * cancel sets the current preview's bean to pause; when the tapped row is that same bean,
     * reading afterwards would see pause and restart it.
     */
    public void playMusic(Context context,MusicListView listView, ItemHolder holder){
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        boolean clickOnPlaying = holder.bean.playState == PlayState.playing
                || holder.bean.playState == PlayState.loading;
        if(playerCallback!=null){
            playerCallback.cancel();
            playerCallback = null;
        }
        if(clickOnPlaying){
            return;
        }

        // A new player is prepared asynchronously; PlayerCallback.onPrepared starts it.
        mediaPlayer = new MediaPlayer();
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
        try {
            String url_music = holder.bean.getUrl();
            CourseLogger.log("music02","MusicNativeDialogFragment-playMusic-url_music->"+url_music);
            mediaPlayer.setDataSource(context,Uri.parse(url_music));
            mediaPlayer.prepareAsync();
            playerCallback = new PlayerCallback(mediaPlayer,listView,holder);
            playerCallback.startLoading();
            mediaPlayer.setOnPreparedListener(playerCallback);
            mediaPlayer.setOnCompletionListener(playerCallback);
            mediaPlayer.setOnErrorListener(playerCallback);
        } catch (IOException e) {
            CourseLogger.log("music02","MusicNativeDialogFragment-playMusic-IOException->"+e);
            e.printStackTrace();
        }

    }

    class SeekProgressThread extends Thread{
        SeekBar seekBar;

        @Override
        public void run() {
            super.run();
            while (seekBar.getProgress()<=seekBar.getMax()){
                int currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(currentPosition);
            }
        }
    }

    /**
     * Parses the bean's own JSON for the id and URL AudioLoader needs, and stops pending pages and
     * the preview first. When loading completes the bean is saved to the record table before
     * releaseAndDismiss closes the database, which saveToRecord needs open. The listener is called
     * only for a non-null result, but the dialog closes either way.
     */
    private void chooseMusic(final MusicSingleBean bean){
        H5AudioBean audio = JsonUtil.fromJson(bean.getJson_self(), H5AudioBean.class);
        cancelRequests();
        AudioLoader.load(getActivity(), audio.id, audio.url, new AudioLoader.Callback() {
            @Override
            public void onLoaded(BaseAudioBean.AudioBean audioBean) {
                saveToRecord(bean);
                if(audioSelectListener != null && audioBean != null){
                    audioSelectListener.onAudioSelected(audioBean);
                }
                releaseAndDismiss();
            }
        });
    }

    public void setAudioSelectListener(AudioSelectListener audioSelectListener) {
        this.audioSelectListener = audioSelectListener;
    }

    /**
     * Rebuilds one dot per page and selects the given one: three pages with page 1 selected give
     * three dots with the middle one selected. A single page hides the row and any other count
     * shows it. The catch absorbs a selected index with no dot, such as any index when pageCount
     * is 0.
     */
    private void updateDots(int pageCount, int selected){
        int i = 0;
        if(pageCount == 1){
            dotsLayout.setVisibility(View.GONE);
        } else {
            dotsLayout.setVisibility(View.VISIBLE);
        }
        try {
            dotsLayout.removeAllViews();
            dots.clear();
            for(; i < pageCount; i++){
                View dot = createDot();
                dots.add(dot);
                dotsLayout.addView(dot);
            }
            dotsLayout.getChildAt(selected).setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The selector drawable reacts to setSelected; the 6dp right padding spaces neighbouring dots.
     */
    private View createDot(){
        ImageView dot = new ImageView(getContext());
        dot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dot.setImageResource(R.drawable.music_guide_dot_selector);
        dot.setPadding(0, 0, ViewUtil.dip2px(getContext(), 6f), 0);
        return dot;
    }

    /**
     * Keeps one row per track id: a null bean or one without stored JSON is skipped, an existing
     * row with the same id_j is deleted, and a fresh row is inserted with the id and JSON. insert
     * returns -1 on failure, which is only logged.
     */
    private void saveToRecord(MusicSingleBean bean){
        if(bean==null){
            return;
        }

        if(bean.getJson_self()==null || bean.getJson_self().equals("")){
            return;
        }

        Cursor cursor = database.rawQuery("select * from record where id_j=?", new String[]{bean.getId()});
        if(cursor!=null && cursor.getCount()>0){
            deleteRecord(bean.getId());
            CourseLogger.log("music02","MusicNativeDialogFragment-insertMusic-have->");
        }
        if(cursor!=null){
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put("id_j",bean.getId());
        values.put("json",bean.getJson_self());
        CourseLogger.log("music02","MusicNativeDialogFragment-insertMusic-mark->"+database.insert("record", null, values));
    }

    private void deleteRecord(String id){
        database.delete("record", "id_j=?", new String[]{id});
    }

    /**
     * Wraps queryRecordJson2 so any exception yields "{}" instead of reaching loadLocalRecords.
     */
    private String queryRecordJson(int pagerNumber){
        try {
            return queryRecordJson2(pagerNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{}";
    }
    private String queryRecordJson2(int pagerNumber) {
        // Reads up to 99 records of the asked page, newest first. The stored JSON strings
        // are joined into a JSON array.
        Cursor cursor = database.rawQuery("select * from record order by id desc limit ?,? ", new String[]{String.valueOf((pagerNumber - 1) * 99), "99"});
        // Page 3 reads from offset (3 - 1) * 99 = 198, so rows 199 to 297 in newest-first order.
        // An empty result returns "{}" rather than an empty array.
        if(cursor!=null && cursor.getCount()>0){
            CourseLogger.log("music02","MusicNativeDialogFragment-queryMusic-cursor.getCount()->"+cursor.getCount());
            cursor.moveToFirst();
            String result = "[";
            // Each stored value is inserted as it is, so the result is a valid JSON array only if
            // every stored json is valid JSON; values a, b and c build [a,b,c].
            for (int i=0;i<cursor.getCount();i++){
                String json_self = cursor.getString(cursor.getColumnIndex("json"));
                if (i==0){
                    result = result + json_self;
                }else {
                    result = result +","+ json_self;
                }
                cursor.moveToNext();
            }
            String list = result+"]";
            if(cursor!=null){
                cursor.close();
            }
            return list;
        }
        if(cursor!=null){
            cursor.close();
        }
        return "{}";
    }

    private MusicRecordDbHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    public int getLayoutId() {
        return R.layout.music_layout;
    }

    /**
     * Only logs before the base teardown; the database is closed in releaseAndDismiss, not here.
     */
    @Override
    public void onDestroy() {
        logDestroy();
        super.onDestroy();
    }
    private void logDestroy(){
        CourseLogger.log("music02","CutToDialogFragment--dealDestroy-01->");
    }

    /**
     * Stops pending pages and the preview, closes the helper and the database, and dismisses.
     * Afterwards database is null, so saveToRecord, deleteRecord and loadLocalRecords must not run
     * again; chooseMusic saves its record before calling here.
     */
    final void releaseAndDismiss(){
        cancelRequests();
        if(dbHelper!=null){
            dbHelper.close();
            dbHelper = null;
        }
        if(database!=null){
            database.close();
            database = null;
        }
        dismiss();
    }
    /**
     * While the local fragment is attached, back closes the whole dialog at once; otherwise it
     * goes through handleBack's layers.
     */
    final void handleBackPressed(){
        if(musicFragment!=null && musicFragment.isAdded()){
            releaseAndDismiss();
            return;
        }
        handleBack();
    }

    /**
     * Shows one page's window of the full category list: itemCount entries starting at startIndex.
     * Clicks are ignored while the local fragment is attached; otherwise the category id opens the
     * single list.
     */
    class ClassifyAdapter extends RecyclerView.Adapter{
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(musicFragment!=null && musicFragment.isAdded()){
                    return;
                }
                ClassifyHolder holder = (ClassifyHolder) v.getTag();
                CourseLogger.log("music02","MusicNativeDialogFragment-ClassifyAdapter-holder->"+holder.classify.getTitle());
                loadSingleList(null,holder.classify.getId());
            }
        };
        private LayoutInflater inflater;
        int startIndex;
        int itemCount;
        private List<MusicTypeBean> classifies;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((ClassifyHolder)viewHolder,i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup,i);
        }

        public ClassifyAdapter(Context context,List<MusicTypeBean> classifies,int startIndex,int itemCount){
            inflater = LayoutInflater.from(context);
            this.startIndex = startIndex;
            this.itemCount = itemCount;
            this.classifies = classifies;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        private void loadThumb(String url, ImageView pic) {
            Picasso.with(getActivity()).load(url).into(pic);
        }

        /**
         * Maps a grid position to the full list: with startIndex 16 and itemCount 3, grid position
         * 1 gives 1 % 3 + 16 = 17. An index past the end of the list leaves the holder unchanged.
         */
        public void bindHolder(ClassifyHolder holder,int loopIndex){
            int currentPos = loopIndex % getItemCount() + startIndex;
            if(currentPos>=classifies.size()){
                return;
            }
            MusicTypeBean classify = classifies.get(currentPos);
            // holder.position now holds the index in the full list, replacing the value passed to
            // the constructor.
            holder.position = currentPos;
            holder.title.setText(classify.getTitle());
            loadThumb(classify.getThumb(),holder.thumb);
            holder.classify = classify;
            holder.contentView.setTag(holder);
            holder.contentView.setOnClickListener(itemClickListener);
        }

        public ClassifyHolder createHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent without attaching, so the grid's layout params apply to
            // the item.
            View view = inflater.inflate(R.layout.music_layout_item_a, viewGroup,false);
            ClassifyHolder classifyHolder = new ClassifyHolder(view,i);
            classifyHolder.thumb = view.findViewById(R.id.pic);
            classifyHolder.title = view.findViewById(R.id.name);
            classifyHolder.contentView = view;
            return classifyHolder;
        }
    }

    class ClassifyHolder extends RecyclerView.ViewHolder{
        ImageView thumb;
        TextView title;
        MusicTypeBean classify;
        View contentView;
        int position;

        public ClassifyHolder(View contentView, int position) {
            super(contentView);
            this.contentView = contentView;
            this.position = position;
        }
    }

    /**
     * Pages are built ahead of time and reused: instantiateItem adds the page view itself to the
     * pager and returns it, which isViewFromObject matches by identity. destroyItem removes it
     * again, so the same page can be added later.
     */
    class ClassifyPagerAdapter extends PagerAdapter {
        private List<ClassifyPage> pages;

        public ClassifyPagerAdapter(List<ClassifyPage> pages){
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(position<pages.size()){
                ClassifyPage page = pages.get(position);
                page.loadPage(position);
                container.addView(page,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(position<pages.size()){
                ClassifyPage page = pages.get(position);
                page.recycle();
                container.removeView(page);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }

    /**
     * One pager page holding a four-column grid of up to eight categories. bound makes the grid
     * build once: showClassifies builds it through bindPage, so the later loadPage from
     * instantiateItem adds nothing.
     */
    class ClassifyPage extends FrameLayout {

        private List<MusicTypeBean> classifies;
        private boolean bound = false;

        public ClassifyPage(@NonNull Context context) {
            super(context);
        }

        public void bindPage(List<MusicTypeBean> classifies,int pageIndex){
            this.classifies = classifies;
            if(!bound){
                buildGrid(pageIndex);
            }
        }

        public void loadPage(int pageIndex){
            if(!bound){
                buildGrid(pageIndex);
            }
        }

        /**
         * Computes the page window: 19 categories on page 2 give startIndex 16 and, since 16 + 8
         * >= 19, itemCount 19 - 16 = 3; page 1 gives startIndex 8 and itemCount 8. Four columns
         * put a full page of eight in two rows.
         */
        private void buildGrid(int pageIndex){
            bound = true;
            int startIndex = pageIndex * 8;
            int itemCount = startIndex + 8 >= classifies.size() ? classifies.size() - startIndex : 8;
            RecyclerView recyclerView=new RecyclerView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
            recyclerView.setAdapter(new ClassifyAdapter(getContext(),classifies,startIndex,itemCount));
            recyclerView.setLayoutParams(layoutParams);
            addView(recyclerView);
        }

        private void prefetchNext(int pageIndex){
            if(pageIndex * 8 + 8 < classifies.size()){
                classifies.size();
            }
        }

        public void recycle() {
        }
    }

    /**
     * Called with the loaded audio when a pick succeeds, before the dialog closes.
     */
    public interface AudioSelectListener{
        void onAudioSelected(BaseAudioBean.AudioBean audioBean);
    }

    class RequestThread extends Thread {
        int pageNumber;
        HttpCallback callback;

        public RequestThread(int pageNumber, HttpCallback callback) {
        }

        @Override
        public void run() {
        }
    }
}
