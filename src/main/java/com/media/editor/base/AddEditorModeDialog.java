/*
 * Shows a full-width list of add actions (subtitle, album, camera) whose visible area is sized to
 * match an outside view passed in as clip. dialogInit makes the window very tall. checkHeight then
 * sets the root view's bottom padding to the root height minus the clip height, which leaves a
 * region exactly as tall as the clip. show() registers layout listeners on the clip so that
 * checkHeight runs again whenever the clip lays out, and dismiss() unregisters them. Each action
 * button dismisses the dialog and then runs its Runnable; tapping bg_view only dismisses.
 */
package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;

public class AddEditorModeDialog extends Dialog {

    /**
     * The view whose bottom padding checkHeight adjusts.
     */
    View rootView;
    /**
     * An external view whose height the dialog follows; the listeners are attached to it, not to
     * the dialog's own views.
     */
    View contentView;

    private TextView subtitleView;
    private TextView videoView;
    private TextView cameraView;

    /**
     * Set by addLayoutListeners and cleared in dismiss; null means no listener is currently
     * registered.
     */
    View.OnLayoutChangeListener layoutChangeListener = null;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in dialogInit; used as the root height before the root has been laid out.
     */
    private int maxHeight;

    ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener = null;

    public AddEditorModeDialog(Context context, Runnable addCamera,
                               Runnable subtitleClick, Runnable addVideo,
                               Runnable addExtra, View clip) {

        super(context, R.style.DialogFullTransparentAddUp);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_eidtor_add, null);
        setCanceledOnTouchOutside(true);

        setCancelable(true);
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Must run before checkHeight below, because it sets maxHeight; otherwise the fallback
        // height would be 0.
        dialogInit();

        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        videoView = (TextView) view.findViewById(R.id.video);
        cameraView = (TextView) view.findViewById(R.id.camera);

        contentView = clip;
        // size_60 holds 28 dp in pixels as the icon edge; pad_5 holds 8 dp, used as the icon gap
        // and passed to getCornerDrawable.
        final int size_60 = ViewUtil.dip2px(context, 28);
        final int pad_5 = ViewUtil.dip2px(context, 8);

        rootView = view.findViewById(R.id.root_view);

        // Before show the root's height is still 0, so the maxHeight fallback is used. For
        // example, 3840 with a 1200 px clip gives a padding of 2640.
        checkHeight();

        Drawable drawable = getContext().getResources().getDrawable(R.drawable.videoedit_video_add_subtitle);
        drawable.setBounds(0, 0, size_60, size_60);
        // The relative variant puts the icon on the start side: left in left-to-right layouts,
        // right in right-to-left layouts.
        subtitleView.setCompoundDrawablesRelative(drawable, null, null, null);
        subtitleView.setCompoundDrawablePadding(pad_5);

        Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.videoedit_common_add_album);
        drawable2.setBounds(0, 0, size_60, size_60);
        videoView.setCompoundDrawablesRelative(drawable2, null, null, null);
        videoView.setCompoundDrawablePadding(pad_5);

        Drawable drawable3 = getContext().getResources().getDrawable(R.drawable.videoedit_video_add_shoot);
        drawable3.setBounds(0, 0, size_60, size_60);
        cameraView.setCompoundDrawablesRelative(drawable3, null, null, null);
        cameraView.setCompoundDrawablePadding(pad_5);

        subtitleView.setBackground(ViewUtil.getCornerDrawable(0xFFFFFFFF, pad_5));
        videoView.setBackground(ViewUtil.getCornerDrawable(0xFFFFFFFF, pad_5));
        cameraView.setBackground(ViewUtil.getCornerDrawable(0xFFFFFFFF, pad_5));
        // The camera button is hidden when MediaApplication.agV() returns true; the check below
        // can also hide it.
        cameraView.setVisibility((MediaApplication.agV()) ? View.GONE : View.VISIBLE);

        view.findViewById(R.id.bg_view).setOnClickListener(new DismissClickListener(this));

        subtitleView.setOnClickListener(new SubtitleClickListener(this, subtitleClick));
        videoView.setOnClickListener(new VideoClickListener(this, addVideo));
        cameraView.setOnClickListener(new CameraClickListener(this, addCamera));
        // This static flag is read only once, at construction. When it is set, the camera button
        // is hidden whatever agV() returned, and the video button's label is replaced.
        if (TemplateFromDraftHelper.DraftToTemplateMark) {
            cameraView.setVisibility(View.GONE);
            videoView.setText("图片");
        }
    }

    private void onShowExtra() {

    }

    /**
     * Padding is changed only when it differs from the target. Changing it triggers another layout
     * and global-layout callback, which then finds the values equal and stops, so no loop forms.
     * Any exception, such as one from a null clip, is caught and printed.
     */
    final void checkHeight() {
        try {
            int heightShow = maxHeight;
            CourseLogger.i("wjw02", "191210s-AddEditorModeDialog-check_height-heightPixels_show->" + heightShow + "-root_view.getHeight()->" + rootView.getHeight() + "-contentView.getHeight()->" + contentView.getHeight() + "-root_view.getPaddingBottom()->" + rootView.getPaddingBottom());
            int heightRoot = rootView.getHeight();
            if (heightRoot <= 0) {
                heightRoot = heightShow;
            }
            // A root of 2000 px and a clip of 800 px give a bottom padding of 1200, leaving 800 px
            // for content.
            int editorHeight = heightRoot - contentView.getHeight();
            if (rootView.getPaddingBottom() != editorHeight) {
                rootView.setPadding(0, 0, 0, editorHeight);
                rootView.requestLayout();
                ViewCompat.postInvalidateOnAnimation(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from show. Both listeners watch the clip, so its size changes drive checkHeight.
     */
    private void addLayoutListeners() {
        curOnGlobalLayoutListener = new EditorHeightLayoutListener(this);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);
        layoutChangeListener = new ContentLayoutChangeListener(this);
        contentView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * The window height is twice the display height, e.g. 1920 gives 3840.
     * That same value is checkHeight's fallback.
     */
    private void dialogInit() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        window.setWindowAnimations(R.style.AnimaRightInRightOut);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = widthPixels;
        maxHeight = heightPixels * 2;
        attributes.height = maxHeight;
        window.setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // The window is dismissed first, and then the clip listeners are removed so they stop
        // calling checkHeight.
        super.dismiss();
        CourseLogger.i("wjw02", "191210s-AddEditorModeDialog-dismiss");

        if (contentView != null && layoutChangeListener != null) {
            contentView.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }

        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeGlobalLayoutListener(contentView.getViewTreeObserver(), curOnGlobalLayoutListener);
            curOnGlobalLayoutListener = null;
        }
    }

    @Override
    public void show() {
        // Listeners are added after the window is shown, and checkHeight runs at once to apply the
        // current clip height without waiting for the next layout.
        super.show();
        addLayoutListeners();
        checkHeight();
        onShowExtra();
    }
}
