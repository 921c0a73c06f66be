/*
 * Ad slot identified by a string id, which is only passed on to TorchAdSpace.
 */
package com.ak.torch.space;

import com.ak.torch.shell.base.TorchAdSpace;

/**
 * 广告位
 */
public class AdSpace extends TorchAdSpace {
    public AdSpace(String adSpaceId) {
        super(adSpaceId);
    }
}
