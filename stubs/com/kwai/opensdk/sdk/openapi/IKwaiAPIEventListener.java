// Stand-in for the Kwai open SDK (com.kwai.opensdk, an outside share SDK): told a request's result.
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public interface IKwaiAPIEventListener {

    void handleResponse(BaseResp resp);
}
