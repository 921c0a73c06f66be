/*
 * Shows one page of video clip animations as a horizontal list and lets the user pick, download
 * and time one animation for the current clip. The list starts with a synthetic "none" entry at
 * position 0, followed by the entries of the VideoAnimBean passed through newInstance. onCreate
 * registers the page with its parent FragmentVideoAnim, and onViewCreated binds the views and the
 * seek bar. initView does its work only while the list has no adapter: it fills the list,
 * preselects the item matching the parent's current filter and sizes the seek bar. A tap goes
 * through onItemClick, which clears the filter for "none", or through onItemTapped, which either
 * downloads the resource or hands it to the parent via addVideoAnim, while the seek bar rewrites
 * the clip filter's timing in 0.1 second steps and asks the parent to preview it.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FileDownLoadObserver;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.VideoAnimAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.VideoAnimBean;
import com.media.editor.material.helper.AnimHelper;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.ProgressWheel;
import com.media.editor.widget.SeekBarLayoutView;
import com.qihoo.vue.configs.QhVideoAnimFilter;

import common.logger.Logger2;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentVideoAnimItem extends BaseEditFragment {
    private final String TAG = "FragmentVideoAnimItem";
    Context context;
    RecyclerView recyclerView;
    VideoAnimAdapter adapter;
    /**
     * Adapter data: position 0 is a placeholder "none" item built in initView, and the rest are
     * the bean's list entries, so list positions are shifted by one against animBean.getList().
     */
    private List<VideoAnimBean.ListBean> dataList = new ArrayList<>();
    MediaData mMediaData;
    SeekBarLayoutView seekBarLayout;
    // 滑动条秒数最长60S
    private float maxT;
    /**
     * Seconds shown at seek bar progress 0; every progress step adds 0.1 s to it, both in
     * formatProgress and in the drag handler.
     */
    float minT;
    String selectedId;
    /**
     * -1 means nothing is selected and 0 is the synthetic "none" entry; values of 0 or less keep
     * the seek bar disabled through disableSeekBarIfUnselected.
     */
    private int selectedIndex = -1;
    PageStateLayout pageStateLayout;
    private QhVideoAnimFilter animFilter;
    private DecimalFormat decimalFormat;

    /**
     * Clip start time handed to setMediaData; the editor is seeked back to it when "none" is
     * chosen or the page is dismissed, while startTimeInAxis comes from editor_context for the
     * clip's id.
     */
    long mediaStartTime,startTimeInAxis;

    private int itemType;
    Fragment_Edit editFragment;
    private DismissListener dismissListener;
    private EditTitleBarHolder downloadHelper;
    private String downloadDir;
    private long unusedLong;
    /**
     * Parent page container; it is refreshed from getParentFragment in several methods and read
     * for the current filter, for seeking and for sameAnimType.
     */
    FragmentVideoAnim animFragment;
    private KeyEventListener keyEventListener;

    public FragmentVideoAnimItem() {
    }




    private com.media.editor.material.bean.VideoAnimBean animBean;

    private AnimHelper animHelper;

    /**
     * False until the first download of this page starts; its negation is passed to downloadFile,
     * so only the first request passes true.
     */
    boolean isFirstDownload = false;
    FileDownloadHelper fileDownloadHelper;

    /**
     * Set when a tap triggers a download, so the no-network event can log the time elapsed since
     * that tap as seg_time.
     */
    long downloadStartTime;
    private int pageNum;

    /**
     * Packs the bean and page number into the fragment arguments; onCreate reads them back under
     * the same keys, so the two sets of keys must stay in step.
     */
    public static FragmentVideoAnimItem newInstance(VideoAnimBean bean,int pageNum) {

        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
        args.putInt("pageNum",pageNum);
        FragmentVideoAnimItem fragment = new FragmentVideoAnimItem();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 添加动画滤镜
     */
    private void applyAnimFilter(VideoAnimBean.ListBean bean) {
        if(bean==null){
            return;
        }

        // Before replacing the parent's filter, records whether the new item has the same
        // non-empty animation_type as the filter currently applied; an empty type on either side
        // counts as different. This reads the animFragment reference assigned earlier (initView
        // sets it) and leaves sameAnimType unchanged when the parent has no filter yet.
        if(getParentFragment()!=null&&getParentFragment() instanceof FragmentVideoAnim){
            if(animFragment.qhVideoAnimFilter!=null){
                if(!TextUtils.isEmpty(animFragment.qhVideoAnimFilter.animation_type)
                        &&!TextUtils.isEmpty(bean.animation_type)){

                    if(animFragment.qhVideoAnimFilter.animation_type.equals(bean.animation_type)){
                        animFragment.sameAnimType = true;
                    }else{
                        animFragment.sameAnimType = false;
                    }

                } else{
                    animFragment.sameAnimType = false;
                }

            }

            animFragment = (FragmentVideoAnim) getParentFragment();
            animFragment.addVideoAnim(bean);
            // The seek bar is rebuilt after addVideoAnim so its range and progress come from the
            // filter the parent now holds.
            refreshSeekBar();

        }

    }

    private void onFileDownloaded(VideoAnimBean.ListBean bean, String filePath) {
        if(bean==null){
            return;
        }
        Logger2.e("mtest","onFileDownloadInfSuc filePath: "+filePath);
        // Applies the filter only if the downloaded item is still the selected one; a download
        // that ends after the user picked another item just leaves that item LOADED, ready for its
        // next tap.
        if(dataList!=null&&dataList.size()>0){
            int index = dataList.indexOf(bean);
            if(index==selectedIndex&&selectedIndex>-1){
                applyAnimFilter(bean);
            }
        }
    }

    private void onItemTapped(VideoAnimBean animBean, VideoAnimBean.ListBean listBean, View view) {
        if (listBean == null || view == null) {
            return;
        }

        DownloadStatus downloadStatus = listBean.getDownloadStatus();
        // A tap starts a download for items not yet fetched or whose download failed, and applies
        // the filter for loaded ones; items that are downloading are ignored.
        switch (downloadStatus) {
            case NONE:
            case FAIL:
                downloadStartTime = System.currentTimeMillis();
                startDownload(animBean, listBean, view);
                break;
            case LOADED:
                applyAnimFilter(listBean);
                break;
            // DOWNLOADING lands here, so repeated taps while a download runs do not start a second
            // one.
            default:
                break;
        }
    }

    private void initSeekBar(){
        if(seekBarLayout!=null){
            seekBarLayout.setSeekBarLeftTv(ResourceUtil.getString(R.string.video_anim_seekbar));
        }
        // Progress values are tenths of a second above minT; the label turns them into seconds
        // text through formatProgress.
        seekBarLayout.getProgress_tv().setTextSize(TypedValue.COMPLEX_UNIT_DIP,11F);
        seekBarLayout.setSignType(SeekBarLayoutView.SIGN_TYPE_SECOND);
        seekBarLayout.setSeekProcessTransformToShowStr(new SeekBarLayoutView.SeekProcessTransformToShowStr() {
            @Override
            public String Interface(int process) {
                return formatProgress(process);
            }
        });
        seekBarLayout.setSeekBarListener(new SeekBarLayoutView.SeekBarListener() {
            @Override
            public void progressChanged(int progress, boolean formUser) {
                if (formUser) {
                    // Example: minT 0.1 and progress 14 give a curSecond of about 1.5.
                    double curSecond = minT + progress * 0.1;
                    if (mMediaData == null || mMediaData.qhVideoAnimFilter == null
                            || mMediaData.qhVideoAnimFilter.filterPath == null) {

                        return;
                    }

                    // Type 1 treats the slider value as the entrance length from the clip start.
                    // Type 2 treats it as the offset from the clip start where the exit animation
                    // begins, running to the clip end. Other types are left untouched and nothing
                    // is previewed.
                    if (mMediaData.qhVideoAnimFilter.getAnimationType() >0) {

                        if (mMediaData.qhVideoAnimFilter.getAnimationType() == 1) {
                            //入场动画
                            mMediaData.qhVideoAnimFilter.minT = 0F;
                            mMediaData.qhVideoAnimFilter.maxT1Speed = (float) curSecond;
                            // For the entrance case minT is 0, so maxT is the animation length in
                            // milliseconds.
                            mMediaData.qhVideoAnimFilter.maxT = (mMediaData.qhVideoAnimFilter.maxT1Speed - mMediaData.qhVideoAnimFilter.minT) * 1000f;

                            // Example: a clip beginTime of 2000 and a curSecond of 1.5 give a
                            // filter from 2000 to 3500 with maxT 1500.
                            mMediaData.qhVideoAnimFilter.beginTime = (long) ((mMediaData.beginTime
                                    + mMediaData.qhVideoAnimFilter.minT  * 1000f));

                            mMediaData.qhVideoAnimFilter.endTime = (long) ((mMediaData.beginTime
                                    + mMediaData.qhVideoAnimFilter.maxT1Speed * 1000f));

                        } else if (mMediaData.qhVideoAnimFilter.getAnimationType() == 2) {
                            //出场动画
                            mMediaData.qhVideoAnimFilter.minT = (float) curSecond;
                            // maxT1Speed here is the whole clip length in seconds, so endTime
                            // below equals beginTime plus the clip length, which is the clip end.
                            mMediaData.qhVideoAnimFilter.maxT1Speed = (float) (mMediaData.endTime - mMediaData.beginTime) / 1000f;
                            mMediaData.qhVideoAnimFilter.maxT1Speed =  mMediaData.qhVideoAnimFilter.maxT1Speed;
                            mMediaData.qhVideoAnimFilter.maxT = (mMediaData.qhVideoAnimFilter.maxT1Speed - mMediaData.qhVideoAnimFilter.minT) * 1000f;

                            // Example: a clip from 2000 to 7000 with a curSecond of 1.5 gives minT
                            // 1.5, maxT 3500, beginTime 3500 and endTime 7000.
                            mMediaData.qhVideoAnimFilter.beginTime = (long) ((mMediaData.beginTime
                                    + mMediaData.qhVideoAnimFilter.minT * 1000f ));

                            mMediaData.qhVideoAnimFilter.endTime = (long) ((mMediaData.beginTime
                                    + mMediaData.qhVideoAnimFilter.maxT1Speed * 1000f));
                        }
                        // Each user drag step triggers a preview of the updated timing through the
                        // parent.
                        refreshParent();
                    }

                }
            }

            @Override
            public void seekBarListener(int progress, boolean fromUser, boolean moveByHandUp) {
                // The player jumps to the filter's beginTime only when the finger lifts, so the
                // new animation plays from its start instead of seeking on every step.
                if (moveByHandUp && animFragment!=null&&animFragment.qhVideoAnimFilter != null && animFragment.qhVideoAnimFilter.filterPath != null) {
                    animFragment.seekToVideo(animFragment.qhVideoAnimFilter.beginTime);
                }

            }
        });

    }
    /**
     * Unflags every item, including the placeholder; callers then notify the adapter or update the
     * row icons themselves.
     */
    private void clearSelection() {
        if (dataList != null) {
            for (VideoAnimBean.ListBean listBean : dataList) {
                listBean.setSelected(false);
            }
        }
    }

    private void refreshSeekBar() {
        if(mMediaData!=null){
            // Uses the stored timing only when the clip carries a named filter and a real item
            // (index above 0) is selected; otherwise the bar gets a default range and is disabled.
            if ( (mMediaData.qhVideoAnimFilter != null )
                    && (!TextUtils.isEmpty(mMediaData.qhVideoAnimFilter.filterName) &&  selectedIndex  >  0 )) {

                if(animFragment.qhVideoAnimFilter==null){
                    return;
                }
               // The range runs from the parent filter's minT to its maxT1Speed, capped at the
               // clip length in seconds; setSeekRange ignores the call when that maximum is not
               // above the minimum, which keeps the previous range.
               setSeekRange(animFragment.qhVideoAnimFilter.minT,
                        (animFragment.qhVideoAnimFilter.maxT1Speed>((mMediaData.endTime - mMediaData.beginTime)* 1.0/ 1000.0 )
                                ? (float) ((mMediaData.endTime - mMediaData.beginTime)* 1.0/ 1000.0 )
                                : animFragment.qhVideoAnimFilter.maxT1Speed));
                // Progress is the filter's duration in seconds minus minT, counted in tenths and
                // rounded half up. A filter from 2000 to 3500 ms with minT 0.1 gives 1.4, hence
                // progress 14. Negative results clamp to 0.
                float c = (animFragment.qhVideoAnimFilter.endTime - animFragment.qhVideoAnimFilter.beginTime) * 1.0F / 1000f - minT;

                if (c < 0) {
                    c = 0F;
                }

                BigDecimal bd = new BigDecimal(c * 10f);
                bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);

                seekBarLayout.setSeekBarProgress((int) bd.floatValue());
            } else {

                // Default range is 0.1 s to the clip length, capped at 60 s; a 5 s clip gives
                // (int)((5 - 0.1) * 10) = 49 steps.
                setSeekRange(0.1f, Math.min(60, (mMediaData.endTime - mMediaData.beginTime) * 1.0f / 1000f));

                seekBarLayout.setSeekBarEnable(false);
                seekBarLayout.setSeekBarProgress(0);
            }
        }

    }

    /**
     * Asks the parent FragmentVideoAnim to preview its current animation, refreshing the
     * animFragment reference on the way.
     */
    final void refreshParent() {
        if(getParentFragment()!=null&&getParentFragment() instanceof  FragmentVideoAnim){
            animFragment = (FragmentVideoAnim) getParentFragment();
            animFragment.previewVideoAnim();
        }
    }



    private void startDownload(final VideoAnimBean animBean, final VideoAnimBean.ListBean listBean, View view) {
        Logger2.e("mtest","downloadFile ");
        // Offline taps end here with a message and a failure event; the item keeps its NONE or
        // FAIL status, so a later tap retries.
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            HashMap<String, String> data = new HashMap<>();
            if (listBean != null) {
                data.put("action", "" + listBean.getId());
            }
            data.put("seg_time", String.valueOf(System.currentTimeMillis() - downloadStartTime));
            data.put("ext2", "fail");
            data.put("ext3", "no_network");
            EventLogger.logEvent(getContext(), "qhme_video_motion_download", data);
            return;
        }

        if (animBean == null) {
            return;
        }
        // The cache directory comes from the page-level bean; an empty result stops before the
        // item status changes.
        downloadDir = animHelper.getAnimDir(animBean);
        Logger2.e("mtest","downloadFile  dir: "+downloadDir);
        if (TextUtils.isEmpty(downloadDir)) {
            return;
        }
        // Marking the item DOWNLOADING before the request makes onItemTapped ignore further taps
        // on it until success or error changes the status.
        listBean.setDownloadStatus(DownloadStatus.DOWNLOADING);


        ImageView downLoadIv = (ImageView) view.findViewById(R.id.ivDownload);

        // The wheel belongs to the tapped row's view and is captured by the callbacks below, which
        // draw progress into it and hide it.
        final ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);

        progressWheel.setVisibility(View.VISIBLE);

        // A single FileDownloadHelper is created lazily and reused for every download started from
        // this page.
        if (fileDownloadHelper == null) {
            fileDownloadHelper = new FileDownloadHelper();
        }


        if (TextUtils.isEmpty(listBean.getFilePath())) {
            Logger2.h("mtest", "下载文件路径为空");
            return;
        }
        final String filePath = listBean.getFilePath();

        // The fourth argument is true only until a download of this page has started, because
        // onDownLoadStart sets isFirstDownload.
        fileDownloadHelper.downloadFile(getActivity(), listBean.getJson(), filePath,!isFirstDownload, new FileDownLoadObserver<File>() {

            @Override
            protected void onDownLoadStart() {
                progressWheel.setProgress(0);
                isFirstDownload = true;
            }

            @Override
            protected void onDownLoadSuccess(File o) {
                if (o == null) {
                    return;
                }
                // The row is looked up again by its id tag, so the download icon is hidden only
                // when that row is currently found in the list.
                View view = recyclerView.findViewWithTag(listBean.getId() + "");
                listBean.setDownloadStatus(DownloadStatus.LOADED);
                if (view != null) {
                    progressWheel.setVisibility(View.GONE);
                    ImageView download = (ImageView) view.findViewById(R.id.ivDownload);
                    if (download != null) {
                        download.setVisibility(View.GONE);
                    }
                }
                Logger2.h("mtest", "下载成功 ");
                //view当前位置如果是被选中刷动画导入部分
                onFileDownloaded(listBean, filePath);

            }

            @Override
            protected void onDownLoadError(Throwable e) {
                //下载失败
                listBean.setDownloadStatus(DownloadStatus.FAIL);
                // After an error the status is FAIL, which onItemTapped treats like NONE, so the
                // next tap restarts the download.
                progressWheel.setVisibility(View.GONE);
                Logger2.h("mtest", "下载出错 ");

            }

            @Override
            protected void onDownLoadFinish(File o, Throwable throwable) {

            }

            @Override
            public void onProcess(int process, long total) {
                progressWheel.setProgress(process);

            }
        });


    }



    /**
     * Stores the editor that is used to seek back to mediaStartTime, together with a dismiss
     * listener.
     */
    public void setEditCallbacks(Fragment_Edit editFragment, DismissListener dismissListener) {
        this.editFragment = editFragment;
        this.dismissListener = dismissListener;
    }

    /**
     * Drops the selection on every item and in selectedIndex; onDestroy calls this as the page
     * goes away.
     */
    public void resetState() {
        clearSelection();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectedIndex = -1;
    }

    /**
     * Callback type stored by setEditCallbacks.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Delegates to the parent's refreshSeekBar when the parent is a FragmentVideoAnim, and
     * otherwise does nothing.
     */
    public void refreshParentSeekBar() {
        if(getParentFragment()!=null&&
                getParentFragment() instanceof FragmentVideoAnim){
            ((FragmentVideoAnim)getParentFragment()).refreshSeekBar();
        }
    }

    /**
     * Covers both no selection (-1) and the "none" entry (0): the bar is disabled and its progress
     * reset.
     */
    public void disableSeekBarIfUnselected() {
        if(selectedIndex<=0){
            seekBarLayout.setSeekBarEnable(false);
            seekBarLayout.setSeekBarProgress(0);

        }
    }

    /**
     * index is the position to preselect, or -1 for none; an out-of-range value skips selection
     * but still builds the list.
     */
    private void setupRecyclerView(int index) {
        if(index>=0&&index<dataList.size()){
            VideoAnimBean.ListBean listBean = dataList.get(index);
            listBean.setSelected(true);
            selectedIndex = index;
            selectedId = listBean.getId()+"";
            // The "none" entry has no timing, so the bar stays off; any other preselected item is
            // reported to the parent with this page's number.
            if(selectedIndex == 0){
                seekBarLayout.setSeekBarEnable(false);
                seekBarLayout.setSeekBarProgress(0);
            }else{

                if(getParentFragment()!=null){
                    ((FragmentVideoAnim)getParentFragment()).setPageState(index,listBean, pageNum);
                }

            }
        }


        // A new layout manager and adapter are installed on each call; initView reaches this only
        // while the list has no adapter.
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new VideoAnimAdapter(context, dataList);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new VideoAnimAdapter.VideoAnimItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                FragmentVideoAnimItem.this.onItemClick(index, view);
            }

        });
        // Scrolls so that a preselected real item is on screen.
        if(this.selectedIndex>0){
            recyclerView.scrollToPosition(this.selectedIndex);
        }
    }

    /**
     * Handles a row click at list position index; view is the clicked row and is needed to show
     * download progress in it.
     */
    final void onItemClick(int index, View view) {
        VideoAnimBean.ListBean listBean = dataList.get(index);
        //vip设置
        if(listBean.getVip() == 1){
            // On every click, the editor's top VIP sign is shown for items with vip 1 and hidden
            // for any other value.
            if(animFragment!=null&&animFragment.getParentFragment() instanceof Fragment_Edit ) {
                ((Fragment_Edit) animFragment.getParentFragment()).showVipTopSign(true,"anim");
            }
        }else{
            if(animFragment!=null&&animFragment.getParentFragment() instanceof Fragment_Edit ) {
                ((Fragment_Edit) animFragment.getParentFragment()).showVipTopSign(false,"anim");
            }
        }

        // Re-tapping the selected, already downloaded item only refreshes the preview, and skips
        // even that for "none". Any other case, including re-tapping a failed item, goes on to
        // reselect and possibly download.
        if(selectedIndex==index&&listBean.getDownloadStatus()== DownloadStatus.LOADED){
            if(index!=0){
                refreshParent();
            }

            return;
        }

        clearSelection();
        listBean.setSelected(true);

        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // the check icons of currently bound rows are toggled here.
        if(selectedIndex!=index){
            RecyclerView.ViewHolder oldHold = recyclerView.findViewHolderForAdapterPosition(selectedIndex);
            if(oldHold!=null){
                ImageView oldIvSelected = ((VideoAnimAdapter.VideoAnimViewHolder) oldHold).selectedIcon;
                if(oldIvSelected!=null){
                    oldIvSelected.setVisibility(View.INVISIBLE);
                }
            }

            RecyclerView.ViewHolder newHold = recyclerView.findViewHolderForAdapterPosition(index);
            if(newHold!=null){
                ImageView newIvSelected = ((VideoAnimAdapter.VideoAnimViewHolder) newHold).selectedIcon;
                if(newIvSelected!=null){
                    newIvSelected.setVisibility(View.VISIBLE);
                }
            }
        }
        selectedIndex = index;

        // Choosing "none" disables the bar, removes the parent's filter, seeks the editor back to
        // the clip start and clears sameAnimType.
        if(selectedIndex == 0){
            seekBarLayout.setSeekBarEnable(false);
            seekBarLayout.setSeekBarProgress(0);
            animFragment.removeFilter();
            editFragment.seekForSticker(true,true,mediaStartTime,false,false,null);
            animFragment.sameAnimType = false;
        }else{
            // A real item turns the bar on, if needed, before the tap is handled.
            if(!seekBarLayout.isEnabled()){
                setSeekEnabled(true);
            }

            onItemTapped(animBean,listBean, view);
        }

        // The parent is told the chosen position, item and page number after every click that
        // changes or retries a selection.
        if(getParentFragment()!=null){
            ((FragmentVideoAnim)getParentFragment()).setPageState(index,listBean, pageNum);
        }

    }
    /**
     * 开放seekbar，progress默认为0；
     */
    private void setSeekEnabled(boolean enabled){
        // Disabling always resets progress to 0, while enabling keeps the current progress.
        if(enabled){
            seekBarLayout.setSeekBarEnable(true);
            if(!"0".equals(minT) &&
                    seekBarLayout.getSeekBarProgress()==0
                    && seekBarLayout.getProgress_tv()!=null
                    && "0s".equals(seekBarLayout.getProgress_tv().getText().toString())){

                seekBarLayout.setSeekBarProgress(0);
            }

        }else{
            seekBarLayout.setSeekBarEnable(false);
            seekBarLayout.setSeekBarProgress(0);

        }

    }

    /**
     * 重设片段拖动范围
     */
    private void setSeekRange(float min,float max){
        // Rejects a negative minimum or an empty or inverted range, leaving minT, maxT and the bar
        // unchanged.
        if(min<0||max<=min){
            return;
        }
        minT = min;
        maxT = max;
        // Each step is 0.1 s: a min of 0.1 and a max of 3.0 give (int)(2.9 * 10) = 29 steps.
        seekBarLayout.setSeekBarMax((int) ((maxT - minT) * 10));
    }

    @Override
    public int getContainerId() {
        // Returns the value stored by setContainerId.
        return itemType;
    }

    public void setMediaData(MediaData data,long startTime){
        // The clip must be non-null, since its id is read at once; the start time is kept for
        // seeking the editor back.
        mMediaData = data;
        mediaStartTime = startTime;
        startTimeInAxis = editor_context.getInstance().getStartTimeInAxis(data.getId());
        Logger2.e("mtest", " mediaDataStartTInAxis: "+startTimeInAxis);
    }

    @Override
    public void dismiss() {
        // Besides the base dismissal, returns the editor playhead to the clip's start time.
        super.dismiss();
        if(editFragment!=null){
            editFragment.seekForSticker(true,true,mediaStartTime,false,false,null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_anim_item_layout;
    }


    public void initView() {
        // Nothing is built for an empty or missing page bean, or once the fragment has lost its
        // context or activity.
        if((animBean==null||animBean.getList()==null||animBean.getList().size()==0)){
            return;
        }
        if(context==null||getActivity()==null){
            Logger2.h(FragmentVisualEffectMain.class.getName(), " context is null");
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Logger2.e("mtest","setAdapter  adapter: "+adapter);
        // An adapter already set means the list was built for this view, so later calls do
        // nothing.
        if (adapter != null) {
            return;
        }

        dataList.clear();
        // Position 0 is a placeholder "none" entry with only a title, which is why the download
        // loop below starts at 1.
        VideoAnimBean.ListBean none = new VideoAnimBean.ListBean();
        none.setTitle(ResourceUtil.getString(R.string.none));
        dataList.add(none);
        dataList.addAll(animBean.getList());

        animFragment = (FragmentVideoAnim) getParentFragment();
        QhVideoAnimFilter animFilter = animFragment.qhVideoAnimFilter;

        // startDownload uses this helper for the download directory, so downloads depend on
        // initView having run.
        animHelper = new AnimHelper(this);

        String cacheDir = animHelper.getAnimDir(animBean);
        //处理下载逻辑
        for(int i=1;i<dataList.size();i++){
            // Resolves each real item's local file path under the page's cache directory.
            animHelper.resolveDownloadPath(cacheDir, dataList.get(i), false);
            //先定位item，动画
            if (!(animFragment.getPageIndex() > 0 && animFragment.getItemIndex() > 0) && animFragment.qhVideoAnimFilter != null && !TextUtils.isEmpty(animFragment.qhVideoAnimFilter.filterPath)) {
                if (selectedIndex <= 0) {
                    if (animFragment.qhVideoAnimFilter.filterPath.equals(dataList.get(i).getFilePath())) {
                        selectedIndex = i;
                    }else if(FileUtil.getFileName(animFragment.qhVideoAnimFilter.filterPath).equals(FileUtil.getFileName(dataList.get(i).getFilePath()))&&TextUtils.isEmpty(animFragment.qhVideoAnimFilter.animation_type)){
                        selectedIndex = i;
                    }
                }

            }

        }
        // Any preselection enables the bar; setupRecyclerView turns it back off for position 0.
        if(selectedIndex!=-1){
            setSeekEnabled(true);
        }

        setupRecyclerView(selectedIndex);
        pageStateLayout.setLoadingType(4);

        // Runs after preselection so the bar's range and progress match the selected filter.
        refreshSeekBar();

        seekBarLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void setContainerId(int itemType) {
        this.itemType = itemType;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach clears it; initView stops when it is null.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the bean and page number written by newInstance.
        if(getArguments()!=null){
            animBean = (VideoAnimBean) getArguments().getSerializable("bean");
            pageNum = getArguments().getInt("pageNum");
        }


        // Registers with the parent, which is cast to FragmentVideoAnim; onDestroy removes the
        // registration.
        if(getParentFragment()!=null){
            ((FragmentVideoAnim) getParentFragment()).addItemFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Selection is cleared before the page unregisters from the parent.
        resetState();

        if(getParentFragment()!=null){
            ((FragmentVideoAnim) getParentFragment()).removeItemFragment(this);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both flags are assigned before super.onViewCreated, so they are already set while the
        // base class runs its own setup.
        isChildFragment = true;
        isAnimPanel = true;
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(false);
        // formatProgress relies on this format, so it must exist before the seek bar can draw a
        // label.
        decimalFormat = new DecimalFormat("0.0");
        PlayerLayoutControler.getInstance().dealStartPause();
        if(getActivity()==null){
            return;
        }
        recyclerView = view.findViewById(R.id.rv);
        pageStateLayout = (PageStateLayout) view.findViewById(R.id.pageStateLayout);
        // initSeekBar below needs seekBarLayout to be bound first.
        seekBarLayout=(SeekBarLayoutView)view.findViewById(R.id.seek_layout);
        seekBarLayout.setSignTvBottomMargin(10);
        pageStateLayout.getChildAt(0).setClickable(false);
        pageStateLayout.setOnLoadingCancelListener(new PageStateLayout.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        initSeekBar();
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_animation");
    }

    /**
     * 将进度转换为秒数文本，整数秒不带小数
     */
    public String formatProgress(int process) {
        // Example: with minT 0, progress 20 gives 2.0 and prints "2s", while progress 15 gives 1.5
        // and prints "1.5s" through the one-decimal format.
        float seconds = minT + process * 0.1F;
        if (seconds * 10.0F % 10.0F == 0.0F) {
            return (int) seconds + "s";
        }
        return decimalFormat.format(seconds) + "s";
    }

}
