/*
 * Receives translation results. For a FILM-type current view, the translated text is applied
 * through inputHelper with a null view and the argument 1; other view types are ignored. A failure
 * shows only a toast.
 */
package com.media.editor.material.fragment;

import com.media.editor.R;
import com.media.editor.material.helper.XfTranslateHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class TranslateResultListener implements XfTranslateHelper.TranslateCallback {
    final FragmentSubtitleViewEdit editView;

    TranslateResultListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onTranslated(String sourceText, String translatedText) {
        // A fragment that is not attached has no activity, so results that arrive then are
        // dropped.
        if (editView.getActivity() == null) {
            return;
        }
        if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(editView.currentView.getType())) {
            editView.inputHelper.applyTextToView(translatedText, (BaseSubtitleRelativeView) null, 1);
        }
    }

    @Override
    public void onTranslateFailed(String sourceText, String errorMessage) {
        // sourceText and errorMessage are not shown; the toast uses a fixed string resource.
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.chinese_translate_error));
    }
}
