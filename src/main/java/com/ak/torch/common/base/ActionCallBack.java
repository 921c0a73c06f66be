package com.ak.torch.common.base;

/**
 * Told the outcome of an ad click's action (open, download, deeplink).
 */
public interface ActionCallBack {
}
