/*
 * Shows one page of font cards in a grid and applies the chosen font to the bound subtitle view.
 * The card list and page index come from the arguments written by newInstance, and the page
 * registers itself with its parent FragmentFontTypefaceMain. A grid click goes to onItemSelected,
 * which marks the card and then either applies the font directly or clicks the card's download
 * button. That click reaches onTypefaceSelected and startDownload, and the finished file comes
 * back through onUnzipped, onTypefaceLoaded and applyTypeface. bindView must be called before a
 * downloaded font can be applied, and selectedFontId makes sure only the latest pick is applied.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.adpter.TypefaceAdapter;
import com.media.editor.material.listener.TypefaceDownloadListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.MGridView;
import com.media.editor.util.NetworkUtil;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the font card grid.
 *
 * <p>Handles grid item selection, typeface download and applying a
 * chosen font to the current subtitle view.
 */
public class FragmentFontTypeface extends Fragment implements TypefaceAdapter.DownloadCallback,
        TypefaceDownloadListener {
	private final String TAG = "FragmentFontTypeface";
	private View view;
	private ArrayList<TypefaceBean.ListBean> typefaceList;
	private SubtitleView subtitleView;
	private Context context;
	private MGridView gridView;
	private TypefaceAdapter typefaceAdapter;
	private int pageNum;
	private SubtitleView.BaseChildView baseChildView;
	/**
	 * Id of the most recently picked card; a finished download whose id differs from it is dropped
	 * in onTypefaceLoaded.
	 */
	private String selectedFontId;
	TypefaceHelper2 fontLoader;
	WordartCreate2Helper editHelper;
	/**
	 * Grid position of the current pick, -1 when nothing is picked; used to hide the previous
	 * marker and to read the VIP flag.
	 */
	private int selectedPosition = -1;

	SubtitleSticker subtitleSticker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the page stays empty and pageNum keeps its default of 0.
		if (getArguments() != null) {
			typefaceList = (ArrayList<TypefaceBean.ListBean>) getArguments().getSerializable("FragmentFontTypeface");
			pageNum = getArguments().getInt("pageNum");
		} else {
			typefaceList = new ArrayList<>();
		}
		// The parent is cast to FragmentFontTypefaceMain, so this page only works nested inside
		// that fragment.
		if (getParentFragment() != null)
			((FragmentFontTypefaceMain) getParentFragment()).addFragment(this);
		fontLoader = new TypefaceHelper2(this);
		editHelper = new WordartCreate2Helper();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_font_typeface, container, false);
		gridView = contentView.findViewById(R.id.gv);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		reset();
		if (getParentFragment() != null)
			((FragmentFontTypefaceMain) getParentFragment()).removeFragment(this);
	}

	@Override
	public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// context is set in onAttach, which runs before onViewCreated, so the adapter gets a live
		// context here.
		typefaceAdapter = new TypefaceAdapter(typefaceList, pageNum, context);
		typefaceAdapter.setTypefaceSelectListener(this);
		// A transparent selector removes the grid's default highlight; the selection is shown only
		// by each card's ivSelected image.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setAdapter(typefaceAdapter);
		gridView.setOnItemClickListener(new ItemClickHandler(this));

		// Restores the parent's current pick when it lies on this page; getChildAt may return
		// null, and onItemSelected then skips the download-button click.
		if (getParentFragment() != null) {
			int selectedPageNum = ((FragmentFontTypefaceMain) getParentFragment()).getPageIndex();
			int curSelectedPos = ((FragmentFontTypefaceMain) getParentFragment()).getIndexInPage();
			if (selectedPageNum == pageNum) {
				if (curSelectedPos >= 0) {
					View childAt = gridView.getChildAt(curSelectedPos);
					onItemSelected(curSelectedPos, childAt);
				}
			}
		}
	}


	/**
	 * Resets only the beans' flags; visible cards change when the adapter is notified or their
	 * markers are toggled.
	 */
	private void clearSelection() {
		if (typefaceList != null) {
			for (TypefaceBean.ListBean bean : typefaceList) {
				bean.setSelected(false);
			}
		}
	}

	/**
	 * When offline it shows a message and returns without changing the status, so a later click
	 * can retry. Setting DOWNLOADING makes further clicks return early in onTypefaceSelected. The
	 * progress views are shown only for non-VIP fonts (getVip() == 0).
	 */
	private void startDownload(final int holderPosition, final TypefaceBean.ListBean data, View convertView) {
		if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
			UiMessages.showNetDisconnectIfOffline(getActivity());
			return;
		}
		// convertView must carry a TypefaceAdapter.ViewHolder as its tag.
		final TypefaceAdapter.ViewHolder holder = (TypefaceAdapter.ViewHolder) convertView.getTag();
		data.setDownloadStatus(DownloadStatus.DOWNLOADING);
		Logger2.e("mtest", "postion: " + holderPosition + "  holder : " + holder.hashCode());
		holder.downloadIcon.setVisibility(View.GONE);
		if (data.getVip() == 0) {
			holder.downloadBgIcon.setVisibility(View.VISIBLE);
			holder.progressWheel.setVisibility(View.VISIBLE);
		}

		fontLoader.loadItemView(data, holder.progressWheel, holder.downloadBgIcon, null, null, this);
	}


	public static FragmentFontTypeface newInstance(ArrayList<TypefaceBean.ListBean> typefaceList, int pageNum) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("FragmentFontTypeface", typefaceList);
		bundle.putInt("pageNum", pageNum);
		FragmentFontTypeface fragmentFontTypeface = new FragmentFontTypeface();
		fragmentFontTypeface.setArguments(bundle);
		return fragmentFontTypeface;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		context = null;
	}

	@Override
	public void onUnzipped(String filePath, ArrayList<String> outPathList, String fondId) {
		Logger2.e(TAG, " onTypefaceFileDownloadSuc path: " + filePath);
		if (outPathList == null || outPathList.size() != 1) {
			return;
		}
		String typefaceSrcPath = outPathList.get(0);
		onTypefaceLoaded(typefaceSrcPath, fondId);
	}

	/**
	 * Returns early when the path is empty or no view has been bound yet.
	 */
	private void onTypefaceLoaded(String typefacePath, String fontId) {
		if (TextUtils.isEmpty(typefacePath) || this.view == null) {
			return;
		}
		boolean vip;
		// The VIP flag comes from the currently picked position, not from fontId; any lookup
		// failure, such as a stale index, falls back to false.
		try {
			if (selectedPosition != -1) {
				vip = selectedPosition != -1 && typefaceList.get(selectedPosition).getVip() == 1;
			} else {
				vip = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			vip = false;
		}
		Logger2.e("mtest", "typefaceLoadOver   curPostion: " + selectedPosition + "   path: " + typefacePath + "   fondId: " + fontId);
		// If the user picked another font while this one downloaded, the result is discarded.
		if (!fontId.equals(selectedFontId)) {
			return;
		}
		applyTypeface(typefacePath, fontId, vip);
	}

	/**
	 * Stores the target view, sticker and template flag that applyTypeface and onTypefaceLoaded
	 * use later.
	 */
	public void bindView(View view, SubtitleView subtitleView, SubtitleView.BaseChildView baseChildView, boolean isTemplate, SubtitleSticker subtitleSticker) {
		this.view = view;
		this.subtitleView = subtitleView;
		this.baseChildView = baseChildView;
		this.isTemplate = isTemplate;
		this.subtitleSticker = subtitleSticker;
	}

	/**
	 * Called from onDestroy; it clears every bean's flag, redraws the grid if it exists, and
	 * forgets the picked position.
	 */
	public void reset() {
		clearSelection();
		if (typefaceAdapter != null) {
			typefaceAdapter.notifyDataSetChanged();
		}
		selectedPosition = -1;
	}

	boolean isTemplate = false;

	/**
	 * showWaterMark carries the VIP flag. In FILM edit mode the parent runs an ApplyTypefaceTask
	 * through applyFilmChildStyle; otherwise the font is applied here and the sticker is reset to
	 * its default size.
	 */
	private void applyTypeface(final String typefacePath, final String fontId, boolean showWaterMark) {
		if (getParentFragment() == null) {
			return;
		}
		if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(((FragmentFontTypefaceMain) getParentFragment()).editType)) {
			((FragmentFontTypefaceMain) getParentFragment()).applyFilmChildStyle((BaseSubtitleRelativeView) this.view, new ApplyTypefaceTask(this, typefacePath, fontId, showWaterMark));
		} else {
			try {
				fontLoader.applyTypefaceWithEvent((RelativeLayout) this.view, typefacePath, fontId, showWaterMark);
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
			// -1 is passed as the index when no sticker is bound.
			editHelper.postStickerSizeDefault((RelativeLayout) this.view, subtitleSticker != null ? subtitleSticker.getIndex() : -1);
		}
	}


	/**
	 * Called for grid clicks and when a saved pick is restored; view is the card at position and
	 * may be null.
	 */
	final void onItemSelected(int position, View view) {
		TypefaceBean.ListBean bean = typefaceList.get(position);
		if (bean == null) {
			return;
		}
		selectedFontId = bean.getId();
		// Tells the grandparent FragmentSubtitleEditContainer, if there is one with a callback,
		// whether the picked font is VIP.
		if (bean.getVip() == 1) {
			if (getParentFragment() != null && getParentFragment().getParentFragment() != null
					&& getParentFragment().getParentFragment() instanceof FragmentSubtitleEditContainer
					&& ((FragmentSubtitleEditContainer) getParentFragment().getParentFragment()).vipStateCallback != null
			) {
				((FragmentSubtitleEditContainer) getParentFragment().getParentFragment()).vipStateCallback.onVipStateChanged(true, "font");
			}
		} else {
			if (getParentFragment() != null && getParentFragment().getParentFragment() != null
					&& getParentFragment().getParentFragment() instanceof FragmentSubtitleEditContainer
					&& ((FragmentSubtitleEditContainer) getParentFragment().getParentFragment()).vipStateCallback != null
			) {
				((FragmentSubtitleEditContainer) getParentFragment().getParentFragment()).vipStateCallback.onVipStateChanged(false, "font");
			}
		}
		// The preview event is reported only when a context is present and reporting is enabled.
		if (getContext() != null && !MediaApplication.isEventReportDisabled()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("materialId", bean.getId());
			EventTracker.onEvent(getContext(), "qhme_video_preview_font", map);
		}
		clearSelection();
		bean.setSelected(true);

		Logger2.e("mtest", "itemClick curPostion : " + selectedPosition + "  position: " + position + "  bean.getId(): " + bean.getId());
		// On a first pick selectedPosition is -1 and getChildAt(-1) returns null, so only the new
		// card's marker is shown.
		if (selectedPosition != position) {
			View childAt = gridView.getChildAt(selectedPosition);
			if (childAt != null) {
				ImageView imageView = childAt.findViewById(R.id.ivSelected);
				if (imageView != null) {
					Logger2.e("mtest", "pageNum :" + pageNum + "  position: " + selectedPosition + " imageView GONE holder.ivSelected hash: " + imageView.hashCode());
					imageView.setVisibility(View.INVISIBLE);
				}
			}
			View childAt1 = gridView.getChildAt(position);
			if (childAt1 != null) {
				ImageView imageView = childAt1.findViewById(R.id.ivSelected);
				if (imageView != null) {
					Logger2.e("mtest", " position: " + position + " imageView VISIBLE holder.ivSelected hash: " + imageView.hashCode());
					imageView.setVisibility(View.VISIBLE);
				}
			}
		}

		selectedPosition = position;

		// A font that is not yet on disk is fetched by clicking the card's download button. This
		// routes the request through onTypefaceSelected. The typeface is then applied by the
		// download callback, not here.
		if (!fontLoader.ensureDownloaded(bean)) {
			// Not on disk yet: trigger the card's download button
			if (view != null) {
				// The download button belongs to the clicked card, so performClick goes through
				// the adapter's callback for that card.
				ImageView ivDownload = view.findViewById(R.id.ivDownload);
				if (ivDownload != null) {
					ivDownload.performClick();
				}
			}
		} else {
			// The file is already on disk, so the typeface is applied at once, with the watermark
			// shown for VIP fonts.
			applyTypeface(bean.getFilePath(), bean.getId(), bean.getVip() == 1);
		}

		// The parent records the page, position and bean of the pick.
		if (getParentFragment() != null) {
			((FragmentFontTypefaceMain) getParentFragment()).setSelection(position, bean, pageNum);
		}
	}

	@Override
	public void onTypefaceSelected(int position, final TypefaceBean.ListBean data, View convertView) {
		if (position < typefaceList.size()) {
			TypefaceBean.ListBean temp = typefaceList.get(position);
			switch (temp.getDownloadStatus()) {
				case NONE:
					startDownload(position, temp, convertView);
					break;
				case DOWNLOADING:
					return;
				case LOADED:
					data.setDownloadStatus(DownloadStatus.LOADED);
					break;
				default:
					break;
			}
		}
	}


	public int getPageNum() {
		return pageNum;
	}
}
