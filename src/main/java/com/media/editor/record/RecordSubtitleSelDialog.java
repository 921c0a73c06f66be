/*
 * A dialog that lets the user pick a subtitle style while recording. On view creation it builds a
 * subtitle manager and a font helper and requests the category list. A successful category load
 * posts a runnable to the UI thread, and each subtitle download reports back through
 * onDownloadComplete, which filters subtitleList in place and posts a reload. Font availability is
 * folded into each subtitle's download status, and tapping an item whose font is missing starts a
 * font download whose unzip result refreshes the grid and posts a selection runnable. A chosen
 * item is copied into a SubtitleSelectEvent and passed to the parent Fragment_Record, while a
 * static instance keeps one dialog reused until onDestroy clears it.
 */
package com.media.editor.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Record;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.adpter.SubtitleGridAdapter;
import com.media.editor.material.listener.DownloadCallback;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.listener.SubtitleResultListener;
import com.media.editor.material.listener.TypefaceDownloadListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.helper.SubtitleManager;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.ProgressWheel;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字幕
 */
public class RecordSubtitleSelDialog extends BaseDialogFragment implements SubtitleGridAdapter.GridItemListener, DownloadCallback, SubtitleResultListener,
        TypefaceDownloadListener, FontDownloadListener {

    public static final String TAG = "RecordSubtitleSelDialog";
    RelativeLayout netErrorLayout;
    SubtitleManager subtitleManager;  ///字幕管理类

    /// UI
    ProgressBar progressBar; ///加载动画
    /**
     * Notified by dismissWithResult only after dismiss() has run; stays null unless
     * setOnLutCancleListener is called.
     */
    LutCancelListener lutCancelListener = null;
    TypefaceHelper2 subtitleDownloadHelper;
    /**
     * Read by onDownloadComplete as the filter text for filterSubtitles; a null or empty value
     * leaves the list unfiltered.
     */
    String filterText;
    private GridView subtitleGrid;//字幕显示GridView
    SubtitleGridAdapter subtitleAdapter;//字幕适配器
    SubtitleClassifyBean classifyBean;
    List<SubtitleClassifyBean> dataList = new ArrayList<>();
    /**
     * Backs the grid and is read by index in onSubtitleItemClick, so its order must match the grid
     * positions; onDownloadComplete replaces its contents rather than the reference.
     */
    ArrayList<SubtitleBean> subtitleList = new ArrayList<>();  //字幕列表
    /** Set once the view has been created. */
    boolean initFlag;
    /**
     * Filled either by onDataLoaded or, in initData, from the helper's cached list before any
     * network fetch.
     */
    private List<TypefaceBean> typefaceList;  //字体列表
    private SubtitleBean selectedSubtitle;
    private PageStateLayout pageStateLayout;
    private ProgressWheel progressWheel;
    private TextView unzipText;
    EventbusEvents.SubtitleSelectEvent subtitleEvent;  ///选中事件

    /**
     * Typed as the base class, so getInstance checks the runtime type before casting; onDestroy
     * resets it to null.
     */
    protected static BaseDialogFragment instance; //当前对象

    /**
     * 分类加载成功回调
     */
    @Override
    public void onSubClassifySuccess(final List<SubtitleClassifyBean> subtitleClassifyBeans) {
        // A null or empty category list returns without any UI update.
        if (subtitleClassifyBeans == null || subtitleClassifyBeans.size() == 0) {
            return;
        } else {
            ///渲染分类图
            if(getContext()==null){
                Logger2.warn(FragmentSubtitleClassify.class.getName(), " onSubClassifySuccess context is null");
                return;
            }
            // Rendering goes through runOnUiThread so view work runs on the main thread whichever
            // thread delivered the callback.
            getActivity().runOnUiThread(new RecordSubtitleLoadRunnable(this, subtitleClassifyBeans));
        }
    }

    @Override
    public void onSubClassifyFailure(int errCode, String message) {
        if(getContext()==null){
            Logger2.warn(FragmentSubtitleClassify.class.getName(), " onSubClassifyFailure context is null");
            return;
        }
        getActivity().runOnUiThread(new RecordSubtitleShowRunnable(this));
    }

    /**
     * Dismisses first, then passes the flag through to the listener as isSettingExit; the
     * listener's boolean result is ignored.
     */
    public void dismissWithResult(boolean bDlInvokeBySetBtn) {
        dismiss();
        if (lutCancelListener != null) {
            lutCancelListener.onLutCancel(bDlInvokeBySetBtn);
        }
    }

    @Override
    public void onItemClick(int position, SubtitleBean item, View v) {
        if (item == null) {
            return;
        }
        // An item whose font id has no entry in the font helper ignores the click.
        TypefaceBean.ListBean lb = subtitleDownloadHelper.findItemById(item.getFontid());
        if (lb == null) {
            return;
        }

        DownloadStatus subtitleDownloadStatus = lb.getDownloadStatus();
        // Only NONE and LOADED are handled; any other status, such as DOWNLOADING, leaves the
        // click with no effect.
        switch (subtitleDownloadStatus) {
            case NONE:                 ///下载字体
                downloadFont(lb, v, item);
                return;
            case LOADED:
                item.setDownloadStatus(DownloadStatus.LOADED);
                subtitleAdapter.notifyDataSetChanged();
                break;
        }
    }

    /// 开始下载
    private void downloadFont(TypefaceBean.ListBean lb, View v, SubtitleBean item) {
        // When offline, a message is shown and no status changes, so the entry stays NONE and a
        // later tap retries.
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        // The clicked view must carry a TabItemHolder as its tag. The cast relies on the
        // adapter setting it.
        SubtitleGridAdapter.TabItemHolder holder = (SubtitleGridAdapter.TabItemHolder) v.getTag();
        // Marking both the font entry and the subtitle as DOWNLOADING first means a second tap
        // during the download reaches the switch with DOWNLOADING and does nothing.
        lb.setDownloadStatus(DownloadStatus.DOWNLOADING);
        item.setDownloadStatus(DownloadStatus.DOWNLOADING);
        holder.downloadIcon.setVisibility(View.GONE);
        holder.progressWheel.setVisibility(View.VISIBLE);
        // The progress wheel shows download progress, and this dialog receives the result through
        // onLoadFailed or onUnzipped.
        subtitleDownloadHelper.loadItemView(lb, holder.progressWheel, null, null, null, this);
    }

    @Override
    public void onLoadFailed(int errCode, String errMsg) {
        MainThreadHandler.post(new RecordSubtitleRetryRunnable( this));
    }

    @Override
    public void onUnzipped(String downloadTypefaceId, ArrayList<String> localPaths, String errMsg) {
        // Only exactly one unzipped path counts as success; null, zero or several paths are
        // ignored.
        if (localPaths != null && localPaths.size() == 1) {
            onDownloadFinished(localPaths.get(0));
        }
    }

    private void onPlaceholder(int position) {
    }

    private void onDownloadFinished(String localPath) {
        // Download status is re-derived from the font helper before the grid is redrawn, so the
        // new font shows as LOADED.
        updateDownloadStatus();
        subtitleAdapter.notifyDataSetChanged();
        ///  字幕选择渲染
        MainThreadHandler.post(new RecordSubtitleSelectRunnable(this, localPath));
    }

    /**
     * Unlike clearSelection, also redraws the grid, and skips that when no adapter has been built
     * yet.
     */
    public void clearSelectionAndRefresh() {
        clearSelection();
        if (subtitleAdapter != null) {
            subtitleAdapter.notifyDataSetChanged();
        }
    }

    private void clearSelection() {
        if (subtitleList != null) {
            for (SubtitleBean subtitleBean : subtitleList) {
                subtitleBean.setSelected(false);
            }
        }
    }

    @Override
    public void onDataLoaded(final List<TypefaceBean> typefaceBeanList) {
        typefaceList = typefaceBeanList;
        // Status is updated before the refresh runnable is posted so the redraw sees fonts already
        // on disk.
        updateDownloadStatus();
        //重新加载
        MainThreadHandler.post(new RecordSubtitleRefreshRunnable(this));
    }

    /**
     * Returns the cached dialog with first set to false, or builds a new one with first set to
     * true when there is none or the cached one is another subclass.
     */
    public static RecordSubtitleSelDialog getInstance() {
        if (instance == null) {
            instance = new RecordSubtitleSelDialog();
            instance.first = true;
        } else {
            if (instance instanceof RecordSubtitleSelDialog) {
                instance.first = false;
            } else {
                instance = new RecordSubtitleSelDialog();
                instance.first = true;
            }
        }
        return (RecordSubtitleSelDialog) instance;
    }
    /**
     * Does nothing until onViewCreated has created subtitleManager; a category with an empty file
     * name only shows a toast.
     */
    final void loadSubtitles(SubtitleClassifyBean subtitleClassifyBean) {
        if (subtitleManager != null && subtitleClassifyBean != null) {
            if (TextUtils.isEmpty(subtitleClassifyBean.getFile())) {
                ToastUtil.show(ResourceUtil.getString(R.string.no_subtitle));
                return;
            }
            subtitleManager.downloadSubtitle(subtitleClassifyBean,progressWheel,unzipText,pageStateLayout , this);
        }
    }

    /**
     * Returns the passed list itself when the filter is empty, the manager is missing or binding
     * yields null; otherwise a new list holding the bound items.
     */
    final ArrayList<SubtitleBean> filterSubtitles(String filterTxt, ArrayList<SubtitleBean> data) {
        ArrayList<SubtitleBean> adapterData = data;
        if (!TextUtils.isEmpty(filterTxt) && subtitleManager != null) {
            List<SubtitleBean> tempSubtitleBeans = subtitleManager.bindSubtitleFiles(filterTxt, data);
            if (tempSubtitleBeans != null) {
                adapterData = new ArrayList<>();
                adapterData.addAll(tempSubtitleBeans);
            }
        }
        return adapterData;
    }

    @Override
    public void onDownloadComplete(String filterText) {
        // The image cache is cleared before the reload so the grid does not reuse previously
        // cached pictures.
        ImageLoader.clearCache(MediaApplication.getContext());
        //刷新数据
        final ArrayList<SubtitleBean> mSubtitleBeans = new ArrayList<>(filterSubtitles(this.filterText, subtitleList));
        // An empty filtered result leaves subtitleList untouched and posts no reload.
        if (mSubtitleBeans != null && mSubtitleBeans.size() > 0) {
            // Clearing subtitleList is safe because mSubtitleBeans is always a separate copy.
            subtitleList.clear();
            subtitleList.addAll(mSubtitleBeans);
            if(getContext()!=null){
                getActivity().runOnUiThread(new RecordSubtitleReloadRunnable(this));
            }
        }
    }


    /**
     * 确定是否所有文件都已经下载好
     */
    final boolean allFilesExist() {
        // A null or empty list counts as complete; for each item, empty paths are skipped, and the
        // first missing file returns false.
        if (subtitleList != null && subtitleList.size() > 0) {
            for (int i = 0; i < subtitleList.size(); i++) {
                SubtitleBean subtitleBean = subtitleList.get(i);
                String subPicture = subtitleBean.getSmallPath();
                String subFile = subtitleBean.getJsonFilePath();
                String subFont = subtitleBean.getFramePath();
                if (!TextUtils.isEmpty(subPicture)) {
                    File file = new File(subPicture);
                    if (!file.exists()) {
                        return false;
                    }
                }
                if (!TextUtils.isEmpty(subFile)) {
                    File file = new File(subFile);
                    if (!file.exists()) {
                        return false;
                    }
                }
                if (!TextUtils.isEmpty(subFont)) {
                    File file = new File(subFont);
                    if (!file.exists()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.record_subtitle_sel_dialog;
    }

    public void setSelectedSubtitle(SubtitleBean item) {
        this.selectedSubtitle = item;
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference makes the next getInstance build a fresh dialog.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The managers are created before initLoading runs, because initLoading and loadSubtitles
        // silently skip when subtitleManager is null.
        initFlag = true;
        subtitleEvent = new EventbusEvents.SubtitleSelectEvent();
        subtitleManager = new SubtitleManager(this); ///创建字幕管理器
        subtitleManager.setListener(this);
        subtitleDownloadHelper = new TypefaceHelper2(this); ///创建字体管理器
        subtitleDownloadHelper.setCallback(this);
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.subtitle_dialog).setOnClickListener(new RecordSubtitleCloseClickListener(this));
        view.findViewById(R.id.cancle).setOnClickListener(new RecordSubtitleConfirmClickListener(this));
        setOnDismissListener(new RecordSubtitleDismissListener(this));

        pageStateLayout = (PageStateLayout) view.findViewById(R.id.pageStateLayout);
        subtitleGrid = (GridView) view.findViewById(R.id.gv_subtitle_bar);
        progressBar= (ProgressBar) view.findViewById(R.id.progressBar);
        netErrorLayout=(RelativeLayout) view.findViewById(R.id.rlNetError);
        progressWheel= (ProgressWheel) view.findViewById(R.id.progressWheel);
        unzipText=(TextView) view.findViewById(R.id.tvUnZip);
        subtitleGrid.setOnItemClickListener(new RecordSubtitleItemClickListener(this));  ///点击效果
        // Runs only after the views are looked up, since it uses netErrorLayout and progressBar.
        initLoading();    ///初始加载界面
        /// 加载
        pageStateLayout.setOnStatePageClickListener(new RecordSubtitlePageClickListener(this));
    }

    final void initLoading() {
        if(subtitleManager!=null){
            netErrorLayout.setVisibility(View.GONE);
            subtitleManager.loadClassifies(progressBar);
        }
    }

    public void setOnLutCancleListener(LutCancelListener listener) {
        lutCancelListener = listener;
    }

    public interface LutCancelListener {

        boolean onLutCancel(boolean isSettingExit);
    }

    /**
     * Every subtitle whose thumb equals the selected one's is marked selected. An empty or null
     * font list falls back to the helper's cache; if that is also null the list is fetched with
     * progressBar, otherwise onDataLoaded runs at once, even for an empty cached list.
     */
    final  void initData() {
        if (selectedSubtitle != null) {
            for (int i = 0; i < subtitleList.size(); i++) {
                if (subtitleList.get(i).getThumb().equals(selectedSubtitle.getThumb())) {
                    subtitleList.get(i).setSelected(true);
                }
            }
        }
        // 先取缓存的字体列表
        if (typefaceList == null || typefaceList.size() <= 0) {
            typefaceList = subtitleDownloadHelper.loadCachedList();
        }
        if (typefaceList == null) {
            subtitleDownloadHelper.fetchList(progressBar);
        } else {
            onDataLoaded(typefaceList);
        }
    }

    /**
     * Only upgrades items to LOADED when their font is available; it never resets a status.
     */
    private void updateDownloadStatus() {
        if (subtitleList != null) {
            for (int i = 0; i < subtitleList.size(); i++) {
                SubtitleBean subItem = subtitleList.get(i);
                if (subItem == null) {
                    continue;
                }
                boolean couldClear = subtitleDownloadHelper.isItemAvailable(subItem.getFontid());
                if (couldClear) {
                    subItem.setDownloadStatus(DownloadStatus.LOADED);
                }
            }
        }
    }

    //设置
    final void setupGrid() {
        // The first call lays the grid out as a single row with numColumns equal to the item
        // count. For 5 items the width is 32 + 5 × 126 = 662 dp, which matches a 120 dp column
        // plus 6 dp spacing per item. Later calls only redraw and do not resize the grid, even if
        // the count changed.
        if (subtitleAdapter == null) {
            subtitleAdapter = new SubtitleGridAdapter(subtitleList, MediaApplication.getContext());
            subtitleAdapter.setItemClickListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            int size = subtitleList.size();
            int gridWidth = DensityUtil.dip2px(MediaApplication.getContext(),32 + (size * 42 * 3));
            int cellWidth =DensityUtil.dip2px(MediaApplication.getContext(), 88 + 32);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            subtitleGrid.setLayoutParams(params);
            subtitleGrid.setColumnWidth(cellWidth);
            subtitleGrid.setHorizontalSpacing(DensityUtil.dip2px(MediaApplication.getContext(),6));
            subtitleGrid.setStretchMode(GridView.NO_STRETCH);
            subtitleGrid.setNumColumns(size);
            subtitleGrid.setAdapter(subtitleAdapter);
        } else {
            subtitleAdapter.notifyDataSetChanged();
        }

        // The guide is shown once: the preference defaults to true and is set to false after the
        // guide runnable is posted 200 ms ahead.
        if(PreferenceUtil.get(getContext(), "KEY_RECORD_SHOW_GUIDE", true)!=null && (Boolean)PreferenceUtil.get(getContext(), "KEY_RECORD_SHOW_GUIDE", true)){
            subtitleAdapter.notifyDataSetChanged();
            // Looper.myLooper() requires this to run on a thread with a Looper.
            new Handler(Looper.myLooper()).postDelayed(new RecordSubtitleGuideRunnable(this),200);
            if(getContext()!=null){
                PreferenceUtil.put(getContext(),"KEY_RECORD_SHOW_GUIDE",false);
            }
        }
    }

    /**
     * 字幕点中事件
     */
    final void onSubtitleItemClick(int position, View v, boolean bFocus) {
        if (v == null) {
            return;
        }
        if(getContext()!=null){
            PreferenceUtil.put(getContext(),"KEY_RECORD_CAPTURE_INDEX", position);
        }
        SubtitleBean subtitleBean = subtitleList.get(position);
        ///重置记录
        clearSelection();;
        subtitleBean.setSelected(true);   ///当前选择的字幕
        subtitleAdapter.notifyDataSetChanged();
        // The event carries a copy taken before the font path is set, so the path is written to
        // the copy separately on the following lines.
        subtitleEvent.setSubtitle(subtitleBean.copy());
        subtitleEvent.position = position;
        subtitleEvent.groupPosition = 0;
        String fontTypefacePath = subtitleDownloadHelper.resolveFontPath(subtitleBean.getFontid());
        subtitleBean.setFontTypefacePath(fontTypefacePath);
        subtitleEvent.getSubtitle().setFontTypefacePath(fontTypefacePath);


        // Without focus, only the selection and the event are updated and the parent is not told.
        if (!(bFocus)) {
            return;
        }
        /// 选中字体
        if(TextUtils.isEmpty(fontTypefacePath)){  // 字体下载没有下载
            if (v != null) {
                ImageView downloadIconView = (ImageView) v.findViewById(R.id.ivDownload);
                if (downloadIconView != null) {
                    downloadIconView.performClick();
                }
            }
            return;
        }

        // A resolved font path means the font is on disk, so the status is forced to LOADED and
        // the icon hidden directly.
        if(subtitleBean.getDownloadStatus() != DownloadStatus.LOADED){
            subtitleBean.setDownloadStatus(DownloadStatus.LOADED);
            ImageView downloadIconView = (ImageView) v.findViewById(R.id.ivDownload);
            if (downloadIconView != null) {
                downloadIconView.setVisibility(View.GONE);
            }
        }
        // The parent is cast to Fragment_Record, so this dialog must be shown as a child of that
        // fragment.
        if (getParentFragment() != null) {
            ((Fragment_Record) getParentFragment()).onSubtitleSelectedEvent(subtitleEvent);
        }
    }
}
