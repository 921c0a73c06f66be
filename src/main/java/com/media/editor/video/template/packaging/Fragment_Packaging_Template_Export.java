/*
 * Implements the export step of a packaging template. It restyles the parent editing screen so
 * that only a title bar, the preview and a horizontal strip of the editor's clips remain. Tapping
 * a clip thumbnail toggles its DraftTemplateReplace flag. The next button requires at least one
 * flagged clip, then slides up a panel with preset tag labels and a title field. While that panel
 * is showing, back slides it down instead of leaving. popComposeFragment turns the activated tags
 * and the typed title into a compose fragment. The clip list taken from editor_context is read by
 * the adapter and changed in place by its click listener. isTitleLabelAnim is shared by both panel
 * animations.
 */
package com.media.editor.video.template.packaging;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Packaging;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EditorHelper;
import com.media.editor.maincutsame.search.FlowLayout;
import com.media.editor.material.helper.SubtitleStickerHelper;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.template.TemplateScaleMoveDataUnit;
import com.media.editor.video.template.TemplateScaleMoveFragment;
import com.qihoo.qme_glue.QhMediaInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_Packaging_Template_Export extends Fragment_Packaging{

    /**
     * Used only in the constructor's log line.
     */
    private final String TAG ="Fragment_Packaging_Template";

    /**
     * The editor context's clip list, assigned in createChildViewImpl. The adapter binds from it
     * and toggles flags on its items directly. While it is null the strip shows no items.
     */
    List<MediaData> clipList;

    private  TemplateAdapter templateAdapter;
    /* 模版适配list */
    RecyclerView templateRV;
    protected List<MediaTimeData> templateResTimeList_show;

    private LinearLayoutManager templateLayoutManager;

    /**
     * Width of one strip item (100dp converted to pixels). moveToPositionNext uses it to work out
     * the scroll that centres an item.
     */
    private int templateRVItemWidth;

    /**
     * The slide-up tag and title panel. Whether it is VISIBLE decides how doBack and
     * nextBtnClickImpl behave.
     */
    View titleLabelBottomView;

    private View selectMediaBottomView;

    /**
     * Created lazily the first time the panel opens and serves as the guard against building the
     * tags twice. While it is null, popComposeFragment sends an empty tag list.
     */
    private FlowLayout flowLayout;
    /**
     * Assigned in initTitleLabelBottomView. popComposeFragment reads it without a null check, so
     * it expects the panel to have been opened at least once.
     */
    EditText editText;

    /**
     * Created on the first prepared preview and bound to the player layout's subtitle view.
     */
    protected SubtitleStickerHelper mSubtitleHelper;

    public boolean needClear = true;

    public Fragment_Packaging_Template_Export() {
        super();
        CourseLogger.i("--"+TAG+"-constructor->");
    }

    /**
     * Adjusts the inherited layout: a 40dp title bar below the status bar, a wrap-content back
     * button with a 16dp margin, the preview placed under the title, and the radio group, head
     * option and bottom panel hidden. It returns true on every path.
     */
    private boolean initOldUI(View out, RadioGroup radioGroup) {
        View title_layout = out.findViewById(R.id.title_layout);
        ((RelativeLayout.LayoutParams)title_layout.getLayoutParams()).height= ViewUtil.dip2px(out.getContext(), 40);
        ((RelativeLayout.LayoutParams)title_layout.getLayoutParams()).topMargin= ScreenUtil.getStatusBarHeight(getContext());

        back_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        RelativeLayout.LayoutParams backBtnLP = (RelativeLayout.LayoutParams) back_btn.getLayoutParams();
        backBtnLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        backBtnLP.leftMargin = ViewUtil.dip2px(out.getContext(), 16f);

        /*
         * 隐藏其他按钮，只显示封面
         * */
        out.findViewById(R.id.rb_head).setVisibility(View.GONE);
        // Selects the cover option before the group is hidden a few lines later, so the group's
        // checked state stays on cover.
        radioGroup.check(R.id.rb_cover);

        out.findViewById(R.id.title_layout).setBackgroundColor(0xFF141416);
        out.findViewById(R.id.rl_pre_bg).setBackgroundColor(0xFF141416);

        RelativeLayout.LayoutParams rl_pre_layout_outLP = (RelativeLayout.LayoutParams) out.findViewById(R.id.rl_pre_layout_out).getLayoutParams();
        // Without this rule the preview area would not sit below the restyled title bar.
        rl_pre_layout_outLP.addRule(RelativeLayout.BELOW, R.id.title_layout);

        next_btn.setText(ResourceUtil.getString(R.string.next_step));
        radioGroup.setVisibility(View.GONE);

        out.findViewById(R.id.bottom_panel).setVisibility(View.GONE);
        return true;
    }

    @Override
    protected void createChildViewImpl(View child, RadioGroup radioGroup,Bundle p) {
        // Runs first so the inherited views are restyled before the strip is wired up.
        initOldUI(child, radioGroup);

        templateRVItemWidth = ViewUtil.dip2px(radioGroup.getContext(), 100);

        // Assigned before the adapter is attached so that the first getItemCount sees the clip
        // list.
        clipList= editor_context.getInstance().getClipList();

        templateRV = (RecyclerView) child.findViewById(R.id.rvBar);
        // Horizontal and not reversed, so adapter positions grow left to right. The left, visible
        // and right branches of moveToPositionNext depend on this.
        templateLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        templateRV.setLayoutManager(templateLayoutManager);
        templateAdapter = new TemplateAdapter(child.getContext());
        templateRV.setAdapter(templateAdapter);

        titleLabelBottomView = child.findViewById(R.id.title_label_bottom);
        selectMediaBottomView = child.findViewById(R.id.rg_packaging_bottom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids looked up in initOldUI and createChildViewImpl are expected to exist in this
        // layout.
        View view = inflater.inflate(R.layout.fragment_packaging_template_export, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // An exception thrown by the parent's teardown is printed and swallowed, so destroying the
        // fragment does not crash.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到暂停事件时暂停预览播放
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PausePlayEvent event) {
        // A null event, a missing controller or a controller that is not playing all leave
        // playback untouched.
        if (event != null) {
            if (plController != null) {
                if (plController.isPlaying()){
                    plController.pause();
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        CourseLogger.info("dev02", "Fragment_SplitScreen-onPause-01->");
        super.onPause();
    }

    /**
     * The first call posts a one-time reset of the editor context and the subtitle helper setup.
     * Every call then posts a watermark update and an editor refresh. Both go through the same
     * handler, so on the first call the reset runs before the refresh.
     */
    protected void onPreviewPreparedImpl() {
        if (bFirstTime == true) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    editor_context.getInstance().reset();
                    mSubtitleHelper = new SubtitleStickerHelper();
                    mSubtitleHelper.setSubtitleView(PlayerLayoutControler.getInstance().getSubtitleView());
                    mSubtitleHelper.restoreFromDraft(null);
                }
            });
            // Cleared synchronously rather than inside the posted task, so a second prepare that
            // arrives before the task runs cannot queue the reset twice.
            bFirstTime = false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateWater();
                EditorHelper.getInstance().refresh();
            }
        });

    }

    @Override
    protected void backBtnStatImpl() {

    }

    /*
     *  更新进度条
     */
    @Override
    protected void onPreviewUpdateProgressImpl(int msec, long pos) {
        super.onPreviewUpdateProgressImpl(msec, pos);
    }

    /**
     * True until the first prepared preview has queued the one-time setup in
     * onPreviewPreparedImpl.
     */
    boolean bFirstTime = true;

    /**
     * Set to true when a non-recover move starts or when a right-side smooth scroll begins. In the
     * shown code it goes back to false only in the right-side interpolator, once input reaches 1.
     */
    boolean templateRVMove = false;

    /* 移动到指定的位置 */
    private void moveToPosition(final int n, final boolean recover) {
        // A recover move leaves the moving flag untouched. The same value is passed on as
        // forceMove, so a recover move also scrolls without animation.
        if(!recover){
            /* 设置移动状态*/
            templateRVMove = true;
        }
        /* 移动到指定位置 */
        templateRV.scrollToPosition(n);
        // Drops a still-pending listener from an earlier call, so only the latest target position
        // gets a follow-up centring step.
        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeGlobalLayoutListener(templateRV.getViewTreeObserver(), curOnGlobalLayoutListener);
            curOnGlobalLayoutListener = null;
        }
        /* 移动结束，回调 */
        curOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Global layout can fire again before the removal takes effect. This guard makes the
            // follow-up centring run only once per listener.
            boolean hasMeasured = false;
            @Override
            public void onGlobalLayout() {
                if(!hasMeasured) {
                    hasMeasured = true;
                    curOnGlobalLayoutListener = null;
                    ViewUtil.removeGlobalLayoutListener(templateRV.getViewTreeObserver(), this);
                    // Runs after layout so that the visible-position queries and child offsets in
                    // the next step reflect the scrollToPosition just done.
                    moveToPositionNext(n, recover);
                }
            }
        };
        templateRV.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);
    }
    /* 移动到指定的位置-下一步 */
    final void moveToPositionNext(int position, boolean forceMove) {
        /*
         * 获取可视的第一个与最后一个位置
         * */
        int firstItemPosition = templateLayoutManager.findFirstVisibleItemPosition();
        // Both values come from the layout manager after the layout pass that moveToPosition
        // waited for.
        int lastItemPosition = templateLayoutManager.findLastVisibleItemPosition();

        // Example: a strip 1080px wide with 300px items gives moveStep = (1080 - 300) / 2 = 390.
        // The content is then shifted 390px back toward the start.
        if (position <= firstItemPosition ) {
            /* If item to make visible is before the first item we can only move as much as the first item. */
            int moveStep = (templateRV.getWidth() - templateRVItemWidth) / 2;
            if(forceMove){
                templateRV.scrollBy(-moveStep, 0);
            }else {
                templateRV.smoothScrollBy(-moveStep,0);
            }
        } else if ( position <= lastItemPosition) {
            /* Item is already visible. Compute the screen coordinate to scroll to. */
            View child = templateRV.getChildAt(position - firstItemPosition);
            /* 当前条目左边位置 + 宽/2 */
            int itemLeft = child.getLeft();
            int moveStep = itemLeft + templateRVItemWidth / 2;
            // Example: child left 600 and item width 300 give moveStep 750 and moveTo 540 - 750 =
            // -210. scrollBy(210) then moves the item's centre from 750 to the strip centre at
            // 540.
            int moveTo = templateRV.getWidth() / 2 - moveStep;
            /* 移动到中间位置 */
            if(forceMove){
                templateRV.scrollBy(-moveTo, 0);
            }else {
                templateRV.smoothScrollBy(-moveTo,0);
            }
        } else {
            /*
             * If item to make visible is too far to the right we can only move to the right end.
             * */
            int moveStep = (templateRV.getWidth() - templateRVItemWidth) / 2;
            if(forceMove){
                templateRV.scrollBy(moveStep, 0);
            }else {
                /* 设置移动状态 */
                templateRVMove = true;

                // Identity timing curve used only to notice the end of the animation. When input
                // reaches 1.0 it clears templateRVMove.
                Interpolator mInterpolator = new Interpolator(){
                    @Override
                    public float getInterpolation(float input) {
                        /* 表示动画完成 */
                        CourseLogger.info("dev02", "Fragment_Packaging-moveToPositionNext-getInterpolation-input->"+input);
                        if(input >= 1.0f){
                            templateRVMove = false;
                        }
                        return input;
                    }
                };

                templateRV.smoothScrollBy(moveStep,0,mInterpolator);
            }
        }
    }

    /*
     * 模版适配adapter
     * */
    public class TemplateAdapter extends RecyclerView.Adapter<TemplateHolder>{

        private LayoutInflater mInflater;

        int preImageSize;

        int preImageradius;

        public TemplateAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            // Sizes are kept in pixels: 80dp for the preview image and 8dp for its corner radius.
            preImageSize = ViewUtil.dip2px(context, 80);
            preImageradius = ViewUtil.dip2px(context, (float)8);
        }

        public MediaData getCurMediaData(){
            return null;
        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty strip, and onBindViewHolder returns early for the same
            // case.
            if (clipList == null) {
                return 0;
            }
            return clipList.size();
        }

        @Override
        public void onBindViewHolder(TemplateHolder holder, int position) {
            if (clipList == null) {
                return;
            }
            // Overwrites the viewType value the constructor stored. The click listener reads this
            // field to find which clip to toggle.
            holder.position = position;
            MediaData data = clipList.get(position);
            bindViewHolderNormal(holder, data, position);
        }

        private void bindViewHolderNormal(final TemplateHolder holder, final MediaData data, final int position){
            // A selected clip shows the highlight frame and its real duration. An unselected clip
            // hides the frame with INVISIBLE, so it keeps its space, and removes the time with
            // GONE.
            if (data.DraftTemplateReplace == true) {
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.videoTime.setText(TimeFormatUtil.formatDuration(data.getRealDuration()));
                holder.videoTime.setVisibility(View.VISIBLE);
            } else {
                holder.selectImage.setVisibility(View.INVISIBLE);
                holder.videoTime.setVisibility(View.GONE);
            }

            // Resets the thumbnail to a translucent dark rounded placeholder before this clip's
            // path is loaded into it.
            holder.preImage.setImageDrawable(ViewUtil.getCornerDrawable(0xb3000000, ViewUtil.dip2px(mContext, 8)));

            ImageLoader.display(mContext,data.path, holder.preImage);
            // The cut mark is shown on every item except the first.
            if (position == 0) {
                holder.cutMarkView.setVisibility(View.GONE);
            } else {
                holder.cutMarkView.setVisibility(View.VISIBLE);
            }
            // The click listener finds the holder through this tag on the preview image's parent,
            // so preImage must be a direct child of the item root.
            holder.rlItem.setTag(holder);
        }

        @Override
        public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview;
            TemplateHolder holder;
            itemview = mInflater.inflate(R.layout.template_package_export_item, parent, false);
            holder = new TemplateHolder(itemview, viewType);
            // A single listener is shared by every holder and resolves the clip through the view
            // tag at click time.
            holder.preImage.setOnClickListener(itemOnClickListener);
            holder.preImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.selectImage.setBackground(ViewUtil.getStrokeCornerDrawable(0xb3000000, ViewUtil.dip2px(mContext, 8), ViewUtil.dip2px(mContext, 3), 0xffffffff));
            holder.cutMarkView.setBackground(ViewUtil.getCornerDrawable(0x66FFFFFF, ViewUtil.dip2px(mContext, 2)));
            return holder;
        }

        View.OnClickListener itemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A cast failure or an out-of-range position is printed and the click is
                    // ignored.
                    View itemView = (View) v.getParent();
                    TemplateHolder holder = (TemplateHolder) itemView.getTag();
                    MediaData data = clipList.get(holder.position);
                    // Flips the clip's selection in the shared list, then rebinds only that item
                    // so its frame and duration update.
                    data.DraftTemplateReplace = !data.DraftTemplateReplace;
                    notifyItemChanged(holder.position);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };
    }

    class TemplateHolder extends RecyclerView.ViewHolder {
        FrameLayout rlItem;
        View cutMarkView;
        ImageView preImage;
        TextView videoTime;
        MediaData curMediaData;
        ImageView selectImage;
        View coverView;

        /**
         * Starts as the viewType and is replaced with the real adapter position on each bind.
         */
        int position;

        /**
         * The second argument receives the viewType from onCreateViewHolder.
         */
        public TemplateHolder(View itemView, int position) {
            super(itemView);
            this.position = position;

            rlItem = (FrameLayout) itemView;

            cutMarkView = itemView.findViewById(R.id.cut_mark);
            coverView = itemView.findViewById(R.id.cover);

            preImage = (ImageView) itemView.findViewById(R.id.preImage);
            videoTime = (TextView) itemView.findViewById(R.id.video_time);
            selectImage = (ImageView) itemView.findViewById(R.id.selectImage);
        }
    }

    @Override
    protected void doBack(boolean bForce) {
        // While the panel is showing, back closes the panel instead of leaving. Presses that
        // arrive during either panel animation are ignored.
        if (titleLabelBottomView.getVisibility() == View.VISIBLE) {
            if (isTitleLabelAnim) {
                return;
            }
            // Slides the panel down by its own measured height over 200ms. It is then made
            // INVISIBLE, so the next back press falls through to the parent.
            ObjectAnimator anim = ObjectAnimator.ofFloat(titleLabelBottomView,"translationY", 0, titleLabelBottomView.getMeasuredHeight());
            anim.setDuration(200);
            isTitleLabelAnim = true;
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isTitleLabelAnim = false;
                    titleLabelBottomView.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();
        } else {
            super.doBack(bForce);
        }
    }

    @Override
    protected void dealBack(String mediaPath, boolean dealCut) {
        // Ignores dealCut and always passes true to the parent's handling.
        back(mediaPath, dealCut);
    }

    private void back(String mediaPath, boolean dealCut){
        super.dealBack(mediaPath, true);
    }

    @Override
    protected boolean isNormalMode() {
        // Returns false in every case. The parent decides what this changes.
        return false;
    }

    @Override
    protected void nextBtnClickImpl(){
        // With the panel already open, next is handed to the parent's flow.
        if (titleLabelBottomView.getVisibility() == View.VISIBLE) {
            super.nextBtnClickImpl();
            return;
        }

        // Counts clips flagged through the strip. Example: flags true, false, true give 2, so the
        // panel opens.
        int selectNum = 0;
        if (clipList!=null) {
            for (int i = 0; i < clipList.size(); i++) {
                MediaData data = clipList.get(i);
                if (data.DraftTemplateReplace == true) {
                    selectNum++;
                }
            }
        }


        if (selectNum > 0) {
            titleLabelBottomView.setVisibility(View.VISIBLE);
            // Builds the tags and title field on the first opening only. Later calls keep the
            // previous tag states and text.
            initTitleLabelBottomView(titleLabelBottomView);
            // Slides the panel up from its measured height to 0 over 200ms. isTitleLabelAnim
            // blocks back until the animation ends.
            ObjectAnimator anim = ObjectAnimator.ofFloat(titleLabelBottomView,"translationY", titleLabelBottomView.getMeasuredHeight(), 0);
            anim.setDuration(200);
            isTitleLabelAnim = true;
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isTitleLabelAnim = false;
                }
            });
            anim.start();
        }else{
            // Toast text: at least one video clip must be selected.
            ToastUtil.show("需要选择至少一个视频片段");
        }
    }

    @Override
    protected void popComposeFragment() {
        FragmentCompose f = FragmentCompose.create("fragment_edit", 0, "");
        List<String> tags = new ArrayList<String>();
        if(flowLayout != null){
            // Every child was added as a TextView in initTitleLabelBottomView, which is why this
            // cast is made. Only the activated labels are collected, in display order.
            for (int j =0; j < flowLayout.getChildCount(); j++) {
                View child = flowLayout.getChildAt(j);
                TextView tagLable = ((TextView)child);

                if ( tagLable.isActivated()) {
                    tags.add(tagLable.getText().toString());
                }
            }
        }
        f.setTags(tags);
        // The title is the field's text, which the watcher caps at 15 characters.
        f.setTitle(editText.getText().toString());
        BaseFragment.showFragmentWithContext(mContext, f);
    }

    /**
     * Shared by the opening and closing panel animations. doBack checks it to ignore presses while
     * the panel is moving.
     */
    boolean isTitleLabelAnim = false;
    private long mlCurTime =-1L;

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // The parent still handles the key, but false is returned whatever the parent reports.
        super.OnKeyUp(keyCode, event);
        return false;
    }

    private boolean keyUp(int keyCode, KeyEvent event) {

        return super.OnKeyUp(keyCode, event);
    }

    /*
     *  开始与结束时间
     */
    class MediaTimeData {
        private long startTime;
        private long endTime;

        public MediaTimeData(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }
    }


    /* 视频时间选择编辑 */
    private void startVideoTimeSelectEdit(MediaData data, View coverView, int position){
    }

    /*
    * 缩放与位移编辑*/
    private void startScaleMoveEdit(MediaData data, View coverView){
        // Direction stays 0 unless the media is an image. It is then read from the media info.
        int direct = 0;
        boolean isImage = false;
        Bitmap coverBmp = null;
        try {
            // Type 1 is decoded as a still image. Any other type is treated as video, and a frame
            // is taken at half of its duratioin value.
            if(data.type == 1) {
                isImage = true;
                coverBmp = ViewUtil.decodeBitmap(data.path);
            }else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(data.path);
                coverBmp = retriever.getFrameAtTime(data.duratioin / 2);
                retriever.release();
            }
        }catch (Exception ex){
            CourseLogger.verbose("dev02", "Fragment_Packaging-startScaleMoveEdit-01-ex->"+ex);
            ex.printStackTrace();
            /* 取帧失败时改用封面图 */
            try {
                // Falls back to the thumbnail already shown in the strip. This works only if
                // coverView is an ImageView holding a BitmapDrawable; otherwise the second failure
                // is printed as well.
                ImageView preImage = (ImageView) coverView;
                BitmapDrawable bd = (BitmapDrawable)preImage.getDrawable();
                coverBmp = bd.getBitmap();
            }catch (Exception exx){
                exx.printStackTrace();
            }
        }

        QhMediaInfo mi = new QhMediaInfo(data.path);

        // If both the decode and the fallback fail, the user sees a frame-failure toast and no
        // editor opens.
        if (coverBmp == null) {
            ToastUtil.show(ResourceUtil.getString(R.string.frame_gain_fail));
            return;
        }

        TemplateScaleMoveFragment f = new TemplateScaleMoveFragment();
        if (isImage == true) {
            direct = mi.getDirect();
        }
        // Hands the scale-move editor a wrapper around the clip, the chosen bitmap and the
        // direction.
        f.setData(new TemplateScaleMoveDataUnit(data), coverBmp, direct);
        FragmentNavigator.show(f,0,0,0,0);

        CourseLogger.info("dev02", "Fragment_Packaging-startScaleMoveEdit-99->");

    }

    private void initTitleLabelBottomView(View out) {
        // The null check on flowLayout makes this a one-time setup. It adds three preset tags and
        // wires the 15-character title field.
        if (flowLayout == null) {
            flowLayout = (FlowLayout) out.findViewById(R.id.label_flow);
            String[] strs = {"倒计时", "夏日VLOG", "流行"};
            for (String str : strs) {
                final TextView tagLable = new TextView(out.getContext());
                tagLable.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // v is this same label, so each tap flips its activated state.
                        // popComposeFragment later reads that state.
                        tagLable.setActivated(!v.isActivated());
                    }
                });
                tagLable.setText(str);
                StateListDrawable selectedDrawable = new StateListDrawable();
                // The activated state is added first because a StateListDrawable uses the first
                // state that matches. Activated labels get the red rounded background and the rest
                // get the faint one.
                selectedDrawable.addState(new int[]{android.R.attr.state_activated},
                        ViewUtil.getCornerDrawable(Color.parseColor("#FF4057"), ViewUtil.dip2px(out.getContext(), 13.5f)));
                selectedDrawable.addState(new int[]{android.R.attr.state_empty},
                        ViewUtil.getCornerDrawable(0x19FFFFFF, ViewUtil.dip2px(out.getContext(), 13.5f)));
                tagLable.setBackground(selectedDrawable);
                tagLable.setBackground(selectedDrawable);
                tagLable.setGravity(Gravity.CENTER);
                tagLable.setMaxLines(1);
                tagLable.setSingleLine(true);
                tagLable.setEllipsize(TextUtils.TruncateAt.END);
                tagLable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                tagLable.setTextColor(Color.parseColor("#eeffffff"));
                tagLable.setPadding(ViewUtil.dip2px(out.getContext(), 12f), 0, ViewUtil.dip2px(out.getContext(), 12f), 0);
                // Each label is 28dp tall with content width. The flow layout takes care of line
                // wrapping.
                flowLayout.addView(tagLable, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtil.dip2px(out.getContext(), 28f)));
            }


            editText = (EditText) out.findViewById(R.id.title_input);
            editText.setBackground(ViewUtil.getCornerDrawable(0x19FFFFFF, ViewUtil.dip2px(out.getContext(), 4f)));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: pasting 20 characters keeps the first 15 and moves the cursor to
                    // the end. The nested callback then sees length 15 and does nothing, which
                    // ends the recursion.
                    if (s.length() > 15) {
                        editText.setText(s.subSequence(0, 15));
                        editText.setSelection(editText.getText().length());
                    }
                }
            });
        }
    }
    /**
     * Holds the pending one-shot layout listener from moveToPosition. It is null when no centring
     * step is waiting.
     */
    ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener;

}
