/*
 * Builds the bottom option bar for a picture-in-picture sticker and routes taps to an
 * OnPIPEditPopListener. The constructor reads the sticker's pitch shift and then calls initData.
 * Which entries initData adds depends on whether the sticker is a mosaic, on the static
 * TemplateFromDraftHelper.DraftToTemplateMark flag, and on path and device checks for cutout.
 * onItemSelected matches the tapped entry's label against resource strings, calls the matching
 * listener method and then logs the entry's event tag. setDigoutEnabled later toggles the cutout
 * entry in place, repeating the same path and device checks.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.helper.DeviceLevelManager;
import com.media.editor.helper.EventTracker;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.audio.AudioEffectHolder;
import com.media.editor.pop.data.NumberedOpraBean;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;

import java.util.ArrayList;
import java.util.List;

public class PIPEditPop extends LayoutPop {

    private PIPVideoSticker sticker;

    private List<OpraBean> datas;
    private OnPIPEditPopListener listener;
    private NumberedOpraBean volumeBean;
    private AudioEffectHolder adapterHelper;
    /**
     * Last state passed to setDigoutEnabled.
     */
    private boolean enable = true;

    private float pitchshift;


    /**
     * sticker must not be null, because it is dereferenced on the next line. initData must finish
     * before setEqualWidth reads the entry count.
     */
    public PIPEditPop(Context context, PIPVideoSticker sticker) {
        super(context);
        this.sticker=sticker;
        pitchshift= this.sticker.getPitchshift();
        initData();

        adapter.setEqualWidth(datas.size(), true);

        adapter.setData(datas);

    }

    private void initData() {
        datas= new ArrayList<>();
        // A mosaic sticker gets a one-entry bar holding only the mosaic option, so setEqualWidth
        // receives 1.
        if(sticker.isPixelation()){
            OpraBean folderImageBean = new OpraBean();
            folderImageBean.setName(ResourceUtil.getStringResource(R.string.mosaic));
            folderImageBean.setResId(R.drawable.edit_bottom_pixelation);
            datas.add(folderImageBean);
            return ;
        }

        // The static flag is read only while the bar is being built. When it is set, the keyframe
        // and mask entries are left out, and flipping it later does not rebuild the bar.
        if(!TemplateFromDraftHelper.DraftToTemplateMark){
            OpraBean keyframe= new OpraBean();
            keyframe.setName(ResourceUtil.getStringResource(R.string.keyframe));
            keyframe.setResId(R.drawable.videoedit_function_keys);
            // getStringAt picks the tag from PIP_BOTTOM_EVENTS by index. Entries that never call
            // setEventTag, such as edit, mask and animation, are logged with the default empty
            // tag.
            keyframe.setEventTag(getStringAt(StatKeys.PIP_BOTTOM_EVENTS,10));
            keyframe.setVip(true);
            datas.add(keyframe);
        }

        // An unnamed entry, disabled from the start, that still takes a slot and so counts toward
        // the equal-width division.
        OpraBean stickerAction =  new OpraBean();
        stickerAction.setName("");
        stickerAction.setEnable(false);
        datas.add(stickerAction);

        OpraBean bean2 = new OpraBean();
        bean2.setName(ResourceUtil.getStringResource(R.string.edit));
        bean2.setResId(R.drawable.videoedit_function_main_adjust);
        datas.add(bean2);

        if(!TemplateFromDraftHelper.DraftToTemplateMark){
            OpraBean mask= new OpraBean();
            mask.setName(ResourceUtil.getStringResource(R.string.mask));
            mask.setResId(R.drawable.videoedit_function_mask);
            mask.setVip(true);
            datas.add(mask);
        }


        OpraBean dongxiao= new OpraBean();
        dongxiao.setName(ResourceUtil.getStringResource(R.string.animation));
        dongxiao.setResId(R.drawable.videoedit_function_subtitle_motion);
        datas.add(dongxiao);



        OpraBean bean = new OpraBean();
        bean.setName(ResourceUtil.getStringResource(R.string.mix));
        bean.setResId(R.drawable.videoedit_function_blend);
        bean.setEventTag(getStringAt(StatKeys.PIP_BOTTOM_EVENTS,2));
        datas.add(bean);

        OpraBean bean1 = new OpraBean();
        bean1.setName(ResourceUtil.getStringResource(R.string.volume));
        bean1.setResId(R.drawable.videoedit_function_volume);
        bean1.setEventTag(getStringAt(StatKeys.PIP_BOTTOM_EVENTS,6));
        datas.add(bean1);

        // Cutout is offered only when the path is non-empty, lies outside the app's own files/res
        // directory, does not end in .webm, and the device reports high level. Example: with the
        // flag clear and cutout allowed, the bar has 9 entries; with the flag set and a .webm
        // path, it has 6.
        if(sticker!=null
                && !TextUtils.isEmpty(sticker.getPath())
                && !sticker.getPath().contains("data/"+ MediaApplication.getAppPackageName()+"/files/res")
                && !sticker.getPath().endsWith(".webm")
                && DeviceLevelManager.getInstance().isLevelHighSupported()
        ){
            OpraBean digoutBean = new OpraBean();
            digoutBean.setName(ResourceUtil.getStringResource(R.string.cutout));
            digoutBean.setResId(R.drawable.videoedit_function_cutout);
            digoutBean.setEventTag(getStringAt(StatKeys.PIP_BOTTOM_EVENTS,5));
            datas.add(digoutBean);
        }

        OpraBean inflexionBean = new OpraBean();
        inflexionBean.setName(ResourceUtil.getStringResource(R.string.change_voice));
        inflexionBean.setResId(R.drawable.videoedit_function_change);
        inflexionBean.setEventTag(getStringAt(StatKeys.PIP_BOTTOM_EVENTS,8));
        datas.add(inflexionBean);





    }


    @Override
    public OptionListAdapter createAdapter() {
        return new EditBarPop(context);
    }



    /**
     * Forwards to onPopShow and does nothing while no listener is set.
     */
    @Override
    public void onCreateContent() {
        if(listener==null){
            return ;
        }
        listener.onPopShow();
    }

    /**
     * Forwards to onPopHide and does nothing while no listener is set.
     */
    @Override
    public void onBindContent() {
        if(listener==null){
            return ;
        }
        listener.onPopHide();
    }




    public interface OnPIPEditPopListener {
        void onPopChanged(Class popClass);
        void onEdit();
        void onMix();
        void onMask();
        void onVolume();
        void onDenoise();
        void onSpeedChange();
        void onPitchShift(float shift);
        void onAnimation();
        void onCutout();
        void onMosaic();
        void onKeyframe();
        void onChangeVoice();
        void onPopShow();
        void onPopHide();


        /**
         * Labels are read from resources when the enum is first used. This class compares against
         * DIGOUT's label to find the cutout entry.
         */
        enum EDIT_TYPE {
            MIX(ResourceUtil.getStringResource(R.string.mix)),
            EDIT(ResourceUtil.getStringResource(R.string.edit)),
            MASK(ResourceUtil.getStringResource(R.string.mask)),
            VOLUME(ResourceUtil.getStringResource(R.string.volume)),
            DIGOUT(ResourceUtil.getStringResource(R.string.cutout)), INFLEXION(ResourceUtil.getStringResource(R.string.change_voice)), DENOISE(ResourceUtil.getStringResource(R.string.denoise)), SPEEDCHANGE(ResourceUtil.getStringResource(R.string.speed)), DONGXIAO(ResourceUtil.getStringResource(R.string.animation)), PIXELATION(ResourceUtil.getStringResource(R.string.mosaic)),
            KEYFRAME(ResourceUtil.getStringResource(R.string.keyframe)),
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

    public void setDigoutEnabled(boolean enable) {
        // The cached flag starts true, matching the cutout entry as created, so a call with the
        // current value returns here without touching any entry.
        if(this.enable==enable){
            return ;
        }
        this.enable = enable;
        if(datas==null){
            return ;
        }
        // Scans every entry for the cutout label, then re-checks the same conditions initData used
        // to add it, so a change to one set of conditions must be mirrored in the other. If no
        // cutout entry exists, only the cached flag changes, and a repeat call with the same value
        // then returns early.
        for(int i=0;i<datas.size();i++){
            if(datas.get(i).getName().equals(OnPIPEditPopListener.EDIT_TYPE.DIGOUT.getName())){
                if(sticker!=null
                        && !TextUtils.isEmpty(sticker.getPath())
                        && !sticker.getPath().contains("data/"+ MediaApplication.getAppPackageName()+"/files/res")
                        && !sticker.getPath().endsWith(".webm")
                        && DeviceLevelManager.getInstance().isLevelHighSupported()
                ){
                    OpraBean digoutBean = datas.get(i);
                    // The entry is changed in place, set stores the same object back, and only its
                    // row is redrawn. Example: setDigoutEnabled(false) with cutout at index 7
                    // disables that entry and refreshes row 7.
                    digoutBean.setEnable(enable);
                    datas.set(i,digoutBean);
                    if(adapter!=null){
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }


    @Override
    protected void onDismiss() {
        // Reports dismissal through the inherited editPopListener with the class literal, not
        // through the OnPIPEditPopListener set on this pop.
        super.onDismiss();

        if(this.editPopListener==null){
            return ;
        }
        editPopListener.onPopDismiss(PIPEditPop.class);
    }


    @Override
    protected void onItemSelected(int position) {
        // Without a listener the tap is neither dispatched nor logged.
        if(listener==null){
            return;
        }
        String name =  datas.get(position).getName();
        // Taps are matched by label text, so the first branch whose resource string equals the
        // entry's name wins. A name that matches no branch calls nothing but is still logged
        // below.
        if (ResourceUtil.getStringResource(R.string.mix).equals(name)) {
            listener.onMix();
        } else if (ResourceUtil.getStringResource(R.string.volume).equals(name)) {
            listener.onVolume();
        } else if (ResourceUtil.getStringResource(R.string.edit).equals(name)) {
            listener.onEdit();
        }else if (ResourceUtil.getStringResource(R.string.mask).equals(name)) {
            listener.onMask();
        } else if (ResourceUtil.getStringResource(R.string.animation).equals(name)) {
            listener.onAnimation();
        } else if (ResourceUtil.getStringResource(R.string.denoise).equals(name)) {
            listener.onDenoise();
        } else if (ResourceUtil.getStringResource(R.string.change_voice).equals(name)) {
            listener.onChangeVoice();
        } else if (ResourceUtil.getStringResource(R.string.speed).equals(name)) {
            listener.onSpeedChange();
        }
        else if (ResourceUtil.getStringResource(R.string.cutout).equals(name)) {
            listener.onCutout();
        }
        else if (ResourceUtil.getStringResource(R.string.mosaic).equals(name)) {
            listener.onMosaic();
        }
        else if (ResourceUtil.getStringResource(R.string.keyframe).equals(name)) {
            listener.onKeyframe();
        }
        // Runs after every dispatch, including names that matched no branch, and passes the tag
        // the entry received in initData.
        EventTracker.onEvent(MediaApplication.getContext(),datas.get(position).getEventTag());

    }




    public void setOnPIPEditPopListener(OnPIPEditPopListener listener) {
        this.listener = listener;
    }


    /**
     * Stores vol on volumeBean and hands the whole list to the adapter again; it returns early
     * while volumeBean is null.
     */
    public void setVolume(int vol) {
        if(volumeBean==null){
            return;
        }
        volumeBean.setNum(vol);

        adapter.setData(datas);
    }
}
