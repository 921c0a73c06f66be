/*
 * Builds the horizontal option bar for editing a subtitle sticker and turns taps on it into calls
 * on an OptionActionListener. The constructor maps a type name to a subtitle type, fills the
 * option list for that type, and binds the list to the RecyclerView through an adapter. Item
 * clicks come back through ToolbarItemClickListener into selectOption. Selection state is kept on
 * the option beans themselves, and each select or highlight leaves exactly one option marked and
 * tells the adapter to redraw.
 */
package com.media.editor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.material.adpter.SubtitleEditBarAdapter;
import com.media.editor.material.bean.OpraBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SubtitleOptionBar extends ViewVisibilityHolder {
    /**
     * Stays null until setListener is called; while it is null, selectOption returns early without
     * changing the selection.
     */
    private OptionActionListener listener;
    private SubtitleEditBarAdapter adapter;
    /**
     * The option list is shared with the adapter, and bar positions index straight into it. Each
     * option's display name also serves as its action key.
     */
    private List<OpraBean> datas;
    private Context mContext;
    private StickerTextEditPop.SUBTITLE_TYPE subtitleType;
    /**
     * Package-visible so ToolbarItemClickListener can map a clicked item view to its adapter
     * position.
     */
    RecyclerView recyclerView;

    /**
     * Callbacks fired by selectOption, one for each kind of option; onEditSelected receives the
     * requestAnother argument as its show flag.
     */
    public interface OptionActionListener{
        void onTypefaceSelected();

        void onColorSelected();

        void onOutlineSelected();

        void onShadowSelected();

        void onAnimationSelected();

        void onStyleSelected();

        void onBackgroundSelected();

        void onEditSelected(boolean show);
    }

    /**
     * An empty or null name, or a name that matches none of the known types, leaves the type as
     * NORMAL; a WORDART or FILM name gives the full option set.
     */
    public SubtitleOptionBar(Context context, View view, String sub_type_name) {
        super(view);
        mContext = context;
        subtitleType = StickerTextEditPop.SUBTITLE_TYPE.NORMAL;
        if (TextUtils.isEmpty(sub_type_name)) {
            subtitleType = StickerTextEditPop.SUBTITLE_TYPE.NORMAL;
        } else if (sub_type_name.equals(SubtitleEditTypeEnum.SUBTITLE.getName())) {
            subtitleType = StickerTextEditPop.SUBTITLE_TYPE.NORMAL;

        } else if (sub_type_name.equals(SubtitleEditTypeEnum.WORDART.getName())) {
            subtitleType = StickerTextEditPop.SUBTITLE_TYPE.WORDART;

        } else if (sub_type_name.equals(SubtitleEditTypeEnum.FILM.getName())) {
            subtitleType = StickerTextEditPop.SUBTITLE_TYPE.FILM;
        }

        // The options must exist before initView runs, because the adapter is created over the
        // datas list.
        buildOptions(subtitleType);
        initView(view);
    }

    /**
     * NORMAL gets only the edit option. WORDART and FILM get seven options: edit, then typeface,
     * style, color, outline, background and shadow. In every case edit is at position 0.
     */
    private void buildOptions(StickerTextEditPop.SUBTITLE_TYPE type) {
        datas = new ArrayList<>();
        OpraBean editOption = new OpraBean();
        editOption.setName(ResourceUtil.getStringResource(R.string.edit));
        editOption.setResId(R.drawable.videoedit_function_subtitle_edit);
        datas.add(editOption);
        if (type == StickerTextEditPop.SUBTITLE_TYPE.WORDART || type == StickerTextEditPop.SUBTITLE_TYPE.FILM) {
            OpraBean fontOption = new OpraBean();
            fontOption.setName(ResourceUtil.getStringResource(R.string.typeface));
            fontOption.setResId(R.drawable.videoedit_function_subtitle_typeface);
            datas.add(fontOption);

            OpraBean styleOption = new OpraBean();
            styleOption.setName(ResourceUtil.getStringResource(R.string.style));
            styleOption.setResId(R.drawable.videoedit_function_subtitle_style);
            datas.add(styleOption);

            OpraBean colorOption = new OpraBean();
            colorOption.setName(ResourceUtil.getStringResource(R.string.color));
            colorOption.setResId(R.drawable.videoedit_function_subtitle_color);
            datas.add(colorOption);

            OpraBean innerBorder = new OpraBean();
            innerBorder.setName(ResourceUtil.getStringResource(R.string.outline));
            innerBorder.setResId(R.drawable.videoedit_function_subtitle_outline);
            datas.add(innerBorder);

            OpraBean bgOption = new OpraBean();
            bgOption.setName(ResourceUtil.getStringResource(R.string.background));
            bgOption.setResId(R.drawable.videoedit_function_subtitle_bg);
            datas.add(bgOption);

            OpraBean shadowOption = new OpraBean();
            shadowOption.setName(ResourceUtil.getStringResource(R.string.shadow));
            shadowOption.setResId(R.drawable.videoedit_function_subtitle_shadow);
            datas.add(shadowOption);
        }
    }

    private void clearSelection(){
        for (OpraBean bean : datas) {
            bean.setSelected(false);
        }
    }

    /**
     * Finds the action by comparing the option's name with localized string resources, so the
     * names set in buildOptions must come from the same resources. It then moves the selection to
     * pos and refreshes the adapter. pos must be a valid index, because datas.get throws
     * otherwise.
     */
    final void selectOption(int pos, boolean requestAnother) {
        if(listener == null){
            return;
        }
        if(ResourceUtil.getStringResource(R.string.edit).equals(datas.get(pos).getName())) {
            listener.onEditSelected(requestAnother);
        } else {
            // A name that matches none of these branches still moves the selection below, but no
            // listener call is made.
            if(ResourceUtil.getStringResource(R.string.copy).equals(datas.get(pos).getName())) {
            } else if(ResourceUtil.getStringResource(R.string.delete).equals(datas.get(pos).getName())) {
            } else if(ResourceUtil.getStringResource(R.string.typeface).equals(datas.get(pos).getName())) {
                listener.onTypefaceSelected();
            } else if(ResourceUtil.getStringResource(R.string.color).equals(datas.get(pos).getName())) {
                listener.onColorSelected();
            } else if(ResourceUtil.getStringResource(R.string.outline).equals(datas.get(pos).getName())) {
                listener.onOutlineSelected();
            } else if(ResourceUtil.getStringResource(R.string.shadow).equals(datas.get(pos).getName())) {
                listener.onShadowSelected();
            } else if(ResourceUtil.getStringResource(R.string.animation).equals(datas.get(pos).getName())) {
                listener.onAnimationSelected();
            } else if(ResourceUtil.getStringResource(R.string.keyboard).equals(datas.get(pos).getName())) {
                //keyboard is same as edit
                listener.onEditSelected(requestAnother);
            } else if(ResourceUtil.getStringResource(R.string.style).equals(datas.get(pos).getName())){
                listener.onStyleSelected();
            } else if(ResourceUtil.getStringResource(R.string.background).equals(datas.get(pos).getName())) {
                listener.onBackgroundSelected();
            }
        }
        // The selection is cleared first, so only the chosen option stays marked.
        clearSelection();
        datas.get(pos).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        recyclerView=view.findViewById(R.id.rvMainBar);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter=new SubtitleEditBarAdapter(datas);
        // Only non-NORMAL types, which have the full seven options, pass a width setting to the
        // adapter.
        if(!StickerTextEditPop.SUBTITLE_TYPE.NORMAL.equals(subtitleType)){
            adapter.setWidthConfig(5.5f, true);
        }
        adapter.setOnItemClickListener(new ToolbarItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OptionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the option at the position and notifies the listener.
     */
    public void selectPosition(int position, boolean requestAnother) {
        // Out-of-range positions are ignored; with NORMAL's single option, any position other than
        // 0 does nothing.
        if(position >= 0 && position <= datas.size() - 1) {
            selectOption(position, requestAnother);
        }
    }

    /**
     * Returns the index of the first selected option, or -1 when none is selected or the list is
     * empty.
     */
    public int getSelectedTabPosition(){
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelected()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Just highlight the position view
     */
    public void highlightPosition(final int position) {
        // Moves the highlight the same way selectOption does, but calls no listener, so it works
        // even before a listener is set.
        if(position >= 0 && position <= datas.size() - 1) {
            clearSelection();
            datas.get(position).setSelected(true);
            adapter.notifyDataSetChanged();
        }
    }
}
