/*
 * Shows a three-entry alignment picker: left, center and right. The left entry starts selected. A
 * tap moves the single highlight to the tapped entry by rewriting every entry's selected flag and
 * resending the list to the adapter.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;

import java.util.ArrayList;
import java.util.List;

public class StickerAlignPop extends LayoutPop {
    private List<OpraBean> datas;

    public StickerAlignPop(Context context) {
        super(context);
        initData();
        adapter.setData(datas);
        backButton.setImageResource(R.drawable.back_second_selector);
    }

    private void initData() {
        datas = new ArrayList<>();
        OpraBean opraBean1 = new OpraBean();
        opraBean1.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean1.setName("左对齐");
        opraBean1.setResId(R.drawable.sticker_align_left_selector);
        opraBean1.setEditType(OnEditPopListener.EDIT_TYPE.STICKER_ALIGN_LEFT);
        // Left is preselected on every construction; no stored alignment is read.
        opraBean1.setSelected(true);
        datas.add(opraBean1);

        OpraBean opraBean2 = new OpraBean();
        opraBean2.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean2.setName("居中");
        opraBean2.setResId(R.drawable.sticker_align_center_selector);
        opraBean2.setEditType(OnEditPopListener.EDIT_TYPE.STICKER_ALIGN_CENTER);
        datas.add(opraBean2);

        OpraBean opraBean3 = new OpraBean();
        opraBean3.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean3.setName("右对齐");
        opraBean3.setResId(R.drawable.sticker_align_right_selector);
        opraBean3.setEditType(OnEditPopListener.EDIT_TYPE.STICKER_ALIGN_RIGHT);
        datas.add(opraBean3);
    }

    /**
     * Leaves exactly one entry selected, whatever the position, then resends the list so the
     * adapter redraws the highlight.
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

    @Override
    protected void onItemSelected(int position) {
        // The highlight moves on every tap, including a tap on the entry that is already selected.
        updateSelection(position);
        if(OnEditPopListener.EDIT_TYPE.STICKER_ALIGN_LEFT == datas.get(position).getEditType()
                || OnEditPopListener.EDIT_TYPE.STICKER_ALIGN_CENTER == datas.get(position).getEditType()
                || OnEditPopListener.EDIT_TYPE.STICKER_ALIGN_RIGHT == datas.get(position).getEditType()){

        }
    }
}
