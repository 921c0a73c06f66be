/*
 * Offers a two-entry picker between showing the video uncropped and cropping it to fill. The
 * constructor builds the entries and highlights the one that matches the display mode
 * VideoSettingController reports. A tap re-highlights the entry. Only when the tap lands on a
 * different entry does it tell the edit listener to switch mode and record the style string that
 * getFillStyle returns.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.IPlayerControl;
import com.media.editor.video.VideoSettingController;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FillStylePop extends LayoutPop {
    /**
     * Index 0 is the uncrop entry and index 1 the crop entry; initState depends on this order.
     */
    private List<OpraBean> datas;
    /**
     * Index of the entry whose mode was last applied; tapping it again changes only the highlight.
     */
    private int selectedIndex;
    /**
     * Stays empty until the user taps an entry other than the starting one, even though one entry
     * is already highlighted.
     */
    private String fillStyle = "";

    public FillStylePop(Context context) {
        super(context);
        initData();
        initState();
        adapter.setData(datas);
        backButton.setImageResource(R.drawable.back_second_selector);
    }

    private void initData() {
        datas = new ArrayList<>();
        OpraBean opraBean1 = new OpraBean();
        opraBean1.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean1.setName(ResourceUtil.getStringResource(R.string.fragment_pic_edit1));
        opraBean1.setResId(R.drawable.setting_fill_uncrop_selector);
        opraBean1.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_FILL_STYLE_UNCROP);
        datas.add(opraBean1);

        OpraBean opraBean2 = new OpraBean();
        opraBean2.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean2.setName(ResourceUtil.getStringResource(R.string.fragment_pic_edit2));
        opraBean2.setResId(R.drawable.setting_fill_crop_selector);
        opraBean2.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_FILL_STYLE_CROP);
        datas.add(opraBean2);
    }

    private void initState() {
        // Clip maps to the crop entry at index 1; every other mode falls back to the uncrop entry
        // at index 0.
        if (VideoSettingController.getInstance().getDisplayMode() == IPlayerControl.DisplayMode.Clip) {
            selectedIndex = 1;
            updateSelection(1);
        } else{
            selectedIndex = 0;
            updateSelection(0);
        }
    }

    /**
     * Leaves exactly one entry selected, then hands the list to the adapter again so the highlight
     * redraws.
     */
    private void updateSelection(int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position)
                datas.get(i).setSelected(true);
            else
                datas.get(i).setSelected(false);
        }
        adapter.setData(datas);
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    /**
     * @return aspect_fit,
     *         aspect_fill
     */
    public String getFillStyle(){
        return fillStyle;
    }

    @Override
    protected void onItemSelected(int position) {
        // The highlight is refreshed before the early return. For example, starting in Clip mode
        // and tapping index 1 redraws the entry but never reaches the listener.
        updateSelection(position);
        if (selectedIndex == position)
            return;
        selectedIndex = position;
        if (OnEditPopListener.EDIT_TYPE.SETTING_FILL_STYLE_UNCROP == datas.get(position).getEditType()) {
            Logger2.e("Marlo","fillStyle fit");
            editPopListener.setDisplayModeFit();
            fillStyle = "aspect_fit";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_FILL_STYLE_CROP == datas.get(position).getEditType()) {
            Logger2.e("Marlo","fillStyle crop");
            editPopListener.setDisplayModeClip();
            fillStyle = "aspect_fill";
        }
    }
}
