package com.media.editor.mainedit;

import android.view.View;

import com.media.editor.video.template.draft.TemplateFromDraftHelper;

/**
 * The debug entry "草稿转模板": turns the draft data in the test folder into a template.
 */
class DraftToTemplateClickListener implements View.OnClickListener {
    final Fragment_MainEdit fragment;

    DraftToTemplateClickListener(Fragment_MainEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TemplateFromDraftHelper.mark();
        new TemplateFromDraftHelper().startDraftTemplate(TemplateFromDraftHelper.project_path);
    }
}
