/*
 * Builds a one-item option bar with a VIP-marked keyframe entry and relays its events to a
 * PIPEditPop.OnPIPEditPopListener supplied through setStickerCharletEditPopListener. Content
 * creation forwards onPopShow, content binding forwards onPopHide, and picking the keyframe entry
 * calls onKeyframe; each of these is skipped while that listener is null. Dismissal reports this
 * class to editPopListener instead.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PIPKeyframePop extends LayoutPop{
    private List<OpraBean> datas;
    private PIPEditPop.OnPIPEditPopListener pipListener;

    public PIPKeyframePop(Context context) {
        super(context);
        initData();
        // initData has to run first, because setEqualWidth reads datas.size() and datas is null
        // until then.
        adapter.setEqualWidth(datas.size(),true);
        adapter.setData(datas);
    }

    private void initData() {
        datas = new ArrayList<OpraBean>();
        OpraBean keyframe = new OpraBean();
        keyframe.setName(ResourceUtil.getStringResource(R.string.keyframe));
        keyframe.setResId(R.drawable.videoedit_function_keys);
        // The event tag is the entry at index 10 of the PIP bottom event keys.
        keyframe.setEventTag(getStringAt(StatKeys.PIP_BOTTOM_EVENTS, 10));
        keyframe.setVip(true);
        datas.add(keyframe);
    }

    @Override
    public void onCreateContent() {
        if (pipListener == null) {
            return;
        }

        pipListener.onPopShow();
    }

    @Override
    public void onBindContent() {
        if (pipListener == null) {
            return;
        }

        pipListener.onPopHide();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (editPopListener != null) {
            editPopListener.onPopDismiss(PIPKeyframePop.class);
        }
    }

    @Override
    protected void onItemSelected(int position) {
        if (pipListener == null) {
            return;
        }
        String name = datas.get(position).getName();
        // The item is matched by comparing its label with the same string resource, not by edit
        // type, because no edit type is set on it.
        if (ResourceUtil.getStringResource(R.string.keyframe).equals(name)) {//关键帧
            pipListener.onKeyframe();
        }
    }

    public void setStickerCharletEditPopListener(PIPEditPop.OnPIPEditPopListener pipListener) {
        this.pipListener = pipListener;
    }
}
