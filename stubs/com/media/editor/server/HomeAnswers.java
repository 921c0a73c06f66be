/*
 * Stand-in answers of the app's API server for the home (tab 0 and the start): the template home's
 * banners and categories, the templates of a category and of a search, the hot search words, the
 * creation home's top banners, a video by its id, the red packet offer and the app config with its
 * update entry. Part of the API server stand-in (ApiServerStandIn), which asks it first.
 */
package com.media.editor.server;

/**
 * The home's paths, answered from a small catalogue of template categories and templates, in the
 * forms the home's parsers read. {@link #answer} gives null for the paths of other parts.
 */
final class HomeAnswers {
    /** The template categories: id and title. */
    static final String[][] CATEGORIES = {{"206", "Popular"}, {"207", "Travel"}, {"208", "Daily"}};
    /** Templates in each category. */
    static final int TEMPLATES_PER_CATEGORY = 3;
    /** The version the app config offers as the update. */
    static final String SERVED_VERSION = "9.9.9";

    private HomeAnswers() {
    }

    static String answer(String path, String query) {
        switch (path) {
            case "template/config":
                // the template home's banners, read as {"kjj_index_banner":{"list":[...]}}
                return ApiServerStandIn.ok("{\"kjj_index_banner\":{\"map\":{\"interval\":\"5\"},\"list\":["
                        + indexBanner(1) + "," + indexBanner(2) + "]}}");
            case "template/types":
                return ApiServerStandIn.ok(categories());
            case "category/list":
                return templates(ApiServerStandIn.param(query, "category"), null,
                        number(ApiServerStandIn.param(query, "pageno"), 1),
                        number(ApiServerStandIn.param(query, "pagesize"), 20));
            case "search/list":
                return templates(null, ApiServerStandIn.param(query, "qid"),
                        number(ApiServerStandIn.param(query, "page"), 1),
                        number(ApiServerStandIn.param(query, "pagesize"), 20));
            case "config/switch":
                return switches(ApiServerStandIn.param(query, "key_list"));
            case "video/byid":
                String id = ApiServerStandIn.param(query, "id");
                // a list of the videos found (in the feed's form): none for an id that is not a number
                return ApiServerStandIn.ok(id.matches("[0-9]{1,9}") ? "[" + ContentAnswers.course(Integer.parseInt(id), 0, 0) + "]" : "[]");
            case "credit/redpacket":
                return ApiServerStandIn.ok("{\"havePackage\":0,\"havePackagePic\":\"" + ApiServerStandIn.baseUrl
                        + "files/redpacket.png\",\"noHavePackagePic\":\"" + ApiServerStandIn.baseUrl
                        + "files/redpacket_empty.png\",\"ch\":[" + share(0) + "," + share(1) + "]}");
            case "config/app":
                return appConfig(ApiServerStandIn.param(query, "ver"));
            default:
                return null;
        }
    }

    private static int number(String text, int fallback) {
        try {
            int n = Integer.parseInt(text);
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A banner of the template home; its link is a page of the stand-in. */
    private static String indexBanner(int n) {
        return "{\"imageUrl\":\"" + ApiServerStandIn.baseUrl + "files/banner.png\",\"title\":\"Stand-in banner " + n
                + "\",\"subtitle\":\"\",\"clickparam\":\"" + ApiServerStandIn.baseUrl + "files/banner" + n + ".html\"}";
    }

    private static String categories() {
        StringBuilder sb = new StringBuilder("[");
        for (String[] category : CATEGORIES) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append("{\"id\":\"").append(category[0]).append("\",\"title\":\"").append(category[1]).append("\"}");
        }
        return sb.append(']').toString();
    }

    /**
     * One page of templates (normal ones, each with the template package): those of a category, or
     * those whose title holds the keyword (all of them for an empty keyword). "{}" when nothing matches at all, "[]" past the last page.
     */
    private static String templates(String category, String keyword, int page, int pageSize) {
        java.util.List<String> found = new java.util.ArrayList<>();
        for (int c = 0; c < CATEGORIES.length; c++) {
            if (category != null && !CATEGORIES[c][0].equals(category)) {
                continue;
            }
            for (int i = 1; i <= TEMPLATES_PER_CATEGORY; i++) {
                int id = (c + 1) * 100 + i;
                String title = CATEGORIES[c][1] + " template " + i;
                if (keyword == null || keyword.isEmpty()
                        || title.toLowerCase(java.util.Locale.ROOT).contains(keyword.toLowerCase(java.util.Locale.ROOT))) {
                    found.add(template(id, title, CATEGORIES[c][0]));
                }
            }
        }
        if (found.isEmpty()) {
            return ApiServerStandIn.ok("{}");
        }
        int from = Math.min((page - 1) * pageSize, found.size());
        int to = Math.min(from + pageSize, found.size());
        return ApiServerStandIn.ok("[" + String.join(",", found.subList(from, to)) + "]");
    }

    private static String template(int id, String title, String category) {
        String base = ApiServerStandIn.baseUrl;
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"categoryid\":" + category + ",\"cover\":\"" + base
                + "files/thumb.png\",\"thumb\":\"" + base + "files/thumb.png\",\"image\":\"\",\"video\":\"" + base
                + "files/video.mp4\",\"width\":720,\"height\":1280,\"duration\":5,\"durationformat\":\"00:05\","
                + "\"username\":\"Stand-in\",\"qid\":\"author" + category + "\",\"templatetype\":1,\"file\":\"" + base + "files/template.zip\",\"filemd5\":\""
                + ContentAnswers.templateZip() + "\"}";
    }

    /** The home's keys of the switch answer; null when the request asks for none of them. */
    private static String switches(String keyList) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : keyList.split(",")) {
            String value;
            if (key.equals("kjj_hotsearch")) {
                value = "{\"map\":{},\"list\":[{\"hotkey\":\"Travel\"},{\"hotkey\":\"Daily\"},{\"hotkey\":\"Popular\"}]}";
            } else if (key.equals("kjj_main_banner")) {
                // the creation home's top banners, each with the action of a tap: 9 opens the
                // template category named by its parameter, 8 the template tab, 14 the video download page
                value = "{\"map\":{\"interval\":\"5\"},\"list\":[" + mainBanner(1, "9", CATEGORIES[1][0]) + ","
                        + mainBanner(2, "8", "") + "," + mainBanner(3, "14", "") + "]}";
            } else {
                return null;
            }
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('"').append(key).append("\":").append(value);
        }
        return sb.length() > 1 ? ApiServerStandIn.ok(sb.append('}').toString()) : null;
    }

    private static String mainBanner(int sort, String clickType, String clickParam) {
        return "{\"isNative\":false,\"sort\":\"" + sort + "\",\"imageurl\":\"" + ApiServerStandIn.baseUrl
                + "files/banner.png\",\"clicktype\":\"" + clickType + "\",\"clickparam\":\"" + clickParam + "\"}";
    }

    private static String share(int platform) {
        return "{\"platform\":" + platform + ",\"title\":\"Stand-in red packet\",\"desc\":\"\",\"shareUrl\":\""
                + ApiServerStandIn.baseUrl + "files/redpacket.html\",\"thumb_url\":\"" + ApiServerStandIn.baseUrl
                + "files/thumb.png\"}";
    }

    /**
     * The app config list (read whole: {"data":[...]}); it holds the update entry while the
     * version the app sends is older than the served one.
     */
    private static String appConfig(String version) {
        StringBuilder sb = new StringBuilder("{\"errno\":0,\"data\":[{\"key\":\"pull_stat_interval\",\"value\":\"60\"}");
        if (older(version, SERVED_VERSION)) {
            byte[] apk;
            try {
                apk = ApiServerStandIn.zip("AndroidManifest.xml", new byte[0]);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            ApiServerStandIn.FILES.put("files/update.apk", apk);
            sb.append(",{\"key\":\"update\",\"version\":\"").append(SERVED_VERSION).append("\",\"url\":\"")
                    .append(ApiServerStandIn.baseUrl).append("files/update.apk\",\"md5\":\"")
                    .append(ApiServerStandIn.md5(apk)).append("\",\"force\":\"0\"}");
        }
        return sb.append("]}").toString();
    }

    /** Dotted versions compared number by number; an empty version is older than any. */
    static boolean older(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i], 0) : 0;
            int y = i < b.length ? number(b[i], 0) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
