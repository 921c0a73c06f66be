/* Stand-in for the Torch ad server (ad serving and mediation strategy host), which cannot be reached here:
   it serves no ads of its own, and its strategy sends the network ad types to the CSJ and GDT slots named after the
   Torch space (whose stand-ins answer "no ad" in turn); tracking reports are taken and dropped. */
package com.ak.torch.core.request;

import com.ak.torch.base.bean.AdConfig;

import java.util.ArrayList;
import java.util.List;

public final class TorchServer {
    public static final String PLATFORM_CSJ = "csj";
    public static final String PLATFORM_GDT = "gdt";

    private TorchServer() {
    }

    /**
     * The server's answer to an ad request: no ad.
     */
    public static Answer requestAds(AdConfig config) {
        return new Answer(null, AdRequest.NO_AD, "no ad");
    }

    /**
     * The networks to ask, in order, for a network ad type.
     */
    public static List<AdConfig.PlatformConfig> requestStrategy(AdConfig config) {
        List<AdConfig.PlatformConfig> platforms = new ArrayList<>();
        platforms.add(new AdConfig.PlatformConfig(PLATFORM_CSJ, "", config.getTorchAdSpaceId()));
        platforms.add(new AdConfig.PlatformConfig(PLATFORM_GDT, "", config.getTorchAdSpaceId()));
        return platforms;
    }

    /**
     * Takes one tracking report; there is nobody to read it here.
     */
    public static void report(String event) {
        android.util.Log.d("TORCH", "report " + event);
    }

    public static final class Answer {
        public final Object ads;
        public final int code;
        public final String msg;

        Answer(Object ads, int code, String msg) {
            this.ads = ads;
            this.code = code;
            this.msg = msg;
        }
    }
}
