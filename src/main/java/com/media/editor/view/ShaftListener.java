package com.media.editor.view;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.StickerObject;

/**
 * Edits made on the timeline (clips, effect stickers, audio) that the editor applies to the project.
 */
public interface ShaftListener {
    void onClipCopy(ClipInfo clip);

    void onClipSplit(ClipInfo before, ClipInfo after);

    void onClipDelete(MediaData clipData, ClipInfo clipInfo);

    void onClipReorder();

    void onClipTrimChange(ClipInfo clipInfo);

    void onEffectDragStart(StickerObject effect, long oldStartTime);

    void onEffectSplit(StickerObject effect1, StickerObject effect2);

    void onEffectTrimChange(StickerObject effect);

    void onAudioAdd(BaseAudioBean audio);

    void onAudioRemove(BaseAudioBean audio);
}
