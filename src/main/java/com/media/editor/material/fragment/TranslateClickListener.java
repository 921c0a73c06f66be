/*
 * Translate handler: passes the text of currentTextView, along with the activity and the page
 * state layout, to keyboardHelper.translate. A null text view does nothing, and empty text shows a
 * toast instead.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class TranslateClickListener implements View.OnClickListener {
    final FragmentSubtitleViewEdit editView;

    TranslateClickListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (editView.currentTextView == null) {
            return;
        }
        String text = editView.currentTextView.getText().toString();
        // TextUtils.isEmpty treats null and "" alike; text made only of spaces is still sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.chinese_translate_input_check));
            return;
        }
        editView.keyboardHelper.translate(editView.getActivity(), editView.pageStateLayout, text);
    }
}
