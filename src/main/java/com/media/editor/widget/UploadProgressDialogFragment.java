/*
 * Stores each value in a field and pushes it into its view when the view exists. onCreateView
 * builds the views and then replays every setter, so values set before the dialog is shown still
 * appear. Progress text shows the explicit text when one is set; otherwise setProgress writes the
 * percentage.
 */
package com.media.editor.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.util.ScreenUtil;

/**
 * A small dialog showing an upload or download: a message, the file name, a progress bar and a
 * progress text. The values may be set before the dialog is shown.
 */
public class UploadProgressDialogFragment extends DialogFragment {

    private String message;
    private String fileName;
    private String progressText;
    private int progress;
    private TextView messageView;
    private TextView fileNameView;
    private TextView progressTextView;
    private ProgressBar progressBar;

    /**
     * Before the views exist the value is only stored.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        if (fileNameView != null) {
            fileNameView.setText(fileName);
            // A null file name hides its row; an empty one keeps the row shown.
            fileNameView.setVisibility(fileName == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        if (progressTextView != null) {
            progressTextView.setText(progressText);
        }
    }

    /** Progress in percent. */
    public void setProgress(int progress) {
        // Worked example: 42 sets the bar, whose max is 100, and shows "42%", but only while no
        // progress text is set.
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        // An explicit progress text takes priority over the automatic percentage.
        if (progressTextView != null && progressText == null) {
            progressTextView.setText(progress + "%");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        int padding = ScreenUtil.dipConvertPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.parseColor("#E6222222"));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        root.addView(messageView);
        fileNameView = new TextView(context);
        fileNameView.setTextColor(Color.LTGRAY);
        root.addView(fileNameView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is 220 dp wide; -2 makes it wrap its height.
        root.addView(progressBar, new LinearLayout.LayoutParams(ScreenUtil.dipConvertPx(context, 220), -2));
        progressTextView = new TextView(context);
        progressTextView.setTextColor(Color.WHITE);
        root.addView(progressTextView);
        setMessage(message);
        setFileName(fileName);
        // The replay order matters: setProgressText writes its text, possibly null, and then
        // setProgress overwrites it with the percentage when no text is set.
        setProgressText(progressText);
        setProgress(progress);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window background is made transparent, so only the root's translucent dark fill
        // shows. This is done in onStart, when the dialog's window exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
