/*
 * Shows the music editing bar. Its items depend on two flags: add mode and image-text-to-video
 * mode. setAddMode builds the item list from both flags and hands it to the adapter, so
 * setImageTextToVideo must be called before it to take effect, and the list stays null until then.
 * onItemSelected maps the tapped item's edit type to one editPopListener callback. Most actions
 * run only outside add mode and after setAudioBean has supplied a bean. On dismiss, the child
 * volume popup closes and the listener is notified.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.util.Log;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener.EDIT_TYPE;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.data.NumberedOpraBean;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.pop.audio.AudioEffectHolder;
import com.media.editor.pop.common.VolumePopup;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicEditPop extends LayoutPop {
    private List<OpraBean> datas;
    private boolean addMode;
    private boolean imageTextToVideo;
    private VolumePopup sizePop;
    private NumberedOpraBean volumeItem;
    private BaseAudioBean audioBean;
    private float pitchshift;
    private AudioEffectHolder effectPop;

    public MusicEditPop(Context context) {
        super(context);
    }

    /**
     * Item counts: add mode without image-text gives add, extract, volume, cut, touch point and
     * change voice (6). Add mode with image-text leaves out cut and touch point (4). Outside add
     * mode, the first item is delete (5 items), or replace when image-text is set (3 items).
     */
    private void buildItems(boolean addmode) {
        datas = new ArrayList<OpraBean>();
        if (addmode) { //添加音乐
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.add_music));
            opraBean.setResId(R.drawable.videoedit_function_music_add);
            opraBean.setEditType(EDIT_TYPE.MUSIC_ADD);
            opraBean.setEventTag("qhme_video_edit_add_music");
            datas.add(opraBean);
        }

        // Extract is offered only in add mode.
        if (addmode) { //提取音乐
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.voice_extract));
            opraBean.setResId(R.drawable.videoedit_function_music_extract);
            opraBean.setEditType(EDIT_TYPE.MUSIC_EXTRACT_FROM_VIDEO);
            opraBean.setEventTag("QHME_VIDEO_EDIT_MUSIC_COPY");
            datas.add(opraBean);
        }

        // Outside add mode, image-text mode offers replace and the other mode offers delete.
        if (!addmode) { //替换音乐
            if (imageTextToVideo) {
                OpraBean opraBean = new OpraBean();
                opraBean.setName(ResourceUtil.getStringResource(R.string.replace_music));
                opraBean.setResId(R.drawable.videoedit_function_music_replace);
                opraBean.setEditType(EDIT_TYPE.MUSIC_CHANGE);
                opraBean.setEventTag("QHME_VIDEO_EDIT_MUSIC_CHANGE");
                datas.add(opraBean);
            } else {//删除音乐
                OpraBean opraBean = new OpraBean();
                opraBean.setName(ResourceUtil.getStringResource(R.string.delete_music));
                opraBean.setResId(R.drawable.videoedit_function_music_delete);
                opraBean.setEditType(EDIT_TYPE.MUSIC_DELETE);
                opraBean.setEventTag("QHME_VIDEO_EDIT_MUSIC_DEL");
                datas.add(opraBean);
            }
        }

        {
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.volume));
            opraBean.setResId(R.drawable.videoedit_function_volume);
            opraBean.setEditType(EDIT_TYPE.MUSIC_VOLUME);
            opraBean.setEventTag("QHME_VIDEO_EDIT_MUSIC_VOLUME");
            // In add mode, this item and the ones after it are built disabled; onItemSelected also
            // ignores them in that mode.
            opraBean.setEnable(!addmode);
            datas.add(opraBean); //音量
        }
        if (!imageTextToVideo) { //图文成片时底部没有手动解悬和踩点
            {
                OpraBean opraBean = new OpraBean();
                opraBean.setName(ResourceUtil.getStringResource(R.string.jie_xuan));
                opraBean.setResId(R.drawable.videoedit_function_music_cut);
                opraBean.setEditType(EDIT_TYPE.MUSIC_CUT);
                opraBean.setEnable(!addmode);
                datas.add(opraBean); //解悬
            }

            {
                OpraBean opraBean = new OpraBean();
                opraBean.setName(ResourceUtil.getStringResource(R.string.touch_point));
                opraBean.setResId(R.drawable.videoedit_function_music_footprinting);
                opraBean.setEditType(EDIT_TYPE.MUSIC_TOUCH_POINT);
                opraBean.setEventTag("QHME_VIDEO_EDIT_MUSIC_TOUCH_POINT");
                opraBean.setEnable(!addmode);
                datas.add(opraBean); //踩点
            }
        }
        {
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.change_voice));
            opraBean.setEditType(EDIT_TYPE.MUSIC_INFLEXION);
            opraBean.setResId(R.drawable.videoedit_function_change);
            opraBean.setEventTag("QHME_VIDEO_EDIT_MUSIC_INFLEXION");
            opraBean.setEnable(!addmode);
            datas.add(opraBean); //变声
        }
    }

    @Override
    public OptionListAdapter createAdapter() {
        return new EditBarPop(context);
    }

    @Override
    public void onCreateContent() {
        if (null == editPopListener) {
            return;
        }

        editPopListener.onMusicPanelShow();
    }

    @Override
    public void onBindContent() {

        if (null == editPopListener) {
            return;
        }
        // Calls onMusicDelete, then logs an event. Any exception from event tracking is caught and
        // printed.
        editPopListener.onMusicDelete();

        try {
            if (!MediaApplication.isStatDisabled())
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_music_delete_bottom");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position of the first non-null item with the given edit type. Returns -1 for a
     * null or empty list, a null type or no match. For example, outside add mode without
     * image-text, MUSIC_VOLUME is at position 1.
     */
    public int findItemIndex(EDIT_TYPE editType) {
        if (datas == null || datas.size() == 0 || editType == null) {
            return -1;
        }

        for (int i = 0; i < datas.size(); ++i) {
            if (datas.get(i) == null) {
                continue;
            }

            if (datas.get(i).getEditType() == editType) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Rebuilds the items for the new mode and splits the bar width equally among the new item
     * count.
     */
    public void setAddMode(boolean add) {
        addMode = add;
        Log.d("xxxxxx", "add:" + add);
        buildItems(addMode);

        adapter.setEqualWidth(datas.size(), true);
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current bean. The pitch shift is copied when this is called, and
     * the method returns this so calls can be chained.
     */
    public MusicEditPop setAudioBean(BaseAudioBean baseAudioBean) {
        if (baseAudioBean == null)
            return this;
        audioBean = baseAudioBean;
        pitchshift = baseAudioBean.getPitchshift();
        return this;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Closes the child volume popup together with this pop.
        if (sizePop != null && sizePop.isShowing()) {
            sizePop.dismiss();
        }
        if (editPopListener != null) {
            editPopListener.onPopDismissed(AudioEditPop.class);
        }
    }

    @Override
    protected void onItemSelected(int index) {
        if (null == editPopListener) {
            return;
        }

        // There is no bounds check here, so the index must be a valid position in the list built
        // by setAddMode.
        EDIT_TYPE editType = datas.get(index).getEditType();
        if (EDIT_TYPE.MUSIC_COPY == editType) {
            editPopListener.onMusicPanelShow();
        } else if (EDIT_TYPE.MUSIC_ADD == editType) {
            editPopListener.onMusicAdd();
        } else if (EDIT_TYPE.MUSIC_CHANGE == editType) {
            editPopListener.onMusicChange();
            try {
                if (!MediaApplication.isStatDisabled())
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_music_change_pop");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EDIT_TYPE.MUSIC_DELETE == editType) {
            editPopListener.onMusicDelete();

            try {
                if (!MediaApplication.isStatDisabled())
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_music_delete_pop");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EDIT_TYPE.MUSIC_CUT == editType) {
            // Cut, volume, change voice and touch point act only outside add mode and after an
            // audio bean has been set.
            if (!addMode && audioBean != null) {
                editPopListener.onMusicCut();
            }
        } else if (EDIT_TYPE.MUSIC_VOLUME == editType) {
            if (!addMode && audioBean != null) {
                editPopListener.onMusicVolume();
            }
        } else if (EDIT_TYPE.MUSIC_INFLEXION == editType) {
            if (!addMode && audioBean != null) {
                // Passes the bean's pitch shift and volume as they are at tap time.
                editPopListener.onMusicInflexion(audioBean.getPitchshift(), audioBean.getVolume());
            }
        } else if (EDIT_TYPE.MUSIC_TOUCH_POINT == editType) {
            if (!addMode && audioBean != null) {
                editPopListener.onMusicTouchPoint();
            }
        } else if (EDIT_TYPE.MUSIC_EXTRACT_FROM_VIDEO == editType) {
            // Extract acts only in add mode.
            if (addMode) {
                editPopListener.onVoiceExtract();
            }
        }

        // The tapped item's event tag is logged only after an audio bean has been set.
        if (audioBean != null)
            EventTracker.onEvent(MediaApplication.getContext(), datas.get(index).getEventTag());
    }

    /**
     * Takes effect at the next setAddMode call, which rebuilds the list.
     */
    public void setImageTextToVideo(boolean imagetoVideo) {
        imageTextToVideo = imagetoVideo;
    }

    public void setVolume(int volume) {
        // Does nothing while volumeItem is null. Otherwise it updates the number and hands the
        // list to the adapter again.
        if (null == volumeItem) {
            return;
        }
        volumeItem.setNum(volume);
        adapter.setData(datas);
    }
}
