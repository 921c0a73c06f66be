package com.media.editor.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.R;
import com.media.editor.detailpage.DetailCommentFragment;
import com.media.editor.homepage.VideoListRecommend;

/**
 * Bottom sheet with a video's comments (the comment button of the recommend feeds): the list and
 * the input of DetailCommentFragment, closed by its close button.
 * Fragment_Recommend passes the video with setVideoInfo(video, 0); the vertical player passes it
 * with setRecommendData(video, fromType) (1 = recommend list, 2 = other lists) and its comment
 * arguments with setCommentBundle.
 */
public class RecommendDialog extends DialogFragment {

    private VideoListRecommend videoInfo;
    /**
     * 0 = recommend page, 1 = vertical player from the recommend list, 2 = other vertical lists;
     * the comment page's comeFrom codes of the same places.
     */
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
        FrameLayout panel = new FrameLayout(requireContext());
        panel.setId(R.id.comment_dialog_content);
        panel.setBackgroundColor(Color.WHITE);
        return panel;
    }

    /** The video's comments (DetailCommentFragment), opened at the comment the bundle names. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (videoInfo == null || savedInstanceState != null) {
            return;
        }
        DetailCommentFragment comments = DetailCommentFragment.newInstance(videoInfo.getVid(),
                videoInfo.getVideoUrl(), videoInfo.qid, true, fromType);
        comments.readExtras(commentBundle);
        comments.setOnReplyListener(this::dismissAllowingStateLoss);
        getChildFragmentManager().beginTransaction().add(R.id.comment_dialog_content, comments).commitNow();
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
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels * 7 / 10);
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
}
