/*
 * Holds four report URLs until they can be applied. run first points CloudControlManager at the
 * cloud-control URL, then passes all four to the native Stats.setnotifyurl, with null or empty
 * values turned into empty strings.
 */
package com.qihoo.livecloud.tools;

class SetNotifyUrlRunnable implements Runnable {
    private String url;
    private String urlFB;
    private String urlMicFB;
    private String urlCC;
    SetNotifyUrlRunnable(String url, String urlFB, String urlMicFB, String urlCC) {
        this.url = url;
        this.urlFB = urlFB;
        this.urlMicFB = urlMicFB;
        this.urlCC = urlCC;
    }

    @Override
    public void run() {
        Logger.i(Stats.TAG, "test_setNotifyUrl: runnable run");
        CloudControlManager.getInstance().setConfigUrl(Stats.checkParam(urlCC));
        Stats.setnotifyurl(Stats.checkParam(url), Stats.checkParam(urlFB),
                Stats.checkParam(urlMicFB), Stats.checkParam(urlCC));
    }
}
