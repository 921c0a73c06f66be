/*
 * Shows a full-screen picker where the user chooses the output aspect ratio (default, 16:9, 3:4,
 * 1:1 or 9:16) for the selected media, with a preview frame of the first item that reshapes as
 * tiles are tapped. show() adds the shared instance into MainActivity's topScaleView container.
 * onViewCreated decodes a preview bitmap, then runs buildScaleItems, initScaleView and
 * autoSelectRatio in that order, because selection needs the tile views that initScaleView
 * creates. A tile tap goes through selectItem, which highlights the tile, resizes the crop frame
 * and enables the confirm button. dealSure hands the chosen resolution to VideoSettingController,
 * calls the stored callback with the media list and may start the enter animation of the bottom
 * panel.
 */
package com.media.editor.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.material.color.FloatAnimator;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.VideoSettingController;
import com.qihoo.qme_glue.QhMediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择视频画面比例: 默认、16:9、3:4、1:1、9:16
 */
public class SelectResScaleFragment extends Fragment implements KeyEventListener {
    int panelWidth;
    private ConstraintLayout imageOut;
    RelativeLayout.LayoutParams bottomLayoutParams;
    private ConstraintLayout.LayoutParams imageEditParams;
    private ConstraintLayout imageEdit;
    AlertDialogHelper.MediaSelectListener callback_multi;
    /**
     * Set to this fragment by dealSure and cleared when startEnterAnimation runs or the fragment
     * is destroyed.
     */
    public static SelectResScaleFragment pendingFragment;
    private static SelectResScaleFragment instance;
    public boolean first = false;
    private ImageView previewImage;

    /**
     * Returns the shared instance, creating it on first use; first is true only on the call that
     * created it. onDestroy clears the static reference, so the next call builds a fresh fragment.
     */
    public static SelectResScaleFragment getInstance() {
        if (instance == null) {
            instance = new SelectResScaleFragment();
            instance.first = true;
        }else {
            instance.first = false;
        }
        return instance;
    }

    private int containerId;
    FragmentManager fragmentManager = null;
    private List<MediaBean> mediaList;
    RelativeLayout bottomLayout;
    private int bottomMargin;
    private int rightMargin;
    private int itemSize;
    private int iconSize;
    private int tallSize;
    private int iconPadding;
    private int leftMargin;
    private int strokeWidth;

    private Drawable ratio11Icon,ratio169Icon,ratioTiktokIcon,ratio11OnIcon,ratio169OnIcon,ratioTiktokOnIcon;

    public SelectResScaleFragment() {

    }

    /**
     * Does nothing, and stores none of its arguments, unless MainActivity.instance and its
     * topScaleView both exist. The container id, media list, callback and manager saved here are
     * read later by onViewCreated, dealSure and the dismiss methods.
     */
    public void show(FragmentManager fm, String tag, List<MediaBean> mediaSelectedList, AlertDialogHelper.MediaSelectListener callback) {
        CourseLogger.info("wjw02", "SelectResScaleFragment-show-01->");
        if (MainActivity.instance != null && MainActivity.instance.topScaleView != null) {
            containerId = MainActivity.instance.topScaleView.getId();
            mediaList = mediaSelectedList;
            callback_multi = callback;
            fragmentManager = fm;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            // A fragment that is already added but hidden by dismiss() is shown again; otherwise
            // it is added to the topScaleView container.
            if (isAdded()) {
                transaction.show(this);
            } else {
                transaction.add(containerId, this);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Animates v from 0 to 1 over animDuration ms, sliding bottomLayout up from
     * bottomContentHeight to 0 while scaling imageOut from 0.8 to 1.0. bottomContentHeight must
     * already be set, which dealSure does before calling this.
     */
    public void startEnterAnimation() {
        CourseLogger.info("wjw02", "190526s-SelectResScaleFragment-deal_EditBackCreateOk-01->");
        pendingFragment = null;
        if (animator != null) {
            animator.cancel();
        }
        animator = FloatAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new FloatAnimator.UpdateListener() {
            @Override
            public void update(FloatAnimator animation) {
                if (!isAdded()) {
                    return;
                }
                float v = (float) animation.getAnimatedValue();
                // Clamps v to the range 0.001 to 1.0, so the last frame lands exactly on the
                // resting position.
                if (v < 0.001f) {
                    v = 0.001f;
                }
                if ((v > 0.999f)) {
                    v = 1.0f;
                }
                bottomLayout.setVisibility(View.VISIBLE);
                // For example v = 0.5 with a bottomContentHeight of 200 px gives a translation of
                // 100 px.
                bottomLayout.setTranslationY((1 - v) * bottomContentHeight);

                // Maps v linearly onto 0.8 to 1.0; at v = 0.5 the scale is 0.9.
                float scaleRatio = (float) (v * 0.2 + 0.8);
                imageOut.setScaleX(scaleRatio);
                imageOut.setScaleY(scaleRatio);
            }
        });
        animator.addListener(new FloatAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(FloatAnimator animation) {
            }

            @Override
            public void onAnimationEnd(FloatAnimator animation) {
                if (!isAdded()) {
                    return;
                }
                // Clearing the field lets the next call know no animation is running; the
                // translation is reset to 0 in case the last update was clamped.
                animator = null;
                bottomLayout.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(FloatAnimator animation) {

            }
        });
        animator.setDuration(animDuration);
        animator.start();
    }

    /**
     * One ratio tile. outWidth/outHeight size the whole tile and innerWidth/innerHeight its framed
     * area, all in pixels; width and height are the output resolution passed to
     * VideoSettingController and used as the preview frame ratio. index is the tile's position in
     * the row.
     */
    class ScaleItem {
        int index;
        int outWidth;
        int outHeight;
        int innerWidth;
        int innerHeight;
        String name;
        FrameLayout itemOut;
        TextView itemLabel;
        Drawable normalBackground, selectedBackground;
        public int height;
        public int width;
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; used to defer dismissal and
     * selection work.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private List<ScaleItem> scaleItems = new ArrayList<>();
    /**
     * Resolved when the fragment is constructed; it names the first tile and is matched by
     * selectByName.
     */
    private String defaultRatioName = ResourceUtil.getStringResource(R.string.selectResScale_default);

    /**
     * Set only by selectItem; dealSure reads its width, height and name.
     */
    private ScaleItem selectedItem;
    long animDuration = 240L;
    /**
     * When set through markFreeEdit, dealSure skips startEnterAnimation.
     */
    private boolean freeEdit = false;
    /**
     * Filled in dealSure from R.dimen.edit_bottom_content_height before the enter animation uses
     * it as the starting offset.
     */
    int bottomContentHeight;

    /**
     * Returns true for every key code; the fragment is registered with Fragment_Edit in
     * onViewCreated and removed in onDestroy.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        //返回键
        return true;
    }

    /**
     * Has effect only if called before the user confirms, since dealSure reads the flag at that
     * moment.
     */
    public void markFreeEdit() {
        freeEdit = true;
    }

    /**
     * Removes the fragment without a custom animation; relies on fragmentManager having been
     * stored by show().
     */
    public void dismissImmediately() {
        CourseLogger.info("wjw02", "SelectResScaleFragment-dismiss_immediately-01->");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAdded()) {
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides the fragment with the exit animation and arranges its removal once that animation
     * finishes. Exceptions from the transaction are caught and printed.
     */
    public void dismiss() {
        CourseLogger.info("wjw02", "SelectResScaleFragment-dismiss-01->");
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            // Stored in a field so onCreateAnimation can attach it to the animation the hide
            // transaction loads; its end callback performs the actual removal.
            hideListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isAdded()) {
                        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                        removeTransaction.remove(SelectResScaleFragment.this);
                        removeTransaction.commitAllowingStateLoss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            if (isAdded()) {
                transaction.hide(this);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Animation.AnimationListener hideListener;
    private Animation.AnimationListener showListener;

    /**
     * Loads the animation resource the transaction chose and attaches hideListener once dismiss
     * has set it. If loading throws, the exception is printed and null is returned, so no custom
     * animation runs.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (hideListener != null) {
                anim.setAnimationListener(hideListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_scale_frament, container, false);
        return view;
    }

    View cutLine;
    TextView backButton;
    View sureButton;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both static references lets getInstance create a new fragment next time.
        instance = null;
        pendingFragment = null;
        try {
            Fragment_Edit.removeOnKeyDownListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Created at construction; startEnterAnimation cancels whatever is here before replacing it.
     */
    FloatAnimator animator = FloatAnimator.ofFloat(0f, 1f);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no media there is nothing to preview or size, so removal is posted rather than run
        // inside view creation.
        if (this.mediaList == null || this.mediaList.size() <= 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissImmediately();
                }
            });
            return;
        }
        // Converts the dp sizes of the tiles, margins, icon padding and highlight stroke into
        // pixels for this display.
        mContext = view.getContext();
        itemSize = ViewUtil.dip2px(mContext, 80);
        bottomMargin = ViewUtil.dip2px(mContext, 68);
        rightMargin = ViewUtil.dip2px(mContext, 12);
        iconSize = ViewUtil.dip2px(mContext, 45);
        tallSize = ViewUtil.dip2px(mContext, 60);
        iconPadding = ViewUtil.dip2px(mContext, 8);
        strokeWidth = ViewUtil.dip2px(mContext, 2);
        leftMargin = ViewUtil.dip2px(mContext, 10);

        ratioTiktokIcon   = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_tiktok);
        ratioTiktokOnIcon = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_tiktok_on);
        ratio11Icon       = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_1_1);
        ratio11OnIcon     = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_1_1_on);
        ratio169Icon      = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_16_9);
        ratio169OnIcon    = ViewUtil.loadDrawable(view.getResources(), R.drawable.videoedit_ratio_16_9_on);

        // The plain icons are replaced by their highlighted variants, so tile labels use the
        // highlighted icon whether or not the tile is selected.
        ratioTiktokIcon = ratioTiktokOnIcon;
        ratio11Icon = ratio11OnIcon;
        ratio169Icon = ratio169OnIcon;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止底下page点击
            }
        });

        backButton = view.findViewById(R.id.back);
        imageOut = view.findViewById(R.id.imgae_out);
        imageEdit = view.findViewById(R.id.imgae_edit);
        // Kept so selectItem can change the frame's dimensionRatio directly.
        imageEditParams = (ConstraintLayout.LayoutParams) imageEdit.getLayoutParams();
        previewImage = view.findViewById(R.id.image);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        cutLine = view.findViewById(R.id.cutline);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });
        // Paired with removeOnKeyDownListener in onDestroy.
        Fragment_Edit.addOnKeyDownListener(this);
        EditTitleBarHolder header = new EditTitleBarHolder(view);
        header.setTitle(ResourceUtil.getStringResource(R.string.selectResScale));
        header.getCancelView().setVisibility(View.GONE);
        sureButton = header.getConfirmView();
        // Confirm stays dimmed and disabled until selectItem runs, so dealSure always has a
        // selectedItem.
        sureButton.setAlpha(0.5f);
        sureButton.setEnabled(false);
        //确定
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealSure();
            }
        });
        imageEdit.setBackgroundColor(0x22000000);

        if (mediaList != null && mediaList.size() > 0) {

            // Only the first media item is previewed.
            MediaBean bean = mediaList.get(0);
            Bitmap btmp = null;
            // Type 1 is handled as a still image and decoded from its file; any other type is
            // treated as a video.
            if (bean.type == 1) {
                btmp = ViewUtil.decodeBitmap(bean.path);

                //获取bitmap原始宽高
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(bean.path, options);
                int originWidth = options.outWidth;
                int originHeight = options.outHeight;
                QhMediaInfo info = new QhMediaInfo(bean.path);
                // Rotates only when the media reports 90 or 270 degrees and its reported width
                // still equals the decoded width, meaning the pixels are not yet rotated.
                if ((info.getDirect() == 90 || info.getDirect() == 270) && info.getWidth() == originWidth) {
                    //旋转bitmap
                    Matrix matrix = new Matrix();
                    matrix.setRotate(info.getDirect(), btmp.getWidth() / 2, btmp.getHeight() / 2);
                    btmp = Bitmap.createBitmap(btmp, 0, 0, btmp.getWidth(), btmp.getHeight(), matrix, false);
                }
            } else {
                //视频要做抽帧
                MediaMetadataRetriever mmr = null;
                try {
                    mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(bean.path);
                    // Takes the frame at time 0 as the preview.
                    btmp = mmr.getFrameAtTime(0);
                    int rotation_width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int rotation_height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int rotation_degrees = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

                    // The frame is rotated only when it still has the stored width and height,
                    // i.e. the retriever did not apply the rotation itself.
                    if ((rotation_degrees == 90 || rotation_degrees == 270) && btmp.getWidth() == rotation_width && btmp.getHeight() == rotation_height) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation_degrees, btmp.getWidth() / 2, btmp.getHeight() / 2);
                        btmp = Bitmap.createBitmap(btmp, 0, 0, btmp.getWidth(), btmp.getHeight(), matrix, false);
                    }

                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // If decoding or extraction failed, btmp may be null here.
            previewImage.setImageBitmap(btmp);
        }

        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The order matters: tiles must exist before initScaleView builds their views, and
        // autoSelectRatio selects through those views.
        buildScaleItems();
        initScaleView(bottomLayout);
        autoSelectRatio();

    }

    private Context mContext;

    /**
     * Builds the five tiles in display order. The default tile's resolution is derived from the
     * first media's size with its short side set to 720; the other four use fixed resolutions.
     */
    private void buildScaleItems() {
        ScaleItem item;
        int width;
        int height;
        item = new ScaleItem();

        QhMediaInfo info = new QhMediaInfo(mediaList.get(0).path);
        // A 90 or 270 degree rotation swaps width and height so the size matches the upright
        // picture.
        if (info.getDirect() == 90 || info.getDirect() == 270) {
            item.width = info.getHeight();
            item.height = info.getWidth();
        } else {
            item.width = info.getWidth();
            item.height = info.getHeight();
        }

        // Unknown dimensions fall back to a 720 x 720 square.
        if (item.width == 0 || item.height == 0) {
            width = 720;
            height = 720;
        } else {
            // Portrait or square keeps width 720: 1000 x 1333 gives 1333 * 720 / 1000 = 959,
            // reduced to 958. Landscape 1920 x 1080 keeps height 720 and gives width 1280.
            if (item.width <= item.height) {
                width = 720;
                height = item.height * width / item.width;
                // The derived side is rounded down to an even number.
                if (height % 2 == 1) {
                    height -= 1;
                }
            } else {
                height = 720;
                width = item.width * height / item.height;
                if (width % 2 == 1) {
                    width -= 1;
                }
            }
        }
        item.width = width;
        item.height = height;
        item.name = defaultRatioName;
        item.outWidth = itemSize;
        item.outHeight = itemSize;
        item.innerWidth = itemSize;
        item.innerHeight = itemSize;
        scaleItems.add(item);

        // Fixed presets; the 9:16 and 3:4 tiles use narrower sizes to look tall, while 16:9 uses a
        // short inner frame.
        item = new ScaleItem();
        item.name = "16:9";
        item.outWidth = itemSize;
        item.outHeight = itemSize;
        item.innerWidth = itemSize;
        item.innerHeight = iconSize;
        item.width = 1280;
        item.height = 720;
        scaleItems.add(item);

        item = new ScaleItem();
        item.name = "3:4";
        item.outWidth = tallSize;
        item.outHeight = itemSize;
        item.innerWidth = tallSize;
        item.innerHeight = itemSize;
        item.width = 720;
        item.height = 960;
        scaleItems.add(item);

        item = new ScaleItem();
        item.name = "1:1";
        item.outWidth = itemSize;
        item.outHeight = itemSize;
        item.innerWidth = itemSize;
        item.innerHeight = itemSize;
        item.width = 720;
        item.height = 720;
        scaleItems.add(item);

        item = new ScaleItem();
        item.name = "9:16";
        item.outWidth = iconSize;
        item.outHeight = itemSize;
        item.innerWidth = iconSize;
        item.innerHeight = itemSize;
        item.width = 720;
        item.height = 1280;
        scaleItems.add(item);
    }

    HorizontalScrollView scrollView;

    /**
     * Adds a horizontally scrolling row of tiles, one per scale item, pinned to the bottom centre
     * of container. Each tile's views and its index are stored back into its ScaleItem.
     */
    private void initScaleView(ViewGroup container) {
        ScaleItem item;
        scrollView = new HorizontalScrollView(container.getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);

        // The row is itemSize tall and sits bottomMargin (68dp) above the container's bottom edge.
        RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemSize);
        LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LP.bottomMargin = bottomMargin;
        scrollView.setLayoutParams(LP);

        LinearLayout layout = new LinearLayout(container.getContext());
        scrollView.addView(layout);

        container.addView(scrollView);

        // Layout params exist only after addView assigns them, so they are adjusted after the
        // views are attached.
        layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        for (int i = 0; i < scaleItems.size(); i++) {
            LinearLayout.LayoutParams ll;
            item = scaleItems.get(i);
            View itemLayout = View.inflate(container.getContext(), R.layout.item_split_scale, null);
            item.index = i;
            layout.addView(itemLayout);
            item.itemOut = itemLayout.findViewById(R.id.type_out);
            item.itemLabel = itemLayout.findViewById(R.id.type);
            // Likewise the inflated tile has no parent at inflation, so its LinearLayout params
            // are read after layout.addView.
            ll = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            ll.width = item.outWidth;
            ll.height = item.outHeight;
            ll.leftMargin = leftMargin;
            // Every tile gets a 10dp left margin; only the last also gets a 12dp right margin.
            if (i == scaleItems.size() - 1) {
                ll.rightMargin = rightMargin;
            }

            CourseLogger.info("wjw02", "SelectResScaleFragment-initScaleView-onClick-hScaleBean.w_out->" + item.outWidth);
            // Sizes the framed inner area independently of the outer tile.
            item.itemOut.getLayoutParams().width = item.innerWidth;
            item.itemOut.getLayoutParams().height = item.innerHeight;

            item.itemLabel.setText(item.name);
            item.itemLabel.setTextColor(0xFFFFFFFF);
            item.itemLabel.setAlpha(0.5f);

            // Both backgrounds share the same translucent fill; only the selected one adds the red
            // stroke.
            item.normalBackground = ViewUtil.getCornerDrawable(0x14FFFFFF, 0);
            item.selectedBackground = ViewUtil.getStrokeCornerDrawable(0x14FFFFFF, 0, strokeWidth, 0xFFFA323C);

            item.itemOut.setBackground(item.normalBackground);
            // The 9:16 tile always shows an icon above its label, sized rightMargin (12dp) square;
            // lite mode uses tighter padding.
            if (item.name.equals("9:16")) {
                ratioTiktokIcon.setBounds(0, 0, rightMargin, rightMargin);
                if(MediaApplication.isLiteMode()){
                    item.itemLabel.setCompoundDrawablePadding(strokeWidth);
                }else {
                    item.itemLabel.setCompoundDrawablePadding(iconPadding);
                }
                item.itemLabel.setCompoundDrawables(null, ratioTiktokIcon, null, null);
            }
            // Only in lite mode do the 1:1 and 16:9 tiles get icons too.
            if (MediaApplication.isLiteMode()) {
                if (item.name.equals("1:1")) {
                    ratio11Icon.setBounds(0, 0, rightMargin, rightMargin);
                    item.itemLabel.setCompoundDrawablePadding(strokeWidth);
                    item.itemLabel.setCompoundDrawables(null, ratio11Icon, null, null);
                } else if (item.name.equals("16:9")) {//16:9
                    ratio169Icon.setBounds(0, 0, rightMargin, rightMargin);
                    item.itemLabel.setCompoundDrawablePadding(strokeWidth);
                    item.itemLabel.setCompoundDrawables(null, ratio169Icon, null, null);
                }
            }
            // The item is tagged on the label, the inner frame and the whole tile, but only the
            // inner frame listens for clicks.
            item.itemLabel.setTag(item);
            item.itemOut.setTag(item);
            itemLayout.setTag(item);
            item.itemOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScaleItem hScaleBean = null;
                    if (v.getTag() instanceof ScaleItem) {
                        hScaleBean = ((ScaleItem) v.getTag());
                    }

                    if (hScaleBean != null) {
                        CourseLogger.info("wjw02", "SelectResScaleFragment-initScaleView_13-onClick-hScaleBean.w_out->" + hScaleBean.outWidth);
                        selectItem(hScaleBean);
                    }
                }
            });
        }
    }

    /**
     * Marks item as chosen: posts a SelectRunnable for it, highlights it and dims the rest,
     * updates the preview frame's ratio and enables confirm.
     */
    final void selectItem(ScaleItem item) {
        selectedItem = item;

        // The runnable runs later on mHandler's looper, after the visual updates below.
        mHandler.post(new SelectRunnable(this, item));
        // Exactly one tile ends up with the stroked background and full label opacity.
        for (ScaleItem itemi : scaleItems) {
            if (itemi == item) {
                itemi.itemOut.setBackground(itemi.selectedBackground);
                itemi.itemLabel.setAlpha(1.0f);
            } else {
                itemi.itemOut.setBackground(itemi.normalBackground);
                itemi.itemLabel.setAlpha(0.5f);
            }
        }
        selectedItem = item;
        // The item's output width and height form the ConstraintLayout ratio string in "W:H" form
        // for the crop frame.
        imageEditParams.dimensionRatio = item.width + ":" + item.height;
        // Setting the field does not relayout by itself; for the 16:9 item the ratio becomes
        // "1280:720".
        imageEdit.requestLayout();
        sureButton.setAlpha(1.0f);
        sureButton.setEnabled(true);
    }

    /**
     * Applies the chosen ratio: stores its resolution, returns the media list through the callback
     * and, unless freeEdit is set, starts the panel's enter animation.
     */
    final void dealSure() {
        CourseLogger.info("wjw02","190526s-SelectResScaleFragment-dealSure-mFreeEdit->"+freeEdit);
        // Published before the callback runs, so the fragment is reachable through pendingFragment
        // during it.
        pendingFragment = this;
        panelWidth = ViewUtil.dip2px(mContext, 304);
        // Must be read before startEnterAnimation, which uses it as the panel's start offset.
        bottomContentHeight = mContext.getResources().getDimensionPixelSize(R.dimen.edit_bottom_content_height);
        VideoSettingController.getInstance().setResolution(selectedItem.width,selectedItem.height);
        if (callback_multi != null) {
            callback_multi.onMediaSelected(mediaList);
        }
        // In free-edit mode the enter animation is left to be started elsewhere.
        if(!freeEdit) {
            startEnterAnimation();
        }
        // Outside lite mode, the chosen tile's name is recorded as the label of an analytics
        // event.
        if (!MediaApplication.isLiteMode()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("label", selectedItem.name);
            EventTracker.onEvent(MediaApplication.getContext(), "QME_build_video_radio", map);
        }
    }

    /**
     * Preselects a tile only when every non-null media shares one ratio. A bean whose ratio is 0
     * while none is recorded yet is skipped, and the next bean sets it.
     */
    private void autoSelectRatio() {
        float ratio = 0;
        for (MediaBean bean : mediaList) {
            if (bean == null) {
                continue;
            }
            if (ratio == 0) {
                ratio = getRatio(bean);
                continue;
            }
            // Ratios are compared exactly, so any difference, including a later bean reporting 0,
            // clears the ratio and leaves nothing selected, with confirm disabled.
            if (getRatio(bean) != ratio) {
                ratio = 0;
                break;
            }
        }

        // Matches the ratio to ranges: 1920/1080 = 1.78 picks 16:9, 1080/1920 = 0.5625 picks 9:16,
        // and 4:3 landscape (1.33) or anything in a gap such as 0.6 falls to the default tile.
        if (ratio != 0) {
            if (0.54 <= ratio && ratio <= 0.58) {
                selectByName("9:16");
            } else if (0.65 <= ratio && ratio <= 0.85) {
                selectByName("3:4");
            } else if (0.85 < ratio && ratio <= 1.15) {
                selectByName("1:1");
            } else if (1.7 <= ratio && ratio <= 1.85) {
                selectByName("16:9");
            } else {
                selectByName(defaultRatioName);
            }
        }
    }

    /**
     * Returns width/height for the media file, or 0 for a null bean or unknown size.
     */
    private float getRatio(MediaBean bean) {
        if (bean == null)
            return 0;
        QhMediaInfo info = new QhMediaInfo(bean.path);
        int width;
        int height;
        // A positive getDarNum takes precedence and is used as given, without the rotation swap or
        // zero check below.
        if (info.getDarNum() > 0) {
            width = info.getDarNum();
            height = info.getDarDen();
        } else {
            height = info.getHeight();
            width = info.getWidth();

            CourseLogger.info("wjw02", "SelectResScaleFragment-getRatio-width->" + width + "-height->" + height +
                    "-info.getDirect()->" + info.getDirect() + "-bean.direct->" + bean.direct + "-bean.direct_ori->" + bean.direct_ori);
            // Zero dimensions yield 0, which autoSelectRatio treats as no ratio.
            if (width == 0 || height == 0) {
                return 0;
            }
            // Rotated media swap sides, so a 1920 x 1080 frame stored at 90 degrees gives
            // 1080/1920.
            if (info.getDirect() == 90 || info.getDirect() == 270) {
                int tmp = height;
                height = width;
                width = tmp;
            }
        }

        return ((float) width) / height;
    }

    /**
     * Selects the first tile whose name equals name; an unmatched name leaves the selection
     * unchanged.
     */
    private void selectByName(String name) {
        for (ScaleItem i : scaleItems) {
            if (i.name.equals(name)) {
                selectItem(i);
                break;
            }
        }
    }
}
