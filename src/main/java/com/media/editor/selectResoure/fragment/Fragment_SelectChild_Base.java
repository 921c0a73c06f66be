/*
 * Shared base for the media-picker tab fragments. It inflates its layout once, wires a page-state
 * view, pull-to-refresh and a 3-column grid, then shows either the subclass's cached list or a
 * loading state while the subclass's loadAlbum fills that cache and calls back onDataLoaded. Taps
 * go through selectItem, which applies a minimum-duration check and an aspect-ratio check. It then
 * either hands one item to the parent Fragment_Select (single-select, after an optional background
 * size probe) or toggles it in the SelectionHolder singleton (multi-select). List and selection
 * state live in the SelectManager and SelectionHolder singletons shared by all tabs, and EventBus
 * events refresh the page or re-sync check marks.
 */
package com.media.editor.selectResoure.fragment;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_SelectItems.WhRatio;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.RemoteImgBean;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.model.MediaDataModel.DataListener;
import com.media.editor.selectResoure.recyclerview.GridSpaceItemDecoration;
import com.media.editor.selectResoure.recyclerview.MediaSelectAdapter;
import com.media.editor.selectResoure.stock.search.Fragment_SelectSearchList_Stock;
import com.media.editor.util.MediaFileUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.album.SelectionHolder;
import com.qihoo.qme_glue.QhMediaInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class Fragment_SelectChild_Base extends Fragment implements PageStateLayout.PageStateListener, DataListener {
    /**
     * Media-type codes compared with SelectionHolder.getType() and MediaLoadedEvent.mediaType, and
     * passed to SelectManager.setCurrentType and SelectionHolder.addSelect.
     */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_ALL = 3;

    public static final int TYPE_STOCK = 3;
    public static final int TYPE_REMOTE_IMG = 4;

    public static final int TYPE_AI = 5;
    public static final int TYPE_DRAFT = 6;
    protected RecyclerView recyclerView;
    public MediaSelectAdapter adapter;
    public PageStateLayout pageStateLayout;
    private View rootView;
    /**
     * Target width/height ratio for checkRatio; the check runs only when this is above 0 and
     * whRatio is non-null.
     */
    private float ratioValue;
    private WhRatio whRatio;
    Fragment_Select selectFragment;//父页面，单选时接收选中的素材
    protected GridSpaceItemDecoration itemDecoration;
    /**
     * Minimum video length in milliseconds (checkMinDuration divides by 1000 for the seconds shown
     * in its toast); 0 or below disables the check.
     */
    private long minVideoDuration;
    private String scaleErrorMessage;
    //临时的选中信息
    protected SparseArray<MediaBean> selectedItems;
    private boolean singleSelect = false;
    /**
     * Album last passed to loadAlbum by refreshPageState, kept so subclasses can read it while
     * loading.
     */
    protected Album album;

    /**
     * Subclass's cached list; null or empty makes refreshPageState start a load instead of showing
     * content.
     */
    protected abstract List<MediaItem> getItemList();

    /**
     * Drops the subclass's cached list so the next refreshPageState sees it as unloaded and calls
     * loadAlbum again.
     */
    protected abstract void clearCache();

    private MediaSelectAdapter selectAdapter;

    protected int getSmartRefreshLayoutId() {
        return R.id.smartRefreshLayout;
    }

    private SmartRefreshHelper refreshHelper;
    protected SmartRefreshLayout smartRefreshLayout;

    /**
     * Picks the page state. With no current album it shows no-data, except in the RemoteImg
     * subclass, which loads without one. A non-empty cached list is shown directly. Otherwise it
     * shows loading and calls loadAlbum, whose completion must call onDataLoaded to leave the
     * loading state.
     */
    protected void refreshPageState() {
        if (pageStateLayout == null) {
            return;
        }
        Album tmpAlbum = SelectManager.getInstance().getCurrentAlbum();
        if (tmpAlbum == null &&
                !(this instanceof Fragment_SelectChild_RemoteImg)) {
            //显示空或没有数据状态
            pageStateLayout.showNoData();
        } else {
            List<MediaItem> list = getItemList();
            if (list != null&&!list.isEmpty()) {
                //设置
                pageStateLayout.showContent();
                adapter.setData((list));
            } else {
                pageStateLayout.showLoading();
                this.album = tmpAlbum;
                loadAlbum(album);
                isLoading = true;
            }
        }
    }

    protected boolean isLoading;

    /**
     * Completion callback for loadAlbum. An empty list here ends in the empty state rather than
     * another load, unlike refreshPageState, so a source with no items does not loop.
     */
    protected void onDataLoaded() {
        isLoading=false;
        List<MediaItem> list = getItemList();
        if (list != null&&!list.isEmpty()) {
            //设置
            pageStateLayout.showContent();
            if (adapter != null) {
                adapter.setData((list));
            }
        } else {
            //显示空或没有数据状态
            pageStateLayout.showEmpty();
        }
    }

    @Override
    public void onRefreshComplete() {
    }

    protected int getPageStateLayoutId() {
        return R.id.pageStateLayout;
    }

    protected abstract void loadAlbum(Album album);

    public void setMinVideoDuration(long minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
    }

    protected int getRecyclerViewId() {
        return R.id.recyclerView;
    }

    protected MediaSelectAdapter createAdapter() {
        return new MediaSelectAdapter(getActivity());
    }

    protected void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(getRecyclerViewId());
        // On the 3-column grid media rows (view type 2) take one column; every other view type
        // takes a whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // The lookup reads the adapter field at layout time, so assigning adapter further down is
        // enough; the view types come from whatever createAdapter returns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return 3;
                }
                if (adapter.getItemViewType(position) == 2) {
                    return 1;
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The decoration is created once and removed before being added, so calling
        // initRecyclerView again does not stack the 2dp spacing twice.
        if (itemDecoration == null) {
            itemDecoration = new GridSpaceItemDecoration(3, ScreenUtil.dipConvertPx(MediaApplication.getContext(), 2.0F));
        }
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Detail and clear-play callbacks only redraw the affected row.
        adapter.setOnItemSeeDetailClickListener(new SlideHintListener(null) {

            @Override
            public void see(int position, MediaItem item) {
                if (item == null) {
                    return;
                }
                adapter.refreshItem(position);
            }

            @Override
            public void onClearPlay(int position, MediaItem item) {
                adapter.refreshItem(position);
            }
        });
        // Taps are routed through the instance method so a subclass overriding selectItem receives
        // them.
        adapter.setOnItemClickListener(new ISelectItemClick() {
            @Override
            public void selectItem(MediaBean mediaBean, int pos) {
                Fragment_SelectChild_Base.this.selectItem(mediaBean,pos);
            }
        });
    }

    protected void initPageStateLayout(View rootView) {
        pageStateLayout = (PageStateLayout) rootView.findViewById(getPageStateLayoutId());
        pageStateLayout.setOnStatePageClickListener(this);
    }


    /**
     * Pull-to-refresh re-runs refreshPageState; when the cached list is non-empty that only
     * re-sets the adapter data and starts no reload.
     */
    protected void initSmartRefresh(View rootView) {
        smartRefreshLayout = rootView.findViewById(getSmartRefreshLayoutId());
        refreshHelper = new SmartRefreshHelper(getContext(),smartRefreshLayout);
        smartRefreshLayout.mN(false);
        refreshHelper.setRefreshListener(new SmartRefreshHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshPageState();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Runs the checks in order (null, minimum duration, ratio) and stops at the first failure;
     * checkRatio also overwrites item.width and height from the file's metadata. Single-select
     * hands the item to checkSizeAndSelect. Multi-select edits SelectionHolder, copies every
     * selected bean into SelectManager so other tabs show the same marks, and redraws the
     * selection markers.
     */
    public void selectItem(MediaBean item, int pos) {
        if(item==null){
            return;
        }
        //时长判断
        if(!checkMinDuration(item)){
            return;
        }
        //比例判断
        if(!checkRatio(item)){
            return;
        }
        if (singleSelect) {
            checkSizeAndSelect(item);
        } else {
            SelectionHolder selectionHolder = SelectionHolder.getInstance();
            // When the holder already holds video selections, the first one is removed before the
            // tapped item is toggled. Tapping that same item returns early, so it is replaced
            // rather than deselected.
            if (selectionHolder.getType() == TYPE_VIDEO) {
                List<MediaBean> selectCell = selectionHolder.getSelectedList();
                if (selectCell != null && !selectCell.isEmpty()) {
                    MediaBean selectBean = selectCell.get(0);
                    if (item.equals(selectBean)) {
                        return;
                    }
                    //移除以前的选择项
                    selectionHolder.removeSelect(selectBean,TYPE_VIDEO);
                }
            }

            // Toggle: a marked item is removed, an unmarked one is added, always under TYPE_VIDEO.
            if (item.isSelected()) {
                selectionHolder.removeSelect(item,TYPE_VIDEO);
            } else {
                selectionHolder.addSelect(item,TYPE_VIDEO);
            }

            if (selectionHolder != null) {
                List<MediaBean> selectCell = selectionHolder.getSelectedList();
                if (selectCell != null) {
                    for (MediaBean mediaBean : selectCell) {
                        SelectManager.getInstance().syncSelection(mediaBean);
                    }
                }
            }
            if(adapter!=null) {
                adapter.notifySelectChanged();
            }

        }
    }

    /**
     * 获取布局文件ID
     */
    protected int getLayoutId() {
        return R.layout.layout_fragment_select_child_base;
    }


    /**
     * Builds the page-state view first because refreshPageState, which pull-to-refresh triggers,
     * returns early without it.
     */
    protected void initView(View rootView) {
        //初始化分页状态
        initPageStateLayout(rootView);
        //下拉刷新
        initSmartRefresh(rootView);
        // 列表
        initRecyclerView(rootView);
    }

    public void setScaleErrorMessage(String scaleErrorMessage) {
        this.scaleErrorMessage = scaleErrorMessage;
    }

    public void setSelectFragment(Fragment_Select selectFragment) {
        this.selectFragment = selectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // hidden. selectedItems is created before any SelectEvent handler can read it.
        EventBusHelper.register(this);
        selectedItems = new SparseArray<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view re-creation, so initView and the adapter setup run
        // only once per fragment instance.
        if (rootView == null) {
            //初始化根文件View
            rootView = inflater.inflate(getLayoutId(), container, false);
            //初始化
            initView(rootView);
        }
        return rootView;
    }

    /**
     * Background size probe for single-select items whose size is not yet confirmed.
     * doInBackground fills width and height on the same MediaBean, and onPostExecute hands it to
     * onMediaSelected on the main thread. The weak reference lets a finished task skip a fragment
     * that was collected or detached.
     */
    private static class SizeProbeTask extends AsyncTask<MediaBean, Void, MediaBean> {

        private WeakReference<Fragment_SelectChild_Base> fragmentRef;
        /**
         * Per task instance, so EditorHelper.init runs at most once for each probe.
         */
        private boolean helperInitialized = false;

        public SizeProbeTask(Fragment_SelectChild_Base fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected MediaBean doInBackground(MediaBean... params) {
            MediaBean item = params[0];
            // HEIF and remote images first get EditorHelper initialised with the activity and
            // MediaFileUtil.ensureReadable called on the item before being probed.
            if(item.isHEIF()||item instanceof RemoteImgBean){
                if (!helperInitialized&&fragmentRef.get() != null) {
                    helperInitialized = true;
                    EditorHelper.getInstance().init(fragmentRef.get().getActivity());
                }
                MediaFileUtil.ensureReadable(item);
            }
            QhMediaInfo info = new QhMediaInfo(item.path);
            item.width = info.getWidth();
            item.height = info.getHeight();
            //HEIF或远程图片未取到宽度时不标记为已确认
            if((item.isHEIF()||item instanceof RemoteImgBean)&&item.width<=0){
               item.setHasSizeConfirmByQh(false);
            }else {
                item.setHasSizeConfirmByQh(true);
            }

            return item;
        }

        @Override
        protected void onPostExecute(MediaBean item) {
            onSizeReady(item);
        }

        protected void onSizeReady(MediaBean item) {


            Fragment_SelectChild_Base fragment = fragmentRef.get();
            // The result is dropped if the fragment was collected or is no longer attached.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }

            fragment.onMediaSelected(item);
        }
    }

    /**
     * Confirmed sizes select at once; otherwise selection waits for SizeProbeTask, so the parent
     * only ever receives the item after a probe has run.
     */
    public void checkSizeAndSelect(MediaBean item) {
        if (item.hasSizeConfirmByQh()) {
            onMediaSelected(item);
            return;
        }
        new SizeProbeTask(this).execute(item);
    }

    /**
     * Needs setSelectFragment to have been called, otherwise the pick is ignored. The item is
     * recorded in SelectionHolder under TYPE_ALL and passed to the parent as a one-element list.
     */
    public void onMediaSelected(MediaBean item) {
        if (selectFragment == null) {
            return;
        }
        //设置选中内容
        SelectionHolder.getInstance().addSelect(item,TYPE_ALL);
        ArrayList<MediaBean> data = new ArrayList<>();
        data.add(item);
        selectFragment.selectMedias(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared SelectManager's onDestroy runs whenever an instance of this class is
        // destroyed, not only the last tab.
        SelectManager.getInstance().onDestroy();
        //取消事件注册
        EventBusHelper.unregister(this);
    }

    @Override
    public void onLoginStateClick() {
    }

    @Override
    public void onErrorNetStateClick() {

    }

    @Override
    public void onErrorServerStateClick() {

    }

    @Override
    public void onEmptyStateClick() {

    }

    /**
     * 设置是否单选
     *
     * @param singleSelect
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * 监听状态变化
     *
     * @param state
     */
    @Override
    public void onPageStateChanged(int state) {
        // Any page-state change re-runs onDataLoaded, which clears isLoading and shows content or
        // the empty state again.
        onDataLoaded();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        try {
            if (adapter != null) {
                adapter.resetState();
            }
            //刷新临时选项状态
            SelectManager.getInstance().refreshSelectState();
            //先读选中列表再加载
            if (this instanceof Fragment_SelectChild_All) {
                if (SelectManager.getInstance().getMixedItems() != null&&!SelectManager.getInstance().getMixedItems().isEmpty()) {
                    SelectManager.getInstance().setCurrentType(TYPE_ALL);
                    pageStateLayout.showContent();
                    adapter.setData(SelectManager.getInstance().getMixedItems());
                } else {
                    refreshPageState();
                }
            } else if (this instanceof Fragment_SelectChild_Image) {
                if (SelectManager.getInstance().getImageList() != null&&!SelectManager.getInstance().getImageList().isEmpty()) {
                    SelectManager.getInstance().setCurrentType(TYPE_IMAGE);
                    pageStateLayout.showContent();
                    adapter.setData(SelectManager.getInstance().getImageList());
                } else {
                    refreshPageState();
                }
            } else if (this instanceof Fragment_SelectChild_Video) {
                if (SelectManager.getInstance().getVideoItems() != null&&!SelectManager.getInstance().getVideoItems().isEmpty()) {
                    pageStateLayout.showContent();
                    SelectManager.getInstance().setCurrentType(TYPE_VIDEO);
                    adapter.setData(SelectManager.getInstance().getVideoItems());
                } else {
                    refreshPageState();
                }
            } else if(this instanceof Fragment_SelectChild_Draft||this instanceof Fragment_SelectChild_Ai){
                clearCache();
                refreshPageState();
            } else if (this instanceof Fragment_SelectChild_RemoteImg){
                if (SelectManager.getInstance().getRemoteImgList() != null&&!SelectManager.getInstance().getRemoteImgList().isEmpty()) {
                    pageStateLayout.showContent();
                    adapter.setData(SelectManager.getInstance().getRemoteImgList());
                } else {
                    refreshPageState();
                }
            } else if (this instanceof Fragment_SelectChild_Stock) {
                refreshPageState();
            } else if (this instanceof Fragment_SelectSearchList_Stock) {
                refreshPageState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adapter != null) {
                adapter.resetState();
            }
            //刷新临时选项状态

            SelectManager.getInstance().refreshSelectState();
            //先读选中列表再加载
            if (this instanceof Fragment_SelectChild_All) {
                if (SelectManager.getInstance().getMixedItems() != null&&!SelectManager.getInstance().getMixedItems().isEmpty()) {

                    SelectManager.getInstance().setCurrentType(TYPE_ALL);
                    //设置
                    pageStateLayout.showContent();
                    adapter.setData(SelectManager.getInstance().getMixedItems());
                } else {
                    refreshPageState();
                }
            } else if (this instanceof Fragment_SelectChild_Image) {
                if (SelectManager.getInstance().getImageList() != null&&!SelectManager.getInstance().getImageList().isEmpty()) {

                    SelectManager.getInstance().setCurrentType(TYPE_IMAGE);
                    //设置
                    pageStateLayout.showContent();
                    adapter.setData(SelectManager.getInstance().getImageList());
                } else {
                    refreshPageState();
                }
            } else if (this instanceof Fragment_SelectChild_Video) {
                if (SelectManager.getInstance().getVideoItems() != null&&!SelectManager.getInstance().getVideoItems().isEmpty()) {

                    //设置
                    pageStateLayout.showContent();
                    SelectManager.getInstance().setCurrentType(TYPE_VIDEO);
                    adapter.setData(SelectManager.getInstance().getVideoItems());
                } else {
                    refreshPageState();
                }
            } else if(this instanceof Fragment_SelectChild_Draft||this instanceof Fragment_SelectChild_Ai){
                clearCache();
                refreshPageState();
            } else if (this instanceof Fragment_SelectChild_RemoteImg){
                //刷新
                clearCache();
                refreshPageState();
            } else if (this instanceof Fragment_SelectChild_Stock) {
                refreshPageState();
            } else if (this instanceof Fragment_SelectSearchList_Stock) {
                refreshPageState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the All, Image and Video tabs react, and only to their own media type; for example
     * mediaType 2 refreshes the image tab and is ignored by the other two.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.MediaLoadedEvent data) {
        if (data == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (this instanceof Fragment_SelectChild_All) {
            if (data.mediaType == TYPE_ALL) {
                refreshPageState();
            }
        } else if (this instanceof Fragment_SelectChild_Image) {
            if (data.mediaType == TYPE_IMAGE) {
                refreshPageState();
            }
        } else if (this instanceof Fragment_SelectChild_Video) {
            if (data.mediaType == TYPE_VIDEO) {
                refreshPageState();
            }
        }
    }

    /**
     * Ignores null, failed or bean-less events and detached fragments. Type 1 marks the single
     * matching row and remembers its position, and type 2 re-syncs every remembered row against
     * the holder's current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.SelectEvent data) {
        if (data == null) {
            return;
        }
        if (!data.isSuccess) {
            return;
        }
        if (data.mediaBean == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if(data.type==2){
            // No rows were recorded by earlier type-1 events, so there is nothing to re-sync.
            int size = selectedItems.size();
            if(size<=0){
                return;
            }
            //取最新数据
            List<MediaBean> selectList = SelectionHolder.getInstance().getSelectedList();
            boolean hasSelectList = selectList!=null && !selectList.isEmpty();
            // Holds the position of the last remembered row missing from the selection list, and
            // only that one entry is removed after the loop.
            int removePos =-1;
            for(int i =0;i<size;i++){
                int pos = selectedItems.keyAt(i);
                MediaBean oldData = selectedItems.get(pos);
                if(hasSelectList) {
                    int index = selectList.indexOf(oldData);
                    //有选中列表
                    if (index >= 0) {
                        MediaBean bean = selectList.get(index);
                        oldData.synSelect(bean);
                        adapter.refreshItem(pos);
                    } else {
                        //取消该选项
                        oldData.setSelected(false);
                        oldData.setSelectIndex(-1);
                        //重新显示选择项
                        adapter.refreshItem(pos);
                        removePos = pos;
                    }
                }else{
                    //取消该选项
                    oldData.setSelected(false);
                    oldData.setSelectIndex(-1);
                    //重新显示选择项
                    adapter.refreshItem(pos);
                }

            }
            if(removePos>=0){
                selectedItems.remove(removePos);
            }
            // The event's bean is also synced into SelectManager so the shared lists match.
            SelectManager.getInstance().syncSelection(data.mediaBean);
        }else{
            // Types other than 1 and 2 are ignored.
            if (data.type != 1) {
                return;
            }
            List<MediaItem> diff = adapter.getData();
            int size = diff.size();
            for (int i = 0; i < size; i++) {
                MediaItem item = diff.get(i);
                // Only view type 2 rows carry a MediaBean; the loop stops at the first row whose
                // bean equals the event's.
                if (item.getType() == 2) {
                    MediaBean tmp = item.getMediaBean();
                    if (data.mediaBean.equals(tmp)) {
                        //替换状态
                        tmp.synSelect(data.mediaBean);
                        selectedItems.put(i, tmp);
                        //更新当前列表
                        adapter.refreshItem(i);
                        break;
                    }
                }
            }
        }
    }
    /**
     * 检查最小时长
     */
    private boolean checkMinDuration(MediaBean item){
        if (minVideoDuration > 0 && item.isVideo()) {
            if (item.duration < minVideoDuration) {
                ToastUtil.showToast("请选择不少于" + (int) (minVideoDuration / 1000 + ((minVideoDuration % 1000 <= 0) ? 0 : 1)) + "秒的视频");
                return false;
            }
        }
        return true;
    }

    public void setRatioValue(float ratioValue) {
        this.ratioValue = ratioValue;
    }

    public void setWhRatio(WhRatio whRatio) {
        this.whRatio = whRatio;
    }

    /**
     * 检查素材比例
     */
    private boolean checkRatio(MediaBean item){
        try{
            if (whRatio != null && ratioValue > 0) {
                MediaMetadataRetriever mmr=new MediaMetadataRetriever();
                mmr.setDataSource(item.path);
                int rotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                int width =  Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//宽
                int height =  Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//高
                item.width = width;
                item.height = height;
                float v = 1.0f;
                // A quarter-turn swaps the axes: 1920x1080 with rotation 90 gives 1080/1920 =
                // 0.5625 instead of 1.78.
                if (rotation == 90 || rotation == 270) {
                    v = item.height/(float) item.width;
                } else {
                    v = item.width/(float) item.height;
                }
                boolean value = false;
                if (whRatio == WhRatio.Big) {
                    value = v > ratioValue;
                } else if (whRatio == WhRatio.BigEqual) {
                    value = v >= ratioValue;
                } else if (whRatio == WhRatio.Equal) {
                    // Equal is an exact float comparison, so a computed ratio must match
                    // ratioValue bit for bit.
                    value = v == ratioValue;
                }
                else if (whRatio == WhRatio.Little) {
                    value = v < ratioValue;
                } else if (whRatio == WhRatio.LittleEqual) {
                    value = v <= ratioValue;
                }
                // Shows the caller's message from setScaleErrorMessage when one was given, else
                // the default string resource.
                if (!value) {
                    if (scaleErrorMessage != null) {
                        ToastUtil.showToast(scaleErrorMessage);
                    }else{
                        ToastUtil.showToast(ResourceUtil.getString(R.string.not_support_scale_video));
                    }
                    return false;
                }
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }
}
