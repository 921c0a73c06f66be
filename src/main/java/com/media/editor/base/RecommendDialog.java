package com.media.editor.base;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.R;
import com.media.editor.homepage.VideoListRecommend;

/**
 * Bottom action sheet for a recommended video (long press / "more" on the recommend feeds):
 * share through the system chooser, copy the video link, cancel.
 * Fragment_Recommend passes the video with setVideoInfo(video, 0); the vertical player passes it
 * with setRecommendData(video, fromType) (1 = recommend list, 2 = other lists) and its comment
 * arguments with setCommentBundle.
 */
public class RecommendDialog extends DialogFragment {

    private VideoListRecommend videoInfo;
    /** 0 = recommend page, 1 = vertical player from the recommend list, 2 = other vertical lists. */
    private int fromType;
    private Bundle commentBundle;
    private final DialogInterface.OnDismissListener dismissForwarder = new RecommendDismissListener(this);

    public void setVideoInfo(VideoListRecommend info, int fromType) {
        this.videoInfo = info;
        this.fromType = fromType;
    }

    public void setRecommendData(VideoListRecommend info, int fromType) {
        setVideoInfo(info, fromType);
    }

    public void setCommentBundle(Bundle bundle) {
        this.commentBundle = bundle;
    }

    public Bundle getCommentBundle() {
        return commentBundle;
    }

    public int getFromType() {
        return fromType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.DialogFullTransparentAddUp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float r = dp(12);
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        panel.setBackground(bg);
        panel.setPadding(0, dp(8), 0, dp(8));

        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.name)) {
            TextView title = row(context, videoInfo.name);
            title.setTextColor(0xFF999999);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            panel.addView(title);
        }
        TextView share = row(context, getString(R.string.share));
        share.setOnClickListener(v -> {
            shareBySystem();
            dismissAllowingStateLoss();
        });
        panel.addView(share);
        TextView copy = row(context, getString(R.string.copy_link));
        copy.setOnClickListener(v -> {
            copyLink();
            dismissAllowingStateLoss();
        });
        panel.addView(copy);
        View divider = new View(context);
        divider.setBackgroundColor(0xFFF2F2F2);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(6)));
        TextView cancel = row(context, getString(R.string.cancel));
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        panel.addView(cancel);
        return panel;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.AnimaDialogAdd);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissForwarder.onDismiss(dialog);
    }

    /** Called once per dismissal (through RecommendDismissListener); drops the video reference. */
    void onDialogDismiss() {
        commentBundle = null;
    }

    /** The link shared or copied: the share page url when the server gave one, else the video url. */
    private String shareUrl() {
        if (videoInfo == null) {
            return null;
        }
        if (videoInfo.share != null && !TextUtils.isEmpty(videoInfo.share.urlStr)) {
            return videoInfo.share.urlStr;
        }
        return videoInfo.url;
    }

    private void shareBySystem() {
        String url = shareUrl();
        if (TextUtils.isEmpty(url) || getContext() == null) {
            return;
        }
        String title = videoInfo.share != null && !TextUtils.isEmpty(videoInfo.share.titleStr)
                ? videoInfo.share.titleStr : videoInfo.name;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        Intent chooser = Intent.createChooser(send, getString(R.string.share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(chooser);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.share_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private void copyLink() {
        String url = shareUrl();
        Context context = getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("link", url));
            Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show();
        }
    }

    private TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        return tv;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }
}
