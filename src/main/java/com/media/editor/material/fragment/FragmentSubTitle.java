/*
 * Shows one subtitle-style category inside a parent FragmentSubtitleClassify, reading the category
 * bean from its arguments in onCreate and registering with the parent until onDestroy. When the
 * view is created, setupPager builds the pager adapter, and then loadData asks the SubtitleHelper
 * for the category's directory. If the files are already there, loadData binds them; otherwise it
 * starts a download whose onDownloadComplete callback binds them later. Either way the bound list
 * is posted to the main thread through postSubtitles and the pager adapter is refreshed. Selecting
 * a style clears the other beans, syncs the registered recycler tab items and resolves the font
 * path. In preview mode it then either clicks the item's download button or forwards a
 * SubtitleSelectEvent to the parent, stamped with this page number. setSubtitleProvider must be
 * called before the view is created, because loadData returns without doing anything while the
 * provider is null.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.adpter.SubtitleGridAdapter;
import com.media.editor.material.adpter.SubtitleTabPagerAdapter2;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.material.bean.SubtitleShowStyleEnum;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.listener.DownloadCallback;
import com.media.editor.material.view.IndicatorView;
import com.media.editor.material.view.InsideHorizontalScrollView;
import com.media.editor.helper.UiMessages;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.ProgressWheel;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentSubTitle extends LazyBaseFragment implements DownloadCallback {

    private GridView gridView;
    private RelativeLayout networkErrorLayout;
    private PageStateLayout pageStateLayout;
    private ViewPager viewPager;
    /**
     * Taken from the category bean's list in onCreate; later binding clears and refills it in
     * place rather than assigning a new list.
     */
    ArrayList<SubtitleBean> subtitleList;
    SubtitleGridAdapter gridAdapter;
    private IndicatorView indicatorView;
    SubtitleTabPagerAdapter2 pagerAdapter;
    /**
     * Created lazily and reused for every selection; only its bean copy, position and tab id
     * change.
     */
    EventbusEvents.SubtitleSelectEvent selectedEvent;
    public SubtitleShowStyleEnum showStyle;
    private String downloadUrl;
    private ProgressWheel progressWheel;
    private TextView unzipText;
    private SubtitleClassifyBean classifyBean;
    /**
     * Index of this category, copied into each forwarded event as pageNum so the parent can tell
     * which category sent it.
     */
    private int tagPageNum;
    private int lives;
    TypefaceHelper2 fontHelper;
    private String uniqueTag;
    private InsideHorizontalScrollView scrollView;
    private Context context;
    private SubtitleHelper subtitleProvider;
    //每页个数
    final private int pageSize = 6;
    /**
     * Shared by reference with the pager adapter created in setupPager.
     */
    ArrayList<ArrayList<SubtitleBean>> pageLists = new ArrayList<>();


    /**
     * @param tagPageNum : 集合中的下标位置
     */
    public static FragmentSubTitle newInstance(SubtitleClassifyBean bean, int tagPageNum, int lives) {
        // The bean must be non-null, since its title is read below. The tag is the title, the
        // current millis, an underscore and a digit from 0 to 9, for example "Basic" + millis +
        // "_7".
        Bundle args = new Bundle();
        args.putSerializable("SubtitleClassifyBean", bean);
        args.putInt("tagPageNum", tagPageNum);
        args.putInt("lives", lives);
        FragmentSubTitle fragment = new FragmentSubTitle();
        fragment.setArguments(args);
        //设置唯一标识
        fragment.setUniqueTag(bean.getTitle() + System.currentTimeMillis() + "_" + (int) (Math.random() * 10));
        return fragment;
    }

    /**
     * -1 means nothing has been selected yet; both are set only in onSubtitleSelectedEvent.
     */
    private int selectedPosition = -1, selectedTabId = -1;
    private SubtitleBean selectedBean;

    /**
     * 刷新item的选择状态
     */
    /** Selects, without preview, the first style whose font resolves to fontPath. */
    final void selectFontPath(String fontPath) {
        // Returns quietly before onCreate has supplied the list and the font helper. The scan is
        // linear and the first matching index wins, selected without preview, so no download or
        // parent notification follows.
        if (TextUtils.isEmpty(fontPath) || subtitleList == null || fontHelper == null) {
            return;
        }
        for (int i = 0; i < subtitleList.size(); i++) {
            if (fontPath.equals(fontHelper.resolveFontPath(subtitleList.get(i).getFontid()))) {
                onItemSelected(i, null, false);
                return;
            }
        }
    }

    final void onItemSelected(int position, View view , boolean preview) {
        // position must be a valid index into subtitleList; it is not bounds-checked.
        SubtitleBean bean = this.subtitleList.get(position);
        // Clearing every bean before marking this one keeps at most one bean selected.
        clearSelection();
        bean.setSelected(true);
        // the styles are shown by the pager's list pages (setupGrid's grid is never set up)
        for (FragmentSubtitleTabItemRecyclerV item : tabItemsRecycler) {
            item.changeSelected(position, -1);
            if (item.subtitleAdapter != null) {
                item.subtitleAdapter.selectedPosition = position;
            }
        }
        if (selectedEvent == null) {
            selectedEvent = new EventbusEvents.SubtitleSelectEvent();
        }
        // The event carries a copy, so the resolved font path below is written to both the list
        // bean and the copy.
        selectedEvent.setSubtitleBean(bean.copy());
        selectedEvent.position = position;
        selectedEvent.tabId = 0;
        //切换后检查是否需要下载。底层播放时需要判断
        String isAviable = fontHelper.resolveFontPath(bean.getFontid());
        bean.setFontTypefacePath(isAviable);
        this.selectedEvent.getSubtitleBean().setFontTypefacePath(isAviable);
        // Without preview, only the selection state and the font path are updated.
        if (!preview) return;
        if (TextUtils.isEmpty(isAviable)) {
            if (view != null) {
                ImageView iv = (ImageView) view.findViewById(R.id.ivDownload);
                if (iv != null) {
                    //点击下载 此时只会直接下载
                    iv.performClick();
                }
            }
        } else {
            // A font that resolves means the file is present, so a stale status is promoted to
            // LOADED and the download icon is hidden.
            if (bean.getDownloadStatus() != DownloadStatus.LOADED) {
                bean.setDownloadStatus(DownloadStatus.LOADED);
                ImageView iv = (ImageView) view.findViewById(R.id.ivDownload);
                if (iv != null) {
                    iv.setVisibility(View.GONE);
                }
            }
            onSubtitleSelectedEvent(this.selectedEvent);
        }
    }

    public List<FragmentSubtitleTabItem> addTabItem(FragmentSubtitleTabItem item) {
        // A null item is ignored with a log. The live list is returned either way, not a copy.
        if (item == null) {
            Logger2.e(FragmentStickerClassify.class.getName(), " addFragment FragmentSubtitleTabItem is null ");
            return this.tabItems;
        }
        tabItems.add(item);
        return tabItems;
    }

    public List<FragmentSubtitleTabItemRecyclerV> addTabItemRecycler(FragmentSubtitleTabItemRecyclerV item) {
        if (item == null) {
            return this.tabItemsRecycler;
        }
        tabItemsRecycler.add(item);
        return tabItemsRecycler;
    }

    private List<FragmentSubtitleTabItem> tabItems = new ArrayList<>();
    private List<FragmentSubtitleTabItemRecyclerV> tabItemsRecycler = new ArrayList<>();

    public void setSubtitleProvider(SubtitleHelper subtitleProvider) {
        this.subtitleProvider = subtitleProvider;
    }

    private boolean isVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public int getTagPageNum() {
        return tagPageNum;
    }

    public void onPageVisible() {

    }

    private boolean dataLoaded;

    /**
     * 加载数据
     */
    public void loadData() {
        // A null context means the fragment is detached, so loading is skipped.
        if (context == null) {
            return;
        }
        if (subtitleProvider == null || classifyBean == null) {
            return;
        }
        //下载保存地址
        downloadUrl = subtitleProvider.getClassifyDir(classifyBean);
        if (TextUtils.isEmpty(downloadUrl)) {
            Logger2.logFor(classifyBean, "字幕下载地址为空");
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_subtitle));
            return;
        }
        if (!dataLoaded) {
            dataLoaded = true;
        }
        //去SD卡查找已有文件
        if (subtitleList != null && subtitleList.size() > 0) {
            if (!TextUtils.isEmpty(downloadUrl) && subtitleProvider != null) {
                subtitleProvider.bindSubtitleFiles(downloadUrl, subtitleList);
            }
        }
        boolean isExist = checkFilesExist();
        //是否需要重新下载
        if (classifyBean.getDownloadStatus() == DownloadStatus.LOADED && isExist) {
            //检查文件列表是否存在，不存在需要重新下载
            ArrayList<SubtitleBean> tmpList = filterSubtitles(downloadUrl, this.subtitleList);
            if (tmpList != null && tmpList.size() != 0) {
                // pagerAdapter is non-null here, because onViewCreated runs setupPager before
                // loadData and both return early under the same null context.
                pageStateLayout.showContent();
                this.subtitleList.clear();
                subtitleList.addAll(tmpList);
                postSubtitles(subtitleList);
                pagerAdapter.notifyDataSetChanged();
            } else {
                loadSubtitle(classifyBean);
            }
        } else {
            // The status is reset to NONE before downloading again, so a stale LOADED flag cannot
            // survive missing files.
            classifyBean.setDownloadStatus(DownloadStatus.NONE);
            //下载文件
            loadSubtitle(classifyBean);
        }
    }

    public void removeTabItem(FragmentSubtitleTabItem item) {
        if (tabItems.contains(item)) {
            this.tabItems.remove(item);
        }
    }

    public void removeTabItemRecycler(FragmentSubtitleTabItemRecyclerV item) {
        if (tabItemsRecycler.contains(item)) {
            tabItemsRecycler.remove(item);
        }
    }

    public void onTabPageChanged(int position) {

    }

    /**
     * 页面的显示和隐藏
     */
    public void notifyVisibilityChanged(boolean visibility) {
        // The plain tab items lose their selection whichever way visibility changes; only the
        // recycler items receive the flag.
        for (FragmentSubtitleTabItem item : tabItems) {
            item.clearSelection();
        }
        //选中的View也需要显示隐藏
        for (FragmentSubtitleTabItemRecyclerV item : tabItemsRecycler) {
            item.notifyVisibilityChanged(visibility);
        }
    }

    /**
     * 设置此lazyfragment的唯一标识
     */
    public void setUniqueTag(String orderTag) {
        this.uniqueTag = orderTag;
    }

    @Override
    public void onDownloadComplete(String filePath) {
        // Nothing is done once detached. Otherwise cached images are cleared and the list is
        // rebound from downloadUrl, which was set in loadData.
        if (context == null) {
            return;
        }
        ImageLoader.clearImageCache(context);
        ArrayList<SubtitleBean> mList = filterSubtitles(downloadUrl, subtitleList);
        if (mList != null && mList.size() > 0) {
            subtitleList.clear();
            subtitleList.addAll(mList);
            // the unpacked styles become the pager's page, as loadData posts them when already on disk
            postSubtitles(subtitleList);
            if (context != null){
                // The refresh goes through runOnUiThread, so the adapter is notified on the UI
                // thread whichever thread delivers this callback.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        pagerAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public FragmentSubTitle() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist they are assumed to hold a non-null category bean; its list is
            // cast without a check.
            classifyBean = (SubtitleClassifyBean) getArguments().getSerializable("SubtitleClassifyBean");
            tagPageNum = getArguments().getInt("tagPageNum");
            lives = getArguments().getInt("lives");
            this.subtitleList = (ArrayList) classifyBean.getList();
        }
        Fragment parentFragment = getParentFragment();
        if (getParentFragment() != null) {
            ((FragmentSubtitleClassify) parentFragment).addSubTitleFragment(this);
        }
        fontHelper = new TypefaceHelper2(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // attachToRoot is false because the fragment framework adds the view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_subtitle, container, false);
        pageStateLayout = view.findViewById(R.id.pageStateLayout);
        viewPager = view.findViewById(R.id.vp);
        progressWheel = view.findViewById(R.id.progressWheel);
        unzipText = view.findViewById(R.id.tvUnZip);
        networkErrorLayout = view.findViewById(R.id.rlNetError);
        indicatorView = (IndicatorView) view.findViewById(R.id.indicator);
        scrollView = view.findViewById(R.id.scrollView);
        gridView = view.findViewById(R.id.gv);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Fragment parent = getParentFragment();
        if (parent != null) {
            ((FragmentSubtitleClassify) parent).removeSubTitleFragment(this);
        }
    }

    /**
     * 清除选中状态
     */
    private void clearSelection() {
        if (subtitleList != null) {
            for (SubtitleBean bean : this.subtitleList) {
                bean.setSelected(false);
            }
        }
    }

    private boolean checkFilesExist() {
        // Fails at the first bean whose thumbnail path or JSON path is empty or missing on disk. A
        // null or empty list counts as present.
        if (this.subtitleList != null && this.subtitleList.size() > 0) {
            for (int i = 0; i < this.subtitleList.size(); i++) {
                SubtitleBean bt = subtitleList.get(i);
                String smallPath = bt.getSmallPath();
                String sourcePath = bt.getJsonFilePath();
                if (TextUtils.isEmpty(smallPath)) {
                    return false;
                }
                File f = new File(smallPath);
                if (!f.exists()) {
                    return false;
                }
                if (TextUtils.isEmpty(sourcePath)) {
                    return false;
                }
                File sf = new File(sourcePath);
                if (!sf.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setupPager() {
        if (context == null) {
            return;
        }
        // The indicator's visibility is decided once, from the size of pageLists at setup time: it
        // is hidden for fewer than two pages.
        this.pagerAdapter = new SubtitleTabPagerAdapter2(getChildFragmentManager(), this.pageLists);
        this.pagerAdapter.setSubtitleFragment(this);
        viewPager.setAdapter(pagerAdapter);
        if (pageLists.size() < 2) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setViewPager(viewPager);
        }
    }

    /**
     * 标记字体已下载的字幕
     */
    private void markLoadedStatus() {
        // Only promotes a bean to LOADED when its font is available, never demotes one; null
        // entries are skipped.
        for (int i = 0; i < this.subtitleList.size(); i++) {
            SubtitleBean bean = subtitleList.get(i);
            if (bean == null) {
                continue;
            }
            if (fontHelper.isItemAvailable(bean.getFontid())) {
                bean.setDownloadStatus(DownloadStatus.LOADED);
            }
        }
    }

    /**
     * Marks the beans, refreshes the grid if it was built, then applies the selected font on the
     * main thread.
     */
    final void onDownloadFinished(String selectedSubtitleFontId) {
        markLoadedStatus();
        if (this.gridAdapter != null) {
            this.gridAdapter.notifyDataSetChanged();
        }
        MainThreadHandler.post(new SetSubtitleFontTask(this, selectedSubtitleFontId));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null context is the detached flag checked by loadData, postSubtitles, setupPager and
        // onDownloadComplete.
        context = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.subtitleList.size();
        }
    }

    public void onSubtitleSelectedEvent(EventbusEvents.SubtitleSelectEvent selectedEvent) {
        if (selectedEvent == null) {
            return;
        }
        SubtitleBean bean = selectedEvent.getSubtitleBean();
        if (bean == null) {
            return;
        }
        this.selectedBean = bean;
        this.selectedPosition = selectedEvent.position;
        this.selectedTabId = selectedEvent.tabId;
        // Tab items on a different page from the selected tab lose their selection. onItemSelected
        // always sends tab id 0, so items reporting page 0 keep theirs.
        if (this.tabItems != null && this.tabItems.size() > 0) {
            for (FragmentSubtitleTabItem item : this.tabItems) {
                if (item.getPageNum() != this.selectedTabId) {
                    item.clearSelection();
                }
            }
        }
        Fragment parent = getParentFragment();
        if (parent != null) {
            // The event is stamped with this category's index just before it is handed up.
            selectedEvent.pageNum = this.tagPageNum;
            ((FragmentSubtitleClassify) parent).onSubtitleSelectedEvent(selectedEvent);
        }
    }

    final void postSubtitles(ArrayList<SubtitleBean> list) {
        if (context == null) {
            return;
        }
        // A detached fragment or a null or empty list posts nothing; otherwise the update runs as
        // a main-thread task.
        if (list == null || list.size() <= 0) {
            return;
        }
        MainThreadHandler.post(new UpdateSubTitleListTask(this, list));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView.setHorizontalScrollBarEnabled(false);
        // A non-null list is guaranteed before the pager is built and loading starts. setupPager
        // must come before loadData, because loadData notifies pagerAdapter.
        if (this.subtitleList == null) {
            this.subtitleList = new ArrayList<>();
        }
        setupPager();
        pageStateLayout.setOnStatePageClickListener(new SubTitlePageStateListener(this));
        loadData();
    }

    private void setupGrid() {
        // The grid lays items out horizontally in two rows.
        if (selectedEvent == null) {
            selectedEvent = new EventbusEvents.SubtitleSelectEvent();
        }
        gridAdapter = new SubtitleGridAdapter(subtitleList, context);
        gridAdapter.setItemClickListener(new SubtitleItemStatusListener(this));
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new SubTitleItemClickListener(this));
        int count = gridAdapter.getCount();
        // hang is count divided by two, rounded up: for example 7 gives 3 + 1 = 4, and 6 gives 3.
        int hang = 0;
        if (count % 2 == 0) {
            hang = count / 2;
        } else {
            hang = (count / 2) + 1;
        }
        int v = ScreenUtil.dpToPx(context, 75);
        int sp = ScreenUtil.dipConvertPx(context, 6);
        //item 宽度 * 列数
        int rv = hang * v;
        //加上列间距
        int mv = ((hang - 1) * sp);
        // With the example of 7 items, the width becomes 4 × 75dp plus 3 gaps of 6dp.
        rv += mv;
        int sc = ScreenUtil.getScreenWidth(MediaApplication.getContext());
        // The width is only ever widened: a row narrower than the screen is set to the screen
        // width minus 32dp.
        if (rv < sc) {
            rv = sc - ScreenUtil.dpToPx(context, 32);
        }
        //设置布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rv, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layoutParams);
        gridView.setColumnWidth(v);
        gridView.setHorizontalSpacing(sp);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Up to three items get one column each, so they form a single row; larger counts use hang
        // columns, giving two rows.
        if (count <= 3) {
            gridView.setNumColumns(count);
        } else {
            gridView.setNumColumns(hang);
        }

    }

    /**
     * 请求字幕数据
     */
    private void loadSubtitle(SubtitleClassifyBean bean) {
        // Does nothing without a provider or bean, and shows a toast when the bean names no file.
        if (subtitleProvider == null) {
            return;
        }
        if (bean == null){
            return;
        }
        if (TextUtils.isEmpty(bean.getFile())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_subtitle));
            return;
        }
        // This fragment is passed as the DownloadCallback, so onDownloadComplete follows a
        // finished download. The progress views are handed over for the helper to update.
        subtitleProvider.downloadSubtitle(bean, progressWheel, unzipText, pageStateLayout, this);
    }

    private ArrayList<SubtitleBean> filterSubtitles(String path, ArrayList<SubtitleBean> mList) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (subtitleProvider == null) {
            return null;
        }
        // The result is copied into a new list because callers clear subtitleList before adding
        // it. If binding returned that same list, clearing it would empty both.
        List<SubtitleBean> mTmpList = subtitleProvider.bindSubtitleFiles(path, mList);
        if (mTmpList != null) {
            ArrayList<SubtitleBean> mList2 = new ArrayList<>();
            mList2.addAll(mTmpList);
            return mList2;
        }
        // null is also returned when the path is empty or no provider is set, and callers treat
        // null like an empty result.
        return null;
    }

    /**
     * 下载字幕所需字体
     */
    void downloadFont(TypefaceBean.ListBean fontBean, View convertView, final SubtitleBean bn) {
        //网络状态校验
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            // When offline, the user is shown a message and nothing changes state.
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        // convertView must carry a SubtitleGridAdapter.TabItemHolder tag, as the grid adapter's
        // item views do.
        SubtitleGridAdapter.TabItemHolder viewHolder = (SubtitleGridAdapter.TabItemHolder) convertView.getTag();
        // Both the font and the subtitle are marked DOWNLOADING before the download starts, and
        // the download icon is swapped for the progress wheel.
        fontBean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        bn.setDownloadStatus(DownloadStatus.DOWNLOADING);
        viewHolder.downloadIcon.setVisibility(View.GONE);
        viewHolder.downloadBgIcon.setVisibility(View.VISIBLE);
        viewHolder.progressWheel.setVisibility(View.VISIBLE);
        // The FontSelectListener is bound to this fragment, and it is what receives the outcome of
        // the font load.
        fontHelper.loadItemView(fontBean, viewHolder.progressWheel, viewHolder.downloadBgIcon, null, null, new FontSelectListener(this));
    }

}
