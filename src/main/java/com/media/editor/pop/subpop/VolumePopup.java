/*
 * Builds the first-level option bar for a selected video clip and routes each tapped option to
 * editPopListener by its edit type. initData picks one of four item sets from the constructor flag
 * and the clip's MediaData. These are image change and add for text-to-video, a single colour
 * entry for interlude clips, delete and edit for tail clips, or the full editing list otherwise.
 * The list is built in the constructor and rebuilt by refresh, while indexOfType and getItemView
 * let callers find an entry and its row view. Dismissal reports this class to the listener and
 * closes any secondary popup still showing.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.data.NumberedOpraBean;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.pop.secondary.SecondaryPop;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频片段的一级编辑菜单
 */
public class VolumePopup extends LayoutPop {
    /**
     * Holds the entries currently shown. refresh clears it and initData refills it.
     */
    private List<OpraBean> datas;
    /**
     * Closed, if showing, after rotate, audio, left and right taps and on dismiss.
     */
    private SecondaryPop secondaryPop;
    /**
     * Closed on dismiss if it is showing.
     */
    private SecondaryPop colorPop;
    private int refreshIndex;
    private int refreshCount;
    /**
     * When true, initData shows only the two text-to-video entries and skips every other check.
     */
    private boolean imageTextToVideo;
    /**
     * setVolume does nothing while this is null.
     */
    private NumberedOpraBean volumeOpra;
    private int volume;

    /**
     * Replaces the clip data but leaves the list as built. Call refresh afterwards to rebuild the
     * entries from the new data.
     */
    public void setMediaData(MediaData mediaData){
        this.mMediaData = mediaData;

    }
    /**
     * imageTextToVideo and mMediaData must be set before initData, since they decide which entries
     * it builds. setEqualWidth takes the count of the list built here.
     */
    public VolumePopup(Context context, MediaData mediaData, int volume, boolean imageTextToVideo) {
        super(context);
        this.volume=volume;
        this.imageTextToVideo=imageTextToVideo;
        this.mMediaData = mediaData;
        // The list is allocated here rather than in initData, because refresh clears and refills
        // this same list.
        datas = new ArrayList<OpraBean>();
        initData();
        adapter.setEqualWidth(datas.size(),true);
        adapter.setData(datas);

    }
    /**
     * May be null: most branches of initData and onItemClicked check for that before reading it.
     */
    MediaData mMediaData;
    private void resetState(){
    }

    /**
     * Appends to datas and expects it to be empty, which the constructor and refresh both ensure.
     * The checks run in order: text-to-video wins over interlude, and interlude wins over tail,
     * each returning early.
     */
    private void initData() {
        if (imageTextToVideo) {
            OpraBean speed=new OpraBean();
            speed.setName(ResourceUtil.getStringResource(R.string.text_to_video_change));
            speed.setResId(R.drawable.videoedit_function_text_to_video_change);
            speed.setEditType(OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_IMAGE_CHANGE);
            datas.add(speed);
            OpraBean reverse=new OpraBean();
            reverse.setName(ResourceUtil.getStringResource(R.string.text_to_video_add));
            reverse.setResId(R.drawable.videoedit_function_text_to_video_add);
            reverse.setEditType(OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_IMAGE_ADD);
            datas.add(reverse);
            return;
        }
        //间奏下显示按钮
        if(mMediaData != null && MediaStyle.interlude == mMediaData.mediaStyle){
            OpraBean color = new OpraBean();
            color.setName(ResourceUtil.getStringResource(R.string.color));
            color.setResId(R.drawable.videoedit_function_subtitle_color);
            color.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_COLOR_EDIT);
            datas.add(color);
            return;
        }

        // With a null mMediaData, the log line throws a NullPointerException that the catch
        // absorbs. tail then stays false, and the full list is built without speed, reverse or AI
        // subtitle.
        boolean tail=false;
        try {
            CourseLogger.info("wjw02", "190423p-VideoEditPop-construct-mMediaData.mediaStyle->" + mMediaData.mediaStyle);
            tail = MediaStyle.tail == mMediaData.mediaStyle;
        }catch (Exception e){
            e.printStackTrace();
        }

        //如果是片尾 只显示 删除,编辑
        if(tail){
            OpraBean delete = new OpraBean();
            delete.setName(ResourceUtil.getStringResource(R.string.delete));
            delete.setResId(R.drawable.videoedit_function_music_delete);
            delete.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_DELETE);
            datas.add(delete);

            OpraBean editBtn = new OpraBean();
            editBtn.setName(ResourceUtil.getStringResource(R.string.edit));
            editBtn.setResId(R.drawable.videoedit_function_subtitle_edit);
            editBtn.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_TAIL_EDIT);
            datas.add(editBtn);
            return;
        }

        // The full list runs as filter, quality, animation, edit, then optional speed and reverse,
        // then an optional AI subtitle, then freeze, focus, split, volume, voice change and voice
        // separation. For example, a type 1 clip with no AI subtitle and the service off gets 10
        // entries, and a type 0 clip with an AI subtitle gets 13.
        OpraBean lutBtn=new OpraBean();
        lutBtn.setName(ResourceUtil.getStringResource(R.string.filter));
        lutBtn.setResId(R.drawable.videoedit_function_main_filter);
        lutBtn.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_LUT);
        datas.add(lutBtn);

        OpraBean animBtn=new OpraBean();
        animBtn.setName(ResourceUtil.getStringResource(R.string.huazhi));
        animBtn.setResId(R.drawable.videoedit_function_main_quality);
        animBtn.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_ADJUST);
        datas.add(animBtn);

        OpraBean anim = new OpraBean();
        anim.setName(ResourceUtil.getStringResource(R.string.video_anim));
        anim.setResId(R.drawable.videoedit_function_animation);
        anim.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_ANIM);
        // A clip whose path contains "silence" keeps the animation entry but disabled, and
        // onItemClicked ignores taps on disabled entries.
        if(mMediaData!= null && !TextUtils.isEmpty(mMediaData.path )&& mMediaData.path .contains("silence")){
            anim.setEnable(false);
        }
        datas.add(anim);

        OpraBean help=new OpraBean();
        help.setName(ResourceUtil.getStringResource(R.string.edit));
        help.setResId(R.drawable.videoedit_function_main_adjust);
        help.setEditType(OnEditPopListener.EDIT_TYPE.BottomMain_videoEdit);
        datas.add(help);

        // Speed and reverse appear only for type 0 or 2, and a null mMediaData leaves them out.
        if (mMediaData!= null && (mMediaData.type == 0 || mMediaData.type ==2)) {
            OpraBean speedBtn = new OpraBean();
            speedBtn.setName(ResourceUtil.getStringResource(R.string.speed));
            speedBtn.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_SPEED_CHANGE);//变速
            speedBtn.setResId(R.drawable.videoedit_function_speed);
            datas.add(speedBtn);
            OpraBean reverse = new OpraBean();
            reverse.setName(ResourceUtil.getStringResource(R.string.reverse));
            reverse.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_REVERSE);//倒放
            reverse.setResId(R.drawable.videoedit_function_reverse);
            datas.add(reverse);
        }
        // Shown when the clip already has an AI subtitle or the cloud config enables the service.
        // The null check short-circuits, so a null mMediaData hides it even when the config is on.
        boolean visible = mMediaData != null && (mMediaData.hasAISubtitle() ||
                CloudConfig.isIflytekUsed(MediaApplication.getContext()));
        if (visible) {
            OpraBean ainSubtitle=new OpraBean();
            ainSubtitle.setName(ResourceUtil.getStringResource(R.string.voice_subtitle));
            ainSubtitle.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_AISUBTITLE);
            ainSubtitle.setResId(R.drawable.videoedit_function_secondary_transformation);
            datas.add(ainSubtitle);
        }

        OpraBean freezeBtn = new OpraBean();
        freezeBtn.setName(ResourceUtil.getStringResource(R.string.freeze));
        freezeBtn.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_SILENCEFRAME);
        freezeBtn.setResId(R.drawable.videoedit_function_freeze);
        freezeBtn.setVip(true);
        datas.add(freezeBtn);

        OpraBean zoomBtn = new OpraBean();
        zoomBtn.setName(ResourceUtil.getStringResource(R.string.focus_change));
        zoomBtn.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_FOCUS_CHANGE);
        zoomBtn.setResId(R.drawable.videoedit_function_secondary_kenburns);
        datas.add(zoomBtn);
        
        OpraBean splitBtn = new OpraBean();
        splitBtn.setName(ResourceUtil.getStringResource(R.string.cut));
        splitBtn.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_SPLIT);
        splitBtn.setResId(R.drawable.videoedit_function_music_cut);
        datas.add(splitBtn);

        OpraBean volumeBtn = new OpraBean();
        volumeBtn.setName(ResourceUtil.getStringResource(R.string.volume));
        volumeBtn.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_VOLUME);
        volumeBtn.setResId(R.drawable.videoedit_function_volume);
        datas.add(volumeBtn);

        OpraBean operaBeansb = new OpraBean();
        operaBeansb.setName(ResourceUtil.getStringResource(R.string.change_voice));
        operaBeansb.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_INFLEXION);
        operaBeansb.setResId(R.drawable.videoedit_function_change);
        datas.add(operaBeansb);

        OpraBean deliverVocal = new OpraBean();
        deliverVocal.setName(ResourceUtil.getStringResource(R.string.voice_separation));
        deliverVocal.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_SEPARATION);
        deliverVocal.setResId(R.drawable.videoedit_function_secondary_extract);
        datas.add(deliverVocal);
    }

    @Override
    public OptionListAdapter createAdapter(){
        return new EditBarPop(context);
    }

    @Override
    public void onCreateContent() {
        // Forwards onVideoCopy only once both the listener and the list exist.
        if (editPopListener == null || datas == null) {
            return;
        }

        editPopListener.onVideoCopy();
    }

    @Override
    public void onBindContent() {
        if (editPopListener == null || datas == null) {
            return;
        }
        // The deletion runs inside one undo group, with monitorUndoRedo switched from false to
        // true around it and a named record added after it. Keep this order, so the record and the
        // deletion both fall inside the group that endUndoGroup closes.
        editor_context.getInstance().beginUndoGroup();
        editor_context.getInstance().monitorUndoRedo(false, true);
        editPopListener.onVideoDelete();
        editor_context.getInstance().addUndoRecord("VideoEditPop-onClickDelete");
        editor_context.getInstance().monitorUndoRedo(true, true);
        editor_context.getInstance().endUndoGroup();

    }

    /**
     * A linear scan that returns the first entry with the given type, skipping null entries. It
     * returns -1 for a null type, an empty list or no match. For example, in the full list for a
     * type 0 clip, VIDEO_SPEED_CHANGE is at index 4.
     */
    public int indexOfType(OnEditPopListener.EDIT_TYPE type){
        if(datas == null || datas.size() == 0 || type == null){
            return -1;
        }

        for(int i = 0;i < datas.size();i++){
            OpraBean opr = datas.get(i);
            if(opr == null){
                continue;
            }

            if(type == opr.getEditType()){
                return i;
            }
        }

        return  -1;
    }

    /**
     * 获取item的itemView
     * @param index
     * @return
     */
    public View getItemView(int index){
        // getChildAt counts only the row views currently attached. It lines up with an indexOfType
        // result only while no earlier rows are scrolled out, and an index out of range gives
        // null.
        if(recyclerView != null){
            return recyclerView.getChildAt(index);
        }
        return null;
    }

    @Override
    protected void onItemClicked(int position, View view) {
        // Rejects taps outside 0 to size-1 and taps made while the listener or the list is
        // missing, before any entry is read.
        if (editPopListener == null || datas == null || datas.size() <= position || position < 0) {
            return;
        }
        // 不可用的选项不响应点击
        if(!datas.get(position).isEnable()){
            return;
        }
        // Dispatch uses the tapped entry's edit type, and only the first matching branch runs.
        if (OnEditPopListener.EDIT_TYPE.VIDEO_COPY == datas.get(position).getEditType()) {
            editPopListener.onVideoCopy();
        }else
        if (OnEditPopListener.EDIT_TYPE.VIDEO_COLOR_EDIT == datas.get(position).getEditType()) {
            // Colour edit receives the whole MediaData, even when it is null.
            editPopListener.onVideoColorEdit(mMediaData);
        }else
        if (OnEditPopListener.EDIT_TYPE.VIDEO_DELETE == datas.get(position).getEditType()) {
            editPopListener.onVideoDelete();

        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_TAIL_EDIT == datas.get(position).getEditType()) {
            editPopListener.onTailEdit();
        }  else if (OnEditPopListener.EDIT_TYPE.VIDEO_VOLUME == datas.get(position).getEditType()) {
            // Without clip data, a volume tap is ignored, since the current volume comes from
            // mMediaData.
            if (mMediaData != null) {
                editPopListener.onVideoVolume(mMediaData.volume);
            }
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_INFLEXION == datas.get(position).getEditType()) {
            if (mMediaData != null) {
                CourseLogger.info("wjw02", "190423p-VideoEditPop-onClickItem-mMediaData.pitchshift->" + mMediaData.pitchshift);
                // Sends both the current pitch shift and the volume, so the voice-change screen
                // starts from the clip's values.
                editPopListener.onVideoInflexion(mMediaData.pitchshift, mMediaData.volume);
            }
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_SPEED_CHANGE == datas.get(position).getEditType()) {
            editPopListener.onSpeedChange();
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_REVERSE == datas.get(position).getEditType()) {
            editPopListener.onVideoReverse();
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_FOCUS_CHANGE == datas.get(position).getEditType()) {
            editPopListener.onFocusChange();
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_TEXIAO == datas.get(position).getEditType()) {
            editPopListener.onVideoEffect();
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_SPLIT == datas.get(position).getEditType()) {
            editPopListener.onVideoSplit();
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_LUT== datas.get(position).getEditType()) {
            editPopListener.onVideoLut();
        }else if (OnEditPopListener.EDIT_TYPE.VIDEO_ANIM== datas.get(position).getEditType()) {
            editPopListener.onVideoAnim();
        }else if (OnEditPopListener.EDIT_TYPE.VIDEO_ADJUST== datas.get(position).getEditType()) {
            editPopListener.onVideoAdjust();
        }else if (OnEditPopListener.EDIT_TYPE.VIDEO_AISUBTITLE== datas.get(position).getEditType()) {
            // Passes the tapped row view, with -1 as the second argument.
            editPopListener.onAISubtitle(view,-1);
        }else if (OnEditPopListener.EDIT_TYPE.BottomMain_HuaMian== datas.get(position).getEditType()) {
            editPopListener.onPictureEdit();
        }else if (OnEditPopListener.EDIT_TYPE.VIDEO_SEPARATION== datas.get(position).getEditType()) {
            editPopListener.onVoiceSeparation();
        }else if (OnEditPopListener.EDIT_TYPE.VIDEO_SILENCEFRAME== datas.get(position).getEditType()) {
            editPopListener.onFreezeFrame();
        }else if (OnEditPopListener.EDIT_TYPE.BottomMain_videoEdit== datas.get(position).getEditType()) {
            editPopListener.onVideoEdit();
        } else if (OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_IMAGE_CHANGE== datas.get(position).getEditType()) {
            editPopListener.onTextToVideoImageChange();
        }else if (OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_IMAGE_ADD== datas.get(position).getEditType()) {
            editPopListener.onTextToVideoImageAdd();
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_TRIM == datas.get(position).getEditType()) {
            if (null != editPopListener){
                editPopListener.onVideoTrim();
            }
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_ROTATE == datas.get(position).getEditType()) {
            // Opens a new VideoRotatePop, then closes secondaryPop if it is showing, so only the
            // new popup remains.
            new VideoRotatePop(context).show();
            if (secondaryPop != null && secondaryPop.isShowing()) {
                secondaryPop.dismiss();
            }
        } else
            if(OnEditPopListener.EDIT_TYPE.VIDEO_RELETIVE == datas.get(position).getEditType()
                || OnEditPopListener.EDIT_TYPE.VIDEO_STYLE == datas.get(position).getEditType()
                || OnEditPopListener.EDIT_TYPE.VIDEO_SPEED == datas.get(position).getEditType()){
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_AUDIO == datas.get(position).getEditType()) {
            // Same pattern as rotate: a new VolumePop opens and any showing secondaryPop closes.
            new VolumePop(context).show();
            if (secondaryPop != null && secondaryPop.isShowing()) {
                secondaryPop.dismiss();
            }
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_LEFT == datas.get(position).getEditType()) {
            if (editPopListener != null)
                editPopListener.onVideoLeft();
            if (secondaryPop != null && secondaryPop.isShowing()) {
                secondaryPop.dismiss();
            }
        } else if (OnEditPopListener.EDIT_TYPE.VIDEO_RIGHT == datas.get(position).getEditType()) {
            if (editPopListener != null)
                editPopListener.onVideoRight();
            if (secondaryPop != null && secondaryPop.isShowing()) {
                secondaryPop.dismiss();
            }
        }
        }


    @Override
    protected void onItemSelected(int position){
        // Calls the base class's onItemClicked with the view field, not the override above. The
        // edit-type dispatch therefore runs only when onItemClicked itself is invoked.
        super.onItemClicked(position,view);
    }
    @Override
    protected void onDismiss() {
        // Base dismissal runs first, then the listener is told which popup closed, then any
        // secondary popups that are still showing close.
        super.onDismiss();
        if(editPopListener != null) {
            editPopListener.onPopDismiss(VolumePopup.class);
        }
        if (secondaryPop != null && secondaryPop.isShowing()) {
            secondaryPop.dismiss();
        }
        if (colorPop != null && colorPop.isShowing()) {
            colorPop.dismiss();
        }
    }
    /**
     * Stores the index and returns early while there is no adapter. Otherwise it clears the list,
     * reruns initData with the current flag and mMediaData, and notifies the adapter so the rows
     * redraw.
     */
    public void refresh(int index) {
        this.refreshIndex = index;
        this.refreshCount = refreshCount;
        if (adapter == null) return;
        datas.clear();
        initData();
        adapter.notifyDataSetChanged();
    }
    /**
     * Stores the value, writes it into volumeOpra and passes the list to the adapter again, but
     * only once volumeOpra is set.
     */
    public void setVolume(int volume) {
        if(volumeOpra==null)
            return;
        this.volume=volume;
        volumeOpra.setNum(volume);
        adapter.setData(datas);
    }

}
