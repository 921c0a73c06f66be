/*
 * Shows a preview frame and a horizontal row of aspect-ratio choices: the video's original size,
 * 16:9, 9:16, 6:7, 1:1 and 3:4. Choosing one sets the matching output resolution, reshapes the
 * preview frame, and resets the media's scale, centre and clip so it fits the new frame.
 * onViewCreated computes pixel sizes, then builds the ScaleBean list, then builds one item view
 * per bean, then marks the current choice. setEditData must run before any choice is applied,
 * because setCurrentScale writes into mMediaData without a null check. Static fields (singleton,
 * isDefaultScale, original frame size) are shared across instances and outlive a single fragment.
 */
package com.media.editor.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.material.audio.EditVideoScaleFragment;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.VideoSplitEditFL;
import com.qihoo.qme_glue.view.QhDisplayMode;

import java.util.ArrayList;
import java.util.List;

public class RatioFragment extends Fragment implements KeyEventListener {
    //成员变量
    private EditVideoScaleFragment videoScaleFragment;

    private ConstraintLayout outLayout;//外层视窗
    private ConstraintLayout editLayout;
    /**
     * Cached so setCurrentScale can change dimensionRatio in place and then call requestLayout on
     * editLayout.
     */
    private ConstraintLayout.LayoutParams editLayoutParams;
    private ImageView imageView;
    private RelativeLayout bottomLayout;
    private RelativeLayout.LayoutParams bottomLayoutParams;
    HorizontalScrollView scaleScrollView;

    /**
     * Set only through setEditData. setCurrentScale rewrites its scale, centre and clip fields for
     * every choice except reselecting the current one.
     */
    private MediaData mMediaData=null;// 一个媒体资源

    /**
     * Static, so it survives this fragment being destroyed. updateSelection reads it to decide
     * whether the original-size item or a resolution match is highlighted.
     */
    public static boolean isDefaultScale = true;
    private int itemHeight;//比例 item 高度
    /**
     * These pixel sizes are filled from dp values in onViewCreated and stay 0 before that. Some
     * are reused as item sizes: bottomMargin is the 6:7 item width, and endMargin is the icon edge
     * length.
     */
    private int bottomMargin;
    private int startMargin;
    private int endMargin;
    private int smallSize;
    private int tallSize;
    private int iconPadding;
    private int strokeWidth;

    /**
     * Read by initScaleBeans when the view is built. A zero in either dimension makes the
     * original-size entry fall back to 720x720.
     */
    public static int width_originalFrame;
    public static int height_originalFrame;

    /**
     * Resolved when the fragment object is constructed, not when its view is created.
     */
    private String defaultScaleName=ResourceUtil.getStringResource(R.string.selectResScale_default);

    private Drawable youtubeIcon;
    private Drawable wechatIcon;
    private Drawable tiktokAltIcon;
    private Drawable insIcon;
    private Drawable normalVideoIcon;
    private Drawable tiktokIcon;

    private Context mContext;
    private Fragment_Edit fragmentEdit = null;//编辑Fragment

    /**
     * True only on the getInstance call that created the instance, and false on later calls.
     */
    public boolean first = false;

    /**
     * Bound to the looper of the thread that constructs the fragment. Scroll runnables posted here
     * run after the current layout work.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Cleared in onDestroy, so the next getInstance call creates a fresh fragment.
     */
    private static RatioFragment instance;
    /**
     * Cleared by onDestroy and by onEditBackCreateOk.
     */
    public static RatioFragment savedInstance;


    /**
     * List order is display order: index 0 is always the original-size entry, and initScaleView
     * writes each position into ScaleBean.index.
     */
    private List<ScaleBean> scaleBeans = new ArrayList<>();
    private View cutLine;
    /**
     * Compared by reference in setCurrentScale. It is also set by updateSelection, so a later
     * click on the same item returns early.
     */
    ScaleBean currentScale;

    /**
     * The same object as scaleBeans.get(0). Identity comparisons with it decide isDefaultScale.
     */
    private ScaleBean defaultScale = null;//原比例
    /**
     * Each ratio choice: outWidth/outHeight size the item, innerWidth/innerHeight size its framed
     * box (all in pixels), width/height are the output resolution, and the view fields are filled
     * by initScaleView.
     */
    class ScaleBean{
        String name;
        int outWidth;
        int outHeight;
        int innerWidth;
        int innerHeight;
        int index;
        FrameLayout outFrame;
        TextView typeText;
        Drawable selectedBackground;
        Drawable normalBackground;
        public int width;
        public int height;
    }


    /**
     * Lazily creates the single instance and marks it with first = true. Later calls return the
     * same object with first = false.
     */
    public static  RatioFragment getInstance()
    {
        if(null == instance)
        {
            instance = new RatioFragment();
            instance.first = true;
        }else
        {
            instance.first = false;
        }
        return instance;
    }

    /**
     * Stores the collaborators used later. mediaData in particular must be non-null before any
     * ratio is selected.
     */
    public void setEditData(Fragment_Edit fragmentEdit, MediaData mediaData, EditVideoScaleFragment videoScaleFragment)
    {
        this.fragmentEdit = fragmentEdit;
        this.mMediaData = mediaData;
        this.videoScaleFragment = videoScaleFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // attachToRoot is false because the fragment system attaches the returned view to the
       // container itself.
       View view=inflater.inflate(R.layout.ratio_frament,container,false);
       return view;
    }

    /**
     * Drops both static references, so a later getInstance builds a new fragment rather than
     * returning this destroyed one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        savedInstance = null;
        try
        {
            // Unregistration failures are caught and printed so they cannot interrupt destruction.
            Fragment_Edit.removeOnKeyDownListener(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        // dp sizes are converted to pixels here, once the view's context is available. Everything
        // built below depends on them.
        itemHeight = ViewUtil.dip2px(mContext, 80);
        bottomMargin = ViewUtil.dip2px(mContext, 68);
        endMargin = ViewUtil.dip2px(mContext, 12);
        smallSize = ViewUtil.dip2px(mContext, 45);
        tallSize = ViewUtil.dip2px(mContext, 60);
        iconPadding = ViewUtil.dip2px(mContext, 8);
        strokeWidth = ViewUtil.dip2px(mContext, 2);
        startMargin = ViewUtil.dip2px(mContext,10);

        normalVideoIcon = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_icons_artboard_normal_video);
        tiktokIcon = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_icons_artboard_tiktok);
        wechatIcon = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_icons_artboard_wechat_video);
        youtubeIcon = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_icons_artboard_youtube);
        // Shares the same Drawable object as tiktokIcon, so bounds set through either field apply
        // to both.
        tiktokAltIcon = tiktokIcon;
        insIcon = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_icons_artboard_ins);



        // Setting any click listener makes the root view clickable, so touches on empty areas are
        // consumed here instead of reaching views underneath.
        view.setOnClickListener(new RatioNoOpClickListener(this));
        outLayout = view.findViewById(R.id.imgae_out);//外层视窗
        editLayout = view.findViewById(R.id.imgae_edit);
        editLayoutParams = (ConstraintLayout.LayoutParams) editLayout.getLayoutParams();
        imageView = view.findViewById(R.id.image);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        bottomLayoutParams = (RelativeLayout.LayoutParams)bottomLayout.getLayoutParams();
        cutLine = view.findViewById(R.id.cutline);

        // A packed ARGB colour int, as setBackgroundColor expects.
        editLayout.setBackgroundColor(570425344);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The order matters: views need the beans, and updateSelection needs each bean's outFrame
        // and typeText to exist.
        initScaleBeans();//初始化选择比例数据
        initScaleView(bottomLayout);//初始化选择比例 相关view
        updateSelection();//更新 选择选项 item 状态
    }

    private void initScaleBeans()
    {
        ScaleBean scaleBean=new ScaleBean();


        int p_w=width_originalFrame;//视频 w
        int p_h=height_originalFrame;//视频 h
        // Guards against an unset original size. For example, 0x1080 becomes 720x720, so the
        // default entry then has a square resolution.
        if (p_w == 0 || p_h == 0) {
            p_w = 720;
            p_h = 720;
        }
        scaleBean.width = p_w;
        scaleBean.height = p_h;
        scaleBean.name = defaultScaleName;
        // The original-size item is a full itemHeight square regardless of the video's shape.
        scaleBean.outWidth = itemHeight;      //外框宽 item
        scaleBean.outHeight = itemHeight;     //外框高 item
        scaleBean.innerWidth = itemHeight;    //内框宽 icon
        scaleBean.innerHeight = itemHeight;   //内框高 icon

        defaultScale = scaleBean;
        scaleBeans.add(defaultScale);

        //视频长 视频宽 比例  16:9
        ScaleBean bean3 = new ScaleBean();
        bean3.name = "16:9";
        bean3.outWidth = itemHeight;
        bean3.outHeight = itemHeight;
        bean3.innerWidth = itemHeight;
        // The 16:9 box is drawn landscape: full itemHeight wide and smallSize tall.
        bean3.innerHeight = smallSize;
        bean3.width = 1280;
        bean3.height = 720;//16:9 分辨率 1280 720
        scaleBeans.add(bean3);

        //视频长 视频宽 比例  9:16
        ScaleBean bean4 = new ScaleBean();
        bean4.name = "9:16";
        bean4.innerWidth = bean4.outWidth = smallSize;
        bean4.innerHeight = bean4.outHeight = itemHeight;
        bean4.width = 720;
        bean4.height = 1280;//比例 分辨率 高
        scaleBeans.add(bean4);

        //视频长 视频宽 比例 6:7
        ScaleBean bean5 = new ScaleBean();
        bean5.name = "6:7";
        bean5.innerWidth = bean5.outWidth = bottomMargin;
        bean5.innerHeight = bean5.outHeight = itemHeight;
        bean5.width = 720;
        // 720 * 7 / 6 = 840, so the output is 720x840.
        bean5.height = bean5.width * 7 / 6;//比例 分辨率 高
        scaleBeans.add(bean5);

        //视频长 视频宽 比例 1:1
        ScaleBean bean6 = new ScaleBean();
        bean6.name = "1:1";
        bean6.innerWidth = bean6.outWidth = itemHeight;
        bean6.innerHeight = bean6.outHeight = itemHeight;
        bean6.width 		= 720;
        bean6.height 	= bean6.width;
        scaleBeans.add(bean6);

        //视频长 视频宽 比例  3:4
        ScaleBean bean7 = new ScaleBean();
        bean7.name = "3:4";
        bean7.innerWidth = bean7.outWidth = tallSize;
        bean7.innerHeight = bean7.outHeight = itemHeight;
        bean7.width = 720;
        // 720 * 4 / 3 = 960, giving 720x960.
        bean7.height = bean7.width * 4 / 3;//比例 分辨率 高
        scaleBeans.add(bean7);
    }



    //底部比例选择相关view
    private void initScaleView(ViewGroup bottomLayout) {

        LinearLayout.LayoutParams layoutParams;

        // Built in code and added to bottomLayout: itemHeight tall, pinned to the bottom, centred
        // horizontally, and lifted by bottomMargin.
        scaleScrollView = new HorizontalScrollView(bottomLayout.getContext());
        scaleScrollView.setVerticalScrollBarEnabled(false);
        scaleScrollView.setHorizontalScrollBarEnabled(false);
        RelativeLayout.LayoutParams scaleScrollViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        scaleScrollViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleScrollViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scaleScrollViewLayoutParams.bottomMargin = bottomMargin;
        scaleScrollView.setLayoutParams(scaleScrollViewLayoutParams);
        LinearLayout scaleLinear = new LinearLayout(bottomLayout.getContext());
        // scaleLinear's LayoutParams exist only after it is added to the scroll view, so addView
        // must come before the width/height edits below.
        scaleScrollView.addView(scaleLinear);
        bottomLayout.addView(scaleScrollView);
        scaleLinear.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        scaleLinear.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        for (int index = 0; index < scaleBeans.size(); index++) {
            ScaleBean hScaleBean = scaleBeans.get(index);
            // Inflated with no parent, so its LayoutParams come from scaleLinear.addView. That is
            // why the cast to LinearLayout.LayoutParams below works only after addView.
            View scaleItem = View.inflate(bottomLayout.getContext(), R.layout.item_split_scale, null);
            hScaleBean.index = index;
            scaleLinear.addView(scaleItem);
            hScaleBean.outFrame = scaleItem.findViewById(R.id.type_out);
            hScaleBean.typeText = scaleItem.findViewById(R.id.type);
            layoutParams = (LinearLayout.LayoutParams) scaleItem.getLayoutParams();
            layoutParams.width = hScaleBean.outWidth;
            layoutParams.height = hScaleBean.outHeight;
            // Every item gets a left gap. Only the last one also gets a right gap, so the row ends
            // with endMargin of space.
            layoutParams.leftMargin = startMargin;
            if (index == scaleBeans.size() - 1) {
                layoutParams.rightMargin = endMargin;
            }
            CourseLogger.info("wjw02","SelectResScaleFragment-initScaleView-onClick-hScaleBean.w_out->"+hScaleBean.outWidth);
            //内框
            hScaleBean.outFrame.getLayoutParams().width = hScaleBean.innerWidth;
            hScaleBean.outFrame.getLayoutParams().height = hScaleBean.innerHeight;

            hScaleBean.typeText.setText(hScaleBean.name);
            hScaleBean.typeText.setTextColor(Color.WHITE);
            hScaleBean.typeText.setAlpha(0.5f);
            // Each bean gets its own drawables, so changing one item's background never affects
            // another.
            hScaleBean.normalBackground = ViewUtil.getCornerDrawable(352321535, 0);//默认
            hScaleBean.selectedBackground = ViewUtil.getStrokeCornerDrawable(352321535, 0, strokeWidth, -380356);//选中

            hScaleBean.outFrame.setBackground(hScaleBean.normalBackground);
            // The region flag decides which ratios get an icon and which icon set is used. The
            // 16:9 icon sits left of the label; the others sit above it.
            if (MediaApplication.isOverseas())
            {
                if (hScaleBean.name.equals("1:1")) {
                    // setCompoundDrawables draws with the drawable's own bounds, so bounds must be
                    // set first, here as an endMargin square.
                    insIcon.setBounds(0, 0, endMargin, endMargin);
                    hScaleBean.typeText.setCompoundDrawablePadding(iconPadding);
                    hScaleBean.typeText.setCompoundDrawables(null, insIcon, null, null);
                } else if (hScaleBean.name.equals("16:9")) {
                    youtubeIcon.setBounds(0, 0, endMargin, endMargin);
                    hScaleBean.typeText.setCompoundDrawablePadding(iconPadding);
                    hScaleBean.typeText.setCompoundDrawables(youtubeIcon, null, null, null);
                } else if (hScaleBean.name.equals("9:16")) {
                    tiktokAltIcon.setBounds(0, 0, endMargin, endMargin);
                    hScaleBean.typeText.setCompoundDrawablePadding(iconPadding);
                    hScaleBean.typeText.setCompoundDrawables(null, tiktokAltIcon, null, null);
                }
            } else {
                if (hScaleBean.name.equals("6:7")) {
                    wechatIcon.setBounds(0, 0, endMargin, endMargin);
                    hScaleBean.typeText.setCompoundDrawablePadding(iconPadding);
                    hScaleBean.typeText.setCompoundDrawables(null, wechatIcon, null, null);
                } else if (hScaleBean.name.equals("16:9")) {
                    normalVideoIcon.setBounds(0, 0, endMargin, endMargin);
                    hScaleBean.typeText.setCompoundDrawablePadding(iconPadding);
                    hScaleBean.typeText.setCompoundDrawables(normalVideoIcon, null, null, null);
                } else if (hScaleBean.name.equals("9:16")) {
                    tiktokIcon.setBounds(0, 0, endMargin, endMargin);
                    hScaleBean.typeText.setCompoundDrawablePadding(iconPadding);
                    hScaleBean.typeText.setCompoundDrawables(null, tiktokIcon, null, null);
                }
            }
            // The bean is tagged on all three views so a listener can recover it from whichever
            // view it receives.
            hScaleBean.typeText.setTag(hScaleBean);
            hScaleBean.outFrame.setTag(hScaleBean);
            scaleItem.setTag(hScaleBean);

            // Only the inner frame gets a listener, so taps on the item's margin area do nothing.
            hScaleBean.outFrame.setOnClickListener(new RatioTagClickListener(this));
        }
    }

    /**
     * 选择 比例
     * @param scaleBean
     */
    final void setCurrentScale(ScaleBean scaleBean)
    {
        // Reselecting the current bean does nothing, which also skips the media reset below.
        if (scaleBean == currentScale) {
            return;
        }
        currentScale = scaleBean;
        if (defaultScale == currentScale) {
            isDefaultScale = true;
        } else {
            isDefaultScale = false;
        }

        // Scrolling is posted so it runs after pending layout passes.
        mHandler.post(new RatioTagScrollRunnable(this,scaleBean));
        //设置选中比例相关背景
        for (ScaleBean tempScale : scaleBeans)
        {
            if (tempScale == scaleBean) {
                tempScale.outFrame.setBackground(tempScale.selectedBackground);
                tempScale.outFrame.setAlpha(1.0f);
                tempScale.typeText.setAlpha(1.0f);
            } else {
                tempScale.outFrame.setBackground(tempScale.normalBackground);
                tempScale.outFrame.setAlpha(0.5f);
                tempScale.typeText.setAlpha(0.5f);
            }
        }

        currentScale = scaleBean;
        // The item's output width and height form the ConstraintLayout ratio string in "W:H" form.
        editLayoutParams.dimensionRatio = scaleBean.width + ":" + scaleBean.height;
        editLayout.requestLayout();
        String logTAG="wjw02";
        CourseLogger.info(logTAG, "200426r-RatioFragment-setCurItem-curScaleBean.width->"+currentScale.width+"-curScaleBean.height->"+currentScale.height);
        // The preview size is read back from the controller instead of taken from the bean, so any
        // adjustment the controller makes to the resolution is respected.
        VideoSettingController.getInstance().setResolution(currentScale.width, currentScale.height);
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
        //将视频区域 修改到 视频的 显示内容一致或者大于显示区域
        mMediaData.height_to_HuaFu = -1;
        mMediaData.width_to_HuaFu = -1;
        // The int cast truncates the angle, and % can leave it negative. Adding 360 gives 0 to
        // 719, which still classifies correctly.
        int angle = (int)mMediaData.mAngle;
        angle = angle % 360 ;
        int realAngle = angle +360;
        // Example: mAngle -90 gives angle -90 and realAngle 270; 270/90 = 3 is odd, so width and
        // height are swapped. An mAngle of 180 gives 540/90 = 6, which is even.
        if (realAngle/90 % 2 == 1) {//旋转了 90  270 度数，宽高是反的
            float p_w = Fragment_SimpleEdit.previewWidth;
            float p_h = Fragment_SimpleEdit.previewHeight;
            mMediaData.setWH_TO_HuaFu(p_w,p_h);
            int view_direct = mMediaData.getDirect();
            // Media dimensions start swapped. When getDirect reports 90 or 270 they are unswapped
            // again.
            float mdia_w = mMediaData.frame_height;
            float mdia_h = mMediaData.frame_width;
            if (view_direct == 90 || view_direct == 270) {
                mdia_w = mMediaData.frame_width;
                mdia_h = mMediaData.frame_height;
            }
            // Picks the smaller of the width and height ratios so the rotated media fits inside.
            // Example: a 720x1280 target with 1920x1080 media gives 720/1920 = 0.375, and
            // 0.375*1080 = 405 <= 1280, so 0.375 is kept.
            float max_scale = mMediaData.width_to_HuaFu / mdia_w;
            if (!(max_scale * mdia_h <= mMediaData.height_to_HuaFu)) {
                max_scale = mMediaData.height_to_HuaFu / mdia_h;
            }
            mMediaData.scale_w = max_scale;
            mMediaData.scale_h = max_scale;
            mMediaData.height_to_HuaFu = -1;
            mMediaData.width_to_HuaFu = -1;
        } else {//没有旋转 或者 旋转了 180
            // Unrotated or 180-degree media is left at scale 1, and fitMediaToFrame below does the
            // fitting.
            mMediaData.scale_w = 1;
            mMediaData.scale_h = 1;
        }

        //中间视频区域 中心点为中心点
        mMediaData.centreY_Per = 0.5f;
        mMediaData.centreX_Per = 0.5f;
        VideoSplitEditFL.resetMediaClip(mMediaData);
        mMediaData.scale_type = QhDisplayMode.Fit;
        editor_context.getInstance().fitMediaToFrame(mMediaData, new boolean[]{true});

        //重新设置 视频区域大小
        PlayerLayoutControler.getInstance().setSurfaceView(currentScale.width, currentScale.height);
        CourseLogger.info(logTAG,
                "200426r-RatioFragment-setCurItem-b"+
                "\n-mMediaData.transform_clip_left->"  + mMediaData.transform_clip_left+
                "\n-mMediaData.transform_clip_top->"   + mMediaData.transform_clip_top+
                "\n-mMediaData.transform_clip_right->"  + mMediaData.transform_clip_right+
                "\n-mMediaData.transform_clip_bottom->" + mMediaData.transform_clip_bottom+
                "\n-mMediaData.transform_clip_center_x->"+ mMediaData.transform_clip_center_x+
                "\n-mMediaData.transform_clip_center_y->"+ mMediaData.transform_clip_center_y+
                "\n-mMediaData.clipPointLeftTop_x->"+mMediaData.clipPointLeftTop_x+
                "\n-mMediaData.clipPointLeftTop_y->"+mMediaData.clipPointLeftTop_y+
                "\n-mMediaData.clipPointRightTop_x->"+mMediaData.clipPointRightTop_x+
                "\n-mMediaData.clipPointRightTop_y->"+mMediaData.clipPointRightTop_y+
                "\n-mMediaData.clipPointRightBottom_x->"+mMediaData.clipPointRightBottom_x+
                "\n-mMediaData.clipPointRightBottom_y->"+mMediaData.clipPointRightBottom_y+
                "\n-mMediaData.clipPointLeftBottom_x->"+mMediaData.clipPointLeftBottom_x+
                "\n-mMediaData.clipPointLeftBottom_y->"+mMediaData.clipPointLeftBottom_y+
                "\n-mMediaData.clipWidth->"+mMediaData.clipWidth+
                "\n-mMediaData.clipHeight->"+mMediaData.clipHeight+
                "\n-mMediaData.transform_clip_width_origin->"+mMediaData.transform_clip_width_origin+
                "\n-mMediaData.transform_clip_height_origin->"+mMediaData.transform_clip_height_origin+
                "-mMediaData.scale_w->"+mMediaData.scale_w+
                "-mMediaData.scale_h->"+mMediaData.scale_h

        );
    }

    //比例面板 选中状态
    public void updateSelection()
    {
        // The current output resolution is what identifies which non-default item to highlight.
        int int_v_presentP_w = VideoSettingController.getInstance().getResolutionWidth();
        int int_v_presentP_h = VideoSettingController.getInstance().getResolutionHeight();

        // Starts at 1 because index 0 is the original-size entry, which is handled by the
        // isDefaultScale branch above.
        int index = 1;
        if (isDefaultScale) {
            currentScale = defaultScale;
            currentScale.outFrame.setBackground(defaultScale.selectedBackground);
            defaultScale.typeText.setAlpha(1.0f);
        }
        for (int i = index; i < scaleBeans.size(); i++)
        {
            ScaleBean hScaleBean = scaleBeans.get(i);
            // Matches on exact width and height. If nothing matches, every item shows as normal
            // and currentScale keeps its previous value.
            if (!isDefaultScale && hScaleBean.width == int_v_presentP_w && hScaleBean.height == int_v_presentP_h)
            {
                currentScale = hScaleBean;
                hScaleBean.outFrame.setBackground(hScaleBean.selectedBackground);
                hScaleBean.typeText.setAlpha(1.0f);
            } else {
                hScaleBean.outFrame.setBackground(hScaleBean.normalBackground);
                hScaleBean.typeText.setAlpha(0.5f);
            }
        }
        // Posted so the scroll to the highlighted item happens after the row has been laid out.
        mHandler.post(new RatioScrollRunnable(this));
    }

    /**
     * Clears only the static savedInstance; the singleton instance is left intact.
     */
    public void onEditBackCreateOk() {
        CourseLogger.info("wjw02","190526s-SelectResScaleFragment-deal_EditBackCreateOk-01->");
        savedInstance = null;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key without acting on it; OnKeyUp below behaves the same way.
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
