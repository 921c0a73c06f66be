/*
 * Hosts a media picker (a child Fragment_videos) with a title bar, and sends the chosen media into
 * the editor. The class keeps a static selection list and a map from MediaBean to ResourceItem
 * that setSelectedItems fills and the child receives. The next button gathers the child's selected
 * beans and checks them. Any images are turned into videos first, then openSimpleEdit either
 * starts SimpleEditActivity with add-resource listeners or calls skipToEdit, which fills the
 * editor clip list and swaps this fragment for Fragment_Edit. setContext and setSelectOptions must
 * run before onViewCreated, because the options are copied into the child there.
 */
package com.media.editor.fragment;

import com.media.editor.mainedit.MainTabHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.Course.CourseGuide;
import com.media.editor.Course.EditorCleanup;
import com.media.editor.R;
import com.media.editor.fragment.MediaResFragment.ResourceItem;
import com.media.editor.helper.EditorHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.simpleEdit.SimpleEditActivity;
import com.media.editor.util.ToastUtil;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.manager.ImageToVideoController;
import com.media.editor.view.TitleBar;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  Fragment_SelectRes extends BaseFragment {
    private static final String TAG = Fragment_SelectRes.class.getSimpleName();
    private Context mContext;
    ///
    Fragment_videos videosFragment;
    ///
    private static ArrayList<ResourceItem> selectedItems = new ArrayList<ResourceItem>();
    ///
    public static Map<MediaBean, ResourceItem> mediaItemMap = new HashMap<MediaBean, ResourceItem>();
    /**
     * Empties only the map; the static selectedItems list keeps its entries, so the two can
     * disagree until setSelectedItems runs again.
     */
    public static void clearMediaMap(){
        mediaItemMap.clear();
    }
    ///
    public static void setSelectedItems(ArrayList<ResourceItem> selectedItems1){
        // The static list is cleared first so it is replaced rather than appended to; a null
        // argument leaves it empty.
        selectedItems.clear();
        if (selectedItems1 != null) {
            selectedItems.addAll(selectedItems1);
        }
        ///
        mediaItemMap.clear();
        // Rebuilds the map from the new list; when two items share one MediaBean key, put keeps
        // the later item.
        for (int i = 0; i < selectedItems.size(); i++) {
            mediaItemMap.put(selectedItems.get(i).mediaBean, selectedItems.get(i));
        }
    }

    /**
     * Last value seen in onHiddenChanged, stored before the child is told.
     */
    boolean hidden;
    ///
    public TitleBar toolbar;
    /**
     * These options are stored by setSelectOptions and read only in onViewCreated, where they are
     * passed to a new Fragment_videos; setting them after the view exists does not reach the
     * current child.
     */
    private Fragment_SelectItems selectItemsFragment;
    private ArrayList<ResourceItem> initialItems;
    private boolean isSelectAll;
    private boolean isMultiSelect;
    private boolean isSingleChoice;
    private boolean isShowVideo;
    private boolean isShowDuration;
    private int maxSelectCount;
    private boolean isAllowImage;
    private boolean isShowHeader;
    private boolean isShowPreview;
    private boolean isAutoNext;

    ///////////////
    @Override
    public void onDestroy() {
        // Unregisters from FragmentNavigator before the base class tears down.
        FragmentNavigator.removeFragment(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selectres, container, false);
        return view;
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Call this before the view is created, since onViewCreated copies these values into the
     * child; the last flag is kept as isAutoNext.
     */
    public void setSelectOptions(Fragment_SelectItems selectItemsFragment, ArrayList<ResourceItem> initialItems, boolean isSelectAll, boolean isMultiSelect, boolean isSingleChoice, boolean isShowVideo,
                                 boolean isShowDuration, int maxSelectCount, boolean isAllowImage, boolean isShowHeader, boolean isShowPreview,boolean auto) {
        this.selectItemsFragment = selectItemsFragment;
        this.initialItems = initialItems;
        this.isSelectAll = isSelectAll;
        this.isMultiSelect = isMultiSelect;
        this.isSingleChoice = isSingleChoice;
        this.isShowVideo = isShowVideo;
        this.isShowDuration = isShowDuration;
        this.maxSelectCount = maxSelectCount;
        this.isAllowImage = isAllowImage;
        this.isShowHeader = isShowHeader;
        this.isShowPreview = isShowPreview;
        /////
        this.isAutoNext = auto;
    }

    /**
     * Does nothing until onViewCreated has created videosFragment.
     */
    public void setVideoItems(ArrayList<ResourceItem> items) {
        if (videosFragment != null) {
            videosFragment.setItems(items);
        }
    }

    ////
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The child hears about the visibility change before super runs, and is refreshed after it
        // so a re-shown picker redraws its list.
        this.hidden = hidden;
        ///
        if(videosFragment != null){
            videosFragment.onHiddenChanged(hidden);
        }
        ///
        super.onHiddenChanged(hidden);
        if(videosFragment != null){
            videosFragment.refresh();
        }
    }

    ////
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ///
        final RelativeLayout toolbarlayout = view.findViewById(R.id.toolbar_item);
        toolbar = new TitleBar(toolbarlayout) {
            @Override
            public void onLeftClick() {
                // 返回
                if(videosFragment != null){
                    // A null edit source means the picker was not opened from an edit session, so
                    // back closes every navigator fragment and releases editor state. Otherwise it
                    // pops the back stack up to and including the "eidt" entry.
                    if(videosFragment.getEditSource() == null){
                        FragmentNavigator.closeAll(mContext);
                        EditorCleanup.release(mContext);
                    }else{
                        // Marks the open preview to treat this as a back action and stops it from
                        // being reshown.
                        if(SimpleEditActivity.openPreview != null){
                            SimpleEditActivity.openPreview.setTriggerBack(true);
                        }
                        SimpleEditActivity.sNeedReshowPreview = false;
                        getFragmentManager().popBackStack("eidt",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
                ///
                SimpleEditActivity.isVideoPreviewVisible = false;
                ///
            }

            // Next gathers the beans from the child's current selection (their mediaData is
            // cleared there); only when checkValid accepts them are images converted and the edit
            // screen opened.
            @Override
            public void onRightClick() {
                // 编辑
                List<MediaBean> list = collectMediaBeans();
                ////
                if(TextUtils.isEmpty(list + "") || (list.size() <= 0)){
                    // An empty selection shows a toast and stops here.
                    ToastUtil.showToast(mContext.getString(R.string.not_videos_found));
                    return ;
                }
                ///
                if (checkValid(list)) {
                    convertImagesThenEdit(list);
                }
            }
        };
        // The title is select_video when SetAddResListener was called before the view was created,
        // otherwise video_create.
        if (AddresListener != null) {
            toolbar.setTitle(ResourceUtil.getString(R.string.select_video));
        } else {
            toolbar.setTitle(ResourceUtil.getString(R.string.video_create));
        }
        toolbar.setRightText(ResourceUtil.getString(R.string.next_step));
        toolbar.setRightTextColor("#FFFFFF");
        // The bar is fully set up and then hidden; the listener path in openSimpleEdit makes it
        // visible and clickable again when it pops back from editing.
        toolbar.setRightAlpha(0.3f);
        toolbar.setLeftText(ResourceUtil.getString(R.string.back));
        toolbar.updateLeftView();
        toolbar.updateRightView();
        toolbar.setVisibility(View.GONE);
        ///
        Logger2.e("WriteToFile\t",Fragment_SelectRes.class.getName() + "\t" + "mAddresListener : " + AddresListener);
        ///
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction();
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        ///
        videosFragment =  new Fragment_videos();
        videosFragment.setContext(mContext);
        videosFragment.setOptions(selectItemsFragment, isMultiSelect,
                isSingleChoice, isShowVideo, isShowDuration, maxSelectCount, isAllowImage, isShowHeader, isShowPreview, isAutoNext);
        //
        if (initialItems != null && initialItems.size() > 0) {
            // initialItems reaches the child only when it has entries.
            videosFragment.setInitialItems(initialItems, true);
        }
        ///
        fragmentTransaction.replace(R.id.fragment_container, videosFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved; the
        // setters below act on the instance directly and do not wait for the transaction to run.
        fragmentTransaction.commitAllowingStateLoss();
        videosFragment.setSelectAll(isSelectAll);
        videosFragment.setSelectRes(this);
        // The child receives the static selectedItems, the same list setSelectedItems fills.
        videosFragment.setSelectedItems(selectedItems);
        ///
        if (selectItemsFragment != null) {
            // Points the optional Fragment_SelectItems at this child so both work with the same
            // videos fragment.
            selectItemsFragment.setFragmentVideos(videosFragment);
        }
        ///
        videosFragment.SetAddResListener(AddresListener);
        //
        FragmentNavigator.adjustView(this, view, 0, 0,0,0);
        ///
        CourseGuide.show(mContext, (ViewGroup) view, toolbarlayout, toolbar);
        ///
        RelativeLayout RootView = (RelativeLayout) view.findViewById(R.id.root_view);
        // Root clicks act only while an edit source exists. They align the trim times of
        // selectedItems with the linked items, order the times by selectTime, save settings and go
        // back to Fragment_SimpleEdit.
        RootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videosFragment == null){
                    return ;
                }
                ///
                if(videosFragment.getEditSource() == null){
                    return ;
                }
                ///
                Long startTimeItem = 0l;
                Long endTimeItem = 0l;
                ArrayList<ResourceItem> linkedItems = videosFragment.getLinkedItems();
                // The size is read before the null check, so a null linkedItems would already fail
                // on this line.
                int size = linkedItems.size();
                // If the linked list and selectedItems differ in length, the times cannot be
                // paired up. The click then leaves the edit screen the same way as the back
                // button.
                if(linkedItems == null || selectedItems == null || linkedItems.size() != selectedItems.size()){
                    if(SimpleEditActivity.openPreview != null){
                        SimpleEditActivity.openPreview.setTriggerBack(true);
                    }
                    ///
                    SimpleEditActivity.sNeedReshowPreview = false;
                    getFragmentManager().popBackStack("eidt",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    SimpleEditActivity.isVideoPreviewVisible = false;
                    return;
                }
                // Clicks do nothing while the child is in video play preview.
                if(videosFragment == null || videosFragment.getCurrentState() == Fragment_videos.STATE_VIDEO_PLAY_PREVIEW){
                    return ;
                }
                // Walks adjacent pairs. When the next selectTime is lower, the current item takes
                // the last in-order start/end pair (0/0 before any); the last item always takes
                // that pair. Example with times 5, 3, 8: i=0 gives item0 0/0; i=1 keeps 3, and
                // since i equals size-2, item2 also becomes 3, leaving 0, 3, 3. With one item the
                // loop does not run.
                for(int i=0;i<size-1;i++){
                    ResourceItem  re = linkedItems.get(i);
                    ResourceItem  re1 = linkedItems.get(i+1);
                    if((re1.mediaBean.selectTime - re.mediaBean.selectTime) < 0){
                        re.mediaBean.selectTime = startTimeItem;
                        re.mediaBean.i_selectTime = endTimeItem;
                    }else{
                        startTimeItem = re.mediaBean.selectTime;
                        endTimeItem = re.mediaBean.i_selectTime;
                        re.mediaBean.selectTime = startTimeItem;
                        re.mediaBean.i_selectTime = endTimeItem;
                    }
                    if(size - 2 == i){
                        re1.mediaBean.selectTime = startTimeItem;
                        re1.mediaBean.i_selectTime = endTimeItem;
                    }
                }
                //
                for(int i=0;i<selectedItems.size();i++){
                    ResourceItem  re = selectedItems.get(i);
                    for(int j =0;j< size;j++){
                        ResourceItem  linkeditem = linkedItems.get(j);
                        if((re.mediaBean.name.contains(linkeditem.mediaBean.name))){
                            if((re.mediaBean.selectTime == linkeditem.mediaBean.selectTime) && (re.mediaBean.i_selectTime == linkeditem.mediaBean.i_selectTime)){
                                continue;
                            }else{
                                re.mediaBean.selectTime = linkeditem.mediaBean.selectTime;
                                re.mediaBean.i_selectTime = linkeditem.mediaBean.i_selectTime;
                            }
                            break;
                        }
                    }
                }
                // Runs only when the editor holds more media than selectedItems and the two sets
                // differ. At most one selectedItems entry with no name match among the linked
                // items is appended. The search stops before the last linked item (j < size-1).
                // The size is refreshed so the sort below includes the appended item.
                if(EditorController.getSimpleInstance().getClipList().size() > selectedItems.size()){
                    boolean lostItem = true;
                    for(int i=0;i<selectedItems.size();i++){
                        ResourceItem  re = selectedItems.get(i);
                        boolean isLost = true;
                        for(int j=0;j<size-1;j++){
                            ResourceItem  linkeditem = linkedItems.get(j);
                            if((re.mediaBean.name.contains(linkeditem.mediaBean.name))){
                                isLost = false;
                                break;
                            }
                        }
                        if(isLost){
                            linkedItems.add(re);
                            size = linkedItems.size();
                            break;
                        }
                    }
                }
                ////
                for(int i=0;i<size-1;i++){
                    ResourceItem  re = linkedItems.get(i);
                    for(int j=i+1;j<size;j++){
                        ResourceItem  linkeditem = linkedItems.get(j);
                        if((linkeditem.mediaBean.selectTime - re.mediaBean.selectTime) < 0){
                            startTimeItem = re.mediaBean.selectTime;
                            endTimeItem = re.mediaBean.i_selectTime;
                            ///
                            re.mediaBean.selectTime = linkeditem.mediaBean.selectTime;
                            re.mediaBean.i_selectTime = linkeditem.mediaBean.i_selectTime;
                            ///
                            linkeditem.mediaBean.selectTime = startTimeItem;
                            linkeditem.mediaBean.i_selectTime = endTimeItem;
                        }
                    }
                }
                //
                VideoSettingController.getInstance().listToFile();
                if(EditorController.getSimpleInstance().getClipList().isEmpty()){
                }else{
                    editor_context.getInstance().notifyClipChanged();
                }
                FragmentNavigator.replaceFragment(new Fragment_SimpleEdit(), new Fragment_SimpleEdit(),0);
            }
        });
    }

    /**
     * 开始 视频片段排序和编辑界面
     * @param list
     */
    final void openSimpleEdit(List<MediaBean> list) {
        EditorCleanup.clear();
        final ArrayList<ResourceItem> items = videosFragment.getSelectedItems();
        final ArrayList<ResourceItem> selectItems = new ArrayList<ResourceItem>();
        for (int i = 0; i < items.size() && i < list.size(); i++) {
            ResourceItem item = new ResourceItem();
            items.get(i).copyTo(item);
            item.mediaBean = list.get(i);
            selectItems.add(item);
        }
        // With an add-resource listener, editing happens in SimpleEditActivity. The wrapper passes
        // results to the outer listener, then either closes everything (no edit source) or pops
        // back to "eidt" and shows the toolbar again. Without a listener, at least one paired item
        // leads to skipToEdit; zero does nothing.
        if (AddresListener != null) {
            AddResListener listener = new AddResListener() {
                @Override
                public boolean onAddres(List<MediaBean> mediaBeans) {
                    Logger2.e("WriteToFile\t",Fragment_SelectRes.class.getName() + "\t" + " editorAddresListener" + (AddresListener == null));
                    if (AddresListener != null) {
                        AddresListener.onAddres(mediaBeans);
                    }
                    if(videosFragment.getEditSource() == null){
                        EditorCleanup.release(mContext);
                        FragmentNavigator.closeAll(mContext);
                    }else{
                        getFragmentManager().popBackStack("eidt",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        toolbar.setRightClickable(true);
                        toolbar.setVisibility(View.VISIBLE);
                    }
                    ///
                    return false;
                }
            };
            // defaultAddResListener is handed to the activity as a second listener next to the
            // wrapper.
            AddResListener addres = defaultAddResListener;
            // 打开 简单编辑
            SimpleEditActivity.startEditing(getContext(), list,
                    selectItems, listener, addres, true);
        }else if (selectItems.size() >= 1) {
            skipToEdit(list,selectItems,null,Fragment_SelectRes.this);
        }
        EditorCleanup.clear();
    }

    public void SetAddResListener(AddResListener addResListener){
        this.AddresListener = addResListener;
    }

    AddResListener AddresListener;

    /**
     * Fills the editor clip list from list. A bean that already has mediaData is added as is. Any
     * other bean gets new MediaData filled by type (0 or 2 as media, 1 as image), which it then
     * keeps. Data with an empty path is never added.
     */
    private void skipToEdit(List<MediaBean> list, ArrayList<ResourceItem> selectItems, Fragment_SelectItems selectItemsFragment, Fragment_SelectRes selfragment){
        Logger2.e("WriteToFile\t",Fragment_SelectRes.class.getName() + "\t" + "skipToFragment_Edit start");
        // The helper is bound to the host activity before any clip is added.
        EditorHelper.getInstance().bindActivity(getActivity());
        for (int i = 0; i < list.size(); i++) {
            MediaBean mediaBean = list.get(i);
            if (mediaBean.mediaData != null) {
                MediaData md = mediaBean.mediaData;
                if(md != null && !TextUtils.isEmpty(md.path)){
                    EditorController.getSimpleInstance().getClipList().add(md);
                }
            }
            else {
                MediaData md = new MediaData();
                if (mediaBean.type == 0 || mediaBean.type == 2) {
                    Fragment_Sort.fillMediaData(md, mediaBean);
                }
                else if(mediaBean.type == 1) {
                    Fragment_Sort.fillImageData(md,mediaBean);
                }
                // endTimeOld is taken from endTime for every non-image; an image keeps its
                // endTimeOld only when that equals 10000000.
                if(md.type != 1 || (md.type == 1 && md.endTimeOld != 10000000)){
                    md.endTimeOld = md.endTime;
                }
                if(!TextUtils.isEmpty(md.path)){
                    EditorController.getSimpleInstance().getClipList().add(md);
                }
                // The filled data is stored on the bean even when its empty path kept it out of
                // the clip list.
                mediaBean.mediaData = md;
            }
        }
        // The preview size follows the current resolution settings.
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
        ///如果重新开启log记录，需要创建新的文件。
        FlowLogToFile.getInstance().createNewFileLog();
        //存储json list到文件中
        VideoSettingController.getInstance().listToFile();
        //设置当前json名
        TitleMediaController.getInstance().setIndexName("");
        //重新设置片段存储信息
        VideoSettingController.getInstance().reset();
        // The clip-change notice comes after the settings are saved and reset, so listeners see
        // the new clip list.
        editor_context.getInstance().notifyClipChanged();
        Fragment_Edit editFragment = new Fragment_Edit();
        editFragment.setContext(mContext);
        // Passes on whatever MainTabHelper.consumePendingAction returns to the new edit fragment.
        editFragment.setPendingAction(MainTabHelper.consumePendingAction());
        // 关闭选择界面
        FragmentNavigator.addFragment(editFragment, 0,0,0,0);
        FragmentNavigator.removeFragment(Fragment_SelectRes.this);
    }

    final boolean checkValid(List<MediaBean> list) {
        return false;
    }

    //
    final List<MediaBean> collectMediaBeans() {
        // Items without a bean are dropped. Each bean's mediaData is cleared so skipToEdit builds
        // fresh data. The beans are the same objects the selected items hold, so the clearing
        // shows there too.
        ArrayList<ResourceItem> resourcelist = videosFragment.getSelectedItems();
        List<MediaBean> array = new ArrayList<>();
        for (int i = 0; i < resourcelist.size(); i++) {
            ResourceItem item = resourcelist.get(i);
            MediaBean bean = item.mediaBean;
            if (bean != null) {
                bean.mediaData = null;
                array.add(bean);
            }
        }
        return array;
    }

    /**
     * 有图片时先转成视频，再打开编辑
     * @param list
     */
    public void convertImagesThenEdit(final List<MediaBean> list) {
        // When the list holds images, openSimpleEdit runs only from onGenCompleted after
        // genVideos; otherwise it runs at once. Both paths pass the same list object.
        ImageToVideoController controller = new ImageToVideoController(list) {
            @Override
            public void onGenCompleted() {
                // Each image now carries its generated video in videoPath.
                openSimpleEdit(list);
            }
        };
        if (controller.checkHasImage()) {
            // 有静态图片
            controller.genVideos();
        } else {
            // 没有静态图片
            openSimpleEdit(list);
        }
    }

    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the child first, so onViewCreated must have created videosFragment before
        // any result arrives.
        videosFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Each bean whose mediaData has a non-empty path has that data appended to the clip list.
     * Non-image data is registered in the child's material map by id and in the time/index maps
     * under position i. Because i also counts skipped beans, indexes can have gaps. Type 1 data
     * goes into the material map by name and sets the MUSIC time entry to the bean's path.
     */
    AddResListener defaultAddResListener = new AddResListener() {
        @Override
        public boolean onAddres(List<MediaBean> mediaBeans) {
            Logger2.e("WriteToFile\t",Fragment_SelectRes.class.getName() + "\t" + "onAddres");
            for (int i = 0; i < mediaBeans.size(); i++) {
                MediaBean mediaBean = mediaBeans.get(i);
                if(TextUtils.isEmpty(mediaBean.mediaData.path)){
                    continue;
                }
                EditorController.getSimpleInstance().getClipList().add(mediaBean.mediaData);
                if (mediaBean.mediaData.type != 1){
                    videosFragment.getMeterial().put(mediaBean.mediaData.getId(), "null");
                    VideoSettingController.getInstance().setTimeMap(mediaBean.mediaData.getId() , mediaBean.mediaData.path);
                    VideoSettingController.getInstance().setIndexToTime(mediaBean.mediaData.getId() , i + "");
                    VideoSettingController.getInstance().setTimeToIndex(i + "",mediaBean.mediaData.getId());
                }
                else  {
                    if(TextUtils.isEmpty(mediaBean.name)){
                        videosFragment.getMeterial().put(mediaBean.name+mediaBean.i_selectTime,"null");
                    }else{
                        videosFragment.getMeterial().put(mediaBean.name,"null");
                    }
                    VideoSettingController.getInstance().setTimeMap(TitleMediaController.MUSIC ,mediaBean.path);
                }
            }
            // After all clips are added, the preview size, log file and settings are refreshed in
            // the same order as in skipToEdit.
            Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
            Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
            Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
            ///如果重新开启log记录，需要创建新的文件。
            FlowLogToFile.getInstance().createNewFileLog();
            //存储json list到文件中
            VideoSettingController.getInstance().listToFile();
            //设置当前json名
            TitleMediaController.getInstance().setIndexName("");
            //重新设置片段存储信息
            VideoSettingController.getInstance().reset();
            // The child redraws after the settings reset, and the method returns true.
            videosFragment.refresh();
            Logger2.e("WriteToFile\t",Fragment_SelectRes.class.getName() + "\t" + "onAddres end");
            return true;
        }
    };
}
