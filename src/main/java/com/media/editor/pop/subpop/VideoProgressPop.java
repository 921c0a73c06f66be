/*
 * Shows a four-item bar for a video progress element: add, text, style and delete, in that order.
 * The list is built in initData and can be rebuilt with refreshData. Taps are routed by item id to
 * the ProgressListener, and dismissal is reported to editPopListener.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoProgressPop extends LayoutPop
{

    private ProgressListener listener;
    private List<OpraBean> datas;

    public VideoProgressPop(Context context) {
        super(context);
        initData();
        adapter.setEqualWidth(datas.size(),true);
        adapter.setData(datas);
    }

    /**
     * Each item's id, set from EDIT_TYPE, is what onItemSelected matches; the local variable
     * holding the item plays no part.
     */
    private void initData(){
        datas = new ArrayList<>();
        OpraBean copyMode = new OpraBean();
        copyMode.setId(EDIT_TYPE.ADD.id);
        copyMode.setName(ResourceUtil.getStringResource(R.string.progress_add));
        copyMode.setResId(R.drawable.progress_add_ic);
        datas.add(copyMode);

        OpraBean voice = new OpraBean();
        voice.setId(EDIT_TYPE.TEXT.id);
        voice.setName(ResourceUtil.getStringResource(R.string.progress_text));
        voice.setResId(R.drawable.progress_text_ic);
        datas.add(voice);


        OpraBean addSubtitle = new OpraBean();
        addSubtitle.setId(EDIT_TYPE.STYLE.id);
        addSubtitle.setName(ResourceUtil.getStringResource(R.string.progress_style));
        addSubtitle.setResId(R.drawable.progress_style_ic);
        datas.add(addSubtitle);

        OpraBean style = new OpraBean();
        style.setId(EDIT_TYPE.DELETE.id);
        style.setName(ResourceUtil.getStringResource(R.string.progress_delete));
        style.setResId(R.drawable.progress_delete_ic);
        datas.add(style);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionListAdapter createAdapter(){
        return new EditBarPop(context);
    }

    /**
     * The copy and bind hooks do nothing on this bar.
     */
    @Override
    public void onCreateContent(){

    }

    @Override
    public void onBindContent(){

    }

    /**
     * Does nothing when no adapter exists; otherwise it replaces the list with fresh items and
     * resizes the bar to four equal slots.
     */
    public void refreshData(){
        if (adapter == null) return;
        initData();
        adapter.setEqualWidth(datas.size(),true);
        adapter.setData(datas);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if(editPopListener != null) {
            editPopListener.onPopDismiss(VideoProgressPop.class);
        }
    }

    /**
     * Nothing happens without a listener, and no event tag is reported from this bar.
     */
    @Override
    protected void onItemSelected(int position) {
        if (listener == null) return;
        if (EDIT_TYPE.ADD.id == datas.get(position).getId()) {
            listener.onAdd();
        }
        else if (EDIT_TYPE.TEXT.id == datas.get(position).getId()){
            listener.onText();
        }
        else if (EDIT_TYPE.STYLE.id == datas.get(position).getId()){
            listener.onStyle();
        }
        else if (EDIT_TYPE.DELETE.id == datas.get(position).getId()){
            listener.delete();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The ids are stored on each item and compared in onItemSelected, so they must stay distinct.
     */
    enum EDIT_TYPE{
        ADD(0),
        TEXT(1),
        STYLE(2),
        DELETE(3),

        ;
        private int id;
        EDIT_TYPE(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }

    }

    public interface ProgressListener
    {
        public void onAdd();
        public void onText();
        public void onStyle();
        public void delete();

    }
}
