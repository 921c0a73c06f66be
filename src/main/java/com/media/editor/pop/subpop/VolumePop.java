/*
 * Shows one numbered volume entry whose number callers can update. The entry is a NumberedOpraBean
 * that starts at 20 with edit type VIDEO_AUDIO_VOLUME. setVolume accepts 0 to 100, writes the
 * value into each entry of that type and passes the list to the adapter again.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.NumberedOpraBean;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class VolumePop extends LayoutPop {
    private List<OpraBean> datas;

    public VolumePop(Context context) {
        super(context);
        initData();
        adapter.setData(datas);
        // The back button gets the second-level selector image.
        backButton.setImageResource(R.drawable.back_second_selector);
    }

    private void initData() {
        datas = new ArrayList<OpraBean>();
        OpraBean changevolume = new NumberedOpraBean();
        changevolume.setName(ResourceUtil.getStringResource(R.string.volume));
        ((NumberedOpraBean)changevolume).setNum(20);
        changevolume.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_AUDIO_VOLUME);
        datas.add(changevolume);
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    public void setVolume(int volume) {
        // Both bounds are inclusive. For example, 100 and 0 are applied, while 101 or -1 returns
        // with no change and no error.
        if(volume>100||volume<0)
            return;
        for(int i=0;i<datas.size();i++){
            if(datas.get(i).getEditType()==OnEditPopListener.EDIT_TYPE.VIDEO_AUDIO_VOLUME){
                ((NumberedOpraBean)datas.get(i)).setNum(volume);
                // setData runs once per matching entry; with the single entry built here, that is
                // once.
                adapter.setData(datas);
            }
        }
    }

    @Override
    protected void onItemSelected(int position) {
        if(OnEditPopListener.EDIT_TYPE.VIDEO_AUDIO_VOLUME ==datas.get(position).getEditType()
                ||OnEditPopListener.EDIT_TYPE.VIDEO_AUDIO_DELIVER ==datas.get(position).getEditType()){

        }
    }
}
