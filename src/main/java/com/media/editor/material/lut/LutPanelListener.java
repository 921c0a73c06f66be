package com.media.editor.material.lut;

/**
 * 滤镜回调接口。
 *
 */
public interface LutPanelListener {
	/** LUT载入开始*/
    void onLutLoadStart();
	/** LUT载入完成*/
    void onLutLoaded(String path, String name);
    /** LUT载入全部结束*/
    void onLutLoadEnd();
}
