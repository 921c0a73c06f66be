package com.ak.torch.base.listener;

/**
 * Supplied by a host app that cannot use the SDK's own FileProvider for downloaded apks.
 */
public interface FileProviderAdapter {
}
