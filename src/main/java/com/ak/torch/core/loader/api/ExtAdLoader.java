/*
 * Marker interface that declares no methods of its own, so implementers need only meet the
 * IAdLoader contract.
 */
package com.ak.torch.core.loader.api;

import com.ak.torch.core.loader.IAdLoader;

public interface ExtAdLoader extends IAdLoader {
}
