/*
 * The volume popup from PipEditListener.showVolumePop calls this back. It writes the new volume to
 * the current sticker and mirrors it on the edit pop panel when that exists. It then seeks at the
 * current position and refreshes the sticker so playback picks it up.
 */
package com.media.editor.fragment;

import com.media.editor.pop.common.VolumePopup;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;

class VolumeChangeListener implements VolumePopup.VolumeChangeCallback {

    final PipEditListener owner;

    VolumeChangeListener(PipEditListener pipEditListener) {
        owner = pipEditListener;
    }

    @Override
    public void onVolumeChanged(int vol) {
        PIPVideoSticker sticker = (PIPVideoSticker) owner.owner.currentSticker;
        // With no current sticker the call changes nothing.
        if (sticker == null)
            return;
        sticker.setVolume(vol);
        if(owner.owner.editPopPanel!=null) {
            owner.owner.editPopPanel.setVolume(vol);
        }
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        editor_context.getInstance().refreshSticker(sticker,false);
    }
}
