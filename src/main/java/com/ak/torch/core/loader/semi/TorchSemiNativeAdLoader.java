/*
 * Semi-native loader type; adds nothing to the IAdLoader lifecycle.
 */
package com.ak.torch.core.loader.semi;

import com.ak.torch.core.loader.IAdLoader;

public interface TorchSemiNativeAdLoader extends IAdLoader {
}
