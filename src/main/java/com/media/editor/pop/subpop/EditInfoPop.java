/*
 * Builds a three-row list for the LayoutPop adapter: clip count, total length as minutes and
 * seconds, and resolution as width x height, each kept as an OpraBean's name. The constructor
 * binds the list once, and refresh() refills that same list from editor_context and notifies the
 * adapter.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.uiInterface.editor_context;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the edit's facts: clip count, total length and output resolution. refresh() reads them
 * again from the editor.
 */
public class EditInfoPop extends LayoutPop {
    private final List<OpraBean> datas = new ArrayList<>();

    public EditInfoPop(Context context) {
        super(context);
        adapter.setData(datas);
    }

    public void refresh() {
        datas.clear();
        editor_context editor = editor_context.getInstance();
        datas.add(item(String.valueOf(editor.getClipList().size())));
        // The total is divided by 1000 and the remainder dropped, so 125900 gives 125 seconds,
        // shown as "02:05"; minutes are not capped, so 6000 seconds shows "100:00".
        long seconds = editor.getTotalDuration() / 1000;
        datas.add(item(String.format("%02d:%02d", seconds / 60, seconds % 60)));
        datas.add(item(editor.getResolutionWidth() + "x" + editor.getResolutionHeight()));
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    private static OpraBean item(String name) {
        OpraBean bean = new OpraBean();
        bean.setName(name);
        return bean;
    }

    @Override
    public void onCreateContent() {
    }

    @Override
    public void onBindContent() {
    }

    @Override
    protected void onItemSelected(int position) {
    }
}
