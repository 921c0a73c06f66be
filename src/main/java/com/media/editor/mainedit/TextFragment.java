package com.media.editor.mainedit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page that only shows a text in a colour (placeholder pages of the editor's panels).
 */
public class TextFragment extends Fragment {
    private String text;
    private int color = 0xFFFFFFFF;

    public void setText(String text, int color) {
        this.text = text;
        this.color = color;
        if (getView() instanceof TextView) {
            ((TextView) getView()).setText(text);
            ((TextView) getView()).setTextColor(color);
        }
    }

    public void setContent(String text, int color) {
        setText(text, color);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }
}
