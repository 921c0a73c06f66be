/*
 * Stand-in for the app's own API server, its content part: template detail and info (with a
 * template package it serves), course categories and lists, the feed's likes and comments, a
 * video's related videos, a race's ranking, and the material store's lists. They cannot run here; ApiServerStandIn asks this class first.
 */
package com.media.editor.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers the content paths in the forms the code parses. Likes are counted per video and comments
 * kept per page key for the life of the JVM, as a server would.
 */
final class ContentAnswers {
    /** Likes of each video id. */
    private static final Map<String, Integer> LIKES = new ConcurrentHashMap<>();
    /** Comments of each page key (the md5 of the video id). */
    private static final Map<String, List<String>> COMMENTS = new ConcurrentHashMap<>();
    private static String templateMd5;
    private static String wideTemplateMd5;

    private ContentAnswers() {
    }

    /**
     * The template package: a zip holding the project description a normal template (type 1)
     * reads, with one clip of 2 s to fill.
     */
    static synchronized String templateZip() {
        if (templateMd5 == null) {
            try {
                byte[] zip = ApiServerStandIn.zip("project.json", ("{\"MinVersion\":1300,\"videoWidth\":720,"
                        + "\"videoHight\":1280,\"minPlaylistCount\":1,\"playlist\":[{\"duration\":2000}]}")
                        .getBytes("UTF-8"));
                ApiServerStandIn.FILES.put("files/template.zip", zip);
                templateMd5 = ApiServerStandIn.md5(zip);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return templateMd5;
    }

    /**
     * The wide template's package (type 3): its one part is a preset video of 1 s that the user may
     * replace (editable).
     */
    private static synchronized String wideTemplateZip() {
        if (wideTemplateMd5 == null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("project.json"));
                    zip.write(("{\"MinVersion\":1300,\"videoWidth\":1280,\"videoHight\":720,\"minPlaylistCount\":0,"
                            + "\"playlist\":[{\"duration\":1000}],\"presetList\":[{\"index\":0,\"duration\":1000,"
                            + "\"type\":\"video\",\"editable\":1,\"path\":\"preset.mp4\"}]}").getBytes("UTF-8"));
                    zip.putNextEntry(new ZipEntry("preset.mp4"));
                    zip.write(ApiServerStandIn.mp4());
                }
                ApiServerStandIn.FILES.put("files/template_wide.zip", bytes.toByteArray());
                wideTemplateMd5 = ApiServerStandIn.md5(bytes.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return wideTemplateMd5;
    }

    /** A template of the catalogue; template 8 is a wide one (type 3), made of its package's preset clips. */
    static String template(int id) {
        String base = ApiServerStandIn.baseUrl;
        boolean wide = id == 8;
        return "{\"id\":" + id + ",\"title\":\"Stand-in template " + id + "\",\"file\":\"" + base
                + (wide ? "files/template_wide.zip" : "files/template.zip") + "\",\"filemd5\":\""
                + (wide ? wideTemplateZip() : templateZip()) + "\",\"cover\":\"" + base
                + "files/cover.png\",\"thumb\":\"" + base + "files/thumb.png\",\"video\":\"" + base
                + "files/video.mp4\",\"username\":\"Stand-in author\",\"qid\":\"1001\",\"userlogo\":\"" + base
                + "files/avatar.png\",\"width\":720,\"height\":1280,\"duration\":2000,\"durationformat\":\"00:02\","
                + "\"detailnote\":\"1 clip\",\"templatetype\":" + (wide ? 3 : 1) + ",\"categoryid\":1}";
    }

    /**
     * A course video as PlayCourseBean.ListBean reads it; racetype 2 is a race entry.
     */
    static String course(int id, int category, int racetype) {
        String base = ApiServerStandIn.baseUrl;
        String likes = String.valueOf(LIKES.getOrDefault(String.valueOf(id), 0));
        return "{\"id\":\"" + id + "\",\"name\":\"Stand-in course " + id + "\",\"title\":\"Stand-in course " + id
                + "\",\"showtitle\":\"Stand-in course " + id + "\",\"thumb\":\"" + base + "files/thumb.png\","
                + "\"showthumb\":\"" + base + "files/thumb.png\",\"url\":\"" + base + "files/video.mp4\","
                + "\"duration\":\"00:02\",\"width\":\"720\",\"height\":\"1280\",\"like\":\"" + likes
                + "\",\"like_format\":\"" + likes + "\",\"comment\":\"" + comments(String.valueOf(id)).size()
                + "\",\"videoamount\":\"2\",\"pnumamount\":\"10\",\"likeamount\":\"" + likes
                + "\",\"pnum\":\"10\",\"pnumformat\":\"10\",\"nickname\":\"Author " + id + "\",\"qid\":\"1001\","
                + "\"avatar\":\"" + base + "files/avatar.png\",\"addtime\":\"2026-01-01\",\"category\":" + category
                + ",\"recommendid\":" + id + ",\"easy\":2,\"favority\":0,\"racetype\":" + racetype
                + ",\"racestatus\":1,\"profile\":\"Make a video like this one\",\"enddate\":\"2099-12-31\","
                + "\"prize\":[\"Stand-in prize\"],\"videoamout\":1,\"size\":\"1024\",\"subject\":\"Stand-in\""
                // a race's video leads to the wide template, which only template/detail serves
                + (racetype == 2 ? ",\"clicktype\":8,\"clicktitle\":\"Try it\",\"clickparam\":{\"templateId\":\"8\"}" : "") + "}";
    }

    private static List<String> comments(String videoId) {
        return COMMENTS.computeIfAbsent(ApiServerStandIn.md5(videoId.getBytes()),
                k -> java.util.Collections.synchronizedList(new ArrayList<String>()));
    }

    /** The comment API's envelope: data is the payload's JSON text. */
    private static String comment(String data) {
        return "{\"errno\":0,\"message\":\"\",\"data\":" + data + "}";
    }

    /**
     * The answer to a content path, or null when the path is not one of these.
     */
    static String answer(String path, String query) {
        switch (path) {
            case "template/detail":
            case "template/info": {
                String id = ApiServerStandIn.param(query, "id");
                if (id.isEmpty() || !id.matches("\\d+")) {
                    return "{\"errno\":1,\"errmsg\":\"no such template\",\"data\":{}}";
                }
                return ApiServerStandIn.ok(template(Integer.parseInt(id)));
            }
            case "template/list":
                return ApiServerStandIn.ok("[" + template(1) + "," + template(2) + "]");
            case "category/flag":
                // 1 the header strip, 2 the grid, 3 the favorites the collection entry opens
                return ApiServerStandIn.ok("[{\"category\":1,\"defaultshow\":0,\"title\":\"Challenges\"},"
                        + "{\"category\":2,\"defaultshow\":1,\"title\":\"Courses\"},"
                        + "{\"category\":3,\"defaultshow\":0,\"title\":\"Favorites\"}]");
            case "course/list":
            case "course/favorite": {
                String category = ApiServerStandIn.param(query, "category");
                int c = category.matches("\\d+") ? Integer.parseInt(category) : 2;
                String list = c == 1 ? course(101, 1, 2) : course(201, c, 0) + "," + course(202, c, 0);
                return ApiServerStandIn.ok("{\"title\":\"Stand-in courses\",\"list\":[" + list + "]}");
            }
            case "video/detail": {
                // a published video: its details and share info, as DetailDataCallback reads them
                String id = ApiServerStandIn.param(query, "vid");
                if (!id.matches("\\d+")) {
                    return "{\"errno\":1,\"errmsg\":\"no such video\",\"data\":{}}";
                }
                return ApiServerStandIn.ok("{\"info\":" + course(Integer.parseInt(id), 0, 0) + ",\"share\":{\"titleStr\":"
                        + "\"Stand-in course " + id + "\",\"desStr\":\"\",\"urlStr\":\"" + ApiServerStandIn.baseUrl
                        + "files/share.html\",\"thumbImg\":\"" + ApiServerStandIn.baseUrl + "files/thumb.png\"}}");
            }
            case "video/relative": {
                // the videos related to one: one page holding all of them
                String id = ApiServerStandIn.param(query, "id");
                int base = id.matches("\\d{1,6}") ? Integer.parseInt(id) * 10 : 0;
                return ApiServerStandIn.ok("{\"list\":[" + course(base + 1, 0, 0) + "," + course(base + 2, 0, 0)
                        + "],\"pager\":{\"count\":2,\"pagecount\":1}}");
            }
            case "video/ranking": {
                // the race's works ranked by their heat; the user has no work in it
                StringBuilder list = new StringBuilder();
                for (int rank = 1; rank <= 3; rank++) {
                    list.append(rank > 1 ? "," : "").append("{\"rank\":").append(rank).append(",\"follow\":0,\"qid\":")
                            .append(2000 + rank).append(",\"hot\":").append(400 - rank * 100).append(",\"avatar\":\"")
                            .append(ApiServerStandIn.baseUrl).append("files/avatar.png\",\"nickname\":\"Racer ")
                            .append(rank).append("\",\"userv\":0}");
                }
                return ApiServerStandIn.ok("{\"list\":[" + list + "],\"mine\":{\"join\":0,\"left\":0,\"rank\":\"\","
                        + "\"hot\":0,\"avatar\":\"\",\"nickname\":\"\"}}");
            }
            case "category/videos":
                return ApiServerStandIn.ok("{\"list\":[" + course(301, 2, 0) + "]}");
            case "vote/post": {
                // a like ("1") or its removal ("0") of video id, counted
                String id = ApiServerStandIn.param(query, "id");
                int delta = "1".equals(ApiServerStandIn.param(query, "content")) ? 1 : -1;
                int likes = LIKES.merge(id, delta, (a, b) -> Math.max(0, a + b));
                return ApiServerStandIn.ok("{\"id\":\"" + id + "\",\"like\":" + likes + "}");
            }
            case "comment/lists":
            case "comment/hot": {
                List<String> list = COMMENTS.getOrDefault(ApiServerStandIn.param(query, "page_key"),
                        new ArrayList<String>());
                synchronized (list) {
                    return comment("{\"comment_count\":" + list.size() + ",\"list\":[" + String.join(",", list)
                            + "]}");
                }
            }
            case "comment/post": {
                String message = ApiServerStandIn.param(query, "message");
                if (message.trim().isEmpty()) {
                    return "{\"errno\":1,\"message\":\"empty comment\",\"data\":\"\"}";
                }
                List<String> list = COMMENTS.computeIfAbsent(ApiServerStandIn.param(query, "page_key"),
                        k -> java.util.Collections.synchronizedList(new ArrayList<String>()));
                String item = "{\"id\":\"" + (list.size() + 1) + "\",\"pid\":\""
                        + ApiServerStandIn.param(query, "pid") + "\",\"uid\":\"" + ApiServerStandIn.param(query, "uid")
                        + "\",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"")
                        + "\",\"create_time\":" + System.currentTimeMillis() / 1000
                        + ",\"user_info\":{\"nick_name\":\"Stand-in user\",\"user_name\":\"standin\"}}";
                list.add(0, item);
                return comment(item);
            }
            case "comment/check":
                return ApiServerStandIn.ok("{\"result\":0}");
            default:
                return null;
        }
    }
}
