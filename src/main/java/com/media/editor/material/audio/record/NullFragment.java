/*
 * Supplies an empty, clickable placeholder view, so touches on the fragment's area are consumed
 * instead of reaching views beneath it. container must be non-null because its context is used.
 */
package com.media.editor.material.audio.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class NullFragment extends Fragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = new View(container.getContext());
        view.setClickable(true);
        return view;
    }
}
