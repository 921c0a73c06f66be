/*
 * Sticker that carries a QhEffectFilter effect description, stored in project JSON as a fastjson
 * string under frame_effect. buildJSON and parseJSON save and restore the filter before delegating
 * to BaseSticker. For templates, buildJSON_template copies the attachment and lut_map files it
 * references into the export folder and rewrites their paths as relative. parseJSON_template later
 * prefixes the template folder back onto those paths, so the two must agree on the relative
 * layout.
 */
package com.media.editor.video.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.media.editor.Course.CourseLogger;
import com.media.editor.util.FileUtil2;
import com.media.editor.util.Md5Util;
import com.media.editor.video.template.draft.DraftTemplateData;
import com.media.editor.video.template.draft.DraftTemplateExportData;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhEffectFilter.EffectProjectBean;

import java.io.File;

import org.json.JSONObject;

public class EffectSticker extends BaseSticker {
    /**
     * Null until parseJSON finds a non-empty frame_effect or setQhEffectFilter is called.
     */
    private QhEffectFilter mQhEffectFilter;

    public EffectSticker() {
        type = getClass().getName();
    }


    @Override
    public BaseSticker clone() {
        EffectSticker effectSticker = new EffectSticker();
        super.deepCopyTo(effectSticker, false);
        return effectSticker;
    }


    @Override
    public BaseSticker copyTo(BaseSticker newSticker) {
        super.copyTo(newSticker);
        newSticker.setPlayOffsetTime(lStartOffsetTime);
        return newSticker;
    }

    @Override
    public int buildJSON(JSONObject jsonObject) {
        try{
            // Stored as a string, so parseJSON reads it back as text; a failure here is logged and
            // the base fields are still written.
            jsonObject.put("frame_effect", JSON.toJSONString(mQhEffectFilter));
        }catch (Exception e){
            CourseLogger.i(CourseLogger.muted ? "" : "200528e-EffectSticker-buildJSON-Exception:"+e.getMessage());
            e.printStackTrace();
        }
        return super.buildJSON(jsonObject);
    }

    /**
     * Expects object to already hold frame_effect as written by buildJSON. Each referenced file is
     * resolved as given, or relative to dirPath if that path does not exist. It is then copied to
     * targetFolder under a name built from the MD5 of the resolved path and its size, e.g. a
     * 2048-byte a.png becomes attachment_path/<md5>_2048.png. An existing copy is reused, and
     * frame_effect is finally replaced by a nested JSONObject.
     */
    public void buildJSON_template(JSONObject object, DraftTemplateExportData exportData){
        try {
            String effect = object.optString("frame_effect");
            JSONObject jsonObject = new JSONObject(effect);
            // If effectProjectBean is absent, optJSONObject gives null and the outer catch leaves
            // object unchanged.
            EffectProjectBean effectProjectBean = JSON.parseObject(jsonObject.optJSONObject("effectProjectBean").toString(), new TypeReference<EffectProjectBean>() {});
            String targetFolder = exportData.targetFolder;
            //画中画
            if (effectProjectBean.pipList != null){
                for (EffectProjectBean.PipListBean pipBean : effectProjectBean.pipList) {
                    if (pipBean.attachment_align != null && pipBean.attachment_align.attachment_path != null){
                        for (EffectProjectBean.PipListBean.AttachmentAlignBean.AttachmentPathBean attachmentPathBean: pipBean.attachment_align.attachment_path) {
                            String oldPath = attachmentPathBean.data;
                            File path = new File(attachmentPathBean.data);
                            if (!path.exists()){
                                oldPath = effectProjectBean.dirPath + File.separator + oldPath;
                                path = new File(oldPath);
                            }
                            String fixOldPath = "attachment_path" + "/" + Md5Util.md5LowerCase(oldPath) + "_" +  FileUtil2.getFileSize(path) + "."  + FileUtil2.getExtension(oldPath);
                            File newFile = new File(targetFolder + File.separator +fixOldPath);
                            if (!newFile.exists()){
                                // Parent folders are created first because createNewFile throws an
                                // IOException when the attachment_path or effect folder does not
                                // exist yet.
                                newFile.getParentFile().mkdirs();
                                newFile.createNewFile();
                                FileUtil2.copyFile(path,newFile);
                            }
                            attachmentPathBean.data = fixOldPath;
                        }
                    }
                }
            }
            //颜色滤镜
            try{
                // The filter pass has its own catch, so a failure here, such as a null
                // filterParasList, stops only this pass. The cleared dirPath is still written back
                // afterwards.
                if (effectProjectBean.playList != null){
                    for (EffectProjectBean.PlayListBean playListBean : effectProjectBean.playList) {
                        if (playListBean != null && playListBean.filterBean != null){
                            for (EffectProjectBean.PlayListBean.FilterBean.FilterParasBean filterParas : playListBean.filterBean.filterParasList) {
                                if ("lut_map".equals(filterParas.name)) {
                                    String oldPath = filterParas.value;
                                    File path = new File(filterParas.value);
                                    if (!path.exists()){
                                        oldPath = effectProjectBean.dirPath + File.separator + oldPath;
                                        path = new File(oldPath);
                                    }
                                    String fixOldPath = "effect" + "/" + Md5Util.md5LowerCase(oldPath) + "_" + FileUtil2.getFileSize(path) + "."  + FileUtil2.getExtension(oldPath);
                                    File newFile = new File(targetFolder + File.separator +fixOldPath);
                                    if (!newFile.exists()){
                                        newFile.getParentFile().mkdirs();
                                        newFile.createNewFile();
                                        FileUtil2.copyFile(path,newFile);
                                    }
                                    filterParas.value = fixOldPath;
                                }
                            }
                        }

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Blanked so the exported template holds only relative paths; parseJSON_template sets
            // it again to the template folder.
            effectProjectBean.dirPath = "";
            String modelStr = JSON.toJSONString(effectProjectBean);
            jsonObject.put("effectProjectBean", new JSONObject(modelStr));
            // Stored as an object, not a string; optString in parseJSON turns it back into JSON
            // text, so both forms load.
            object.put("frame_effect", jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public int parseJSON(JSONObject jsonObject) {
        try {
            // An empty or missing frame_effect leaves mQhEffectFilter unchanged and skips setText.
            String effect = jsonObject.optString("frame_effect");
            if (!TextUtils.isEmpty(effect)) {
                mQhEffectFilter = JSON.parseObject(effect, new TypeReference<QhEffectFilter>() {
                });
                if (mQhEffectFilter.effectProjectBean != null) {
                    mQhEffectFilter.effectProjectBean.resetId();
                }
                setText(mQhEffectFilter.showName);
            }
        } catch (Exception e) {
            // Failures are only logged, and base parsing still runs below.
            CourseLogger.i(CourseLogger.muted ? "" : "200528e-EffectSticker-parseJSON-Exception:" + e.getMessage());
        }
        return super.parseJSON(jsonObject);
    }

    /**
     * Acts on the effectSticker argument, not this instance, and does nothing unless its filter
     * and effectProjectBean are set. Each relative path written by buildJSON_template gets
     * draftTemplateData.folderPath prefixed, e.g. effect/x_10.png becomes
     * folderPath/effect/x_10.png. A second call on the same sticker prefixes the folder again.
     */
    public void parseJSON_template(EffectSticker effectSticker, DraftTemplateData draftTemplateData){
        if (effectSticker.mQhEffectFilter != null && effectSticker.mQhEffectFilter.effectProjectBean != null) {
            //动画贴纸
            if (effectSticker.mQhEffectFilter.effectProjectBean.pipList != null){
                for (EffectProjectBean.PipListBean pipBean : effectSticker.mQhEffectFilter.effectProjectBean.pipList) {
                    if (pipBean.attachment_align != null && pipBean.attachment_align.attachment_path != null){
                        for (EffectProjectBean.PipListBean.AttachmentAlignBean.AttachmentPathBean attachmentPathBean: pipBean.attachment_align.attachment_path) {
                            attachmentPathBean.data = draftTemplateData.folderPath + File.separator + attachmentPathBean.data;
                        }
                    }
                }
            }
            //颜色路径
            if (effectSticker.mQhEffectFilter.effectProjectBean.playList != null){
                for (EffectProjectBean.PlayListBean playListBean : effectSticker.mQhEffectFilter.effectProjectBean.playList) {
                    if (playListBean != null && playListBean.filterBean != null){
                        // This loop has no catch of its own, so a null filterParasList throws to
                        // the caller.
                        for (EffectProjectBean.PlayListBean.FilterBean.FilterParasBean filterParas : playListBean.filterBean.filterParasList) {
                            if ("lut_map".equals(filterParas.name)) {
                                filterParas.value = draftTemplateData.folderPath + File.separator + filterParas.value;
                            }
                        }
                    }

                }
            }
            effectSticker.mQhEffectFilter.effectProjectBean.dirPath = draftTemplateData.folderPath;
        }
    }


    public QhEffectFilter getQhEffectFilter() {
        return mQhEffectFilter;
    }

    public void setQhEffectFilter(QhEffectFilter qhEffectFilter) {
        this.mQhEffectFilter = qhEffectFilter;
    }

}
