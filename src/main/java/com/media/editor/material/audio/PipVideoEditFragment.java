/*
 * Runs the bottom panel that edits one picture-in-picture video sticker on the preview. The caller
 * gets the shared instance from obtainInstance and calls bindSticker before the view is built,
 * because onViewCreated and the refresh methods read the bound sticker and subtitle view.
 * onViewCreated builds a centred row of four buttons from initData, and onClick sends each press
 * to scale toggling, a quarter turn left, or a horizontal or vertical mirror. fitRotatedScale and
 * clipRotatedScale resize the sticker's inner view and hand off to updateScaleData, which centres,
 * rotates and re-attaches it. updateSelfChangeState decides whether the sticker already fills the
 * preview and relabels or dims the scale button to match.
 */
package com.media.editor.material.audio;

import android.graphics.Rect;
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

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PipVideoEditFragment extends BaseEditFragment implements View.OnClickListener {
    /**
     * Single shared panel: obtainInstance reuses it, onDestroy sets it back to null, and
     * updateSelfChangeState does nothing while it is null.
     */
    public static PipVideoEditFragment currentInstance;
	/**
	 * Main-thread handler for the delayed runnable posted in onViewCreated; dismissWithUndo and
	 * dismissFragment remove every pending callback on it before dismissing, so that runnable
	 * cannot fire after the panel closes.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
    SubtitleView.BaseChildView baseChildView;
    public boolean viewCreated = false;
    /**
     * True only when the last obtainInstance call created a new instance, false when it returned
     * the existing one.
     */
    public boolean first = false;

    public static PipVideoEditFragment obtainInstance(){
        if(currentInstance == null){
            currentInstance = new PipVideoEditFragment();
            currentInstance.first = true;
        }else{
            currentInstance.first = false;
        }
        return currentInstance;
    }

    /**
     * Must be called before the view is created. It registers this panel with the editor's
     * subtitle view, which onDestroy clears again. It also records the sticker's centre, PIP scale
     * and rotation so isChange can compare against them later.
     */
    public void bindSticker(BaseSticker baseSticker, SubtitleView.BaseChildView baseChildView, Fragment_Edit fragment_edit) {
        this.editFragment = fragment_edit;
        mSubtitleView = this.editFragment.mSubtitleView;
        mSubtitleView.setPipVideoEditFragment(this);
        this.baseChildView = baseChildView;
        this.sticker = baseSticker;
        originCentreX = this.sticker.getCentreX_Per();
        originCentreY = this.sticker.getCentreY_Per();
        originScale = this.sticker.getScalePIP();
        originRotate = this.sticker.getRotateDeg();
    }

    /**
     * Returns true if any of the four values recorded by bindSticker now differs, using exact
     * float comparison, so even a tiny drift counts as a change. Returns false when no sticker is
     * bound.
     */
    public boolean isChange() {
        if (this.sticker == null){
            return false;
        }
        if(this.sticker.getCentreX_Per() != originCentreX || this.sticker.getCentreY_Per() != originCentreY || this.sticker.getScalePIP() != originScale || this.sticker.getRotateDeg() != originRotate){
            return true;
        }
        return false;
    }

    //region UIProp
    protected List<OpraBean> datas = new ArrayList<OpraBean>();
    /**
     * Container id stored by setContainerId and returned unchanged by getContainerId.
     */
    private int editPosition;

    private SubtitleView mSubtitleView;
    private Fragment_Edit editFragment;

    /**
     * Point at the scale button's label and icon once onViewCreated has built the row; they stay
     * null until then.
     */
    private TextView clipLabel;
    private ImageView clipIcon;
	/**
	 * Largest difference between the preview's and the sticker's width/height ratios that still
	 * counts as the same shape. For example, a 1.7778 preview and a 1.7700 sticker differ by
	 * 0.0078, which is below 0.00999, so they match.
	 */
	public final float scaleTolerance = 0.00999f;
	/**
	 * Pixel slack allowed on one side in updateSelfChangeState, while the other side must be
	 * within 1 px of the preview.
	 */
	public final int dimensionTolerance = 10;

	final String fillLabel = ResourceUtil.getString(R.string.adapt_screen),
			fitLabel = ResourceUtil.getString(R.string.fragment_pic_edit1);

	final int fillIconRes = R.drawable.videoedit_function_adjust_fill,
			fitIconRes = R.drawable.videoedit_function_adjust_fit;
	
	/**
	 * refreshClipLabel shows the current pair when scale_type is Clip and the alternate pair
	 * otherwise; updateSelfChangeState rewrites both pairs.
	 */
	String currentLabel = fillLabel,
			alternateLabel = fitLabel;

	int currentIconRes = R.drawable.videoedit_function_adjust_fill,
			alternateIconRes = R.drawable.videoedit_function_adjust_fit;

	/**
	 * Set only by updateSelfChangeState. While true, the scale button is drawn at 0.4 alpha.
	 */
	boolean matchesScreen = false;    //图片大小和屏幕大小匹配
	
	//endregion

    //贴纸本身数据
    private BaseSticker sticker;
    private float originCentreX;
    private float originCentreY;
    private float originScale;
    private float originRotate;

	@Override
	public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
		if(!MediaApplication.isStatDisabled()){
			EventTracker.onEvent(MediaApplication.getContext(),"qhme_overlay_edit_entry_click");
		}
		monitorUndoRedo(false,true);
		super.onViewCreated(view, savedInstanceState);
		this.viewCreated = true;

		// The root view gets its own click listener, which has no OpraBean tag, so onClick returns
		// early for it.
		view.setOnClickListener(new PipVideoEditNoopClick(this));

		TextView tvTitle = view.findViewById(R.id.edit_tvTitle);
		tvTitle.setText(ResourceUtil.getString(R.string.edit));

		// Only the confirm button is shown; the cancel button is hidden.
		view.findViewById(R.id.edit_ivCancel).setVisibility(View.GONE);
		view.findViewById(R.id.edit_ivConfirm).setOnClickListener(new PipVideoEditDoneClick(this));

		initData();

		ViewGroup rlContainer = view.findViewById(R.id.RlContainer);

		int itemWidth = getResources().getDimensionPixelSize(R.dimen.edit_video_item_width);
		int itemHeight = getResources().getDimensionPixelSize(R.dimen.edit_video_item_height);
		int screenwidth = ScreenUtil.getScreenWidth(view.getContext());
		// Left offset that centres the whole row. For example, with a 1080 px screen and four 200
		// px items, (1080 - 800) / 2 = 140, so the items start at 140, 340, 540 and 740. The
		// offset goes negative if the items are wider than the screen.
		int startX = (screenwidth - datas.size() * itemWidth) / 2;
		int num = 0;
		for (OpraBean opraBean : datas) {
			View temView = View.inflate(view.getContext(), R.layout.item_video_edit, null);
			ImageView image = temView.findViewById(R.id.image);
			TextView tvname = temView.findViewById(R.id.name);
			// Keeps the scale button's views so later refreshes can change its text, icon and
			// alpha.
			if(opraBean.getEditType() == OnEditPopListener.EDIT_TYPE.HUAMIAN_CLIP){
				clipLabel = tvname;
				clipIcon = image;
			}
			tvname.setText(opraBean.getName());
			image.setImageResource(opraBean.getResId());
			rlContainer.addView(temView);
			// addView gave the child the container's default layout params, so this cast holds
			// only while RlContainer is a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) temView.getLayoutParams();
			params.width = itemWidth;
			params.height = itemHeight;
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = num * itemWidth + startX;
			temView.setOnClickListener(this);
			// onClick reads this tag to decide which edit the button performs.
			temView.setTag(opraBean);
			CourseLogger.i("wjw02", "VideoEditFragment-onViewCreated-num->"+num+"-temView.getWidth()->"+temView.getWidth()
					+ "-Params.leftMargin->"+ params.leftMargin+"-Params.width->"+ params.width+"-startX->"+ startX
			);
			num++;
		}

		// refreshClipLabel runs before refreshSelfChange, so it still sees the previous
		// matchesScreen value: the field default on a new instance, or the old value on a reused
		// one.
		refreshClipLabel();
		refreshSelfChange();

		mHandler.postDelayed(new PipVideoEditLoadRunnable(this), 1000);
	}

	/**
	 * Adds the four buttons in left-to-right order: scale, rotate left, horizontal flip, vertical
	 * flip. The first entry is the only HUAMIAN_CLIP one, so it becomes the scale button.
	 */
	protected void initData() {
		OpraBean opraBean;

		opraBean = new OpraBean();
		opraBean.setName(ResourceUtil.getString(R.string.scale));
		opraBean.setResId(R.drawable.videoedit_function_main_adjust_scale);
		opraBean.setEditType(OnEditPopListener.EDIT_TYPE.HUAMIAN_CLIP);
		datas.add(opraBean);

		opraBean = new OpraBean();
		opraBean.setName(ResourceUtil.getString(R.string.rotate_left));
		opraBean.setResId(R.drawable.videoedit_function_main_adjust_rotate_left);
		opraBean.setEditType(OnEditPopListener.EDIT_TYPE.HUAMIAN_ROTATE_LEFT);
		datas.add(opraBean);

		opraBean = new OpraBean();
		opraBean.setName(ResourceUtil.getString(R.string.flip_horizon));
		opraBean.setResId(R.drawable.videoedit_function_main_adjust_flip_horizon);
		opraBean.setEditType(OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_HORIZON);
		datas.add(opraBean);

		opraBean = new OpraBean();
		opraBean.setName(ResourceUtil.getString(R.string.flip_vertical));
		opraBean.setResId(R.drawable.videoedit_function_main_adjust_flip_vertical);
		opraBean.setEditType(OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_VERTICAL);
		datas.add(opraBean);
	}

	/**
	 * Writes the child view's position and the sticker's clip fields to the log; nothing is
	 * changed.
	 */
	public void logClipState() {
    	FrameLayout.LayoutParams params_BaseChildView = (FrameLayout.LayoutParams)baseChildView.getLayoutParams();
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a"+
				"-baseChildView.getX()->"+ baseChildView.getX()+
				"-baseChildView.getY()->"+baseChildView.getY()+
				"-baseChildView.getTranslationX()->"+baseChildView.getTranslationX()+
				"-baseChildView.getTranslationY()->"+baseChildView.getTranslationY() +
				"-baseChildView.getTranslateX()->" + baseChildView.getTranslateX() +
				"-baseChildView.getTranslateY()->" + baseChildView.getTranslateY()+
				"-params_BaseChildView.leftMargin->"+params_BaseChildView.leftMargin+
				"-params_BaseChildView.topMargin->"+params_BaseChildView.topMargin);

		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-centreX_Per->"+sticker.getCentreX_Per());
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-centreY_Per->"+sticker.getCentreY_Per());
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-scalePIP->"+sticker.getScalePIP());

		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-transform_clip_left->"+sticker.transform_clip_left);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-transform_clip_top->"+sticker.transform_clip_top);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-transform_clip_right->"+sticker.transform_clip_right);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-transform_clip_bottom->"+sticker.transform_clip_bottom);

		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipPointLeftTop_x->"+sticker.clipPointLeftTop_x);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipPointLeftTop_y->"+sticker.clipPointLeftTop_y);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipPointRightTop_x->"+sticker.clipPointRightTop_x);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipPointRightTop_y->"+sticker.clipPointRightTop_y);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipPointRightBottom_x->"+sticker.clipPointRightBottom_x);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipPointRightBottom_y->"+sticker.clipPointRightBottom_y);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipPointLeftBottom_x->"+sticker.clipPointLeftBottom_x);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipPointLeftBottom_y->"+sticker.clipPointLeftBottom_y);

		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipWidth->"+sticker.clipWidth);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-clipHeight->"+sticker.clipHeight);

		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-transform_clip_width_origin->"+sticker.transform_clip_width_origin);
		CourseLogger.i("wjw02", "PipVideoEditFragment-test_a-onClip-transform_clip_height_origin->"+sticker.transform_clip_height_origin);
	}

	@Override
    public int getContainerId() {
        return editPosition;
    }

    @Override
    public void setContainerId(int editPosition) {
        this.editPosition = editPosition;
    }

    /**
     * Clears pending handler work first, so the delayed runnable cannot run on a dismissed panel.
     */
    public void dismissWithUndo(){
        mHandler.removeCallbacksAndMessages(null);

        monitorUndoRedo(true,true);
        dismiss();
    }

    public void monitorUndoRedo(boolean canUndo, boolean canRedo){
    }

    public void dismissFragment(){
        mHandler.removeCallbacksAndMessages(null);
        dismiss();
    }

	/**
	 * Reports every key-down as handled, whatever the key code.
	 */
	@Override
	public boolean OnKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Reports every key-up as handled, whatever the key code.
	 */
	@Override
	public boolean OnKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

    @Override
    public int getLayoutId() {
        return R.layout.edit_bottom_pip_fragment;
    }

    @Override
    public void onClick(View v) {
        // Views without an OpraBean tag, such as the panel root, are ignored.
        OpraBean opraBean = (OpraBean) v.getTag();
        if (opraBean == null) return;
        if (OnEditPopListener.EDIT_TYPE.HUAMIAN_CLIP == opraBean.getEditType()) {
        	//缩放
            CourseLogger.i("wjw02",  "PipVideoEditFragment-HUAMIAN_CLIP->");
			toggleScaleMode();
        } else if(OnEditPopListener.EDIT_TYPE.HUAMIAN_ROTATE_LEFT == opraBean.getEditType()){
        	//旋转
            CourseLogger.i("wjw02",  "PipVideoEditFragment-HUAMIAN_ROTATE_LEFT->");
			if (baseChildView == null) {
                return;
            }
            View lineOutView = baseChildView.getRlActionBox();
            // Pivot of the action box in baseChildView coordinates, turned into a fraction of the
            // child's size and back. pivotPerX and pivotPerY end up holding the pivot as a
            // fraction of the child's size.
            float centreX = lineOutView.getPivotX() + lineOutView.getX();
            float centreY = lineOutView.getPivotY() + lineOutView.getY();

            //(pivot+xy) / 宽高
            float centreX_Per = centreX / baseChildView.getWidth();
            float centreY_Per = centreY / baseChildView.getHeight();
            baseChildView.getBaseSticker().pivotPerX = centreX_Per;
            baseChildView.getBaseSticker().pivotPerY = centreY_Per;
            centreX = baseChildView.getWidth() * (centreX_Per);
            centreY = baseChildView.getHeight() * (centreY_Per);

            Rect rect = new Rect();
            baseChildView.getHitRect(rect);
            // The child rotates about the action box's pivot, and the sticker's pivot fractions
            // are re-read from the pivot the view actually applied.
            baseChildView.setPivotX(centreX);
            baseChildView.setPivotY(centreY);
            baseChildView.getBaseSticker().pivotPerX = baseChildView.getPivotX() / baseChildView.getWidth();
            baseChildView.getBaseSticker().pivotPerY = baseChildView.getPivotY() / baseChildView.getHeight();

			//旋转角度纠正
			float rotateDeg = baseChildView.getRotateDeg() - 90f;
			rotateDeg = (rotateDeg % 360 + 360) % 360;
			int times= (int)(rotateDeg / 90);
			float snappedDeg = times * 90;
			if(rotateDeg % 90f > 45){
				snappedDeg += 90;
			}
			CourseLogger.i("wjw02",  "PipVideoEditFragment-HUAMIAN_ROTATE_LEFT"+
					"-angle->"+snappedDeg
			);

            baseChildView.setRotateDeg(snappedDeg);
            baseChildView.setRotation(baseChildView.getRotateDeg());
            // Pushes the new rotation to the subtitle view, then re-checks the fill state, because
            // a quarter turn swaps the sticker's width and height against the preview.
            mSubtitleView.updateChild(baseChildView,true);
            refreshSelfChange();
            if(!MediaApplication.isStatDisabled()){
            	EventTracker.onEvent(MediaApplication.getContext(),"qhme_overlay_edit_rotate_click");
			}
        } else if(OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_HORIZON == opraBean.getEditType()){
            CourseLogger.i("wjw02",  "PipVideoEditFragment-HUAMIAN_FLIP_HORIZON->");
            // Mirrors the sticker, sends it to the editor context as a PIPVideoSticker, then
            // pauses and refreshes the player. The cast throws if the bound sticker is another
            // BaseSticker subtype.
            sticker.setMirrorBgHorizontal();
            editor_context.getInstance().updateSticker((PIPVideoSticker) sticker);
			//停止播放
			PlayerLayoutControler.getInstance().pause();
			PlayerLayoutControler.getInstance().refresh();
			if (!MediaApplication.isStatDisabled()) {
				EventTracker.onEvent(MediaApplication.getContext(), "qhme_overlay_edit_hor_click");
			}
        } else if(OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_VERTICAL == opraBean.getEditType()){
            CourseLogger.i("wjw02",  "PipVideoEditFragment-HUAMIAN_FLIP_VERTICAL->");
            sticker.setMirrorBgPortait();
            editor_context.getInstance().updateSticker((PIPVideoSticker) sticker);
			//停止播放
			PlayerLayoutControler.getInstance().pause();
			PlayerLayoutControler.getInstance().refresh();
			if (!MediaApplication.isStatDisabled()) {
				EventTracker.onEvent(MediaApplication.getContext(), "qhme_overlay_edit_ver_click");
			}
        }
    }

	@Override
	public void onDestroy() {
        super.onDestroy();
        monitorUndoRedo(true,true);
        currentInstance = null;
        mSubtitleView.setPipVideoEditFragment(null);
    }

    /**
     * Sizes the inner view so the whole sticker fits inside the preview. The angle snapping
     * matches the other methods, and 360 lands in the unrotated branch. The ratio is the original
     * width over height, or, when both clip sizes are set, the clip width and height scaled by the
     * subtitle view's size. For example, in a 1600x900 view with a previewAspect of 1.7778, a 4:3
     * sticker gets a height of 900 and a width of 1200. A quarter-turned 16:9 sticker has a ratio
     * of 1/1.7778 = 0.5625, so its inner width is 900 and its height is 506, and it shows as 506
     * wide by 900 tall.
     */
    public void fitRotatedScale(SubtitleView mSubtitleView, SubtitleView.BaseChildView baseChildView) {
		float rotateDeg_new = this.baseChildView.getRotateDeg();
		rotateDeg_new = (rotateDeg_new % 360 + 360) % 360;
		int angle_int = (int)(rotateDeg_new / 90);
		angle_int = angle_int * 90;
		if(rotateDeg_new % 90f > 45){
			angle_int += 90;
		}
		View lineOutView = this.baseChildView.getLineOutView();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lineOutView.getLayoutParams();
		RelativeLayout.LayoutParams paramsRlActionBox = (RelativeLayout.LayoutParams)this.baseChildView.getRlActionBox().getLayoutParams();
		FrameLayout.LayoutParams params_BaseChildView = (FrameLayout.LayoutParams)baseChildView.getLayoutParams();
		float per_wh_self = (float) sticker.width_original / (float) sticker.height_original;
		if(sticker.clipWidth != ConvertDataUtils.transform_params_clip_defaul
				&& sticker.clipHeight != ConvertDataUtils.transform_params_clip_defaul){
			per_wh_self = sticker.clipWidth * mSubtitleView.getWidth() / (sticker.clipHeight * mSubtitleView.getHeight());
		}
		CourseLogger.i("wjw02", "PipVideoEditFragment-"+
				"dealRotateScaleByFit"+
				"-angle_int->"+angle_int+
				"-lineOutView.getWidth()->"+lineOutView.getWidth()+
				"-lineOutView.getHeight()->"+lineOutView.getHeight()+
				"-per_wh_self->"+per_wh_self+
				"-lineOutView.per_wh->"+(lineOutView.getWidth() / (float)lineOutView.getHeight())
		);
		// At 90 or 270 degrees the on-screen width is the inner height, so the comparison uses
		// 1/per_wh_self and the side pinned to the preview swaps.
		if(angle_int == 90 || angle_int == 270){
			//宽高反转
			if(Fragment_SimpleEdit.previewAspect > 1f / per_wh_self){
				//按高走
				CourseLogger.i("wjw02", "PipVideoEditFragment-dealRotateScaleByFit-"+"按高走");
				params.width = mSubtitleView.getHeight();
				params.height = (int) (params.width / per_wh_self);
			}else{
				//按宽走
				CourseLogger.i("wjw02", "PipVideoEditFragment-dealRotateScaleByFit-"+"按宽走");
				params.height = mSubtitleView.getWidth();
				params.width = (int) (params.height * per_wh_self);
			}
			//然后重设四周的控制框
			params_BaseChildView.width = params.width + paramsRlActionBox.leftMargin + paramsRlActionBox.rightMargin  + baseChildView.getMargin();
			//然后重设四周的控制框
			params_BaseChildView.height = params.height + paramsRlActionBox.topMargin + paramsRlActionBox.bottomMargin  + baseChildView.getMargin();
		}else{
			//宽高没变
			if(Fragment_SimpleEdit.previewAspect > per_wh_self){
				//按高走
				CourseLogger.i("wjw02", "PipVideoEditFragment-dealRotateScaleByFit-"+"按高走");
				params.height = mSubtitleView.getHeight();
				//宽
				params.width = (int) (params.height * per_wh_self);
			}else{
				//按宽走
				CourseLogger.i("wjw02", "PipVideoEditFragment-dealRotateScaleByFit-"+"按宽走");
				params.width = mSubtitleView.getWidth();
				//高
				params.height = (int) (params.width / per_wh_self);
			}
			//然后重设四周的控制框
			params_BaseChildView.width = params.width + paramsRlActionBox.leftMargin + paramsRlActionBox.rightMargin  + baseChildView.getMargin();
			//然后重设四周的控制框
			params_BaseChildView.height = params.height + paramsRlActionBox.topMargin + paramsRlActionBox.bottomMargin  + baseChildView.getMargin();
		}
		// updateScaleData reads the layout params just written, so it must run after them.
		updateScaleData(mSubtitleView, baseChildView, angle_int);
	}

	/**
	 * Sizes the inner view to cover the preview, letting the other side overflow; the branch
	 * choices are the reverse of fitRotatedScale's. For example, in a 1600x900 view a 4:3 sticker
	 * gets a width of 1600 and a height of 1200. A quarter-turned 16:9 sticker gets a height of
	 * 1600 and a width of 2844, so on screen it shows as 1600 wide by 2844 tall.
	 */
	public void clipRotatedScale(SubtitleView mSubtitleView, SubtitleView.BaseChildView baseChildView) {
		float rotateDeg_new = this.baseChildView.getRotateDeg();
		rotateDeg_new = (rotateDeg_new % 360 + 360) % 360;
		int angle_int = (int)(rotateDeg_new / 90);
		angle_int = angle_int * 90;
		if(rotateDeg_new % 90f > 45){
			angle_int += 90;
		}
		View lineOutView = this.baseChildView.getLineOutView();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lineOutView.getLayoutParams();
		RelativeLayout.LayoutParams paramsRlActionBox = (RelativeLayout.LayoutParams)this.baseChildView.getRlActionBox().getLayoutParams();
		FrameLayout.LayoutParams params_BaseChildView = (FrameLayout.LayoutParams)baseChildView.getLayoutParams();
		float per_wh_self = (float) sticker.width_original / (float) sticker.height_original;
		if(sticker.clipWidth != ConvertDataUtils.transform_params_clip_defaul
				&& sticker.clipHeight != ConvertDataUtils.transform_params_clip_defaul){
			per_wh_self = sticker.clipWidth * mSubtitleView.getWidth() / (sticker.clipHeight * mSubtitleView.getHeight());
		}
		CourseLogger.i("wjw02", "PipVideoEditFragment-"+
				"dealRotateScaleByClip"+
				"-angle_int->"+angle_int+
				"-lineOutView.getWidth()->"+lineOutView.getWidth()+
				"-lineOutView.getHeight()->"+lineOutView.getHeight()+
				"-per_wh_self->"+per_wh_self+
				"-lineOutView.per_wh->"+(lineOutView.getWidth() / (float)lineOutView.getHeight())
		);
		if(angle_int == 90 || angle_int == 270){
			//宽高反转
			if(Fragment_SimpleEdit.previewAspect > 1f / per_wh_self){
				CourseLogger.i("wjw02", "PipVideoEditFragment-dealRotateScaleByClip-"+"按高走");
				params.height = mSubtitleView.getWidth();
				params.width = (int) (params.height * per_wh_self);
			}else{
				CourseLogger.i("wjw02", "PipVideoEditFragment-dealRotateScaleByClip-"+"按宽走");
				params.width = mSubtitleView.getHeight();
				params.height = (int) (params.width / per_wh_self);
			}
			//然后重设四周的控制框
			params_BaseChildView.width = params.width + paramsRlActionBox.leftMargin + paramsRlActionBox.rightMargin  + baseChildView.getMargin();
			//然后重设四周的控制框
			params_BaseChildView.height = params.height + paramsRlActionBox.topMargin + paramsRlActionBox.bottomMargin  + baseChildView.getMargin();
		}else{
			//宽高没变
			if(Fragment_SimpleEdit.previewAspect > per_wh_self){
				CourseLogger.i("wjw02", "PipVideoEditFragment-dealRotateScaleByClip-"+"按高走");
				params.width = mSubtitleView.getWidth();
				//高
				params.height = (int) (params.width / per_wh_self);
			}else{
				CourseLogger.i("wjw02", "PipVideoEditFragment-dealRotateScaleByClip-"+"按宽走");
				params.height = mSubtitleView.getHeight();
				//宽
				params.width = (int) (params.height * per_wh_self);
			}
			//然后重设四周的控制框
			params_BaseChildView.width = params.width + paramsRlActionBox.leftMargin + paramsRlActionBox.rightMargin  + baseChildView.getMargin();
			//然后重设四周的控制框
			params_BaseChildView.height = params.height + paramsRlActionBox.topMargin + paramsRlActionBox.bottomMargin  + baseChildView.getMargin();
		}
		updateScaleData(mSubtitleView, baseChildView, angle_int);
	}

	/**
	 * Centres the resized inner view in the subtitle view. For example, with a 1600 px view, a
	 * 1200 px inner width, a left action-box margin of 20 and a half margin of 10, x_new = 200 -
	 * 20 - 10 = 170. The angle_int parameter sets the final rotation.
	 */
	public void updateScaleData(SubtitleView mSubtitleView, SubtitleView.BaseChildView baseChildView, float angle_int) {
		View lineOutView = this.baseChildView.getLineOutView();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lineOutView.getLayoutParams();
		RelativeLayout.LayoutParams paramsRlActionBox = (RelativeLayout.LayoutParams)this.baseChildView.getRlActionBox().getLayoutParams();
		FrameLayout.LayoutParams params_BaseChildView = (FrameLayout.LayoutParams)baseChildView.getLayoutParams();
		// The halving is integer division, because both operands are ints.
		float x_new = (mSubtitleView.getWidth() - params.width) / 2 - paramsRlActionBox.leftMargin - baseChildView.getHalfMargin();
		float y_new = (mSubtitleView.getHeight() - params.height) / 2 - paramsRlActionBox.topMargin - baseChildView.getHalfMargin();

		// Offset of the child's centre from the subtitle view's centre, stored on the child
		// through setTranslateX and setTranslateY.
		float translateX_new = params_BaseChildView.width / 2 + x_new - mSubtitleView.getWidth() / 2;
		float translateY_new = params_BaseChildView.height / 2 + y_new - mSubtitleView.getHeight() / 2;

		baseChildView.setTranslateX(translateX_new);
		baseChildView.setTranslateY(translateY_new);
		baseChildView.setTranslationX(translateX_new);
		baseChildView.setTranslationY(translateY_new);

		//基于父亲左上角的偏移。
		baseChildView.setX(x_new);
		baseChildView.setY(y_new);

		// Pivot at the centre of the inner view, so the rotation below turns the sticker about its
		// own middle.
		float centreX = params.width / 2 + paramsRlActionBox.leftMargin + baseChildView.getHalfMargin();
		float centreY = params.height / 2 + paramsRlActionBox.topMargin + baseChildView.getHalfMargin();
		this.baseChildView.setPivotX(centreX);
		this.baseChildView.setPivotY(centreY);

		CourseLogger.i("wjw02", "PipVideoEditFragment-"+
				"updateScaleData"+
				"-params_BaseChildView.leftMargin->"+params_BaseChildView.leftMargin+
				"-params_BaseChildView.topMargin->"+params_BaseChildView.topMargin+
				"-angle->"+angle_int+
				"-x_new->"+x_new+
				"-y_new->"+y_new+
				"-translateX_new->"+translateX_new+
				"-translateY_new->"+translateY_new
		);

		baseChildView.requestLayout();

		this.baseChildView.setRotateDeg(angle_int);
		this.baseChildView.setRotation(this.baseChildView.getRotateDeg());

		// Re-attaches the child after its size, position, pivot and rotation have changed. The
		// listener registered next receives the computed offsets for use after the next layout
		// pass.
		mSubtitleView.attachChild(this.baseChildView);

		PipVideoEditLayoutListener pipVideoEditLayoutListener = new PipVideoEditLayoutListener(this, baseChildView, translateX_new, translateY_new, x_new, y_new, lineOutView, mSubtitleView);

		baseChildView.getViewTreeObserver().addOnGlobalLayoutListener(pipVideoEditLayoutListener);
	}

	/**
	 * Switches scale_type between Clip and Fit; any value other than Clip becomes Clip. When the
	 * sticker's shape matches the preview within scaleTolerance, the fit layout is always applied.
	 * Otherwise the new value Clip applies the fit layout and Fit applies the clip layout. The
	 * label is then refreshed from the new scale_type.
	 */
	public void toggleScaleMode() {
		float per_wh_play;
		float per_wh_self;
		if(baseChildView == null){
			return;
		}
		try {
			CourseLogger.i("wjw02",
					"PipVideoEditFragment-dealScaleInOut"+
							"-curBaseSticker.width_original->" + sticker.width_original +
							"-curBaseSticker.height_original->" + sticker.height_original +
							"-curBaseSticker.width->" + sticker.getWidth() +
							"-curBaseSticker.height->" + sticker.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		per_wh_self = (float) sticker.width_original / (float) sticker.height_original;
		if(sticker.clipWidth != ConvertDataUtils.transform_params_clip_defaul
				&& sticker.clipHeight != ConvertDataUtils.transform_params_clip_defaul){
			per_wh_self = sticker.clipWidth * mSubtitleView.getWidth() / (sticker.clipHeight * mSubtitleView.getHeight());
		}
		per_wh_play = mSubtitleView.getWidth() / (float) mSubtitleView.getHeight();
		float rotateDeg_new = baseChildView.getRotateDeg();
		rotateDeg_new = (rotateDeg_new % 360 + 360) % 360;
		int angle_int = (int)(rotateDeg_new / 90);
		angle_int = angle_int * 90;
		if(rotateDeg_new % 90f > 45){
			angle_int += 90;
		}
		// A quarter turn shows the sticker on its side, so its ratio is inverted before it is
		// compared with the preview.
		if(angle_int == 90 || angle_int == 270){
			//宽高反转
			per_wh_self = 1f / per_wh_self;
		}
		float differ = Math.abs(per_wh_play - per_wh_self);
		CourseLogger.i("wjw02",  "PipVideoEditFragment-selfChange-angle_int->"+angle_int+"-differ->"+differ);
		if (sticker.scale_type == QhDisplayMode.Clip){
			sticker.scale_type = QhDisplayMode.Fit;
		}else{
			sticker.scale_type = QhDisplayMode.Clip;
		}
		if(differ < scaleTolerance){
			fitRotatedScale(mSubtitleView, baseChildView);
			//按钮置灰
			if(matchesScreen){
				if(clipLabel != null) clipLabel.setAlpha(0.4f);
				clipIcon.setAlpha(0.4f);
			}
		}else{
			HashMap<String, String> map = new HashMap<String, String>();
			if (sticker.scale_type == QhDisplayMode.Clip){
				fitRotatedScale(mSubtitleView, baseChildView);
				map.put("type", "0");
			}else{
				clipRotatedScale(mSubtitleView, baseChildView);
				map.put("type", "1");
			}
			if(!MediaApplication.isStatDisabled()){
				EventTracker.onEvent(MediaApplication.getContext(),"qhme_overlay_edit_scale_click");
			}
		}
		refreshClipLabel();
	}

	/**
	 * Picks the label and icon pair from scale_type. It dims the button when matchesScreen is set
	 * unless a first argument of true is passed. It never restores full alpha;
	 * updateSelfChangeState does that.
	 */
	private void refreshClipLabel(boolean... enoughScale) {
		if(sticker.scale_type == QhDisplayMode.Clip){
			//适应屏幕
			if(clipLabel != null) clipLabel.setText(currentLabel);
			clipIcon.setImageResource(currentIconRes);
		}else{
			if(clipLabel != null) clipLabel.setText(alternateLabel);
			clipIcon.setImageResource(alternateIconRes);
		}
		if(!(enoughScale != null && enoughScale.length > 0 && enoughScale[0]) && matchesScreen){
			if(clipLabel != null) clipLabel.setAlpha(0.4f);
			clipIcon.setAlpha(0.4f);
		}
	}

	public void onStickerRemoved(BaseSticker baseSticker) {
		// Compares by reference, so only the exact sticker object bound to this panel closes it.
		if(baseSticker == sticker){
            dismissFragment();
        }
	}

	/**
	 * Any exception from the state update is printed and swallowed, so a failed refresh leaves the
	 * previous labels in place.
	 */
	public void refreshSelfChange() {
		try{
			updateSelfChangeState();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** Takes the sticker that now stands for the one being edited and refreshes the panel's state. */
	public void updatePipSticker(BaseSticker sticker) {
		this.sticker = sticker;
		refreshSelfChange();
	}

	/**
	 * matchesScreen becomes true only when all of these hold: the shapes match within
	 * scaleTolerance; the rotation, truncated to whole degrees, is an exact multiple of 90; both
	 * translations are within 1.5 px; and the inner view's displayed sides match the preview, one
	 * within 1 px and the other within dimensionTolerance. At 90 or 270 degrees the inner height
	 * is compared with the preview width and the inner width with the preview height.
	 */
	public void updateSelfChangeState() {
		if(currentInstance == null || baseChildView == null){
			return;
		}
		float per_wh_self;
		float per_wh_play;
		try {
			CourseLogger.i("wjw02",
					"PipVideoEditFragment-selfChange"+
							"-curBaseSticker.width_original->" + sticker.width_original +
							"-curBaseSticker.height_original->" + sticker.height_original +
							"-curBaseSticker.width->" + sticker.getWidth() +
							"-curBaseSticker.height->" + sticker.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(baseChildView == null){
			return;
		}
		View lineOutView = baseChildView.getLineOutView();
		per_wh_self = (float) sticker.width_original / (float) sticker.height_original;
		if(sticker.clipWidth != ConvertDataUtils.transform_params_clip_defaul
				&& sticker.clipHeight != ConvertDataUtils.transform_params_clip_defaul){
			per_wh_self = sticker.clipWidth * mSubtitleView.getWidth() / (sticker.clipHeight * mSubtitleView.getHeight());
		}
		per_wh_play = mSubtitleView.getWidth() / (float) mSubtitleView.getHeight();
		float rotateDeg_new = baseChildView.getRotateDeg();
		rotateDeg_new = (rotateDeg_new % 360 + 360) % 360;
		int angle_int = (int)(rotateDeg_new / 90);
		angle_int = angle_int * 90;
		if(rotateDeg_new % 90f > 45){
			angle_int += 90;
		}
		if(angle_int == 90 || angle_int == 270){
			//宽高反转
			per_wh_self = 1f / per_wh_self;
		}
		float differ = Math.abs(per_wh_play - per_wh_self);
		CourseLogger.i("wjw02",  "PipVideoEditFragment-selfChange"+
				"-angle_int->"+angle_int+
				"-differ->"+differ+
				"-lineOutView.getWidth()->"+lineOutView.getWidth()+
				"-lineOutView.getHeight()->"+lineOutView.getHeight()+
				"-per_wh_play->"+per_wh_play+
				"-mSubtitleView.getWidth()->"+mSubtitleView.getWidth()+
				"-mSubtitleView.getHeight()->"+mSubtitleView.getHeight()+
				"-baseChildView.getTranslationX()->"+baseChildView.getTranslationX()+
				"-baseChildView.getTranslationY()->"+baseChildView.getTranslationY()+
				"-Fragment_SimpleEdit.BaseShowWH_Per->"+Fragment_SimpleEdit.previewAspect+
				"-per_wh_self->"+per_wh_self+
				"-lineOutView.per_wh->"+(lineOutView.getWidth() / (float)lineOutView.getHeight())
		);
		if(differ < scaleTolerance){
			matchesScreen = false;
			// Uses the int-truncated angle, so a rotation such as 89.6 becomes 89 and fails the
			// multiple-of-90 test.
			rotateDeg_new = ((int) baseChildView.getRotateDeg() + 360) % 360;
			if( rotateDeg_new % 90 == 0 && Math.abs(baseChildView.getTranslationX()) <= 1.5f && Math.abs(baseChildView.getTranslationY()) <= 1.5f){

				if(rotateDeg_new == 90 || rotateDeg_new == 270){
					//宽高反转
					if (Math.abs(lineOutView.getHeight() - mSubtitleView.getWidth()) <= 1 && Math.abs(lineOutView.getWidth() - mSubtitleView.getHeight()) <= dimensionTolerance) {
						matchesScreen = true;
					} else if (Math.abs(lineOutView.getHeight() - mSubtitleView.getWidth()) <= dimensionTolerance && Math.abs(lineOutView.getWidth() - mSubtitleView.getHeight()) <= 1){
						matchesScreen = true;
					}
				}else{
					if (Math.abs(lineOutView.getWidth()  - mSubtitleView.getWidth()) <= 1 && Math.abs(lineOutView.getHeight() - mSubtitleView.getHeight()) <= dimensionTolerance) {
						matchesScreen = true;
					} else if (Math.abs(lineOutView.getWidth()  - mSubtitleView.getWidth()) <= dimensionTolerance && Math.abs(lineOutView.getHeight() - mSubtitleView.getHeight()) <= 1){
						matchesScreen = true;
					}
				}
			}
		}else{
			matchesScreen = false;
		}

		// When the sticker already fills the preview, both labels and icons show the fit choice
		// and the button is dimmed, but only if it is currently fully opaque.
		if(matchesScreen) {
			//全是已满屏
			currentLabel = alternateLabel = fitLabel;
			alternateIconRes = fitIconRes;
			currentIconRes = R.drawable.videoedit_function_adjust_fit;

			if(clipLabel != null && clipLabel.getAlpha() >= 1f){
				clipLabel.setAlpha(0.4f);
				clipIcon.setAlpha(0.4f);
			}
		}else{
			//全是可裁剪
			currentLabel = fillLabel;
			alternateLabel = fitLabel;
			currentIconRes = fillIconRes;
			alternateIconRes = fitIconRes;

			if(clipLabel != null && clipLabel.getAlpha() < 1f){
				clipLabel.setAlpha(1f);
				clipIcon.setAlpha(1f);
			}
		}
	}
}
