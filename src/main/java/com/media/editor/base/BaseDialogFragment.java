package com.media.editor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.R;

/**
 * Base of the editor's bottom panels shown as dialogs. The upper half of the screen stays usable:
 * input there goes on to the activity, or to {@link #rootView} when the host set one. Back
 * dismisses the panel when {@link #dismissOnBack} is set and tells the dismiss listener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** True for the call that created a single-instance panel. */
    public boolean first;
    protected Activity mActivity;
    /** The host view that receives touches on the upper half of the screen. */
    protected View rootView;
    protected boolean dismissOnBack = true;
    protected DialogInterface.OnDismissListener dismissListener;
    /** The last window height set from {@link #rootView}'s height. */
    protected int fullHeight;
    /** Touches the dialog does not consume go on to {@link #rootView}. */
    protected boolean touchThrough;
    /** The panel keeps the editor's current state when it closes. */
    protected boolean keepEditState;
    /** The window covers the whole screen. */
    protected boolean useImmersive;
    /** The window also covers the display cutout. */
    protected boolean isCutOut;
    /** The subclass sets the window animation itself. */
    protected boolean customAnimation;
    /** The subclass sets the window background itself. */
    protected boolean customBackground;
    private boolean canceledOnTouchOutside;
    private boolean dimEnabled;

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new BaseFragmentDialog(this, getActivity(), R.style.DialogFullTransparentEdit);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnKeyListener(new BaseFragmentKeyListener(this));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Clicks on the panel's empty parts stay in the panel.
        view.setOnClickListener(new BaseFragmentClickListener(this));
        return view;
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
        if (!customAnimation) {
            window.setWindowAnimations(R.style.AnimaDialogEditBottom);
        }
        if (!customBackground) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (isCutOut && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // With a host view, the window takes its height (setRootView, FullHeightLayoutListener), so the
        // dialog's touch split by half the screen falls on the host's upper half.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, useImmersive ? ViewGroup.LayoutParams.MATCH_PARENT
                : rootView != null && fullHeight > 0 ? fullHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return dismissListener;
    }

    /** The host view that gets the touches of the upper half of the screen. */
    public void setRootView(View view) {
        rootView = view;
        fullHeight = view.getHeight();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new FullHeightLayoutListener(this));
    }

    /** Closes the panel without waiting for a saved state. */
    public void hideDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        useImmersive = fullScreen;
    }

    /** Dims what is behind the panel. */
    public void setDimEnabled(boolean dim) {
        dimEnabled = dim;
    }
}
