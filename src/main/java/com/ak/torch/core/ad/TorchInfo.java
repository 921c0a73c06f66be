/*
 * Holds three ad identifiers: the source platform's space id, the Torch space id and the source
 * platform id. All three are set once in the constructor and are exposed only through getters.
 */
package com.ak.torch.core.ad;

public class TorchInfo {

    private String adSourceSpaceId;
    private String adTorchSpaceId;

    private int adSourceId;

    public TorchInfo(String adSourceSpaceId, String adTorchSpaceId, int adSourceId) {
        this.adSourceSpaceId = adSourceSpaceId;
        this.adTorchSpaceId = adTorchSpaceId;
        this.adSourceId = adSourceId;
    }


    /**
     * @return 广告源平台
     */
    public int getAdSourceId() {
        return adSourceId;
    }

    /**
     * @return 广告源广告id
     */
    public String getAdSourceSpaceId() {
        return adSourceSpaceId;
    }

    /**
     * @return torch 广告id
     */
    public String getAdTorchSpaceId() {
        return adTorchSpaceId;
    }
}
