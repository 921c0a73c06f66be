/*
 * Dialog that pairs an edit bar with a bottom panel of style editors (category, typeface, colour,
 * outline, projection, art style, background) for the subtitle stickers shown by a
 * FragmentDialogXFSubtitleModify. Before its view is created it needs that modify fragment through
 * setModifyFragment and an id source through setData or setVoiceTransfer, because onViewCreated
 * reads the id list once from whichever source was set last. Each show method builds its editor
 * once, resolves the selected sticker into the modify fragment's fields, binds the editor to that
 * sticker and the shared id list, and swaps it into the bottom panel. While attached it listens
 * for subtitle-line events, which switch the source to the line's media data and pass a non-empty
 * id list to each editor already built.
 */
package com.media.editor.xunfei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.bean.SubtitleEditStyleEnum;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.bean.SubtitleShowStyleEnum;
import com.media.editor.material.fragment.FragmentFontArtStyleMain;
import com.media.editor.material.fragment.FragmentFontBackground;
import com.media.editor.material.fragment.FragmentFontColor;
import com.media.editor.material.fragment.FragmentFontOutline;
import com.media.editor.material.fragment.FragmentFontProjection;
import com.media.editor.material.fragment.FragmentFontTypefaceRecyclerV;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.material.helper.XunfeiSubtitleHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.EditBarView2;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Des 自动字幕编辑 样式弹窗 bottompanel样式
 */

public class FragmentDialogXFSubtitleStyle extends BaseDialogFragment {

    /**
     * Set in onAttach and cleared in onDetach; showTypefaceFragment returns early while it is
     * null, so the typeface editor opens only while this dialog is attached.
     */
    private Context context;
    /**
     * Id source for sourceMode 0; replaced by setData, which onEvent also calls for each
     * subtitle-line event that carries media.
     */
    private MediaData mediaData;
    private RelativeLayout editBarLayout;
    /**
     * Created by initBottomPanel inside onViewCreated, so a show method called before the view
     * exists would reach a null panel.
     */
    private BottomPanelHelper bottomPanel;
    /**
     * Each editor field below stays null until its show method first runs, then is reused on later
     * calls and in onEvent.
     */
    private FragmentSubtitleClassify classifyFragment;//分类 样式

    private FragmentFontTypefaceRecyclerV typefaceFragment;//字体
    private FragmentFontColor colorFragment;//文字
    private FragmentFontOutline outlineFragment;//描边
    private FragmentFontProjection projectionFragment;//投影
    private FragmentFontArtStyleMain artStyleFragment;//花字
    private FragmentFontBackground backgroundFragment;//背景

    /**
     * Ids of the subtitle stickers the editors act on; it holds the source's list object itself,
     * not a copy, and stays null when neither source has a non-empty list.
     */
    private List<Integer> xunfeiSubtitleIds;
    private EditBarView2 editBar;

    /**
     * Supplies subtitleView, subtitleSticker and baseChildView; resolveSelectedSticker writes the
     * last two back into it, so the selection is shared between this dialog and the modify
     * fragment.
     */
    private FragmentDialogXFSubtitleModify modifyFragment;//持有依赖
    /**
     * Id source for sourceMode 1, set through setVoiceTransfer.
     */
    private XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer;//声音变换传过来的

    /**
     * Whichever of setData or setVoiceTransfer ran last decides the mode; onViewCreated reads it
     * once to choose the id list.
     */
    private int sourceMode = 0;//0 媒体数据，1 声音变换


    /**
     * Binds the panel to the bottomContainer view of this dialog's layout, so it can only run once
     * the view is inflated; hiding the panel is reported to a StyleHideListener holding this
     * dialog.
     */
    private void initBottomPanel() {
        bottomPanel = new BottomPanelHelper(this).setContainerId(R.id.bottomContainer);
        bottomPanel.setListener(new StyleHideListener(this));
    }


    /**
     * Only an empty argument bundle is attached; the modify fragment and the id source are not
     * stored in the arguments and must be supplied through the setters.
     */
    public static FragmentDialogXFSubtitleStyle newInstance() {
        Bundle args = new Bundle();

        FragmentDialogXFSubtitleStyle fragment = new FragmentDialogXFSubtitleStyle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fills modifyFragment.subtitleSticker and baseChildView only while no sticker is chosen: it
     * takes the subtitle view's current index, or, when that is -1, the first key the child map's
     * key set yields, and keeps the child only if its sticker is a SubtitleSticker. Example:
     * current index 3 with a subtitle sticker at key 3 sets both fields from entry 3; a sticker
     * already chosen leaves everything untouched.
     */
    private void resolveSelectedSticker() {
        if (modifyFragment != null && modifyFragment.subtitleView != null && modifyFragment.subtitleSticker == null) {
            //sticker == null 时，获取当前选中的sticker
            int currentIndex = modifyFragment.subtitleView.getCurrentViewIndex();
            if (currentIndex == -1) {//没选中的情况，选中第一个
                Set<Integer> key = modifyFragment.subtitleView.getImageViewMap().keySet();
                // With an empty key set currentIndex stays -1.
                if (key != null && key.size() > 0) {
                    Object[] arr = key.toArray();
                    currentIndex = (int) arr[0];
                }
            }
            // An empty child map ends here, so both fields stay null and the caller's guard leaves
            // the panel unchanged.
            if (modifyFragment.subtitleView.getImageViewMap() == null || modifyFragment.subtitleView.getImageViewMap().size() == 0) {
                return;
            }
            SubtitleView.BaseChildView baseChildView = modifyFragment.subtitleView.getImageViewMap().get(currentIndex);
            if (baseChildView != null) {
                // A child holding any other sticker type is skipped, leaving the fields null.
                if (baseChildView.getBaseSticker() instanceof SubtitleSticker) {
                    modifyFragment.subtitleSticker = (SubtitleSticker) baseChildView.getBaseSticker();
                    // Looked up again with the same index, so the view and its sticker always come
                    // from one entry.
                    modifyFragment.baseChildView = modifyFragment.subtitleView.getImageViewMap().get(currentIndex);
                }
            }
        }
    }

    /**
     * Must be called before any show method; without it each show method stops after building its
     * editor.
     */
    public void setModifyFragment(FragmentDialogXFSubtitleModify fragmentDialogXFSubtitleModify) {
        this.modifyFragment = fragmentDialogXFSubtitleModify;
    }


    /**
     * Builds the category editor once with a XunfeiSubtitleHelper bound to this dialog, then, if a
     * sticker and its views resolve, points it at that sticker, the XUNFEI_STYLE source and the
     * shared id list and shows it. If nothing resolves, the panel keeps whatever it showed before.
     */
    public void showClassifyFragment() {
        if (classifyFragment == null) {
            classifyFragment = FragmentSubtitleClassify.newInstance();
            classifyFragment.setStandaloneMode(false);
            XunfeiSubtitleHelper subtitleDataHelper = new XunfeiSubtitleHelper(this);
            classifyFragment.setSubtitleDataHelper(subtitleDataHelper);
            classifyFragment.setPropertyEnabled(true);
            classifyFragment.setShowStyle(SubtitleShowStyleEnum.RECYCLER_VIEW);
            classifyFragment.setTitleVisible(false);
        }
        // Resolution happens on each call, so a sticker chosen after the first call is still
        // picked up.
        resolveSelectedSticker();
        if (modifyFragment != null && modifyFragment.baseChildView != null && modifyFragment.subtitleSticker != null && modifyFragment.subtitleView != null) {
            classifyFragment.checkXunfeiSticker(modifyFragment.baseChildView, modifyFragment.subtitleSticker, modifyFragment.subtitleView);
            classifyFragment.setFromType(FragmentSubtitleClassify.FromTypeEnum.XUNFEI_STYLE);
            classifyFragment.setIdList(xunfeiSubtitleIds);
            classifyFragment.setShowStyle(SubtitleShowStyleEnum.RECYCLER_VIEW);

            // A different editor already in the panel is removed first; the same editor is just
            // set and shown again, so returning to a tab reuses its fragment and its bound state.
            Fragment currentFragment = bottomPanel.getFragment();
            if (currentFragment != null && currentFragment != classifyFragment) {
                bottomPanel.remove(false);
            }
            bottomPanel.setFragment(classifyFragment);
            bottomPanel.show(false);
        }

    }

    /**
     * The only show method that returns at once when detached (context null), before even building
     * its editor. It binds through onSubtitleTypefaceClick and marks the XUNFEI source before
     * swapping the editor into the panel.
     */
    final void showTypefaceFragment() {
        if (context == null) return;
        if (this.typefaceFragment == null) {
            typefaceFragment = FragmentFontTypefaceRecyclerV.newInstance();
            typefaceFragment.setStandaloneMode(false);
            typefaceFragment.setEditStyle(SubtitleEditStyleEnum.VOICE_EDIT);
        }
        resolveSelectedSticker();
        if (modifyFragment != null && modifyFragment.baseChildView != null && modifyFragment.subtitleSticker != null && modifyFragment.subtitleView != null) {
            typefaceFragment.onSubtitleTypefaceClick(typefaceFragment, modifyFragment.baseChildView, modifyFragment.subtitleSticker, modifyFragment.subtitleView);
            typefaceFragment.setFromType(FragmentFontTypefaceRecyclerV.FromTypeEnum.XUNFEI);
            typefaceFragment.setIdList(xunfeiSubtitleIds);

            Fragment currentFragment = bottomPanel.getFragment();
            if (currentFragment != null && currentFragment != this.typefaceFragment) {
                bottomPanel.remove(false);
            }
            bottomPanel.setFragment(this.typefaceFragment);
            bottomPanel.show(false);
        }
    }

    /**
     * Colour editor; unlike the other editors its VOICE_EDIT style is set on each show rather than
     * only at creation, and applyToAll is switched on together with the shared id list.
     */
    final void showColorFragment() {
        if (this.colorFragment == null) {
            colorFragment = FragmentFontColor.newInstance();
            colorFragment.setStandaloneMode(false);
        }
        resolveSelectedSticker();
        if (modifyFragment != null && modifyFragment.baseChildView != null && modifyFragment.subtitleSticker != null && modifyFragment.subtitleView != null) {
            colorFragment.updateFromSticker(colorFragment, modifyFragment.baseChildView, modifyFragment.subtitleSticker, modifyFragment.subtitleView);
            colorFragment.setIdList(xunfeiSubtitleIds);
            colorFragment.setEditStyle(SubtitleEditStyleEnum.VOICE_EDIT);
            // Same tag string as the outline, projection and background editors; the art style
            // editor gets no tag.
            colorFragment.setEditFragmentTag("FragmentSubtitleViewEdit");

            colorFragment.setApplyToAll(true);
            Fragment currentFragment = bottomPanel.getFragment();
            if (currentFragment != null && currentFragment != this.colorFragment) {
                bottomPanel.remove(false);
            }
            bottomPanel.setFragment(this.colorFragment);
            bottomPanel.show(false);
        }
    }

    /**
     * Outline editor bound through bindStickerOutline; it follows the same resolve, bind and swap
     * steps as showColorFragment, with VOICE_EDIT set once at creation.
     */
    final void showOutlineFragment() {
        if (this.outlineFragment == null) {
            outlineFragment = FragmentFontOutline.newInstance();
            outlineFragment.setStandaloneMode(false);
            outlineFragment.setEditStyle(SubtitleEditStyleEnum.VOICE_EDIT);
        }
        resolveSelectedSticker();
        if (modifyFragment != null && modifyFragment.baseChildView != null && modifyFragment.subtitleSticker != null && modifyFragment.subtitleView != null) {
            outlineFragment.bindStickerOutline(outlineFragment, modifyFragment.baseChildView, modifyFragment.subtitleSticker, modifyFragment.subtitleView);
            outlineFragment.setIdList(xunfeiSubtitleIds);
            outlineFragment.setEditFragmentTag("FragmentSubtitleViewEdit");
            outlineFragment.setApplyToAll(true);
            Fragment currentFragment = bottomPanel.getFragment();
            if (currentFragment != null && currentFragment != this.outlineFragment) {
                bottomPanel.remove(false);
            }
            bottomPanel.setFragment(this.outlineFragment);
            bottomPanel.show(false);
        }
    }

    /**
     * Projection editor bound through bindStickerProjection; same resolve, bind, tag, applyToAll
     * and swap steps as the outline editor.
     */
    final void showProjectionFragment() {
        if (this.projectionFragment == null) {
            projectionFragment = FragmentFontProjection.newInstance();
            projectionFragment.setStandaloneMode(false);
            projectionFragment.setEditStyle(SubtitleEditStyleEnum.VOICE_EDIT);
        }
        resolveSelectedSticker();
        if (modifyFragment != null && modifyFragment.baseChildView != null && modifyFragment.subtitleSticker != null && modifyFragment.subtitleView != null) {
            projectionFragment.bindStickerProjection(projectionFragment, modifyFragment.baseChildView, modifyFragment.subtitleSticker, modifyFragment.subtitleView);
            projectionFragment.setIdList(xunfeiSubtitleIds);
            projectionFragment.setEditFragmentTag("FragmentSubtitleViewEdit");

            projectionFragment.setApplyToAll(true);
            Fragment currentFragment = bottomPanel.getFragment();
            if (currentFragment != null && currentFragment != projectionFragment) {
                bottomPanel.remove(false);
            }
            bottomPanel.setFragment(projectionFragment);
            bottomPanel.show(false);
        }
    }

    /**
     * Art style editor bound through onStyleClick; it gets the id list and applyToAll but no edit
     * fragment tag.
     */
    final void showArtStyleFragment() {
        if (artStyleFragment == null) {
            artStyleFragment = FragmentFontArtStyleMain.newInstance();
            artStyleFragment.setStandaloneMode(false);
            artStyleFragment.setEditStyle(SubtitleEditStyleEnum.VOICE_EDIT);
        }
        resolveSelectedSticker();
        if (modifyFragment != null && modifyFragment.baseChildView != null && modifyFragment.subtitleSticker != null && modifyFragment.subtitleView != null) {
            artStyleFragment.onStyleClick(artStyleFragment, modifyFragment.baseChildView, modifyFragment.subtitleSticker, modifyFragment.subtitleView);
            artStyleFragment.setIdList(xunfeiSubtitleIds);

            artStyleFragment.setApplyToAll(true);
            Fragment currentFragment = bottomPanel.getFragment();
            if (currentFragment != null && currentFragment != artStyleFragment) {
                bottomPanel.remove(false);
            }
            bottomPanel.setFragment(artStyleFragment);
            bottomPanel.show(false);

        }

    }

    /**
     * Background editor bound through setData; same tag, applyToAll and swap steps as the outline
     * editor.
     */
    final void showBackgroundFragment() {
        if (backgroundFragment == null) {
            backgroundFragment = FragmentFontBackground.newInstance();
            backgroundFragment.setStandaloneMode(false);
            backgroundFragment.setEditStyle(SubtitleEditStyleEnum.VOICE_EDIT);
        }
        resolveSelectedSticker();
        if (modifyFragment != null && modifyFragment.baseChildView != null && modifyFragment.subtitleSticker != null && modifyFragment.subtitleView != null) {
            backgroundFragment.setData(backgroundFragment, modifyFragment.baseChildView, modifyFragment.subtitleSticker, modifyFragment.subtitleView);
            backgroundFragment.setIdList(xunfeiSubtitleIds);
            backgroundFragment.setEditFragmentTag("FragmentSubtitleViewEdit");

            backgroundFragment.setApplyToAll(true);
            Fragment currentFragment = bottomPanel.getFragment();
            if (currentFragment != null && currentFragment != backgroundFragment) {
                bottomPanel.remove(false);
            }
            bottomPanel.setFragment(backgroundFragment);
            bottomPanel.show(false);
        }
    }

    /**
     * Switches the id source to the voice transfer (mode 1); it only takes effect if called before
     * onViewCreated, and a later setData or subtitle-line event switches back to mode 0.
     */
    public void setVoiceTransfer(XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer) {
        this.xfSubtitleVoiceTransfer = xfSubtitleVoiceTransfer;
        sourceMode = 1;
    }


    /**
     * Layout that must contain llEditBar and bottomContainer, both looked up in onViewCreated.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_xf_subtitle_style;
    }


    /**
     * Event-bus registration lasts from attach to detach; onDetach undoes both steps in the same
     * pairing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        EventBusHelper.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
        EventBusHelper.unregister(this);
    }


    /**
     * Runs on the main thread. Events without media data are ignored; otherwise the line's media
     * becomes the source (mode 0), and a non-empty id list from it is handed to each editor built
     * so far, the category editor also receiving the event's sticker id. With an empty list the
     * previous ids stay in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.SubtitleLineEvent dataEvent) {
        if (dataEvent == null || dataEvent.lfasrData == null || dataEvent.lfasrData.mediaBean == null) {
            return;
        }
        setData(dataEvent.lfasrData.mediaBean);

        if (mediaData != null && mediaData.mlstXunfeiSubtilteIds != null && mediaData.mlstXunfeiSubtilteIds.size() > 0) {
            xunfeiSubtitleIds = mediaData.mlstXunfeiSubtilteIds;
            if (classifyFragment != null) {
                classifyFragment.setIdList(xunfeiSubtitleIds);
                classifyFragment.setSubtitleId(dataEvent.stickerId);
            }
            if (typefaceFragment != null) {
                typefaceFragment.setIdList(xunfeiSubtitleIds);
            }
            if (colorFragment != null) {
                colorFragment.setIdList(xunfeiSubtitleIds);
            }
            if (outlineFragment != null) {
                outlineFragment.setIdList(xunfeiSubtitleIds);
            }
            if (projectionFragment != null) {
                projectionFragment.setIdList(xunfeiSubtitleIds);
            }
            if (artStyleFragment != null) {
                artStyleFragment.setIdList(xunfeiSubtitleIds);
            }
            if (backgroundFragment != null) {
                backgroundFragment.setIdList(xunfeiSubtitleIds);
            }
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Chooses the id list from the source named by sourceMode, leaving it as it was when that
     * source has no ids, then builds the edit bar and the panel. initBottomPanel runs before
     * selectTab(0) so the panel already exists if selecting the first tab opens an editor.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (sourceMode == 0) {
            if (mediaData != null && mediaData.mlstXunfeiSubtilteIds != null && mediaData.mlstXunfeiSubtilteIds.size() > 0) {
                xunfeiSubtitleIds = mediaData.mlstXunfeiSubtilteIds;
            }
        } else if (sourceMode == 1) {
            if (xfSubtitleVoiceTransfer != null && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds != null && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size() > 0) {
                xunfeiSubtitleIds = xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds;
            }
        }
        editBarLayout = (RelativeLayout) view.findViewById(R.id.llEditBar);
        // Built with the application context rather than this dialog's context.
        editBar = new EditBarView2(MediaApplication.getContext(), editBarLayout, SubtitleEditTypeEnum.WORDART.getName());
        editBar.setEditBarListener(new StyleListener(this));
        editBar.showView();
        initBottomPanel();
        editBar.selectTab(0);//默认选中第一个
    }

    /**
     * Sets the media id source and mode 0; also reached from onEvent for each subtitle line with
     * media.
     */
    public void setData(MediaData media) {
        this.mediaData = media;
        sourceMode = 0;
    }
}
