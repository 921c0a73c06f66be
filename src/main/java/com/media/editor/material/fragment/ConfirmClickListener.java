/*
 * Handles the confirm action. It checks the typed text, then either closes the editor or starts
 * audio generation when the editor is in image-text-to-video mode and the text has changed. Empty
 * text is rejected with a short toast in two cases: for image-text subtitle stickers, and for
 * stickers whose media style is tail.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.data.ImageTextSubtitleSticker;

class ConfirmClickListener implements View.OnClickListener {
    final FragmentSubtitleViewEdit editView;

    ConfirmClickListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        // Only a zero-length field is rejected; text made only of spaces passes both checks.
        if (editView.sticker instanceof ImageTextSubtitleSticker && editView.inputEdit.getText().toString().length() <= 0) {
            ToastUtil.showShortToast("字幕不能为空");
            return;
        }
        if (editView.baseChildView != null && editView.baseChildView.getBaseSticker() != null && MediaStyle.tail == editView.baseChildView.getBaseSticker().mediaStyle && editView.inputEdit.getText().toString().length() <= 0) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.tail_title_wont_empty));
            return;
        }
        // This handler sets the flag true, while the cancel and dismiss handlers set it false
        // before they close.
        editView.clearOnDestroy = true;
        editView.originalText = editView.inputEdit.getText().toString();
        // Audio is generated only when the text differs from the sticker's text; for example, a
        // sticker reading "Hi" confirmed as "Hi" closes at once.
        if (editView.imageTextToVideo && editView.originalText != null && !editView.originalText.equals(editView.sticker.getText())) {
            editView.generateAudio();
        } else {
            editView.close();
        }
    }
}
