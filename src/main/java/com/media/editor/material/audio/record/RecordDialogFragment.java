/*
 * A base dialog fragment whose only addition is the record dialog layout.
 */
package com.media.editor.material.audio.record;

import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;

public class RecordDialogFragment extends BaseDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.record_dialog_fragment;
    }
}
