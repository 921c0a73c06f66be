package com.ak.torch.base.listener;

/**
 * Set by a host app that proxies the ads' landing urls.
 */
public interface OnAdProxyUrlListener {
}
