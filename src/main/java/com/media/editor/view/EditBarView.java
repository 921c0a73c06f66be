/*
 * Builds the editor's main bottom toolbar, a horizontal RecyclerView whose items are OpraBean
 * entries, each tagged with an edit type. The constructor first fills the item list, using either
 * a text-to-video set or a regular set shaped by runtime flags. It then finds the views, registers
 * them with the PopManager2 singleton and hands the list to an EditBarPop adapter. Taps go through
 * ItemClickListener, which maps each item's edit type to an EditBarCallback method. updateItems
 * and setEnable rebuild the list and refresh the adapter, while the show, dismiss and alpha
 * methods animate or fade the bar.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.DeviceLevelManager;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager2;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EditBarView extends ViewVisibilityHolder {

	/**
	 * Receives toolbar events. ItemClickListener calls onClick before most item callbacks, and
	 * show and dismiss fire from startShow and startDismiss.
	 */
	public interface EditBarCallback {
		void show();

		void dismiss();

		void onPixelationClick();

		void onQualityClick();

		void onFilterClick();

		void onEffectClick();

		void onCanvasClick();

		void onBackgroundClick();

		void onMusicClick();

		void onBeautyClick();

		void onDubbingClick();

		void onSoundEffectClick();

		void onDoodleClick();

		void onStickerClick();

		void onRecordClick();

		void onSubtitleClick();

		void onPIPClick();

		void onClick();

		void onVideoEffectClick();

		void onProgressClick();

		void onVideoEditClick();

		void onTextToVideoTextClick();

		void onTextToVideoImageClick();

		void onTextToVideoAudioClick();

		void onTtsClick();

		void onRatioClick();
	}

	/**
	 * Chooses between the five-item text-to-video list and the regular list; it is fixed at
	 * construction, so later rebuilds keep the same mode.
	 */
	private boolean imageTextToVideo;
	EditBarCallback listener;
	/**
	 * Item list shown by the adapter and read by position in ItemClickListener. Each rebuild
	 * replaces it with a new list, so its order must match what the adapter displays.
	 */
	List<OpraBean> datas;
	RecyclerView recyclerView;
	private EditBarPop adapter;
	private Context mContext;
	private RelativeLayout containerLayout;
	private RelativeLayout mainContainer;
	private RelativeLayout animaSaveLayout;
	/**
	 * Reset on every build. A regular build adds one runnable for subtitle and, when that item is
	 * present, one for picture-in-picture.
	 */
	private List<Runnable> clickActions;

	private void placeholder() {

	}

	/**
	 * Order matters: the items must exist before initView, which sizes the adapter from
	 * datas.size() and passes the list to it.
	 */
	public EditBarView(Context context, View view, EditBarCallback listener, boolean imageTextToVideo) {
		super(view);
		this.mContext = context;
		this.listener = listener;
		this.imageTextToVideo = imageTextToVideo;
		buildItems(true, true, true);
		initView(view);
	}

	/**
	 * Rebuilds datas from scratch in display order. enable drives most items, enableMusic only the
	 * voice item and enableEffect only the effect item; in text-to-video mode those two flags are
	 * ignored. For example, with recording off, picture-in-picture off and no draft-to-template
	 * flag, the list is beauty, canvas, progress, subtitle, effect, voice, sticker: seven items.
	 */
	private void buildItems(boolean enable,
							boolean enableMusic,
							boolean enableEffect) {
		if (imageTextToVideo) {
			buildTextToVideoItems(enable);
			return;
		}
		datas = new ArrayList<>();
		clickActions = new ArrayList<>();

		OpraBean opraBean = new OpraBean();
		opraBean.setName(ResourceUtil.getStringResource(R.string.beauty));
		opraBean.setResId(R.drawable.videoedit_function_beauty);
		opraBean.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_MeiHua);
		opraBean.setEnable(enable);
		datas.add(opraBean);

		OpraBean canvas = new OpraBean();
		canvas.setName(ResourceUtil.getStringResource(R.string.canvas));
		canvas.setResId(R.drawable.vip_poupu_background);
		// The canvas item carries the video-edit type, so tapping it reaches onVideoEditClick
		// rather than onCanvasClick.
		canvas.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_videoEdit);
		canvas.setEnable(enable);
		datas.add(canvas);

		// Progress is left out when the draft-to-template flag is set, which moves every later
		// item one position to the left.
		if (!TemplateFromDraftHelper.DraftToTemplateMark) {
			OpraBean progress = new OpraBean();
			progress.setName(ResourceUtil.getStringResource(R.string.videoedit_progress));
			progress.setResId(R.drawable.videoedit_progress);
			progress.setEditType(OnEditPopListener.EDIT_TYPE.PROGRESS);
			progress.setEnable(enable);
			datas.add(progress);
		}

		OpraBean opraZiMu = new OpraBean();
		opraZiMu.setName(ResourceUtil.getStringResource(R.string.subtitle));
		opraZiMu.setResId(R.drawable.videoedit_function_main_subtitle);
		opraZiMu.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_ZiMu);
		opraZiMu.setEnable(enable);
		datas.add(opraZiMu);
		clickActions.add(findMethodRunnable("onSubtitleClick"));

		OpraBean effectBean = new OpraBean();
		effectBean.setName(ResourceUtil.getStringResource(R.string.effect));
		effectBean.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_TEXIAO);
		effectBean.setResId(R.drawable.videoedit_function_secondary_effect);
		// The effect item is the only item given a custom text color.
		effectBean.textColor = Color.parseColor("#20C0CE");
		effectBean.setEnable(enableEffect);
		datas.add(effectBean);

		OpraBean opraBean2 = new OpraBean();
		opraBean2.setName(ResourceUtil.getStringResource(R.string.voice));
		opraBean2.setResId(R.drawable.videoedit_function_voice);
		opraBean2.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_YinYue);
		opraBean2.setEnable(enableMusic);
		datas.add(opraBean2);

		// Picture-in-picture appears only when this DeviceLevelManager check is true, and only
		// then is its runnable added.
		if (DeviceLevelManager.getInstance().isWeaknessTwoFree()) {
			OpraBean opraPip = new OpraBean();
			opraPip.setName(ResourceUtil.getStringResource(R.string.pip));
			opraPip.setResId(R.drawable.videoedit_function_main_pip);
			opraPip.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_PIP);
			opraPip.setEnable(enable);
			datas.add(opraPip);
			clickActions.add(findMethodRunnable("onPIPClick"));
		}

		// Both branches add the sticker item; with recording enabled, the record item is placed
		// just before it.
		if(MediaApplication.isRecordEnabled()) {
			OpraBean opraRecord = new OpraBean();
			opraRecord.setName(ResourceUtil.getStringResource(R.string.record));
			opraRecord.setResId(R.drawable.videoedit_function_main_record);
			opraRecord.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_LuYin);
			opraRecord.setEnable(enable);
			datas.add(opraRecord);

			OpraBean opraSticker = new OpraBean();
			opraSticker.setName(ResourceUtil.getStringResource(R.string.sticker));
			opraSticker.setResId(R.drawable.videoedit_function_sticker);
			opraSticker.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_TieTu);
			opraSticker.setEnable(enable);
			datas.add(opraSticker);
		}else{
			OpraBean opraSticker = new OpraBean();
			opraSticker.setName(ResourceUtil.getStringResource(R.string.sticker));
			opraSticker.setResId(R.drawable.videoedit_function_sticker);
			opraSticker.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_TieTu);
			opraSticker.setEnable(enable);
			datas.add(opraSticker);
		}

	}



	/**
	 * Looks up the containers and shares them, together with this bar, with the PopManager2
	 * singleton, then sets up the horizontal list. The adapter ratio is 5.5 when recording is
	 * enabled, otherwise 5 in text-to-video mode and 6.5 in regular mode, so the recording flag
	 * takes precedence over the mode here.
	 */
	private void initView(View view) {
		containerLayout = (RelativeLayout) view.findViewById(R.id.rlContainer);
		mainContainer = (RelativeLayout) view.findViewById(R.id.rlMainContainer);
		animaSaveLayout = (RelativeLayout) view.findViewById(R.id.rlAnimaSave);
		recyclerView = (RecyclerView) view.findViewById(R.id.rvMainBar);

		PopManager2.getInstance().setMainContainer(mainContainer);
		PopManager2.getInstance().setContainer(containerLayout);
		PopManager2.getInstance().setBottomBar(this);
		PopManager2.getInstance().setAnimaSaveLayout(animaSaveLayout);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new EditBarPop(mContext);
		adapter.setAutoWidth(false);
		if(MediaApplication.isRecordEnabled()){
			adapter.setRatio(5.5f);
		}else {
			if (imageTextToVideo) {
				adapter.setRatio(5);
			} else {
				adapter.setRatio(6.5f);
			}
		}
		// Equal widths use the item count at construction time; later rebuilds do not call this
		// again.
		adapter.setEqualWidth(datas.size(), true);
		// The listener resolves taps through this bar's datas and listener fields, so both must be
		// set before the first tap.
		adapter.setOnItemClickListener(new ItemClickListener(this));
		recyclerView.setAdapter(adapter);

		adapter.setData(datas);
	}

	/**
	 * Five items in a fixed order: ratio, picture, text, background music and TTS. The enable flag
	 * turns them all on or off together.
	 */
	private void buildTextToVideoItems(boolean enable) {
		datas = new ArrayList<>();
		clickActions = new ArrayList<>();

		OpraBean canvas = new OpraBean();
		canvas.setName(ResourceUtil.getStringResource(R.string.ratio));
		canvas.setResId(R.drawable.vip_popup_ratio);
		// The ratio item reuses the video-edit type, so its tap also goes to onVideoEditClick.
		canvas.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_videoEdit);
		canvas.setEnable(enable);
		datas.add(canvas);

		OpraBean image = new OpraBean();
		image.setName(ResourceUtil.getStringResource(R.string.pic));
		image.setResId(R.drawable.videoedit_function_text_to_video_image);
		image.setEditType(OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_IMAGE);
		image.setEnable(enable);
		datas.add(image);

		OpraBean opraBean1 = new OpraBean();
		opraBean1.setName(ResourceUtil.getStringResource(R.string.text2));
		opraBean1.setResId(R.drawable.videoedit_function_main_subtitle);
		opraBean1.setEditType(OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_TEXT);
		opraBean1.setEnable(enable);
		datas.add(opraBean1);

		OpraBean music = new OpraBean();
		music.setName(ResourceUtil.getStringResource(R.string.background_music));
		music.setResId(R.drawable.videoedit_function_text_to_video_audio);
		music.setEditType(OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_AUDIO);
		music.setEnable(enable);
		datas.add(music);

		OpraBean tts = new OpraBean();
		tts.setName("朗读音色");
		tts.setResId(R.drawable.videoedit_function_text_to_video_tts);
		tts.setEditType(OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_TTS);
		tts.setEnable(enable);
		datas.add(tts);
	}

	// Wraps a no-argument callback method looked up by name; the method is null when not found.
	private Runnable findMethodRunnable(String methodName) {
		Method method = null;
		try {
			// getMethod searches public members, and every interface method is public, so any
			// no-argument EditBarCallback name resolves.
			method = EditBarCallback.class.getMethod(methodName);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return new MethodRunnable(this, method);
	}



	/**
	 * Rebuilds with every general item enabled and only music and effect toggled, then pushes the
	 * new list. The null check covers calls made before initView has created the adapter.
	 */
	public void updateItems(boolean enableMusic, boolean enableEffect) {
		buildItems(true, enableMusic, enableEffect);
		if(adapter!=null){
			adapter.setData(datas);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears any running view animation on the list, then hides the bar at once with zero alpha.
	 */
	public void hideImmediately() {
		CourseLogger.i("wjw02", "MediaEditBar_BottomMain-setAlphaImmediately-mark->");
		recyclerView.clearAnimation();
		recyclerView.setAlpha(0.0f);
	}

	/**
	 * Plays PopManager2's show animation on the list, then notifies the callback; if the callback
	 * is null, the notice is skipped.
	 */
	public void startShow() {
		CourseLogger.i("wjw02", "MediaEditBar_BottomMain-startShow->");
		PopManager2.startAnimation(recyclerView, PopManager2.getShowAnimation(), false);
		if (listener != null) {
			listener.show();
		}
	}

	/**
	 * Mirrors startShow with the dismiss animation and the dismiss callback.
	 */
	public void startDismiss() {
		CourseLogger.i("wjw02", "MediaEditBar_BottomMain-startDismiss->");
		PopManager2.startAnimation(recyclerView, PopManager2.getDismissAnimation(), false);
		if (listener != null) {
			listener.dismiss();
		}
	}

	/**
	 * true makes the bar fully opaque and false fully transparent, with no animation.
	 */
	public void setAlpha(boolean mark) {
		CourseLogger.i("wjw02", "MediaEditBar_BottomMain-setAlpha-mark->" + mark);
		if (mark) {
			recyclerView.setAlpha(1.0f);
		} else {
			recyclerView.setAlpha(0.0f);
		}
	}

	/**
	 * Applies one flag to every item, including music and effect, then refreshes the adapter.
	 */
	public void setEnable(boolean enable) {
		buildItems(enable, enable, enable);
		if (adapter != null) {
			adapter.setData(datas);
			adapter.notifyDataSetChanged();
		}
	}

}
