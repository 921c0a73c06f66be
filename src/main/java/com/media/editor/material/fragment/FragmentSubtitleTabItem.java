/*
 * One grid page of subtitle templates inside FragmentSubTitle, which in turn sits inside
 * FragmentSubtitleClassify. It takes its items and page number from the arguments, registers with
 * its parent in onCreate and leaves it in onDestroy. Font groups are loaded through
 * TypefaceHelper2, cache first and fetched otherwise. Items whose fonts are available are then
 * marked loaded, and clicking an item without its font starts that font's download. selectItem
 * marks one item, resolves its font path and, if asked and the font is present, hands a
 * SubtitleSelectEvent to the parent. restoreSelection replays the classify fragment's recorded
 * choice when it points at this page, and a delete on the preview clears the selection.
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
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.adpter.SubtitleGridAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.listener.TypefaceDownloadListener;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.util.NetworkUtil;
import com.media.editor.video.GestureDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.MainThreadHandler;
import common.logger.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文字(字幕，花字)
 */
public class FragmentSubtitleTabItem extends Fragment implements SubtitleGridAdapter.GridItemListener, TypefaceDownloadListener, FontDownloadListener {

    private final String TAG = "FragmentSubtitleTabItem";
    GridView gridView;
    ArrayList<SubtitleBean> subtitles;
    /**
     * One event object, reused and refilled on every selectItem; the parent receives the same
     * instance each time.
     */
    EventbusEvents.SubtitleSelectEvent subtitleSelectEvent;
    private SubtitleGridAdapter gridAdapter;
    private Context context;
    /**
     * Read from the "pageNum" argument; 0 when no arguments were given.
     */
    private int pageNum; //第几页数据
    private int pageIndex;
    private TypefaceHelper2 materialFontHelper;
    private List<TypefaceBean> dataList;
    private ProgressBar progressBar;
    /**
     * Together with selectionApplied: a repeated selectItem for the same position is skipped only
     * after that position was delivered to the parent.
     */
    int selectedPosition = -1; //刷新时选中状态保持
    boolean selectionApplied = false;

    public static FragmentSubtitleTabItem newInstance(ArrayList<SubtitleBean> data, int from) {
        Bundle args = new Bundle();
        // The key equals TAG, which onCreate uses to read the list back.
        args.putSerializable("FragmentSubtitleTabItem", data);
        args.putInt("pageNum", from);
        FragmentSubtitleTabItem fragment = new FragmentSubtitleTabItem();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The cache is consulted only while nothing is loaded yet. If it also yields null, the list is
     * fetched without a progress bar; a non-null result, even an empty one, goes straight to
     * onDataLoaded.
     */
    private void initData() {
        if(null == dataList || dataList.size() <= 0){
            dataList = materialFontHelper.loadCachedList();
        }
        if(null == dataList){
            materialFontHelper.fetchList((ProgressBar) null);
        }else{
            onDataLoaded(dataList);
        }
    }

    final void initAdapter(){
        // Uses this.context, so it must run while the fragment is attached.
        gridAdapter = new SubtitleGridAdapter(subtitles, this.context);
        gridAdapter.setItemClickListener(this);
        gridView.setAdapter(gridAdapter);
    }

    private void resetPosition(int position) {
    }

    final void selectItem(int position, View parent, boolean raiseEvent) {
        // Early exit only when the same position was already delivered; otherwise the state is
        // reset and the selection is redone.
        if (position == selectedPosition && selectionApplied) return;
        selectionApplied = false;
        selectedPosition = position;
        // position must be a valid index into subtitles.
        SubtitleBean item = subtitles.get(position);
        //统计点击的素材
        if(getContext() != null && !MediaApplication.isTrackingDisabled()){
            HashMap<String, String> map = new HashMap<>();
            map.put("materialId", item.getId());
            EventTracker.onEvent(getContext(), "qhme_video_preview_subtitle", map);
        }

        // Exactly one item ends up selected: all are cleared before this one is set.
        clearSelection();
        item.setSelected(true);
        gridAdapter.notifyDataSetChanged();

        subtitleSelectEvent.setSubtitle(item.copy());
        subtitleSelectEvent.position =  position;
        subtitleSelectEvent.pageNum = pageNum;
        String jsonFilePath = item.getJsonFilePath();

        // Without the item's json file the selection stays marked but no event is delivered, and
        // selectionApplied stays false so a later call retries.
        if (TextUtils.isEmpty(jsonFilePath) || !new File(jsonFilePath).exists()) {
            Logger2.g(TAG, " 字幕json不存在：" + jsonFilePath);
            return;
        }

        String typefacePath = materialFontHelper.resolveFontPath(item.getFontid()); //设置字体地址
        item.setFontTypefacePath(typefacePath);
        subtitleSelectEvent.getSubtitle().setFontTypefacePath(typefacePath);
        // With raiseEvent false, as restoreSelection calls it, only the item and event are
        // updated: no download, no parent call.
        if(!raiseEvent) return;
        // An empty font path means the font is not downloaded. The item's download icon is clicked
        // in code to start it, which needs the item view; with a null parent nothing happens.
        if (TextUtils.isEmpty(typefacePath)) { //无字体地址表示当前资源未下载
            if (parent == null) {
                return;
            }

            ImageView iv = (ImageView) parent.findViewById(R.id.ivDownload);
            if (iv != null) iv.performClick(); //模拟点击下载按钮
        } else {
            //当前项目如果未显示已下载状态，这里触发状态更新
            if (item.getDownloadStatus() != DownloadStatus.LOADED) {
                item.setDownloadStatus(DownloadStatus.LOADED);
                ImageView ivDownload = (ImageView) parent.findViewById(R.id.ivDownload);
                if(ivDownload != null) ivDownload.setVisibility(View.GONE);
            }

            // selectionApplied becomes true only when a parent received the event.
            if(getParentFragment() != null){
                ((FragmentSubTitle) getParentFragment()).onSubtitleSelectedEvent(subtitleSelectEvent);
                selectionApplied = true;
            }
        }
    }

    /*
     启动字体下载
    */
    private void startFontDownload(final TypefaceBean.ListBean data, View v, SubtitleBean item) {
        if(!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        // 设置对应GridView Item的下载状态
        final SubtitleGridAdapter.TabItemHolder holder = (SubtitleGridAdapter.TabItemHolder) v.getTag();
        data.setDownloadStatus(DownloadStatus.DOWNLOADING);
        item.setDownloadStatus(DownloadStatus.DOWNLOADING);

        holder.downloadIcon.setVisibility(View.GONE);
        holder.downloadBgIcon.setVisibility(View.VISIBLE);
        holder.progressWheel.setVisibility(View.VISIBLE);
        materialFontHelper.loadItemView(data, holder.progressWheel, holder.downloadBgIcon,
                null, null, this);
    }

    /**
     * 清除所有选中状态
     */
    void clearSelection() {
        if (subtitles != null) {
            for (SubtitleBean item : subtitles) {
                item.setSelected(false);
            }
        }
    }

    /**
     * 恢复字幕选择状态
     */
    void restoreSelection(){
        // Needs both parent levels. It reselects only when this page's tab and page number match
        // the recorded ones. Example: recorded tab 1, page 2, position 4, and this page is tab 1
        // with pageNum 2, gives selectItem(4, child 4, false).
        if(getParentFragment() == null || getParentFragment().getParentFragment() == null){
            return;
        }
        FragmentSubTitle fragmentSubTitle =  (FragmentSubTitle) getParentFragment();
        FragmentSubtitleClassify fragmentSubtitleClassify = (FragmentSubtitleClassify) getParentFragment().getParentFragment();
        int tabNum = fragmentSubTitle.getTagPageNum(); //当前选择的tab分类
        int selectTabNum = fragmentSubtitleClassify.getSelectedTabIndex(); //已选择tab分类
        int selectPage = fragmentSubtitleClassify.getSelectedItemIndex(); //已选择分页
        int selectedItem = fragmentSubtitleClassify.getSelectedPosition(); //已选择位置
        if(tabNum == selectTabNum && pageNum == selectPage && selectedItem >= 0){
            selectItem(selectedItem, gridView.getChildAt(selectedItem),false);
        }
    }

    private void markFontsLoaded(){
        // Only raises items to LOADED and never lowers a status; null entries are skipped.
        for(int i = 0; i < subtitles.size(); i++){
            SubtitleBean item = subtitles.get(i);
            if(item == null) continue;
            if(materialFontHelper.isItemAvailable(item.getFontid())){
                item.setDownloadStatus(DownloadStatus.LOADED);
            }
        }
    }

    /*
     重置分页选择状态
     */
    public void resetSelection(){
        // After this any position, including the last one, can be selected again.
        clearSelection();
        if(gridAdapter != null) gridAdapter.notifyDataSetChanged();
        selectedPosition = -1;
        selectionApplied = false;
    }

    public int getPageNum(){
        return pageNum;
    }

    /*
  * 刷新该界面
  * */
    public void refreshAdapter(){
        resetPosition(0);
        // A no-op until the adapter has been built.
        if(gridAdapter == null) return;
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // The bus registration feeds onEventSticker; context also serves as an attached check in
        // onDataLoaded and onUnzipped.
        EventBusHelper.register(this);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subtitles = (ArrayList<SubtitleBean>) getArguments().getSerializable(TAG);
            pageNum = getArguments().getInt("pageNum");
        } else {
            subtitles = new ArrayList<SubtitleBean>();
            Logger2.e(TAG, " onCreate  getArguments == NULL");
        }

        subtitleSelectEvent = new EventbusEvents.SubtitleSelectEvent();
        // The helper is given this as its callback, so download results come back through
        // onLoadFailed and onUnzipped.
        materialFontHelper = new TypefaceHelper2(this);
        materialFontHelper.setCallback(this);
        // Registers with FragmentSubTitle; onDestroy removes it again.
        if(getParentFragment() != null) ((FragmentSubTitle) getParentFragment()).addTabItem(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle_tab_item, container, false);
        gridView = (GridView) view.findViewById(R.id.gv);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the selection before leaving the parent so no stale mark remains.
        resetSelection();
        if(getParentFragment() != null) ((FragmentSubTitle) getParentFragment()).removeTabItem(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A null context makes later onDataLoaded and onUnzipped calls return early.
        context = null;
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSticker(EventbusEvents.StickerControlEvent event){
        if(event == null) return;
        if(event.controlView == GestureDetector.ControlView.DELETE
                && (event.materialType == MaterialTypeEnum.SUBTITLE || event.materialType == MaterialTypeEnum.WORDART)){
            resetSelection(); //点击删除按钮后清除选择状态
            if(getParentFragment() != null && getParentFragment().getParentFragment() != null){
                FragmentSubtitleClassify fragment = (FragmentSubtitleClassify) getParentFragment().getParentFragment();
                fragment.resetSelectedPosition();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setOnItemClickListener(new ItemClickListener(this));
        SubtitleOperateStyleEnum type =  FragmentSubtitleClassify.operateStyle;
        type = (null == type) ? SubtitleOperateStyleEnum.ADD : type;

        // Loading starts only once the grid and progress bar are bound.
        initData();
    }

    public void setPageIndex(int page) {
        pageIndex = page;
    }

    /**
     * @param subtitle 当前字幕item
     */
    @Override
    public void onItemClick(int i, SubtitleBean subtitle, View v) {
        if(subtitle == null) return;
        final TypefaceBean.ListBean data = materialFontHelper.findItemById(subtitle.getFontid()); //当前字幕对应字体组信息
        if (data == null) {
            Logger2.e(TAG, "字体集里找不到fontId为" + subtitle.getFontid() + "的字体文件");
            return;
        }
        switch (data.getDownloadStatus()) {
            case NONE: //尚未下载
                startFontDownload(data, v, subtitle);
                break;
            case  DOWNLOADING:

                break;
            case LOADED:
                subtitle.setDownloadStatus(DownloadStatus.LOADED);// 本地字幕设置为已下载
                gridAdapter.notifyDataSetChanged();
                break;
        }
    }

    /*
    字体下载失败
    */
    @Override
    public void onLoadFailed(int fontId, String errorMessage) {
        // Posts RetryFontTask to the main thread whichever font failed.
        MainThreadHandler.post(new RetryFontTask(this));
    }

    /**
     * 获得字体组列表
     * @param list
     */
    @Override
    public void onDataLoaded(List<TypefaceBean> list) {
        // Ignored once detached. Otherwise the list is kept, local fonts are marked and
        // ShowTabsTask is posted to the main thread.
        if(context == null) return;
        dataList = list;
        markFontsLoaded(); //标记本地已下载字体项
        MainThreadHandler.post(new ShowTabsTask(this));
    }

    /*
    字体文件加载完，刷新分页GridView适配器
    */
    private void onFontFileReady(String fontpath) {
        // Requires gridAdapter to exist, since notifyDataSetChanged is called without a check.
        markFontsLoaded();
        gridAdapter.notifyDataSetChanged();
        MainThreadHandler.post(new LoadFontTask(this, fontpath));
    }

    /**
     * 单个字体下载成功
     * @param fontid 字体id
     * @param familyPath 字库文件夹地址
     * @param typefacePath 字体路径
     */
    @Override
    public void onUnzipped(String fontid, ArrayList<String> familyPath, String typefacePath) {
        // Acts only when exactly one family path arrives; zero or several paths leave the page
        // unchanged.
        if(context == null) return;
        String path = "";
        if(familyPath != null && familyPath.size() == 1){
            path = familyPath.get(0);
            onFontFileReady(path);
        }
    }
}
