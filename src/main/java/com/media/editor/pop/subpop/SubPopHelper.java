/*
 * Background-colour picker built from nine preset ColorOpraBean swatches, with room for extra
 * colours added at the front. It starts with the swatch whose colour string equals
 * VideoSettingController's background colour. An accepted tap on a different swatch passes that
 * colour string to the edit listener. Instead of using the base class's display, show and dismiss
 * attach and detach the view inside the PopLayer registered under this pop's tag in ViewPairCache.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.graphics.Color;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopLayer;
import com.media.editor.pop.ViewPairCache;
import com.media.editor.pop.data.ColorOpraBean;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.video.VideoSettingController;

import java.util.ArrayList;
import java.util.List;

public class SubPopHelper extends LayoutPop {
    private List<OpraBean> datas;
    /**
     * Position of the swatch whose colour was last applied; it must be recomputed whenever the
     * list is reordered.
     */
    private int selectedIndex;
    /**
     * Time of the last accepted click, in milliseconds; rejected clicks do not update it.
     */
    private long lastClickTime;
    /**
     * Tracks whether the view is currently attached, so repeated show or dismiss calls do nothing.
     */
    private boolean shown;
    private String tag;

    public SubPopHelper(Context context, String tag) {
        super(context);
        initData();
        // A null argument means the controller's current background colour is used. The flags are
        // set before setData so that the adapter receives them.
        selectColor(null);
        this.tag = tag;
        adapter.setData(datas);
        adapter.setCheckMode(true);
        backButton.setImageResource(R.drawable.back_second_selector);
        this.getRootView().setBackgroundColor(Color.parseColor("#141416"));
    }

    private void initData() {
        datas = new ArrayList<>();
        ColorOpraBean b01 = new ColorOpraBean();
        b01.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b01.setName("至纯黑");
        b01.setResId(R.drawable.color_black_rectangle);
        b01.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b01.setColor("#000000");
        datas.add(b01);

        ColorOpraBean b02 = new ColorOpraBean();
        b02.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b02.setName("至纯白");
        b02.setResId(R.drawable.color_white_rectangle);
        b02.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b02.setColor("#ffffff");
        datas.add(b02);

        ColorOpraBean b03 = new ColorOpraBean();
        b03.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b03.setName("薄墨灰");
        b03.setResId(R.drawable.color_grey_rectangle);
        b03.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b03.setColor("#888888");
        datas.add(b03);

        ColorOpraBean b06 = new ColorOpraBean();
        b06.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b06.setName("中国红");
        b06.setResId(R.drawable.color_red_rectangle);
        b06.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b06.setColor("#E80000");
        datas.add(b06);

        ColorOpraBean b07 = new ColorOpraBean();
        b07.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b07.setName("柠檬黄");
        b07.setResId(R.drawable.color_yellow_rectangle);
        b07.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b07.setColor("#F8D900");
        datas.add(b07);

        ColorOpraBean b08 = new ColorOpraBean();
        b08.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b08.setName("天青石蓝");
        b08.setResId(R.drawable.color_tblue_rectangle);
        b08.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b08.setColor("#001CE5");
        datas.add(b08);

        ColorOpraBean b09 = new ColorOpraBean();
        b09.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b09.setName("青草绿");
        b09.setResId(R.drawable.color_green_rectangle);
        b09.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b09.setColor("#3ECF39");
        datas.add(b09);

        ColorOpraBean b10 = new ColorOpraBean();
        b10.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b10.setName("薰衣草紫");
        b10.setResId(R.drawable.color_blue_rectangle);
        b10.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b10.setColor("#5D00EF");
        datas.add(b10);

        ColorOpraBean b12 = new ColorOpraBean();
        b12.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        b12.setName("桃花粉");
        b12.setResId(R.drawable.color_pink_rectangle);
        b12.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG_COLOR);
        b12.setColor("#FF77AA");
        datas.add(b12);
    }


    private void selectColor(String color) {
        // A non-null, non-empty argument overrides the controller colour. Matching uses
        // String.equals, so case counts: "#FFFFFF" would not match the white swatch stored as
        // "#ffffff".
        int index = 0;
        selectedIndex = 0;
        String _color = VideoSettingController.getInstance().getBgColor();
        if (null != color && color.length() > 0)
            _color = color;
        for (OpraBean bean : datas) {
            if (null != _color && _color.equals(((ColorOpraBean) bean).getColor())) {
                bean.setSelected(true);
                selectedIndex = index;
            } else
                bean.setSelected(false);
            index++;
        }
        // nothing matched (or the first entry did): keep the first entry selected
        if (0 == selectedIndex)
            ((ColorOpraBean) datas.get(0)).setSelected(true);
    }


    /**
     * Unlike the other pops, this only calls notifyDataSetChanged, because the adapter already
     * holds this same list.
     */
    private void selectItem(int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position)
                datas.get(position).setSelected(true);
            else
                datas.get(i).setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemSelected(int position) {
        // ignore clicks within 500 ms of the previous one
        if (System.currentTimeMillis() - lastClickTime < 500)
            return;
        // The timer restarts only for accepted clicks, so a steady stream of taps each under 500
        // ms apart is ignored after the first.
        lastClickTime = System.currentTimeMillis();
        selectItem(position);
        // A tap on the already applied swatch updates the highlight but does not call the
        // listener.
        if (selectedIndex == position)
            return;
        selectedIndex = position;
        ColorOpraBean opraBean = (ColorOpraBean) datas.get(position);
        if (null != editPopListener) {
            editPopListener.setBgColor(opraBean.getColor());
        }
    }

    public void addColor(ColorOpraBean opraBean) {
        // Inserting at index 0 shifts every existing swatch down by one, so selectColor recomputes
        // selectedIndex against the new order. If the added colour equals an existing one, both
        // swatches are flagged, and selectedIndex ends on the later one.
        datas.add(0, opraBean);
        adapter.setData(datas);
        selectColor(opraBean.getColor());
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    @Override
    public void show() {
        if (!shown) {
            // If no layer is registered under the tag, nothing is attached and shown stays false,
            // so a later call tries again.
            PopLayer subLayer = ViewPairCache.getInstance().getViews(tag);
            if (null != subLayer) {
                subLayer.getPopGroup().addView(view);
                // Width is adjusted only after the view is in the layer's group.
                adjustWidth();
                shown = true;
            }
        }
    }

    @Override
    public void dismiss() {
        if (shown) {
            // Mirrors show: the view is detached only from the layer found under the same tag, and
            // shown stays true if that layer is gone.
            PopLayer subLayer = ViewPairCache.getInstance().getViews(tag);
            if (null != subLayer) {
                subLayer.getPopGroup().removeView(view);
                shown = false;
            }
        }
    }

    /**
     * Replaces the back-button icon that the constructor set.
     */
    public void setIconResource(int resource) {
        this.backButton.setImageResource(resource);
    }
}
