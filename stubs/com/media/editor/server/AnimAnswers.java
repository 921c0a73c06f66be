/*
 * Stand-in for the app's API server: the clip animation list (material/videoanim) and the
 * animation file its item points at. Part of ApiServerStandIn, which asks it first.
 */
package com.media.editor.server;

import java.nio.charset.StandardCharsets;

/**
 * The clip animation panel's answers of the API server stand-in.
 */
final class AnimAnswers {
    private AnimAnswers() {
    }

    /**
     * The animation file of item 31, in the form AnimHelper.buildFilter reads (VideoAnimJsonBean):
     * the engine filter's name and the animation type (0 = entering).
     */
    static final byte[] ZOOM_IN = ("{\"version\":1.0,\"android_min_version\":\"1.0\",\"duration\":1,"
            + "\"min_duration\":0,\"max_duration\":0,\"animation_type\":0,"
            + "\"filter\":{\"name\":\"movit.zoom_in\"}}").getBytes(StandardCharsets.UTF_8);

    /** The answer to the animation panel's path, or null for other paths. */
    static String answer(String path, String query) {
        switch (path) {
            case "material/videoanim":
                // one category ("In") with one animation, its file served under files/
                ApiServerStandIn.FILES.put("files/anim31.json", ZOOM_IN);
                return ApiServerStandIn.ok("[{\"id\":1,\"title\":\"In\",\"list\":[{\"id\":31,\"categoryid\":1,"
                        + "\"title\":\"Zoom in\",\"thumb\":\"" + ApiServerStandIn.baseUrl + "files/thumb.png\","
                        + "\"json\":\"" + ApiServerStandIn.baseUrl + "files/anim31.json\",\"vip\":0,"
                        + "\"deftime\":0.5,\"mintime\":0.1,\"maxtime\":5}]}]");
            default:
                return null;
        }
    }
}
