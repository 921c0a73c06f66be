package com.media.editor.helper;

public class WebPopupHelper {
    /**
     * Lazily created once under the class lock.
     */
    public static WebPopupHelper getInstance() {
        if (instance == null) {
            synchronized (WebPopupHelper.class) {
                if (instance == null) {
                    instance = new WebPopupHelper();
                }
            }
        }
        return instance;
    }

    private static volatile WebPopupHelper instance;
    public boolean enabled = false;
}
