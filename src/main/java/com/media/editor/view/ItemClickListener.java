/*
 * Turns a tap on a toolbar item into an EditBarCallback call. The tapped view's adapter position
 * indexes the owner's datas list, and the item's edit type picks exactly one callback from a chain
 * of type comparisons. Every type except progress first triggers the general onClick.
 */
package com.media.editor.view;

import android.view.View;

import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.OptionListAdapter;

class ItemClickListener implements OptionListAdapter.OnItemClickListener {
    /**
     * Reads recyclerView, datas and listener from this bar at tap time, so taps always see the
     * latest rebuilt list.
     */
    final EditBarView owner;

    ItemClickListener(EditBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without a
        // position. The bounds check filters that out, along with any position beyond the current
        // list.
        int pos =  owner.recyclerView.getChildAdapterPosition(view);
        if (pos >= 0 && pos <  owner.datas.size()) {
            final OnEditPopListener.EDIT_TYPE type = owner.datas.get(pos).getEditType();
            // Progress skips the general notice. A tap on progress calls only onProgressClick,
            // while a tap on subtitle calls onClick and then onSubtitleClick.
            if (OnEditPopListener.EDIT_TYPE.PROGRESS != type) {
                owner.listener.onClick();
            }
            if (OnEditPopListener.EDIT_TYPE.BottomMain_ZiMu == type) {
                owner.listener.onSubtitleClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_TieTu == type) {
                owner.listener.onStickerClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_YinXiao == type) {
                owner.listener.onSoundEffectClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_PIP == type) {
                owner.listener.onPIPClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_LuYin == type) {
                owner.listener.onRecordClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_TuYa == type) {
                owner.listener.onDoodleClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_XiaoGuo == type) {
                owner.listener.onEffectClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_LvJing == type) {
                owner.listener.onFilterClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_YinYue == type) {
                owner.listener.onMusicClick();
            } else if (OnEditPopListener.EDIT_TYPE.VIDEO_TEXIAO == type) {
                owner.listener.onVideoEffectClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_HuaZhi == type) {
                owner.listener.onQualityClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_Pixelation == type) {
                owner.listener.onPixelationClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_HuaMian == type) {
                owner.listener.onCanvasClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_BeiJing == type) {
                owner.listener.onBackgroundClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_MeiHua == type) {
                owner.listener.onBeautyClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_PeiYin == type) {
                owner.listener.onDubbingClick();
            } else if (OnEditPopListener.EDIT_TYPE.BottomMain_videoEdit == type) {
                owner.listener.onVideoEditClick();
            } else if (OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_TEXT == type) {
                owner.listener.onTextToVideoTextClick();
            } else if (OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_IMAGE == type) {
                owner.listener.onTextToVideoImageClick();
            } else if (OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_AUDIO == type) {
                owner.listener.onTextToVideoAudioClick();
            } else if (OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_RATIO == type) {
                owner.listener.onRatioClick();
            } else if (OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_TTS == type) {
                owner.listener.onTtsClick();
            } else if (OnEditPopListener.EDIT_TYPE.PROGRESS == type) {
                owner.listener.onProgressClick();
            }
        }
    }
}
