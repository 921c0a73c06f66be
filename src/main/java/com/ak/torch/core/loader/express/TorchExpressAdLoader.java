/*
 * Express loader: the IAdLoader lifecycle plus setters for test ad count, size and type.
 */
package com.ak.torch.core.loader.express;

import com.ak.torch.core.loader.IAdLoader;

public interface TorchExpressAdLoader extends IAdLoader {
    void setTestAdNum(int number);

    void setTestAdSize(String size);

    void setTestAdType(int type);
}
