/*
 * Shows a single delete option for a sticker and reports through DeleteCallback. Choosing it calls
 * dismiss() on the popup first and then the callback's delete. A stat event follows only when a
 * callback is set and stats are not disabled. Closing the popup calls the callback's dismiss after
 * the base dismissal.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.helper.EventTracker;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除弹出窗
 */
public class StickerDeletePop extends LayoutPop{
    private List<OpraBean> datas;

    public StickerDeletePop(Context context){
        super(context);
        initData();
        adapter.setData(datas);
    }
    private DeleteCallback deleteListener;
    private void initData() {
        datas = new ArrayList<OpraBean>();
        OpraBean delete = new OpraBean();
        delete.setName(ResourceUtil.getStringResource(R.string.delete));
        delete.setResId(R.drawable.video_delete_selector);
        // onItemSelected matches this edit type, not the label, so the label can change freely.
        delete.setEditType(OnEditPopListener.EDIT_TYPE.STICKER_DETETE);
        datas.add(delete);
    }
    public void setDeleteListener(DeleteCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * delete is called when the delete entry is chosen, and dismiss is called from onDismiss. Both
     * are skipped while no callback is set.
     */
    public interface DeleteCallback{
        void delete();
        void dismiss();
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (deleteListener != null ) {
            deleteListener.dismiss();
        }
    }

    @Override
    protected void onItemSelected(int position) {
        if(OnEditPopListener.EDIT_TYPE.STICKER_DETETE==datas.get(position).getEditType()){//删除
            // The popup is closed before delete runs, so the callback acts with the popup already
            // gone.
            dismiss();
            if(deleteListener!=null){
                deleteListener.delete();
                if(!MediaApplication.isStatDisabled()){
                    EventTracker.onEvent(MediaApplication.getContext(), StatKeys.STICKER_DELETE_EVENTS[0]);
                }
            }
        }
    }
}
