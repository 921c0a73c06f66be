/*
 * Unified native loader type; adds nothing to the IAdLoader lifecycle.
 */
package com.ak.torch.core.loader.unified;

import com.ak.torch.core.loader.IAdLoader;

public interface TorchUnifiedNativeAdLoader extends IAdLoader {
}
