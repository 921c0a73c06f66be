/*
 * Runs the picture-adjust panel for one clip: a singleton fragment that lays out four buttons
 * (scale, rotate left, horizontal flip, vertical flip) and an apply-to-all toggle. Taps are passed
 * on to an OnEditPopListener and to a split-edit view that Fragment_Edit supplies. The caller
 * obtains the instance and calls setup, which binds the listener, the host fragment and the
 * current clip, read from EditorController's clip list at the host's split index, and snapshots
 * the clip's geometry. onViewCreated then builds the buttons, and each tap changes the clip,
 * re-attaches the split-edit view and refreshes the scale button. exitEdit hides the split view,
 * stores the apply-to-all choice in the clip, drops the listener and host references and reports
 * whether centre, scale or angle moved since setup.
 */
package com.media.editor.material.audio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.VideoSplitEditFL;
import com.qihoo.qme_glue.view.QhDisplayMode;

import java.util.ArrayList;
import java.util.List;

public class VideoEditFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared instance handed out by obtain; onDestroy sets it back to null so the next obtain
     * builds a fresh fragment.
     */
    public static VideoEditFragment sInstance;
    public boolean isViewCreated = false;
    /**
     * True only when the latest obtain call created the instance, false when it returned an
     * existing one.
     */
    public boolean first = false;
    /**
     * Button descriptors appended by initData in display order; onViewCreated lays out one item
     * per entry.
     */
    protected List<OpraBean> datas = new ArrayList();
    private BgDialog editPopDialog;
    private OnEditPopListener editPopListener;
    private Fragment_Edit editFragment;
    private VideoSplitEditFL splitEditView;

    /**
     * Lazily creates the singleton and records in first whether this call created it.
     */
    public static VideoEditFragment obtain() {
        if (sInstance == null) {
            sInstance = new VideoEditFragment();
            sInstance.first = true;
        } else sInstance.first = false;
        return sInstance;
    }

    /**
     * Must run before the view is created, because onViewCreated ends with refreshScaleButton,
     * which reads curMediaData. It snapshots centre, width scale and angle so that isChange can
     * later compare against them.
     */
    public void setup(OnEditPopListener listener, Fragment_Edit fragment, Bitmap preBmp) {
        this.editPopListener = listener;
        this.editFragment = fragment;
        this.preBmp = preBmp;
        // The host's split index selects the clip in EditorController's clip list, so it must be a
        // valid index into that list.
        int index = editFragment.getSpliteIndex();
        curMediaData = EditorController.getInstance().getClipList().get(index);
        // 保存初始值，用于判断参数是否发生变化
        initialCentreX = curMediaData.centreX_Per;
        initialCentreY = curMediaData.centreY_Per;
        initialScaleW = curMediaData.scale_w;
        initialAngle = curMediaData.mAngle;
        // Sets matchesScreenRatio and the label and icon choices from this clip's aspect before
        // any button is drawn.
        refreshScaleMode();
    }

    /**
     * Returns the result of the split view's clampSplitRect, or false when no split view is
     * attached.
     */
    public boolean isSplitChanged() {
        if (splitEditView != null) {
            return splitEditView.clampSplitRect();
        }
        return false;
    }

    /**
     * Does nothing before setup or after exitEdit has cleared editFragment. The old split view is
     * hidden and the host's split edit is cleared before a new one is attached, so only the newly
     * attached view stays live.
     */
    public void enterEdit() {
        if (editFragment == null)
            return;
        if (splitEditView != null) {
            PlayerLayoutControler.getInstance().set_videoSplitEdit_visible(splitEditView, splitEditView.get_newButtonLayout(), false);
        }
        editFragment.clearSplitEdit();
        editPopListener.onEditFragmentShow(this);
        // The host returns the split-edit view it attached for this fragment; later taps act on
        // that view.
        splitEditView = editFragment.attachVideoEditFragment(this);
    }

    /**
     * The button is refreshed afterwards so its label and icon follow the new Clip mode.
     */
    public void setClipMode() {
        if (curMediaData != null) {
            curMediaData.scale_type = QhDisplayMode.Clip;
        }
        refreshScaleButton();
    }

    /**
     * Unlike setClipMode, this does not refresh the button, so callers refresh it themselves if
     * the label should change.
     */
    public void setFitMode() {
        curMediaData.scale_type = QhDisplayMode.Fit;
    }

    /**
     * 关闭编辑界面
     */
    public boolean exitEdit() {
        // If the view was never created, this returns false before any reference is cleared.
        if (!isViewCreated) {
            return false;
        }
        if (splitEditView != null) {
            PlayerLayoutControler.getInstance().set_videoSplitEdit_visible(splitEditView, splitEditView.get_newButtonLayout(), false);
        }
        if (editFragment != null) {
            editFragment.clearSplitEdit();
        }
        // The toggle's selected state is saved on the clip, and when it is set, editor_context
        // copies the clip's settings to all clips of the same size.
        if (checkAllView != null && curMediaData != null) {
            curMediaData.applyToAll = checkAllView.isSelected();
            if (curMediaData.applyToAll) {
                editor_context.getInstance().applyToAllSameSize(curMediaData);
            }
        }
        // Once these references are null, resetSplitEdit and the button handlers need a new setup
        // before they can be used again.
        splitEditView = null;
        editFragment = null;
        editPopListener = null;
        // curMediaData is kept, so the comparison still runs against the snapshot taken in setup.
        return isChange();
    }

    private Bitmap preBmp;

    public Bitmap getPreBmp() {
        return preBmp;
    }

    /**
     * Background colour as an ARGB hex string, opaque black by default; setMediaBgColor replaces
     * it and passes it to the split view.
     */
    private String color = "#ff000000";

    public String getColor() {
        return color;
    }

    private MediaData curMediaData;
    // 刻度模式相关字符串
    final String fitLabelText = ResourceUtil.getStringResource(R.string.adapt_screen);
    final String fillLabelText = ResourceUtil.getStringResource(R.string.fragment_pic_edit1);
    final int fillIconRes = R.drawable.videoedit_function_adjust_fill;
    final int fitIconRes = R.drawable.videoedit_function_adjust_fit;
    String normalLabel = fitLabelText;
    String clipLabel = fillLabelText;
    int normalIconRes = fillIconRes;
    int clipIconRes = fitIconRes;
    // 当前媒体比例是否与画布相同（用于禁用刻度切换按钮）
    boolean matchesScreenRatio = false;

    /**
     * Works out the clip's displayed aspect after rotation and compares it with the preview
     * aspect. Example: a 1920x1080 frame at angle 90 gives rot 90 and 90/90 = 1, which is odd, so
     * the aspect becomes 1/1.777 ≈ 0.5625. At angle 0 or 180 it stays 1.777. A negative angle such
     * as -90 maps to 270 and is treated like 90.
     */
    public void refreshScaleMode() {
        int rot = (int) ((curMediaData.mAngle + 360) % 360);
        boolean isPortrait = (rot / 90) % 2 == 0;
        float origAspect = (float) curMediaData.frame_width_show / curMediaData.frame_height_show;
        float aspect = isPortrait ? origAspect : 1f / origAspect;

        // Within 1e-5 counts as equal. Both modes then show the fit label and icon, and
        // refreshScaleButton dims the button.
        if (Math.abs(aspect - Fragment_SimpleEdit.previewAspect) < 1e-5f) {
            matchesScreenRatio = true;
            clipLabel = fitLabelText;
            clipIconRes = fitIconRes;
            normalLabel = fitLabelText;
            normalIconRes = fitIconRes;
        } else {
            matchesScreenRatio = false;
            clipLabel = fillLabelText;
            // When the ratios differ, Clip mode shows the fill label with the fit icon, and the
            // other mode shows the fit label with the fill icon.
            clipIconRes = fitIconRes;
            normalLabel = fitLabelText;
            normalIconRes = fillIconRes;
        }
    }

    /**
     * If no split view is attached yet, this asks the host to attach one first, the same way
     * enterEdit does, before setting its edit visibility.
     */
    public void setSplitEnabled(boolean enabled) {
        if (splitEditView == null) {
            if (editPopListener != null) {
                editPopListener.onEditFragmentShow(this);
            }
            if (editFragment != null) {
                splitEditView = editFragment.attachVideoEditFragment(this);
            }
        }
        splitEditView.setEditVisible(enabled);
    }

    /**
     * Dimming applies only when the clip already matches the screen ratio, and an alpha below 1
     * counts as already dimmed. Undimming restores full alpha only when the current alpha is below
     * 1.
     */
    public void setDimmed(boolean dimmed) {
        if (dimmed) {
            if (scaleNameView.getAlpha() < 1f) return; // already dimmed
            if (matchesScreenRatio) {
                scaleNameView.setAlpha(0.4f);
                scaleIconView.setAlpha(0.4f);
            }
        } else {
            if (scaleNameView.getAlpha() >= 1f) return;
            scaleNameView.setAlpha(1f);
            scaleIconView.setAlpha(1f);
        }
    }

    /**
     * Picks the label and icon for the clip's current scale_type, then sets alpha from
     * matchesScreenRatio: 0.4 when the ratio matches, 1 otherwise. Passing true skips the alpha
     * step and keeps the previous alpha. This needs both setup and onViewCreated to have run.
     */
    public void refreshScaleButton(boolean... noDim) {
        if (curMediaData.scale_type == QhDisplayMode.Clip) {
            scaleNameView.setText(clipLabel);
            scaleIconView.setImageResource(clipIconRes);
        } else {
            scaleNameView.setText(normalLabel);
            scaleIconView.setImageResource(normalIconRes);
        }
        // 设置比例相同时置灰
        if (noDim != null && noDim.length > 0 && noDim[0]) {
            return;
        }
        if (matchesScreenRatio) {
            scaleNameView.setAlpha(0.4f);
            scaleIconView.setAlpha(0.4f);
        } else {
            scaleNameView.setAlpha(1f);
            scaleIconView.setAlpha(1f);
        }
    }

    // 编辑功能按钮的文字
    private TextView scaleNameView;
    private ImageView scaleIconView;

    /**
     * Adds four descriptors, each with a label, an icon and an edit type; onClick tells them apart
     * by edit type.
     */
    protected void initData() {
        OpraBean opra = new OpraBean();
        opra.setName(ResourceUtil.getStringResource(R.string.scale));
        opra.setResId(R.drawable.videoedit_function_main_adjust_scale);
        opra.setEditType(OnEditPopListener.EDIT_TYPE.HUAMIAN_CLIP);
        datas.add(opra);

        opra = new OpraBean();
        opra.setName(ResourceUtil.getStringResource(R.string.rotate_left));
        opra.setResId(R.drawable.videoedit_function_main_adjust_rotate_left);
        opra.setEditType(OnEditPopListener.EDIT_TYPE.HUAMIAN_ROTATE_LEFT);
        datas.add(opra);

        opra = new OpraBean();
        opra.setName(ResourceUtil.getStringResource(R.string.flip_horizon));
        opra.setResId(R.drawable.videoedit_function_main_adjust_flip_horizon);
        opra.setEditType(OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_HORIZON);
        datas.add(opra);

        opra = new OpraBean();
        opra.setName(ResourceUtil.getStringResource(R.string.flip_vertical));
        opra.setResId(R.drawable.videoedit_function_main_adjust_flip_vertical);
        opra.setEditType(OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_VERTICAL);
        datas.add(opra);
    }

    private void dismissPopup() {
        if (editPopDialog != null)
            editPopDialog.dismiss();
    }

    /**
     * Snapshot taken in setup and read only by isChange.
     */
    float initialCentreX;
    float initialCentreY;
    float initialScaleW;
    float initialAngle;

    /**
     * Uses exact float comparison of the four snapshot fields, so any change in centre, width
     * scale or angle returns true. scale_type is not among them. With no clip bound it returns
     * false.
     */
    public boolean isChange() {
        if (curMediaData == null)
            return false;
        return curMediaData.centreX_Per != initialCentreX
                || curMediaData.centreY_Per != initialCentreY
                || curMediaData.scale_w != initialScaleW
                || curMediaData.mAngle != initialAngle;
    }

    /**
     * Passing true makes the split view reset its clip and re-apply it; otherwise it only resets.
     * Either way the view is hidden and a fresh one is attached, as in enterEdit. editFragment and
     * editPopListener must still be set, which holds between setup and exitEdit.
     */
    public void resetSplitEdit(boolean... reapply) {
        if (splitEditView != null) {
            if (reapply != null && reapply.length > 0 && reapply[0])
                splitEditView.resetClipAndApply();
            else
                splitEditView.resetClip();
            PlayerLayoutControler.getInstance().set_videoSplitEdit_visible(splitEditView, splitEditView.get_newButtonLayout(), false);
        }
        editFragment.clearSplitEdit();
        editPopListener.onEditFragmentShow(this);
        splitEditView = editFragment.attachVideoEditFragment(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the OpraBean attached in onViewCreated. The apply-to-all container has its
        // own listener, so only the four function buttons reach this method.
        OpraBean opraBean = (OpraBean) v.getTag();
        if (editPopListener != null && opraBean != null) {
            if (OnEditPopListener.EDIT_TYPE.HUAMIAN_CLIP == opraBean.getEditType()) {
                // The first tap on scale only attaches the split view. Later taps toggle the scale
                // type, reset and re-apply the clip, and relabel the button.
                if (splitEditView == null) {
                    editPopListener.onEditFragmentShow(this);
                    splitEditView = editFragment.attachVideoEditFragment(this);
                } else {
                    splitEditView.toggleScaleType();
                    resetSplitEdit(true);
                    refreshScaleButton();
                }
                if (editFragment != null && editFragment.isImageTextToVideo()) {
                    EventTracker.onEvent(getContext(), "qhme_videoGenerator_edit_fit");
                }
            } else if (OnEditPopListener.EDIT_TYPE.HUAMIAN_ROTATE_LEFT == opraBean.getEditType()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_rotate");
                editPopListener.rotateLeft();
                // After a left rotation, the aspect is recomputed, because a quarter turn swaps
                // width and height, and that can change matchesScreenRatio and the button's
                // dimming.
                resetSplitEdit();
                refreshScaleMode();
                refreshScaleButton();
                if (editFragment != null && editFragment.isImageTextToVideo()) {
                    EventTracker.onEvent(getContext(), "qhme_videoGenerator_edit_rotate");
                }
            } else if (OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_HORIZON == opraBean.getEditType()) {
                // Flips keep the aspect, so only the split view is rebuilt and the scale labels
                // stay as they are.
                editPopListener.flipHorizontal();
                resetSplitEdit();
                if (editFragment != null && editFragment.isImageTextToVideo()) {
                    EventTracker.onEvent(getContext(), "qhme_videoGenerator_edit_horizontal");
                }
            } else if (OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_VERTICAL == opraBean.getEditType()) {
                editPopListener.flipVertical();
                resetSplitEdit();
                if (editFragment != null && editFragment.isImageTextToVideo()) {
                    EventTracker.onEvent(getContext(), "qhme_videoGenerator_edit_vertical");
                }
            }
        }
    }

    /**
     * Selected state of the apply-to-all toggle, read by exitEdit.
     */
    ImageView checkAllView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only an empty RelativeLayout is returned here; onViewCreated adds all the children. It
        // uses the container's context, so a container must be supplied.
        RelativeLayout view = new RelativeLayout(container.getContext());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sInstance = null;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_edit_huamian");
        }
        initData();
        ViewGroup parent = (ViewGroup) view;
        int temWidth = getResources().getDimensionPixelSize(R.dimen.edit_video_item_width);
        int temHeight = getResources().getDimensionPixelSize(R.dimen.edit_video_item_height);
        int marign = ScreenUtil.getScreenWidth(view.getContext());
        // Centres the row horizontally. Example: screen 1080, item width 200 and four items give
        // (1080 - 800) / 2 = 140, so the items start at 140, 340, 540 and 740. A row wider than
        // the screen makes startX negative.
        int startX = (((marign) - temWidth * datas.size()) / 2);
        ImageView imageView = null;
        View temView = null;
        TextView textView = null;
        RelativeLayout.LayoutParams Params = null;
        int num = 0;
        for (OpraBean data : datas) {
            temView = View.inflate(view.getContext(), R.layout.item_video_edit, null);
            imageView = (ImageView) temView.findViewById(R.id.image);
            textView = (TextView) temView.findViewById(R.id.name);
            if (data.getEditType() == OnEditPopListener.EDIT_TYPE.HUAMIAN_CLIP) {
                scaleNameView = textView;
                scaleIconView = imageView;
            }
            textView.setText(data.getName());
            imageView.setImageResource(data.getResId());
            // The view is added before its layout params are read, because addView gives a view
            // that has none the parent's default RelativeLayout params, which the cast below
            // relies on.
            parent.addView(temView);
            Params = (RelativeLayout.LayoutParams) temView.getLayoutParams();
            Params.width = temWidth;
            Params.height = temHeight;
            Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Each item sits one item width to the right of the previous one, 46dp below the top.
            Params.leftMargin = (num * (temWidth)) + startX;
            Params.topMargin = ViewUtil.dip2px(view.getContext(), 46);
            temView.setOnClickListener(this);
            temView.setTag(data);
            final int finalNum = num;
            final int finalStartX = startX;
            CourseLogger.info("wjw02", "VideoEditFragment-onViewCreated-num->" + finalNum + "-temView.getWidth()->" + temView.getWidth()
                    + "-Params.leftMargin->" + Params.leftMargin + "-Params.width->" + Params.width + "-startX->" + finalStartX);
            num++;
        }
        // 全部应用
        View containerView = View.inflate(view.getContext(), R.layout.edit_check_all, null);
        checkAllView = containerView.findViewById(R.id.iv_checkAll);
        Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewUtil.dip2px(parent.getContext(), 30));
        Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        Params.bottomMargin = ViewUtil.dip2px(parent.getContext(), 24);
        containerView.setLayoutParams(Params);
        parent.addView(containerView);
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the container's selected state and copies it to the check icon,
                // which is the view exitEdit reads.
                v.setSelected(!v.isSelected());
                checkAllView.setSelected(v.isSelected());
            }
        });
        // Each time the view is built, the toggle starts unselected, so apply-to-all stays off
        // unless the user taps it again.
        checkAllView.setSelected(false);

        // Applies the label, icon and dimming for the bound clip to the newly created scale
        // button.
        refreshScaleButton();
    }

    public void setMediaBgColor(String color) {
        this.color = color;
        if (splitEditView != null) {
            splitEditView.setMediaBgColor(this.color);
        }
    }

    /**
     * Has no effect while no split view is attached.
     */
    public void setSplitShow(boolean show) {
        if (splitEditView != null) {
            splitEditView.setSplitShow(show);
        }
    }
}
