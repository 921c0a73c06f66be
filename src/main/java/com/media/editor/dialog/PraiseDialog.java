package com.media.editor.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.media.editor.R;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * The share panel's "code word" item: shows the video's share text (title and link) for the user
 * to send to friends for likes, and copies it on confirm.
 */
class PraiseDialog {
    final Context context;
    final ShareListDialog shareDialog;

    PraiseDialog(Context context, ShareListDialog shareDialog) {
        this.context = context;
        this.shareDialog = shareDialog;
    }

    /** Title and link of the shared video, one a line; empty when the video has no share data. */
    String codeWord() {
        if (shareDialog.video == null || shareDialog.video.share == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(shareDialog.video.share.titleStr)) {
            text.append(shareDialog.video.share.titleStr).append('\n');
        }
        if (!TextUtils.isEmpty(shareDialog.video.share.urlStr)) {
            text.append(shareDialog.video.share.urlStr);
        }
        return text.toString().trim();
    }

    void show() {
        final String text = codeWord();
        if (text.isEmpty()) {
            return;
        }
        new CommonBottomDialog(context)
                .setTitle("\"暗号\"求赞", true)
                .setMessage(text)
                .setLeftButton(null, ResourceUtil.getString(R.string.cancel), null)
                .setRightButton(v -> {
                    ClipboardManager cb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cb.setPrimaryClip(ClipData.newPlainText(null, text));
                    ToastUtil.showToast(ResourceUtil.getString(R.string.copy_success));
                    shareDialog.dismiss();
                }, ResourceUtil.getString(R.string.copy), null)
                .showDialog();
    }
}
