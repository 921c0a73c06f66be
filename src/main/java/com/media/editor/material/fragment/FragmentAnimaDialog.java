package com.media.editor.material.fragment;

import androidx.fragment.app.FragmentManager;

import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlideCallback;

/**
 * The animation panel of a picture-in-picture sticker, shown from the editor. The entry and exit
 * choices are those of {@link FragmentDialogAnimation}, which this panel opens for the sticker.
 */
public class FragmentAnimaDialog extends BaseEditFragment implements FrameSlideCallback {

    /** Who opened the panel, and what runs when it closes normally or is cancelled. */
    public static class AnimaBackean {
        final Runnable onDismiss;
        final Runnable onCancel;

        public AnimaBackean(Fragment_Edit editor, Runnable onDismiss, Runnable onCancel) {
            this.onDismiss = onDismiss;
            this.onCancel = onCancel;
        }
    }

    private static FragmentAnimaDialog instance;
    private AnimaBackean bean;
    private Fragment_Edit fragmentEdit;
    private BaseSticker sticker;
    private FragmentDialogAnimation dialog;
    private SubtitleView subtitleView;

    /** The shared panel; first is true only when this call created it. */
    public static FragmentAnimaDialog obtain(AnimaBackean bean) {
        if (instance == null) {
            instance = new FragmentAnimaDialog();
            instance.first = true;
        } else {
            instance.first = false;
        }
        instance.bean = bean;
        return instance;
    }

    public void setFragmentEdit(Fragment_Edit fragmentEdit) {
        this.fragmentEdit = fragmentEdit;
    }

    public void setSticker(BaseSticker sticker) {
        this.sticker = sticker;
    }

    public void setSubtitleView(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_animation_layout;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        dialog = FragmentDialogAnimation.newInstance();
        dialog.setSticker(sticker);
        dialog.setSubtitleView(subtitleView);
        // The dialog reports its dismissal from onDismiss and again from onDestroy; only the first
        // report finishes the panel.
        dialog.setOnDismissListener(d -> {
            if (dialog != null) {
                finish(bean == null ? null : bean.onDismiss);
            }
        });
        dialog.show(manager, tag);
    }

    /** Closes the panel as its cancel button does. */
    public void close() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismissAllowingStateLoss();
        }
        finish(bean == null ? null : bean.onCancel);
    }

    private void finish(Runnable after) {
        dialog = null;
        instance = null;
        if (fragmentEdit != null) {
            fragmentEdit.animaShowing = false;
        }
        if (after != null) {
            after.run();
        }
    }
}
