/*
 * Offers the subtitle entry points in a fixed six-item bar: plain, voice recognition, add, edit,
 * style and movie subtitles. initData builds the list with edit and style disabled. setEditEnabled
 * turns those two on or off together, and refreshData rebuilds the list from scratch. Taps are
 * routed by item id to the SubtitleListener, and dismissal is reported to editPopListener.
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

public class SubtitleSelectPop extends LayoutPop
{

    private SubtitleListener listener;
    private List<OpraBean> datas;

    public SubtitleSelectPop(Context context) {
        super(context);
        initData();
        adapter.setEqualWidth(datas.size(),true);
        adapter.setData(datas);
    }


    /**
     * Every call resets edit and style to disabled, so calling refreshData after
     * setEditEnabled(true) greys them out again.
     */
    private void initData() {
        datas = new ArrayList<>();
        OpraBean copyMode = new OpraBean();
        copyMode.setId(EDIT_TYPE.NORMAL.id);
        copyMode.setName(ResourceUtil.getStringResource(R.string.normal_subtitle));
        copyMode.setResId(R.drawable.icons_videoedit_function_common);
        datas.add(copyMode);

        OpraBean voice = new OpraBean();
        // Only the voice recognition item is flagged as vip.
        voice.setVip(true);
        voice.setId(EDIT_TYPE.VOICE.id);
        voice.setName(ResourceUtil.getStringResource(R.string.recognize_subtitle));
        voice.setResId(R.drawable.videoedit_function_ksubtitle_ic);
        datas.add(voice);

        OpraBean movie = new OpraBean();
        movie.setId(EDIT_TYPE.ADD.id);
        // Unlike the other items, this name is a fixed literal rather than a string resource.
        movie.setName("添加字幕");
        movie.setResId(R.drawable.icons_videoedit_function_subtitle_add);
        datas.add(movie);

        OpraBean addSubtitle = new OpraBean();
        addSubtitle.setId(EDIT_TYPE.EDIT.id);
        addSubtitle.setEnable(false);
        addSubtitle.setName(ResourceUtil.getStringResource(R.string.edit_sutitle));
        addSubtitle.setResId(R.drawable.icons_videoedit_function_subtitle_edit);
        datas.add(addSubtitle);

        OpraBean style = new OpraBean();
        style.setId(EDIT_TYPE.STYLE.id);
        style.setEnable(false);
        style.setName(ResourceUtil.getStringResource(R.string.subtitle_sytle));
        style.setResId(R.drawable.icons_videoedit_function_subtitle_style);
        datas.add(style);

        OpraBean movieSubtitle = new OpraBean();
        movieSubtitle.setId(EDIT_TYPE.MOVIE.id);
        movieSubtitle.setName(ResourceUtil.getStringResource(R.string.main_new_subtitles));
        movieSubtitle.setResId(R.drawable.icons_videoedit_function_distinguish);
        datas.add(movieSubtitle);
    }

    public void setListener(SubtitleListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionListAdapter createAdapter(){
        return new EditBarPop(context);
    }

    /**
     * The copy and bind hooks are empty, so those LayoutPop actions do nothing on this bar.
     */
    @Override
    public void onCreateContent(){

    }

    @Override
    public void onBindContent(){

    }

    public void refreshData(){
        if (adapter == null) return;
        initData();
        adapter.setEqualWidth(datas.size(),true);
        adapter.setData(datas);
    }

    /**
     * Changes only the edit and style items, and pushes to the adapter only if at least one of
     * them flipped. For example, with both disabled, isEdit true enables both and refreshes once;
     * a second call with true changes nothing and skips the refresh. Before any list exists it
     * does nothing.
     */
    public void setEditEnabled(boolean isEdit){
        if(datas != null){
            boolean isModify = false;
            for(OpraBean bean : datas){
                if(bean.getId() == EDIT_TYPE.EDIT.id || bean.getId() == EDIT_TYPE.STYLE.id){
                    if(isEdit != bean.isEnable()){
                        bean.setEnable(isEdit);
                        isModify = true;
                    }
                }
            }
            if(isModify){
                adapter.setData(datas);
            }
        }
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        if(editPopListener != null) {
            editPopListener.onPopDismiss(SubtitleSelectPop.class);
        }
    }

    @Override
    protected void onItemSelected(int position) {
        if (listener == null) return;
        // Matching is by id, so the movie item, though last in the list, still maps to
        // onMovieSubtitle.
        if (EDIT_TYPE.NORMAL.id == datas.get(position).getId()) {
            listener.onNormalSubtitle();
        }
        else if (EDIT_TYPE.VOICE.id == datas.get(position).getId()){
            listener.onVoiceRecognize();
        }
        else if (EDIT_TYPE.MOVIE.id == datas.get(position).getId()){
            listener.onMovieSubtitle();
        }
        else if (EDIT_TYPE.ADD.id == datas.get(position).getId()){
            listener.onAddSubtitle();
        }
        else if (EDIT_TYPE.EDIT.id == datas.get(position).getId()){
            listener.onEditSubtitle();
        }
        else if (EDIT_TYPE.STYLE.id == datas.get(position).getId()){
            listener.onStyleSubtitle();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * These ids tie each item to its tap branch and must stay distinct; setId changes them for
     * every user of the constant.
     */
    enum EDIT_TYPE{
        NORMAL(0),
        VOICE(1),
        MOVIE(2),
        ADD(3),
        EDIT(4),
        STYLE(5),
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

    public interface SubtitleListener
    {
        public void onNormalSubtitle();
        public void onVoiceRecognize();
        public void onMovieSubtitle();
        public void onAddSubtitle();
        public void onEditSubtitle();
        public void onStyleSubtitle();

    }
}
