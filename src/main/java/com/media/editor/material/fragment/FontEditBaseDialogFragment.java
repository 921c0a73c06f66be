package com.media.editor.material.fragment;

import com.media.editor.base.BaseDialogFragment;
import com.media.editor.material.helper.BatchCreateModifySubtitleHelper;
import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.view.SubtitleView;

import java.util.List;

/**
 * Base of the subtitle style dialogs (typeface, color, outline, projection) opened over the
 * editor: which subtitle stickers a change applies to and whether the dialog edits one now.
 */
public abstract class FontEditBaseDialogFragment extends BaseDialogFragment {

    /** Ids of the subtitle stickers a change applies to; null applies it to none besides the edited one. */
    protected List<Integer> idList;
    /** Set when the dialog changed the subtitle and the change is written back on destroy. */
    protected boolean isChanged;
    /** Set while the dialog edits a subtitle in the editor. */
    protected boolean editing;

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Hands each subtitle sticker of ids shown in subtitleView to listener. */
    protected void applyToSticker(SubtitleView subtitleView, List<Integer> ids, StickerActionListener listener) {
        new BatchCreateModifySubtitleHelper().forEachSticker(subtitleView, ids, listener);
    }

    /** Runs action once the change has been made to subtitleView. */
    protected void applyToSticker(SubtitleView subtitleView, List<Integer> ids, Runnable action) {
        if (subtitleView != null && action != null) {
            action.run();
        }
    }
}
