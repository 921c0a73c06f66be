/*
 * Plain Fragment base for the web fragments; it adds nothing to onCreate.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragmentForGameUnion extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
