/*
 * Shows a bar of three identical ratio entries that have no edit type. The creation, binding and
 * selection callbacks do nothing.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.data.OpraBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: RatioPop
 * 视频剪辑 比例子操作页面
 */


public class RatioPop extends LayoutPop {
    private List<OpraBean> datas;

    public RatioPop(Context context) {
        super(context);

        datas = new ArrayList<OpraBean>();
        OpraBean opraBean = new OpraBean();
        opraBean.setName("比例");
        opraBean.setResId(R.drawable.btn_move_left_selector);
        // All three positions hold the same OpraBean instance, so a change to one entry appears in
        // all three.
        datas.add(opraBean);
        datas.add(opraBean);
        datas.add(opraBean);

        adapter.setData(datas);
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    @Override
    protected void onItemSelected(int index) {

    }
}
