/*
 * One-shot UI update callback that waits for the OnMainRunnerUpdate event, runs the caller's
 * runnable, unregisters itself and then sets every media clip to Clip display mode with its rotate
 * and scale recalculated. When templateConverter.isBodySeg() is true and there is exactly one
 * clip, it then copies placement from flagged picture-in-picture stickers onto that clip and
 * refreshes both. Other event types are ignored and leave the callback registered.
 */
package com.media.editor.uiInterface;

import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.template.TemplateFileConverter;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.UIUpdateCallback;
import com.qihoo.qme_glue.view.QhDisplayMode;

/* MainRunner 更新回调 */
class MainRunnerUpdateCallback implements UIUpdateCallback {
    final editor_context editor;
    final Runnable runnable;
    final TemplateFileConverter templateConverter;
    MainRunnerUpdateCallback(editor_context editor, Runnable runnable, TemplateFileConverter converter) {
        this.editor = editor;
        this.runnable = runnable;
        this.templateConverter = converter;
    }
    @Override
    public void onMltUpdateCallBack(int type, int id, int flags) {
        if (MainRunner.CallBackType.getByType(type) == MainRunner.CallBackType.OnMainRunnerUpdate) {
            if (runnable != null) runnable.run();
            editor.setUIUpdateCallback((UIUpdateCallback) null);
            for (int i = 0; i < editor.mediaDataList.size(); ++i) {
                editor.mediaDataList.get(i).scale_type = QhDisplayMode.Clip;
                editor_context.getInstance().dealRotateScaleByClip(editor.mediaDataList.get(i));
            }
            // For each PIP sticker with templateBodySeg, the single clip takes the sticker's
            // centre percentages when the clip is also flagged, and the sticker takes the clip's
            // scale_w as its PIP scale.
            if (templateConverter.isBodySeg() && editor.mediaDataList.size() == 1) {
                for (PIPVideoSticker pipVideoSticker : editor.pipStickers) {
                    if (pipVideoSticker.templateBodySeg) {
                        MediaData mediaData = editor.mediaDataList.get(0);
                        if (mediaData.templateBodySeg) {
                            mediaData.centreX_Per = pipVideoSticker.getCentreX_Per();
                            mediaData.centreY_Per = pipVideoSticker.getCentreY_Per();
                            pipVideoSticker.setScalePIP(mediaData.scale_w);
                            editor.refreshPipSticker(pipVideoSticker);
                            editor.refreshMediaData(mediaData);
                        }
                    }
                }
            }
        }
    }
}
