/*
 * Stands in for the native local server behind LocalServer (its library cannot load under the
 * Robolectric host): its start starts the video-cloud SDK it belongs to (QHVCSdk.init, with the
 * SDK's licence check); it proxies nothing, so the play addresses it would give are not made.
 */
package com.media.editor.host;

import com.qihoo.livecloud.sdk.QHVCSdk;

import net.renrira.videocloud.LocalServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

@Implements(LocalServer.class)
public class ShadowLocalServer {

    @Implementation
    protected static void Initialize(String cacheDir, String deviceId, String sdkId, Map<String, Object> params) {
        QHVCSdk.getInstance().init(RuntimeEnvironment.getApplication());
    }
}
