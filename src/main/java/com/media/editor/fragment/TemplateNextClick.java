package com.media.editor.fragment;

import android.view.View;

/**
 * The template hint's next button goes on like the toolbar's next.
 */
class TemplateNextClick implements View.OnClickListener {
    final Fragment_SelectItems owner;

    TemplateNextClick(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onNextPressed();
    }
}
