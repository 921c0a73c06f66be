/*
 * Opens the subtitle text editor. Each init method lazily creates the render helper and the
 * multi-subtitle helper, wires the shared SubtitleViewListener, builds a SubtitleBean with
 * template JSON and font paths, and shows it. On success the listener calls this object's
 * subtitleManager and stores the returned id in lastStickerId, so an init call must run first. The
 * film variant also tags the bean FILM and keeps the pick listener in taskListener.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.listener.StickerPickListener;
import com.media.editor.material.listener.SubtitleListener;
import com.media.editor.material.color.DefaultTemplateHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;

public class SubtitleEditHelper extends AssetResourceManager {
    SubtitleRenderHelper subtitleManager;
    private MultiSubtitleHelper multiSubtitleTextViewHelper;
    private EditListener materialListener;
    /**
     * Stays -1 until SubtitleViewListener stores the id of the first added subtitle.
     */
    public int lastStickerId = -1;

    public StickerPickListener taskListener;
    SubtitleListener subtitleViewListener = new SubtitleViewListener(this);

    public SubtitleEditHelper(Fragment context) {
        super(context);
    }

    public void initSubtitle(Context context, EditListener materialListener) {
        if (subtitleManager == null) {
            subtitleManager = new SubtitleRenderHelper();
        }
        // With a null listener, the render helper keeps whatever listener and kind it already had.
        if (materialListener != null) {
            subtitleManager.setMaterialListener(materialListener);
            subtitleManager.setKind("");
        }
        if (multiSubtitleTextViewHelper == null) {
            multiSubtitleTextViewHelper = new MultiSubtitleHelper();
        }

        multiSubtitleTextViewHelper.setListener(subtitleViewListener);
        SubtitleBean subtitleBean = new SubtitleBean();
        String jsonPath = DefaultTemplateHelper.getDefaultTemplateJson();
        // The font path comes from the asset cache, but the JSON path comes from the default
        // template helper.
        String fontPath = getCachedPath("HeadlineA.ttf", false);
        subtitleBean.setJsonFilePath(jsonPath);
        subtitleBean.setFontTypefacePath(fontPath);
        multiSubtitleTextViewHelper.showSubtitle(context, subtitleBean);
    }

    /*电影字幕*/
    public void initFilmSubtitle(Context context, EditListener materialListener, String movieTemplate, StickerPickListener stickerPickListener) {
        String  name =  movieTemplate;
        // A null or empty template name falls back to film_subtitling.json, which is resolved
        // through the asset cache like the font.
        if (TextUtils.isEmpty(movieTemplate)){
            name = "film_subtitling.json";
        }
        if (subtitleManager == null) {
            subtitleManager = new SubtitleRenderHelper();
        }
        if (materialListener != null) {
            subtitleManager.setMaterialListener(materialListener);
            subtitleManager.setKind("");
        }
        if (multiSubtitleTextViewHelper == null) {
            multiSubtitleTextViewHelper = new MultiSubtitleHelper();
        }

        multiSubtitleTextViewHelper.setListener(subtitleViewListener);
        SubtitleBean subtitleBean = new SubtitleBean();
        String jsonPath = getCachedPath(name, false);
        String fontPath = getCachedPath("HeadlineA.ttf", false);
        subtitleBean.setJsonFilePath(jsonPath);
        subtitleBean.setFontTypefacePath(fontPath);
        // FILM makes the success callback skip dispatching the finger-scale flag.
        subtitleBean.editTypeEnum = BaseSubtitleRelativeView.EditTypeEnum.FILM;
        taskListener  = stickerPickListener;

        multiSubtitleTextViewHelper.showSubtitle(context, subtitleBean);
    }
}
