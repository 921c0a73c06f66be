/*
 * Plain holder of a dynamic watermark's id and file path, with no validation or serialization.
 */
package com.media.editor.video.data;

/**动态水印*/
public class DynamicWatermarkSticker {
    String strId;//动态水印贴图id
    String strPath;//动态贴图路径

    public String getId() {
        return strId;
    }

    public void setId(String strId) {
        this.strId = strId;
    }

    public String getPath() {
        return strPath;
    }

    public void setPath(String strPath) {
        this.strPath = strPath;
    }
}
