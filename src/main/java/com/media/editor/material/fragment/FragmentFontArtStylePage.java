/*
 * Shows one page of the art-style grid: its slice of presets and its page number arrive through
 * the arguments bundle. When an item is tapped, the page marks that item as selected, applies the
 * preset to the subtitle, and reports the choice to the parent FragmentFontArtStyleMain. The page
 * registers with that parent in onCreate and unregisters in onDestroy, which lets the parent reset
 * it when a different page is chosen. setup has to supply the view, subtitle view, sticker and
 * isXunfei flag before any tap, and setData supplies the style ids used when a style is applied
 * through applyToSticker.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.material.adpter.ArtStyleGridAdapter;
import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.material.helper.BackgroundHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.MGridView;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FragmentFontArtStylePage extends FontEditBaseFragment {
    private final String TAG = FragmentFontArtStylePage.class.getSimpleName();
    private Context context;
    private ArtStyleGridAdapter gridAdapter;

    private MGridView gridView;
    /**
     * Comes from the arguments, or is an empty list when there are none.
     */
    private ArrayList<ArtStyleBean.ListBean> styleBeans;

    /**
     * Matched against the parent's selectedPage when a different page is chosen.
     */
    int pageNum;
    /**
     * -1 means nothing on this page is selected.
     */
    private int selectedPosition = -1;
    BackgroundHelper styleHelper;
    SubtitleSticker subtitleSticker;

    private String pageTag;
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;
    private View view;
    private boolean isXunfei = false;

    private List<Integer> styleIds;

    private void applyStyle() {
        if (styleHelper == null) {
            return;
        }
        if (subtitleSticker == null) {
            return;
        }
        if (selectedPosition < 0 || selectedPosition >= styleBeans.size()) {
            return;
        }
        ArtStyleBean.ListBean listBean = styleBeans.get(selectedPosition);
        if (listBean == null) {
            return;
        }
        if (isXunfei) {
            applyXunfeiStyle(listBean);
        } else {
            styleHelper.applyArtStyleToSticker(subtitleSticker, listBean, false);

        }
    }


    /**
     * Only changes the beans' flags; resetSelection is what also refreshes the grid.
     */
    private void clearSelection() {
        if (styleBeans != null) {
            for (ArtStyleBean.ListBean listBean : styleBeans) {
                listBean.setSelected(false);
            }
        }

    }


    /**
     * Applies through the base class's applyToSticker, with a listener that carries the chosen
     * bean.
     */
    private void applyBean(ArtStyleBean.ListBean listBean) {
        applyToSticker(subtitleView, styleIds, new ArtStyleApplyListener(this, listBean));

    }


    /**
     * The list is stored as a Serializable under the key "FragmentFontArtStylePage" and the number
     * under "pageNum", the same keys that onCreate reads back.
     */
    public static FragmentFontArtStylePage newInstance(ArrayList<ArtStyleBean.ListBean> styleBeans, int pageNum) {
        Bundle b = new Bundle();
        b.putSerializable("FragmentFontArtStylePage", styleBeans);
        b.putInt("pageNum", pageNum);
        FragmentFontArtStylePage fragmentIndirectAssistLibrary = new FragmentFontArtStylePage();
        fragmentIndirectAssistLibrary.setArguments(b);
        return fragmentIndirectAssistLibrary;
    }

    private void applyXunfeiStyle(ArtStyleBean.ListBean listBean) {
        applyToSticker(subtitleView, styleIds, new ArtStyleBatchApplyListener(this, listBean));
    }

    /**
     * The order is: clear every mark, mark the tapped bean, store its position, apply the style,
     * and then tell the parent, which may clear a different page.
     */
    final void onItemClick(int position, View view) {
        ArtStyleBean.ListBean listBean = styleBeans.get(position);
        if (listBean == null) {
            return;
        }
        clearSelection();
        listBean.setSelected(true);
        selectedPosition = position;

        if (isXunfei) {
            applyBean(listBean);
        } else {
            // the FILM edit type is applied through the relative view
            if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(((FragmentFontArtStyleMain) getParentFragment()).editType)) {
                // Here the view given to setup has to be a BaseSubtitleRelativeView, because it is
                // cast to one.
                applyWithCallback((BaseSubtitleRelativeView) this.view, new FontArtStyleSubtitleCallback(this, listBean));
            } else {
                styleHelper.applyArtStyle(this.view, listBean, subtitleSticker);
            }

        }
        // The parent is told last, so its selectedPage still holds the previous page while it
        // decides whether to reset it.
        if (getParentFragment() != null) {
            ((FragmentFontArtStyleMain) getParentFragment()).selectStyle(position, listBean, pageNum);
        }
    }

    /**
     * Has to run before any tap, since onItemClick uses the view, subtitle view and sticker stored
     * here.
     */
    public void setup(View view, SubtitleView subtitleParentView, SubtitleView.BaseChildView baseChildView, boolean isXunfei, SubtitleSticker subtitleSticker) {
        this.view = view;


        subtitleView = subtitleParentView;
        this.baseChildView = baseChildView;
        this.isXunfei = isXunfei;
        this.subtitleSticker = subtitleSticker;
    }


    /**
     * Called by the parent when the selection moves to a different page; the grid is refreshed
     * only once its adapter exists.
     */
    public void resetSelection() {
        clearSelection();
        Logger2.e("mtest", "pageNum: " + pageNum + "  this :" + this.hashCode());
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        selectedPosition = -1;
    }

    public int getPageNum() {
        return pageNum;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_font_art_style_page;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This cast assumes the arguments came from newInstance.
            styleBeans = (ArrayList<ArtStyleBean.ListBean>) getArguments().getSerializable("FragmentFontArtStylePage");
            pageNum = getArguments().getInt("pageNum");

        } else {
            styleBeans = new ArrayList<>();
        }

        // Registration here pairs with removePage in onDestroy, so the parent only lists pages
        // that have not been destroyed.
        if (getParentFragment() != null) {
            ((FragmentFontArtStyleMain) getParentFragment()).addPage(this);
        }
        // Created here, so it exists before any tap reaches onItemClick.
        styleHelper = new BackgroundHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getParentFragment() != null) {
            ((FragmentFontArtStyleMain) getParentFragment()).removePage(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = view.findViewById(R.id.gv);

        gridAdapter = new ArtStyleGridAdapter(styleBeans, pageNum, context);

        // A transparent selector removes the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new FontArtStylePageItemClickListener(this));


    }

    /**
     * Supplies the style ids that applyBean passes to applyToSticker.
     */
    public void setData(List<Integer> data) {
        this.styleIds = data;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
