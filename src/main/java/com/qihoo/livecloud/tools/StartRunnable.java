/*
 * Holds the arguments of the public Stats.coreOnAppStart so the native start-up can run at once or
 * later from the RunnableManager queue when the library is not yet loaded. run forwards every
 * field to the package-private Stats.coreOnAppStart.
 */
package com.qihoo.livecloud.tools;

class StartRunnable implements Runnable {
    final String bsid;
    final boolean enableCloudControl;
    private String bid;
    private String ver;
    private String mid;
    private String urlCc;
    StartRunnable(String bid, String ver, String mid, String urlCc, String bsid, boolean enableCloudControl) {
        this.bsid = bsid;
        this.enableCloudControl = enableCloudControl;
        this.bid = bid;
        this.ver = ver;
        this.mid = mid;
        this.urlCc = urlCc;
    }

    @Override
    public void run() {
        Logger.i(Stats.TAG, "coreOnAppStart: runnable run");
        Stats.coreOnAppStart(bid, ver, mid, urlCc, bsid, enableCloudControl);
    }
}
