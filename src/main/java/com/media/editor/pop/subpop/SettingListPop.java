/*
 * Top-level settings list with three entries: ratio, fill style and background. Each tap builds a
 * fresh sub-pop for that entry and shows it. The ratio and fill-style pops are kept so that
 * getRatioName and getFillStyle can read the choices made in them.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;

import java.util.ArrayList;
import java.util.List;

public class SettingListPop extends LayoutPop {
    private List<OpraBean> datas;
    /**
     * Each holds the most recently opened instance; a new tap replaces it, and its getter then
     * reads from the new one.
     */
    private FillStylePop fillStylePop;
    private ScalePop scalePop;

    public SettingListPop(Context context) {
        super(context);
        initData();
        adapter.setData(datas);
    }

    private void initData() {
        datas = new ArrayList<>();
        OpraBean opraBean1 = new OpraBean();
        opraBean1.setName("比例");
        opraBean1.setResId(R.drawable.setting_scale_selector);
        opraBean1.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE);
        datas.add(opraBean1);

        OpraBean opraBean2 = new OpraBean();
        opraBean2.setName("填充方式");
        opraBean2.setResId(R.drawable.setting_fill_style_selector);
        opraBean2.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_FILL_STYLE);
        datas.add(opraBean2);

        OpraBean opraBean3 = new OpraBean();
        opraBean3.setName("背景");
        opraBean3.setResId(R.drawable.setting_bg_selector);
        opraBean3.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_BG);
        datas.add(opraBean3);
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    /**
     * Returns an empty string if the fill-style pop was never opened; otherwise it returns that
     * pop's value, which is itself empty until the user changes it.
     */
    public String getFillStyle(){
        if(fillStylePop!= null){
            return fillStylePop.getFillStyle();
        }
        return "";
    }

    /**
     * Returns an empty string if the ratio pop was never opened; otherwise it returns ScalePop's
     * value, which is null until a ratio is changed.
     */
    public String getRatioName(){
        if(scalePop!= null){
            return scalePop.getRatioName();
        }
        return "";
    }

    @Override
    protected void onItemSelected(int position) {
        if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE == datas.get(position).getEditType()) {
            scalePop = new ScalePop(context);
            scalePop.show();
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_FILL_STYLE == datas.get(position).getEditType()) {
            fillStylePop = new FillStylePop(context);
            fillStylePop.show();
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_BG == datas.get(position).getEditType()) {
            // The background pop gets an empty tag and no reference is kept, so no getter here can
            // read its choice.
            SubPopHelper subPop = new SubPopHelper(context, "");
            subPop.show();
        }
    }
}
