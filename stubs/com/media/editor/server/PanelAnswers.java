/*
 * Stand-in for the app's API server: the editor panels' paths (sound effect categories and
 * lists). Part of ApiServerStandIn, which asks it first.
 */
package com.media.editor.server;

/**
 * The editor panels' answers of the API server stand-in.
 */
final class PanelAnswers {
    private PanelAnswers() {
    }

    /** The answer to one of the panels' paths, or null for other paths. */
    static String answer(String path, String query) {
        switch (path) {
            case "sound/category":
                // the sound effect tabs: one category (flag is read as a plain string)
                return ApiServerStandIn.ok("[{\"id\":\"1\",\"title\":\"Stand-in\",\"showindex\":\"1\","
                        + "\"shortname\":\"standin\",\"thumb\":\"" + ApiServerStandIn.baseUrl
                        + "files/thumb.png\",\"flag\":\"\"}]");
            case "sound/list":
            case "sound/store":
                // the first page of a category holds one sound; later pages are empty
                if (!"0".equals(ApiServerStandIn.param(query, "offset"))) {
                    return ApiServerStandIn.ok("[]");
                }
                return ApiServerStandIn.ok("[" + ApiServerStandIn.music().replace("{\"id\"",
                        "{\"categoryid\":\"" + ApiServerStandIn.param(query, "category") + "\",\"id\"") + "]");
            default:
                return null;
        }
    }
}
