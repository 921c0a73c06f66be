/*
 * Adjusts one clip's beauty. setClipIndex finds the clip through editor_context and seeds the
 * dialog with its softening level. onConfirm copies the clip's QhBeauty, sets the new softening
 * and hands the copy to updateBeauty. clipIndex stays -1 until setClipIndex is called.
 */
package com.media.editor.material.beauty;

import com.media.editor.record.RecordBeautyDialog;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.qihoo.vue.configs.QhBeauty;

/**
 * The beauty dialog for one clip of the edit: it starts at the clip's softening level, and on
 * confirm that level becomes the clip's beauty.
 */
public class BeautyDialogFragment extends RecordBeautyDialog implements RecordBeautyDialog.OnBeautyConfirmListener {

    private int clipIndex = -1;

    public static BeautyDialogFragment newInstance() {
        BeautyDialogFragment fragment = new BeautyDialogFragment();
        // Registers the fragment itself as the dialog's listener, so the result arrives in
        // onConfirm below.
        fragment.setOnBeautyCancleListener(fragment);
        return fragment;
    }

    public void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
        MediaData data = editor_context.getInstance().getMediaByIndex(clipIndex);
        if (data != null && data.beauty != null) {
            setLevels(data.beauty.soft, 0);
        }
    }

    @Override
    public boolean onConfirm(int soft, int bigEye) {
        MediaData data = editor_context.getInstance().getMediaByIndex(clipIndex);
        if (data == null) {
            return false;
        }
        QhBeauty beauty = new QhBeauty();
        beauty.deepCopy(data.beauty);
        // The deep copy keeps the clip's other beauty fields; exist follows soft alone, e.g. 0
        // turns beauty off and 30 turns it on.
        beauty.exist = soft > 0;
        beauty.soft = soft;
        editor_context.getInstance().updateBeauty(clipIndex, beauty);
        return true;
    }
}
