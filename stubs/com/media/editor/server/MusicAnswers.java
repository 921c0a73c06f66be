/*
 * Stand-in for the app's API server: the music page's online tab (its song types and each type's
 * song list; a song's download address is ApiServerStandIn's "index/music"). Part of
 * ApiServerStandIn, which asks it first.
 */
package com.media.editor.server;

/**
 * The music page's answers of the API server stand-in.
 */
final class MusicAnswers {
    private MusicAnswers() {
    }

    /** The answer to one of the music page's paths, or null for other paths. */
    static String answer(String path, String query) {
        switch (path) {
            case "music/classify":
                // the song types (tabs); each names the address of its song list (dataurl)
                return ApiServerStandIn.ok("[{\"id\":\"1\",\"title\":\"Stand-in\",\"showindex\":\"1\","
                        + "\"dataurl\":\"" + ApiServerStandIn.baseUrl + "music/list\",\"thumb\":\""
                        + ApiServerStandIn.baseUrl + "files/thumb.png\",\"flag\":\"\"}]");
            case "music/list":
                // a type's songs: one cloud song (mtype 1, whose address is asked for on use) on the
                // first page of the type asked for; other pages and types are empty
                String page = ApiServerStandIn.param(query, "pageno");
                if (!"1".equals(ApiServerStandIn.param(query, "category")) || (!page.isEmpty() && !"1".equals(page))) {
                    return ApiServerStandIn.ok("[]");
                }
                return ApiServerStandIn.ok("[{\"id\":\"101\",\"title\":\"Stand-in tune\",\"author\":\"Stand-in\","
                        + "\"thumb\":\"" + ApiServerStandIn.baseUrl + "files/thumb.png\",\"duration\":\"1\","
                        + "\"durationformat\":\"00:01\",\"mtype\":1,\"vip\":0}]");
            default:
                return null;
        }
    }
}
