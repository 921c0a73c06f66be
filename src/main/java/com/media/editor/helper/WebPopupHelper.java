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
    /** Set while the receive page waits to open on the next WebReceiveEvent. */
    public boolean pendingReceivePage = false;
}
