/*
 * Shows a third-level bar of four key-frame controls and forwards taps to an
 * OnKeyFramePopListener. The list is fixed by position: an unlabelled placeholder at 0, previous
 * at 1, add-or-delete at 2 and next at 3. The mode and enable setters write to those indexes only
 * while the list holds exactly four entries. Taps are matched by label, so whichever label sits at
 * index 2 decides what reaches onOperate. A showing flag is raised in show and cleared in
 * onDismiss, and both onRemove and onDismiss report this class through onPopChanged.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.media.editor.R;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.data.PIPVideoSticker;

import java.util.ArrayList;
import java.util.List;

public class KeyFrameThirdLevelPop extends LayoutPop {
    private PIPVideoSticker sticker;

    /**
     * Starts true to match the add entry built by initData. setAddMode compares against it so that
     * repeated calls with the same value are skipped.
     */
    private boolean addMode= true;

    private List<OpraBean> datas= new ArrayList<>();

    private OnKeyFramePopListener listener;
    /**
     * The base constructor must already have created adapter and backButton, because both are
     * dereferenced right after super returns. initData runs first because setEqualWidth reads its
     * entry count, which is 4.
     */
    public KeyFrameThirdLevelPop(Context context) {
        super(context);
        initData();
        adapter.setEqualWidth(datas.size(), true);
        adapter.setData(datas);
        backButton.setImageResource(R.drawable.back_second_new_selector);
        levelType = BasePop.LevelType.sanji;
    }

    private void initData() {
        datas= new ArrayList<>();
        OpraBean tempBack=new OpraBean();
        // Fills index 0 so the controls sit at 1 to 3. A tap on it reaches no callback, as long as
        // none of the labels checked in onItemSelected reads the same.
        tempBack.setName("placeholder");
        datas.add(tempBack);
        OpraBean bean1 = new OpraBean();
        bean1.setName(OnKeyFramePopListener.EDIT_TYPE.PREV.getName() );
        bean1.setResId(R.drawable.videoedit_function_keys_previous);
        datas.add(bean1);

        OpraBean bean2 = new OpraBean();
        bean2.setName(OnKeyFramePopListener.EDIT_TYPE.OPERATE.getName());
        bean2.setResId(R.drawable.videoedit_function_keys_add);
        datas.add(bean2);

        OpraBean bean3 = new OpraBean();
        bean3.setName(OnKeyFramePopListener.EDIT_TYPE.NEXT.getName());
        bean3.setResId(R.drawable.videoedit_function_keys_next);
        datas.add(bean3);

    }

    @Override
    public void onRemove() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The runnable fires 200 ms later, after the base removal below has finished.
        new Handler().postDelayed(new ResetFlagRunnable(this), 200);
        super.onRemove();

        if(listener==null){
            return ;
        }
        listener.onPopChanged(getClass());
    }


    @Override
    public OptionListAdapter createAdapter() {
        return  new EditBarPop(context);
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }
    boolean showing;

    public boolean isShowing() {
        return showing;
    }

    /**
     * Swaps in a new entry at index 2 instead of editing the old one, so the replacement starts
     * enabled. Example: from the initial true, setAddMode(false) installs the delete-frame label,
     * the delete icon and colour #FA323C. A second setAddMode(false) then returns at once.
     */
    public void setAddMode(boolean mode) {
        if(this.addMode==mode){
            return;
        }
        this.addMode= mode;
        OpraBean bean2 = new OpraBean();
        if(this.addMode){
            bean2.setName(OnKeyFramePopListener.EDIT_TYPE.OPERATE.getName());
            bean2.setResId(R.drawable.videoedit_function_keys_add);
            bean2.textColor= Color.WHITE;
        }else{
            bean2.setName(ResourceUtil.getStringResource(R.string.delete_frame));
            bean2.setResId(R.drawable.videoedit_function_keys_delete);
            bean2.textColor= Color.parseColor("#FA323C");
        }
        // Only a list of exactly four entries is touched. Otherwise the mode flag still changes,
        // but the bar keeps its old middle entry.
        if(datas.size()==4){
            datas.set(2,bean2);
            if(adapter!=null){
                adapter.notifyItemChanged(2);
            }
        }

    }

    /**
     * Flips the enable flag of the previous entry in place and redraws only row 1.
     */
    public void setPrevEnabled(boolean enable) {
        if(datas!=null && datas.size()==4){
            datas.get(1).setEnable(enable);
            if(adapter!=null){
                adapter.notifyItemChanged(1);
            }
        }
    }

    public void setNextEnabled(boolean enable) {
        if(datas!=null && datas.size()==4){
            datas.get(3).setEnable(enable);
            if(adapter!=null){
                adapter.notifyItemChanged(3);
            }
        }
    }

    @Override
    protected void onDismiss() {
        showing=false;
        super.onDismiss();

        if(listener==null){
            return ;
        }
        listener.onPopChanged(getClass());
    }


    @Override
    protected void onItemSelected(int position) {
        if(listener==null){
            return;
        }
        // position must lie within 0 to 3, or get throws IndexOutOfBoundsException.
        String name =  datas.get(position).getName();
        if (OnKeyFramePopListener.EDIT_TYPE.PREV.getName().equals(name)) {
            listener.onPrev();
        } else if (OnKeyFramePopListener.EDIT_TYPE.OPERATE.getName().equals(name) || ResourceUtil.getStringResource(R.string.delete_frame).equals(name)) {
            listener.onOperate(addMode);
        }else if(OnKeyFramePopListener.EDIT_TYPE.NEXT.getName().equals(name)){
            listener.next();
        }
    }

    public void setOnKeyFramePopListener(OnKeyFramePopListener listener) {
        this.listener = listener;
    }


    @Override
    public void show() {
        super.show();
        showing=true;
    }


    public interface OnKeyFramePopListener {
        void onPopChanged(Class popClass);
        void onPrev();
        void next();
        void onOperate(boolean addMode);

        /**
         * Labels are fetched from resources once, when the enum is first used. onItemSelected
         * compares entry names with these labels by equals, so entry labels must come from the
         * same lookup.
         */
        enum EDIT_TYPE {
            PREV(ResourceUtil.getStringResource(R.string.last)),
            OPERATE(ResourceUtil.getStringResource(R.string.add_frame)),
            NEXT(ResourceUtil.getStringResource(R.string.next)),
            ;

            private String name;

            EDIT_TYPE(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }

    }
}
