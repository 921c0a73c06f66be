/*
 * Marks reward video loaders as an IAdLoader, adding no methods.
 */
package com.ak.torch.core.loader.view.reward;

import com.ak.torch.core.loader.IAdLoader;

public interface TorchRewardVideoAdLoader extends IAdLoader {
}
