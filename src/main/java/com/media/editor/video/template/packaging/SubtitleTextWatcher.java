/*
 * Text watcher on the owner's subtitle field that caps its measured length at maxTitleLength.
 * beforeTextChanged stores the text in the owner so afterTextChanged can put it back when an edit
 * goes over the limit.
 */
package com.media.editor.video.template.packaging;

import android.text.Editable;
import android.text.TextWatcher;

import com.media.editor.R;
import com.media.editor.material.text.SubtitleMeasureUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

// 文字监听器。
// 如果超限，则回退至前一个合法值。
class SubtitleTextWatcher implements TextWatcher {
    final Fragment_Packaging_Template owner;
    final int maxTitleLength;

    SubtitleTextWatcher(
            Fragment_Packaging_Template owner,
            int maxTitleLength) {
        this.owner = owner;
        this.maxTitleLength = maxTitleLength;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        owner.beforeCharSequence = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String editString = s.toString();
        int editLength = SubtitleMeasureUtil.getTextLength(editString);
        // Length comes from SubtitleMeasureUtil, not String.length; a length equal to the maximum
        // is still allowed, and only going over triggers the rollback.
        if (editLength > maxTitleLength) {
            // The watcher is removed while setText runs so the restore does not re-enter
            // afterTextChanged, then added again; the cursor moves to the end of the restored
            // text.
            owner.etSubtitle.removeTextChangedListener(this);
            owner.etSubtitle.setText(owner.beforeCharSequence);
            owner.etSubtitle.setSelection(owner.beforeCharSequence.length());
            owner.etSubtitle.addTextChangedListener(this);
            ToastUtil.show(ResourceUtil.getString(R.string.reach_max_text_num));
        }
    }
}
