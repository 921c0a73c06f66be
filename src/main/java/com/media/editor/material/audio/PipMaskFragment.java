/*
 * A bottom panel that lets the user pick a mask shape (none, linear, mirror or round) for a
 * picture-in-picture video sticker, draws it on a MaskFrameLayout, and manages that mask's
 * keyframes. bindSticker must run before the view is created, because onViewCreated reads the
 * sticker, the context and the mask layout it stores. onViewCreated builds one item view per entry
 * in datas, lays them out centred, and highlights the sticker's current style. A delayed runnable
 * then enables clicks, and each click swaps the mask shape through editor_context and the layout.
 * Keyframe adding, seeking and deleting go through a child KeyFrameSetFragment, and undo/redo
 * monitoring is paused while the panel is open and resumed on confirm or destroy.
 */
package com.media.editor.material.audio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.KeyFrameSetFragment;
import com.media.editor.material.newlut.IndependentSeekFragment;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.uiInterface.PIPEditor;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.MaskFrameLayout;
import com.media.editor.view.SubtitleView;
import com.media.editor.widget.SlowScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PipMaskFragment extends BaseEditFragment implements View.OnClickListener , KeyFrameSetFragment.KeyFrameListener,
        IndependentSeekFragment.IndependentSeekCallback, SlowScrollView.ScrollStateListener {
    /**
     * Shared instance: getInstance creates it on first use and reuses it afterwards, and onDestroy
     * sets it back to null so the next call builds a fresh one.
     */
    public static PipMaskFragment instance;
    /**
     * first is true only on the call that created the instance; later calls that return the same
     * object set it to false.
     */
    public static PipMaskFragment getInstance() {
        if (instance == null) {
            instance = new PipMaskFragment();
            instance.first = true;
        }else{
            instance.first = false;
        }
        return instance;
    }
    public Fragment_Edit editFragment;
    private SubtitleView mSubtitleView;
    /**
     * Set by bindSticker; most methods below dereference it without a null check, so binding must
     * come first.
     */
    BaseSticker currentSticker;
    private SubtitleView.BaseChildView baseChildView;
    MaskFrameLayout maskLayout;
    Context mContext;
    private FragmentManager childFragmentManager;
    private View keyFrameContainer;

    KeyFrameSetFragment keyFrameFragment;

    /**
     * Main-looper handler for every delayed task in this panel; confirmMask clears all of its
     * pending callbacks before dismissing.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts false, so item clicks do nothing until it is switched on after view creation.
     */
    boolean maskEditEnabled = false;

    /**
     * Time of the keyframe the user last added or marked; -1 means none, and onAxisReset acts only
     * when it is not -1.
     */
    long selectedKeyFrameTime = -1l;

    /**
     * Hide state of the sticker's child view captured at bind time and written back in
     * confirmMask.
     */
    private boolean forceHideState;

    /**
     * Of the mask fields below, copyMaskFromSticker overwrites only the style and the *_now
     * values; the anchor, offset and ratio fields keep their initial values here.
     */
    public PIPEditor.MaskStyle mask_style = PIPEditor.MaskStyle.none;        //蒙版样式
    public float maskAnchorX = 0.5f;      //初始锚点，用于定位蒙版中心点
    public float maskAnchorY = 0.5f;      //初始锚点，用于定位蒙版中心点
    public float maskOffsetX = 0.0f;      //蒙版摆放的偏移位置
    public float maskOffsetY = 0.0f;      //蒙版摆放的偏移位置
    public float maskBandwidthPer = 0.0f;      //直线(蒙版线性过渡的半带宽)-占宽度的比例
    public float maskParallelDisPer = 0.0f;   //镜像(带宽的一半)-占宽度的比例
    public float mask_to_centreX_Per = 0.0f;   //到画布中心的比例 横向的，(跟canvas的宽度相比较)
    public float mask_to_centreY_Per = 0.0f;   //到画布中心的比例 纵向的，(跟canvas的宽度相比较)
    public float maskRadiusPer = 0.0f;     //圆形(蒙版圆的半径)-跟画布的宽度的比例
    public float mask_to_rotateDeg = 0.0f;    //画布旋转角度
    /**
     * Initialised from maskAnchorX at construction, so it starts at 0.5 until a sticker is copied
     * in.
     */
    public float mask_anchorx_now = maskAnchorX;      //蒙版中心旋转矩阵后的锚点 X方向。相对于画布的比例.
    public float mask_anchory_now = maskAnchorY;      //蒙版中心旋转矩阵后的锚点 Y方向。相对于画布的比例。
    public float mask_theta_now = mask_to_rotateDeg;   //当前的总旋转角度

    public float mask_bandwidth_now = 0.0f;    //带宽-当前带宽，屏幕比例
    public float mask_paralleldis_now = 0.0f;   //角位移-当前相对标准的角位移，屏幕比例
    public float mask_radius_now = 0.0f;      //蒙版半径-当前的蒙版半径，屏幕比例

    /**
     * Set to true in onViewCreated.
     */
    public boolean hasViewCreated = false;

    public boolean first = false;       //每次新建都是true

    /**
     * Position in this list is looked up by mask_style.value in onViewCreated and
     * showKeyFrameFragment, so the order none, linear, mirror, round must match those values.
     */
    protected List<OpraBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.bottom_pip_mask_fragment;
    }

    /**
     * Appends the four selectable styles in the fixed order that the index lookups rely on; called
     * from onViewCreated before the item views are inflated.
     */
    protected void initData() {

        OpraBean noneMask = new OpraBean();
        noneMask.setName(ResourceUtil.getStringResource(R.string.none));
        noneMask.setResId(R.drawable.videoedit_common_none);
        noneMask.setEditType(OnEditPopListener.EDIT_TYPE.PIP_MASK_NONE);
        datas.add(noneMask);

        OpraBean linearMask = new OpraBean();
        linearMask.setName(ResourceUtil.getStringResource(R.string.linear));
        linearMask.setResId(R.drawable.videoedit_function_mask_line);
        linearMask.setEditType(OnEditPopListener.EDIT_TYPE.PIP_MASK_LINEAR);
        datas.add(linearMask);

        OpraBean mirrorMask = new OpraBean();
        mirrorMask.setName(ResourceUtil.getStringResource(R.string.mirror));
        mirrorMask.setResId(R.drawable.videoedit_function_mask_plane);
        mirrorMask.setEditType(OnEditPopListener.EDIT_TYPE.PIP_MASK_MIRROR);
        datas.add(mirrorMask);

        OpraBean radialMask = new OpraBean();
        radialMask.setName(ResourceUtil.getStringResource(R.string.round));
        radialMask.setResId(R.drawable.videoedit_function_mask_circular);
        radialMask.setEditType(OnEditPopListener.EDIT_TYPE.PIP_MASK_RADIAL);
        datas.add(radialMask);
    }

    /**
     * A null sticker leaves every field unchanged.
     */
    public void copyMaskFromSticker(BaseSticker sticker) {
        if (null == sticker) {
            return;
        }
        this.mask_style = sticker.mask_style;
        this.mask_anchorx_now = sticker.mask_anchorx_now;
        this.mask_anchory_now = sticker.mask_anchory_now;
        this.mask_theta_now = sticker.mask_theta_now;

        this.mask_bandwidth_now =  sticker.mask_bandwidth_now;
        this.mask_paralleldis_now = sticker.mask_paralleldis_now;
        this.mask_radius_now = sticker.mask_radius_now;
    }

    /**
     * @param currentSticker 当前字幕贴纸
     * @param mSubtitleView  字幕View
     * @param fragment_edit  编辑模块的对象
     */
    public boolean bindSticker(final BaseSticker currentSticker, SubtitleView.BaseChildView mSubtitleView,
                               final Fragment_Edit fragment_edit, final MaskFrameLayout maskLayout) {
        try{
            this.editFragment = fragment_edit;
            this.mSubtitleView = editFragment.mSubtitleView;
            this.baseChildView = mSubtitleView;
            this.currentSticker = currentSticker;
            mContext = editFragment.getContext();
            this.maskLayout = maskLayout;
            this.baseChildView.setSelectAbleSee(false);
            this.maskLayout.bindSubtitle(this.mSubtitleView,  this.baseChildView); //绑定
            copyMaskFromSticker(currentSticker);
            forceHideState = baseChildView.getForceHideState();//保持原贴纸隐藏状态
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 确认蒙版：上报统计，保存蒙版数据并关闭页面
     */
    public void confirmMask() {
        // The statistic is sent only when a style is set, with the style's numeric value as
        // "mode", and it is skipped when there is no context or stats are disabled.
        if (currentSticker != null && currentSticker.mask_style != null) {
            HashMap<String, String> data = new HashMap<>();
            data.put("mode", "" + currentSticker.mask_style.value);
            try {
                if (getContext() != null && !MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(getContext(), "qhme_video_pip_mark_add", data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saves the mask before teardown and restores the original hide state. It removes pending
        // handler tasks so that delayed restore or edit work does not run after dismissal, then
        // resumes undo monitoring, which also refreshes the layout.
        currentSticker.save_mask_to_data();
        baseChildView.setForceHideState(forceHideState);
        mHandler.removeCallbacksAndMessages(null);
        monitorUndoRedo(true, true);
        dismiss();
    }

    /**
     * Redraws the current mask state on the layout and reattaches its layout listener; the
     * remaining lines only log view sizes and the sticker's mask values.
     */
    public void refreshMask() {
        maskLayout.showMaskState(mContext);
        maskLayout.attachLayoutListener();
        CourseLogger.info("dev02",
                "190823p-PipMaskFragment-test_a-mSubtitleView.getWidth()->" + mSubtitleView.getWidth()
                + "-mSubtitleView.getHeight()->" + mSubtitleView.getHeight() + "-mMaskFrameLayout.getWidth()->"
                + maskLayout.getWidth() + "-mMaskFrameLayout.getHeight()->" + maskLayout.getHeight());
        CourseLogger.info("dev02",
                "190823p-PipMaskFragment-test_a\n-curBaseSticker.mask_style->" + currentSticker.mask_style
                + "\n-curBaseSticker.mask_anchorx_now->" + currentSticker.mask_anchorx_now + "\n-curBaseSticker.mask_anchory_now->"
                + currentSticker.mask_anchory_now + "\n-curBaseSticker.mask_theta_now->" + currentSticker.mask_theta_now
                + "\n-curBaseSticker.mask_bandwidth_now->" + currentSticker.mask_bandwidth_now
                + "\n-curBaseSticker.mask_paralleldis_now->" + currentSticker.mask_paralleldis_now
                + "\n-curBaseSticker.mask_radius_now->" + currentSticker.mask_radius_now);
    }

    /**
     * 当重置事件发生时候，删除当前选中的关键帧
     */
    @Override
    public void onAxisReset() {
        // Deletes the keyframe only when one is selected and the sticker is a PIP video sticker;
        // the sticker state is then pushed to the editor and the keyframe panel's buttons and axis
        // are redrawn.
        if (currentSticker != null && selectedKeyFrameTime != -1l) {
            if(currentSticker instanceof PIPVideoSticker){
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("action", "mask");
                EventLogger.logEvent(getContext(), "qhme_video_keyframe_del", data);
                ((PIPVideoSticker)currentSticker).deleteMaskKeyFrameData(selectedKeyFrameTime);
                editor_context.getInstance().updatePipStickerState((PIPVideoSticker)currentSticker,false,true);
                keyFrameFragment.updateButtonStates();
                keyFrameFragment.refreshAxis();
            }
        }
    }

    @Override
    public void onFragmentAttached(Fragment fragment) { // KeyFrameSetFragment监听

    }

    @Override
    public void onFragmentDestroyed() { // KeyFrameSetFragment监听

    }


    /**
     * 确认按钮
     */
    @Override
    public void onSeekConfirmed(int progress, int startTime, int endTime, boolean startState, boolean seeking) {
        // Removes the child keyframe panel, found by its class-name tag, if it is still attached.
        // It then clears the reference so that showKeyFrameFragment can build a new one, and hides
        // the container.
        Fragment fragment = childFragmentManager.findFragmentByTag(KeyFrameSetFragment.class.getSimpleName());
        if(fragment != null) {
            final FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit,
                        R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        keyFrameFragment = null;
        keyFrameContainer.setVisibility(View.GONE);
    }

    /**
     * Does the same teardown as onSeekConfirmed; cancelling and confirming both just close the
     * keyframe panel.
     */
    @Override
    public void onSeekCancelled(int progress, int startTime, int endTime, boolean startState, boolean seeking) {
        Fragment fragment = childFragmentManager.findFragmentByTag(KeyFrameSetFragment.class.getSimpleName());
        if(fragment != null) {
            final FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit,
                    R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        keyFrameFragment = null;
        keyFrameContainer.setVisibility(View.GONE);
    }
    /**
     * Does nothing if a panel is already shown. The sticker id must parse to a non-negative int:
     * "12" proceeds, while "-1" and "abc" (NumberFormatException) return without showing anything.
     * The panel spans the sticker's start time to its play offset time, works on the sticker's
     * mask keyframe map in mode 4, and is titled with the current style's name when
     * mask_style.value is a valid index into datas.
     */
    final void showKeyFrameFragment() {
        if (null != keyFrameFragment) {
            return;
        }

        int id = -1;
        try {
            id = Integer.parseInt(currentSticker.getId());
            if (id < 0) {
                return;
            }
        }catch(Exception e){
            return;
        }

        keyFrameFragment = KeyFrameSetFragment.newInstance(id, 0, false,
                true);

        keyFrameFragment.setLayoutResId(R.layout.layout_fragment_keyframe_noprocessbar);
        keyFrameFragment.setSeekCallback(this);
        keyFrameFragment.setKeyFrameListener(this);
        keyFrameFragment.setStartTime(currentSticker.getStartTime());
        keyFrameFragment.setEndTime(currentSticker.getPlayOffsetTime());
        keyFrameFragment.setMode(4);
        keyFrameFragment.setKeyFrameMap(currentSticker.mapMaskKeyFrameDatas);
        keyFrameFragment.setScrollCallback(this);
        int pos = currentSticker.mask_style.value;
        if (null != datas) {
            if (pos >= 0 && pos < datas.size()) {
                keyFrameFragment.setTitle(datas.get(pos).getName());
            }
        }

        final FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit,
                R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        // Added under the class-name tag that onSeekConfirmed and onSeekCancelled later search
        // for, and pushed on the back stack under the same name.
        fragmentTransaction.add(R.id.fl_keyframe_container, keyFrameFragment, KeyFrameSetFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(KeyFrameSetFragment.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();

        keyFrameContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes in pixels, computed from dp in onViewCreated.
     */
    private ImageView vip_tag;
    private int firstItemTop;
    private int iconSize;
    private int itemGap;

    int selectedLineHeight;
    /**
     * Length in milliseconds of the red-line expand and collapse animations.
     */
    private int animationDuration = 240;

    /**
     * Captures the red line's current height and the name's bottom margin as starting values. Any
     * animator still stored in the name view's tag is cancelled first, so that two animations
     * never drive the same params; the new one is stored there for the next call. The 0-to-1
     * progress goes to PipMaskHeightExpandUpdate each frame.
     */
    private void expandRedLine(View item) {
        final View redLine = item.findViewById(R.id.redLine);
        final ViewGroup.LayoutParams rParams = redLine.getLayoutParams();

        final View name = item.findViewById(R.id.name);
        final FrameLayout.LayoutParams fParams = ((FrameLayout.LayoutParams)name.getLayoutParams());

        float cHeight = rParams.height;
        float cBottomMargin = fParams.bottomMargin;

        if (name.getTag() != null && name.getTag() instanceof ValueAnimator) {
            //remove old
            ((ValueAnimator) name.getTag()).cancel();
        }


        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        name.setTag(animator);
        animator.addUpdateListener(new PipMaskHeightExpandUpdate(this, rParams, cHeight, fParams, cBottomMargin, redLine, name));
        animator.addListener(new PipMaskAnimatorEndListener(this, name));
        animator.setDuration(animationDuration);
        animator.start();
    }

    /**
     * Mirror of expandRedLine with PipMaskHeightCollapseUpdate; it shares the same tag slot, so a
     * collapse cancels a running expand on the same item and the reverse.
     */
    private void collapseRedLine(View item) {
        final View redLine = item.findViewById(R.id.redLine);
        ViewGroup.LayoutParams rParams = redLine.getLayoutParams();

        final View name = item.findViewById(R.id.name);
        final FrameLayout.LayoutParams fParams = ((FrameLayout.LayoutParams)name.getLayoutParams());

        float cHeight = rParams.height;
        float cBottomMargin = fParams.bottomMargin;

        if (name.getTag() != null && name.getTag() instanceof ValueAnimator) {
            //remove old
            ((ValueAnimator) name.getTag()).cancel();
        }


        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        name.setTag(animator);
        animator.addUpdateListener(new PipMaskHeightCollapseUpdate(this, rParams, cHeight, fParams, cBottomMargin, redLine, name));
        animator.addListener(new PipMaskAnimatorEndListener(this, name));
        animator.setDuration(animationDuration);
        animator.start();
    }

    /**
     * Posts MaskKeyframePositionTask 50 ms later. Because of varargs, postMaskUpdate() passes an
     * empty array while postMaskUpdate((long[]) null) passes null.
     */
    private void postMaskUpdate(final long ... ids) {
        mHandler.postDelayed(new MaskKeyframePositionTask(this, ids), 50);
    }

    /**
     * Relies on each OpraBean's tag being its item view, as set in onViewCreated. When selected,
     * it animates this item open and collapses only those other items whose line height is not 0.
     * Otherwise it sets the params directly without animation: this item gets the full line height
     * and bottom margin, and every other item gets 0.
     */
    private void setItemSelected(View item, boolean selected) {
        if (selected) {
            expandRedLine(item);
            for (OpraBean data : datas) {
                if (data.getTag() != item) {
                    View v = (View) data.getTag();
                    View redLine = v.findViewById(R.id.redLine);
                    ViewGroup.LayoutParams lp = redLine.getLayoutParams();
                    if (lp.height != 0) {
                        collapseRedLine(v);
                    }
                }
            }
        } else {
            View redLine = item.findViewById(R.id.redLine);
            ViewGroup.LayoutParams lp = redLine.getLayoutParams();
            lp.height = selectedLineHeight;
            View name = item.findViewById(R.id.name);
            FrameLayout.LayoutParams flp = ((FrameLayout.LayoutParams)name.getLayoutParams());
            flp.bottomMargin = selectedLineHeight;
            for (OpraBean data : datas) {
                View v = (View) data.getTag();
                if (data.getTag() != item) {
                    View otherRedLine = v.findViewById(R.id.redLine);
                    ViewGroup.LayoutParams layoutParams = otherRedLine.getLayoutParams();
                    layoutParams.height = 0;
                    View subname = v.findViewById(R.id.name);
                    FrameLayout.LayoutParams sflp = ((FrameLayout.LayoutParams)subname.getLayoutParams());
                    sflp.bottomMargin = 0;
                }
            }
        }
    }

    /**
     * Holds whatever int setContainerId receives and returns it from getContainerId.
     */
    private int currentMaskMode;

    @Override
    public void setContainerId(int pos) {
        currentMaskMode = pos;
    }

    @Override
    public int getContainerId() {
        return currentMaskMode;
    }

    /**
     * Returns true for every key, so key events reaching this panel are consumed.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Forwards to EditorController; the layout is refreshed only when both flags are true, as in
     * confirmMask and onDestroy.
     */
    public void monitorUndoRedo(boolean bMonitor, boolean bDelay) {
        EditorController.getInstance().monitorUndoRedo(bMonitor, bDelay);
        if (bMonitor && bDelay) {
            editor_context.getInstance().refreshLayout();
        }
    }

    /**
     * Last style applied by a click; it starts null, so the first enabled click always goes
     * through and a repeat click on the same style is ignored.
     */
    OnEditPopListener.EDIT_TYPE lastEditType = null;

    @Override
    public void onClick(View v) {

        //首先监听当前触发的事件类型，假如类型一致则不重复调用
        OpraBean curbean = (OpraBean) v.getTag();
        if(null == curbean){
            return;
        }

        // Clicks are ignored until maskEditEnabled is true; PipMaskRestoreRunnable sets it.
        if (maskEditEnabled) {
            if (lastEditType == curbean.getEditType()) {
                return;
            }
            lastEditType = curbean.getEditType();
            // Any style change discards all mask keyframes recorded so far for this sticker.
            currentSticker.mapMaskKeyFrameDatas.clear();
            //取消-清空恢复成初始状态
            if ( OnEditPopListener.EDIT_TYPE.PIP_MASK_NONE ==curbean.getEditType()) {
                CourseLogger.info("dev02", "190813m-PipMaskFragment-PIP_MASK_NONE->");
                setItemSelected((View) curbean.getTag(), true);
                maskLayout.clear();

                currentSticker.mask_style = PIPEditor.MaskStyle.none;
                editor_context.getInstance().updatePipStickerState(((PIPVideoSticker)currentSticker), false, false);
            }
            //直线处理
            else if  ( OnEditPopListener.EDIT_TYPE.PIP_MASK_LINEAR ==curbean.getEditType()) {
                CourseLogger.info("dev02", "190813m-PipVideoEditFragment-PIP_MASK_LINEAR->");

                // The style is set to none while the existing PIP mask is removed, then switched
                // to linear before the layout draws the new shape; the mirror and round branches
                // follow the same order.
                currentSticker.mask_style = PIPEditor.MaskStyle.none;
                editor_context.getInstance().removePipMask((PIPVideoSticker)currentSticker);
                setItemSelected((View) curbean.getTag(), true);

                currentSticker.mask_style = PIPEditor.MaskStyle.linear;
                maskLayout.addMaskLinear(mContext);
                maskLayout.attachLayoutListener();
            }
            //镜像
            else if (OnEditPopListener.EDIT_TYPE.PIP_MASK_MIRROR == curbean.getEditType()) {
                CourseLogger.info("dev02", "190813m-PipVideoEditFragment-PIP_MASK_MIRROR->");

                currentSticker.mask_style = PIPEditor.MaskStyle.none;
                editor_context.getInstance().removePipMask((PIPVideoSticker)currentSticker);
                setItemSelected((View) curbean.getTag(), true);

                currentSticker.mask_style = PIPEditor.MaskStyle.mirror;
                maskLayout.addMaskMirror(mContext);
                maskLayout.attachLayoutListener();
            }
            //圆形
            else if ( OnEditPopListener.EDIT_TYPE.PIP_MASK_RADIAL ==curbean.getEditType()) {
                CourseLogger.info("dev02", "190813m-PipVideoEditFragment-PIP_MASK_RADIAL->");

                currentSticker.mask_style = PIPEditor.MaskStyle.none;
                editor_context.getInstance().removePipMask((PIPVideoSticker)currentSticker);
                setItemSelected((View) curbean.getTag(), true);

                currentSticker.mask_style = PIPEditor.MaskStyle.radial;
                maskLayout.addMaskRadial(mContext);
                maskLayout.attachLayoutListener();
            }
            //矩形
            else if ( OnEditPopListener.EDIT_TYPE.PIP_MASK_RECTANGLE ==curbean.getEditType()) {
                CourseLogger.info("dev02", "190813m-PipVideoEditFragment-PIP_MASK_RECTANGLE->");
                setItemSelected((View) curbean.getTag(), true);
            }

        }
    }

    /**
     * Forwards playback progress to the keyframe panel only while it is shown.
     */
    public void onPreviewUpdateProgress(int time, long ms) {
        if (null != keyFrameFragment) {
            keyFrameFragment.onPreviewUpdateProgress(time, ms);
        }
    }

    /**
     * Resumes undo monitoring, drops the shared instance, and detaches from the subtitle view. It
     * then clears and hides the mask layout and makes the child's selection box visible again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        monitorUndoRedo(true, true);
        instance = null;
        mSubtitleView.setPipVideoEditFragment(null);
        if (null != this.maskLayout) {
            this.maskLayout.clear();
            this.maskLayout.setVisibility(View.GONE);
        }
        baseChildView.setSelectAbleSee(true);

    }

    /**
     * The add statistics are sent only for non-copy calls that have a context, with type "2" for
     * timeline calls and "1" otherwise. A keyframe is stored only when the sticker is a PIP video
     * sticker and the keyframe panel is open, and that time then becomes the selected keyframe.
     */
    @Override
    public void setKeyFrameAt(long time, boolean isCopy, boolean fromTimeline) {
        if (!isCopy && null != getContext()) {
            HashMap<String, String> data = new HashMap<>();
            if (fromTimeline){
                data.put("type","2");
            }else{
                data.put("type","1");
            }
            data.put("mode", "7");
            EventTracker.onEvent(getContext(), "qhme_video_edit_key_add", data);
            HashMap<String, String> data2 = new HashMap<>();
            data2.put("action", "mask");
            EventLogger.logEvent(getContext(), "qhme_video_keyframe_add", data2);
        }
        if (currentSticker == null) {
            return;
        }
        if (currentSticker instanceof PIPVideoSticker) {
            if (null != keyFrameFragment) {
                ((PIPVideoSticker)currentSticker).addMaskKeyFrameData(time, null);
                editor_context.getInstance().updatePipStickerState((PIPVideoSticker)currentSticker, false, true);
                keyFrameFragment.updateButtonStates(time);
                keyFrameFragment.refreshAxis();

                selectedKeyFrameTime = time;
            }
        }
    }

    /**
     * Calls setKeyFrameAt as a timeline copy, so seeking adds a keyframe at that time without
     * statistics and selects it.
     */
    @Override
    public void seekToKeyFrame(long time) {
        setKeyFrameAt(time, true, true);
    }

    /**
     * Returns 0 when there is no sticker or it is not a PIP video sticker. Otherwise it schedules
     * a position refresh with a null id array and returns the previous mask keyframe time.
     */
    @Override
    public long findPrevKeyFrame(long ms) {
        long res = 0l;
        if (currentSticker == null) {
            return res;
        }
        if (currentSticker instanceof PIPVideoSticker) {
            postMaskUpdate((long[])null);
            return ((PIPVideoSticker)currentSticker).getPreMaskKeyFrameTime(ms);
        }

        return res;
    }

    /**
     * Same as findPrevKeyFrame but looks forward, and the refresh is posted with an empty id
     * array.
     */
    @Override
    public long findNextKeyFrame(long ms) {
        long res = 0l;
        if (currentSticker == null) {
            return res;
        }
        if (currentSticker instanceof PIPVideoSticker) {
            postMaskUpdate();
            return ((PIPVideoSticker)currentSticker).getNextMaskKeyFrameTime(ms);
        }

        return res;
    }

    /**
     * Only records the time; the actual removal happens in onAxisReset.
     */
    @Override
    public void deleteKeyFrame(long time) {
        selectedKeyFrameTime = time;
    }

    /**
     * Returns 0 in every branch.
     */
    @Override
    public int timeToProgress(long time) {
        if (currentSticker == null) {
            return 0;
        }
        if (currentSticker instanceof PIPVideoSticker) {
        }
        return 0;
    }

    @Override
    public String formatProgress(int progress, int max) {
        return null;
    }

    /**
     * Registered here and unregistered in onPause, so mask edit events are received only while the
     * panel is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onSeekProgress(int progress, int startTime, int endTime, boolean startState) {

    }

    @Override
    public void onCheckAllChanged(final int seekMode, final boolean checked) {

    }

    /**
     * Down and touch-scroll states do nothing; only reaching IDLE schedules a keyframe position
     * refresh.
     */
    @Override
    public void onScrollChanged(SlowScrollView.ScrollType type) {
        if (type == SlowScrollView.ScrollType.DONW || type == SlowScrollView.ScrollType.TOUCH_SCROLL) {
        } else if(type == SlowScrollView.ScrollType.IDLE){
            postMaskUpdate();
        }
    }

    private View addButton;

    /**
     * The child fragment manager is stored and undo monitoring paused before the base class
     * handles the view. currentSticker, mContext and maskLayout must already be set by
     * bindSticker.
     */
    @Override
    public void onViewCreated(View recyclerView, @Nullable Bundle savedInstanceState) {
        childFragmentManager = getChildFragmentManager();
        monitorUndoRedo(false, true);
        super.onViewCreated(recyclerView, savedInstanceState);
        hasViewCreated = true;
        iconSize = ViewUtil.dip2px(MediaApplication.getContext(), 24);
        firstItemTop = ViewUtil.dip2px(MediaApplication.getContext(), 10);
        selectedLineHeight = ViewUtil.dip2px(MediaApplication.getContext(), 4);
        itemGap = ViewUtil.dip2px(MediaApplication.getContext(), 14);

        // Clicks on the root go to RootClickListener2, so taps in empty panel areas are handled
        // there.
        recyclerView.setOnClickListener(new RootClickListener2(this));
        TextView edit_tvTitle = ((TextView) recyclerView.findViewById(R.id.edit_tvTitle));
        edit_tvTitle.setText(ResourceUtil.getStringResource(R.string.mask));
        View ivCancel = recyclerView.findViewById(R.id.edit_ivCancel);
        ivCancel.setVisibility(View.GONE);
        // Only in debug builds the title acts as a cancel button, since the regular cancel icon is
        // hidden above.
        if(ViewUtil.isDebugEnabled()){
            recyclerView.findViewById(R.id.edit_tvTitle).setOnClickListener(new PipMaskCancelClickListener(this));
        }

        View tvConform = recyclerView.findViewById(R.id.edit_ivConfirm);
        tvConform.setOnClickListener(new PipMaskCloseClickListener(this));

        initData();
        ViewGroup RlContainer = (ViewGroup) recyclerView.findViewById(R.id.RlContainer);
        int itemWidth = ViewUtil.dip2px(MediaApplication.getContext(), 64);
        int itemHeight = ViewUtil.dip2px(MediaApplication.getContext(), 70);
        int middleGap = ViewUtil.dip2px(MediaApplication.getContext(), 8);
        int otherGap = ViewUtil.dip2px(MediaApplication.getContext(), 4);
        int iconGap = ViewUtil.dip2px(MediaApplication.getContext(), 3);
        // Example with four items: 4*64 dp + 8 dp + 2*4 dp = 272 dp; at 3 px per dp that is 816
        // px, and on a 1080 px screen marginLeft = (1080 - 816) / 2 = 132 px.
        int totalWidth = itemWidth * datas.size() + (datas.size() >= 2 ? middleGap : 0) + (datas.size() >= 3 ? (datas.size() - 2) * otherGap : 0);
        int marginLeft = (ScreenUtil.getScreenWidth(recyclerView.getContext()) -totalWidth)/2;
        int num = 0;
        for (OpraBean data : datas) {
            View temView = View.inflate(recyclerView.getContext(), R.layout.bottom_pip_mask_item, null);
            // Cross-links the data and its view: the data's tag is the view here, and the view's
            // tag is the data below; setItemSelected and onClick depend on both.
            data.setTag(temView);
            temView.findViewById(R.id.redLine);
            TextView name = (TextView) temView.findViewById(R.id.name);
            Drawable drawable = mContext.getResources().getDrawable(data.getResId());
            // The first item (none) shows no label and its icon is pushed down by firstItemTop;
            // the others use normal bounds plus their name.
            if (num ==0) {
                drawable.setBounds(0, firstItemTop, iconSize, firstItemTop + iconSize);
            } else {
                drawable.setBounds(0, 0, iconSize, iconSize);
                name.setText(data.getName());
            }
            name.setCompoundDrawables(null, drawable, null, null);
            name.setCompoundDrawablePadding(iconGap);
            RlContainer.addView(temView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) temView.getLayoutParams();

            params.width = itemWidth;
            params.height = itemHeight;
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Offsets in dp before marginLeft: item 0 at 0, item 1 at 64+8 = 72, item 2 at 128+8+4
            // = 140, item 3 at 192+8+8 = 208. The last item ends at 272 dp, matching totalWidth.
            params.leftMargin = itemWidth * num + marginLeft + ( num >= 1 ? middleGap : 0) + (num >=2 ? (num - 1) * otherGap : 0);
            temView.setOnClickListener(this);
            temView.setTag(data);
            CourseLogger.info("dev02","PipMaskFragment-onViewCreated-num->" + num +"-temView.getWidth()->" + temView.getWidth()
            +"-Params.leftMargin->" + params.leftMargin + "-Params.width->" + params.width + "-startX->" + marginLeft);
            num++;
        }

        // Highlights the item whose index equals the sticker's current style value.
        setItemSelected((View) datas.get(currentSticker.mask_style.value).getTag(), true);
        if (null != maskLayout) {
            maskLayout.setVisibility(View.VISIBLE);   //恢复
        }

        // Clicks become possible only after this 1000 ms delay.
        mHandler.postDelayed(new PipMaskRestoreRunnable(this), 1000);

        keyFrameContainer = recyclerView.findViewById(R.id.fl_keyframe_container);
        addButton = recyclerView.findViewById(R.id.add_btn);
        addButton.setOnClickListener(new PipMaskApplyClickListener(this));

        vip_tag = (ImageView) recyclerView.findViewById(R.id.vip_tag);
        vip_tag.setVisibility(View.GONE);

        if (maskLayout != null) {
            // The mask layout reports pointer-up through PipMaskPointUpListener, which holds a
            // reference to this panel.
            maskLayout.setPointUpCallBack(new PipMaskPointUpListener(this));
        }
    }


    /**
     * 收到蒙版编辑事件后延迟500毫秒处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.MaskEditEvent event) {
        if (event != null) {
            mHandler.postDelayed(new PipMaskEditRunnable(this), 500);
        }

    }

    /**
     * Matches the registration in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }



}
