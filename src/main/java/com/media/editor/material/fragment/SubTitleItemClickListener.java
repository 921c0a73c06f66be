/*
 * Passes subtitle grid clicks to the fragment's onItemSelected, always with true as the third
 * argument.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.AdapterView;

class SubTitleItemClickListener implements AdapterView.OnItemClickListener{
    final FragmentSubTitle fragment;

    SubTitleItemClickListener(FragmentSubTitle fragmentSubTitle){
        fragment=fragmentSubTitle;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position and view are forwarded unchanged from the AdapterView callback.
        fragment.onItemSelected(position, view, true);

    }
}
