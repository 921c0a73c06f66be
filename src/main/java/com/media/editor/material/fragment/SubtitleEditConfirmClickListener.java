/*
 * Confirm handler of the subtitle text editor: in list order, each edit bean's content goes onto
 * its text view, if it has one, and onto the matching text slot of the sticker, if one is set;
 * then the editor is dismissed.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.bean.SubtitleEditBean;
import com.media.editor.material.view.BaseSubtitleTextView;

/**
 * Writes each edited line back to its text view and to the sticker's texts (line 1 to 6), then
 * closes the editor.
 */
class SubtitleEditConfirmClickListener implements View.OnClickListener {
    final FragmentSubtitleEdit fragment;

    SubtitleEditConfirmClickListener(FragmentSubtitleEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.subtitleBeans != null) {
            // The list index is the line number: index 0 goes to setText, 1 to setText2, and so on
            // up to index 5 and setText6.
            for (int i = 0; i < fragment.subtitleBeans.size(); i++) {
                SubtitleEditBean bean = fragment.subtitleBeans.get(i);
                BaseSubtitleTextView textView = bean.getTextView();
                if (textView != null) {
                    textView.setText(bean.getContent());
                }
                // A null sticker still lets the text views take the new content.
                if (fragment.sticker != null) {
                    setStickerText(i, bean.getContent());
                }
            }
        }
        fragment.dismiss();
    }

    private void setStickerText(int line, String text) {
        switch (line) {
            case 0:
                fragment.sticker.setText(text);
                break;
            case 1:
                fragment.sticker.setText2(text);
                break;
            case 2:
                fragment.sticker.setText3(text);
                break;
            case 3:
                fragment.sticker.setText4(text);
                break;
            case 4:
                fragment.sticker.setText5(text);
                break;
            case 5:
                fragment.sticker.setText6(text);
                break;
            // Beans from the seventh on update only their text views, because the sticker has no
            // slot for them.
            default:
                break;
        }
    }
}
