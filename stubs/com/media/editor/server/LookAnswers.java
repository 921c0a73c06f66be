/*
 * Stand-in for the app's API server: the editor's look paths (the effect groups, the sticker classes
 * and the stickers of a class). Part of ApiServerStandIn, which asks it first.
 */
package com.media.editor.server;

/**
 * The look panels' answers of the API server stand-in.
 */
final class LookAnswers {
    private LookAnswers() {
    }

    /** The answer to one of the look panels' paths, or null for other paths. */
    static String answer(String path, String query) {
        switch (path) {
            case "material/effect":
                // the effects panel's tabs: one group with one built-in effect (no package to fetch)
                return ApiServerStandIn.ok("[{\"id\":\"1\",\"title\":\"Stand-in\",\"showindex\":\"1\",\"thumb\":\""
                        + ApiServerStandIn.baseUrl + "files/thumb.png\",\"list\":[{\"id\":\"21\",\"categoryid\":\"1\","
                        + "\"title\":\"Shake\",\"effect\":\"shake\",\"duration\":\"1000\",\"thumb\":\""
                        + ApiServerStandIn.baseUrl + "files/thumb.png\"}]}]");
            case "material/stickerclassify":
                // the sticker panel's tabs: one class
                return ApiServerStandIn.ok("[{\"id\":\"1\",\"title\":\"Stand-in\",\"showindex\":\"1\",\"thumb\":\""
                        + ApiServerStandIn.baseUrl + "files/thumb.png\",\"type\":0}]");
            case "material/animclassify":
                // the stickers of the class the query names (md5 carries the class id): one picture
                return ApiServerStandIn.ok("[{\"id\":\"11\",\"title\":\"Dot\",\"categoryid\":\""
                        + ApiServerStandIn.param(query, "md5") + "\",\"thumb\":\"" + ApiServerStandIn.baseUrl
                        + "files/thumb.png\",\"downurl\":\"" + ApiServerStandIn.baseUrl + "files/sticker11.png\","
                        + "\"md5\":\"sticker11\",\"vip\":0}]");
            default:
                return null;
        }
    }
}
