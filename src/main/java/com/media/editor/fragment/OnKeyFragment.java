package com.media.editor.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page that answers the key events the editor passes on (OnKeyDown/OnKeyUp, see KeyEventListener).
 */
public abstract class OnKeyFragment extends Fragment implements KeyEventListener {
}
