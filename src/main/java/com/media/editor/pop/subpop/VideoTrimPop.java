/*
 * Builds a three-entry option list (delete, a VIDEO_COPY entry labelled with the volume string,
 * and a split entry) and hands it to the adapter in the constructor. Each entry pairs a label, an
 * icon and an edit type. Selection is judged by edit type alone, never by label.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单视频剪切popup
 */

public class VideoTrimPop extends LayoutPop {
    private List<OpraBean> datas;

    public VideoTrimPop(Context context) {
        super(context);
        // The list must exist before setData, since initData is what creates and fills it.
        initData();
        adapter.setData(datas);
    }

    private void initData() {
        datas = new ArrayList<OpraBean>();
        OpraBean delete = new OpraBean();
        delete.setName(ResourceUtil.getStringResource(R.string.delete));
        delete.setResId(R.drawable.video_trim_selector);
        delete.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_TRIM);
        datas.add(delete);

        OpraBean copy = new OpraBean();
        copy.setName(ResourceUtil.getStringResource(R.string.volume));
        copy.setResId(R.drawable.video_trim_selector);
        copy.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_COPY);
        datas.add(copy);

        OpraBean devide = new OpraBean();
        // This label is a literal string, unlike the other two, which come from resources.
        devide.setName("拆分");
        devide.setResId(R.drawable.sticker_split_selector);
        devide.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_TRIM);
        datas.add(devide);
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    @Override
    protected void onItemSelected(int position) {
        // Enum constants are compared with ==, which is exact for enums. An entry with a null edit
        // type matches no branch.
        if(OnEditPopListener.EDIT_TYPE.VIDEO_COPY==datas.get(position).getEditType()
                ||OnEditPopListener.EDIT_TYPE.VIDEO_TRIM==datas.get(position).getEditType()
                ||OnEditPopListener.EDIT_TYPE.VIDEO_SPLIT==datas.get(position).getEditType()){

        }
    }
}
