/*
 * Part of the API server stand-in (ApiServerStandIn): the quick tools' paths. "link/info" resolves
 * a pasted share link (sent Base64-encoded in "url") to the address of its video, which this
 * server then serves: a short MP4 made by Debian's ffmpeg, named for the link. A request with no
 * link, or one that is no web address, is refused. "image/search" (text to video) answers a
 * picture made from each query by Debian's ffmpeg (the query's words drawn in Debian's WenQuanYi
 * font on a colour taken from the query, named for the query and page); an empty query finds none.
 */
package com.media.editor.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

final class ToolAnswers {

    private ToolAnswers() {
    }

    /** The answer to one of the quick tools' paths, or null for another part's path. */
    static String answer(String path, String query) {
        if ("image/search".equals(path)) {
            String q = ApiServerStandIn.param(query, "q").trim();
            if (q.isEmpty()) {
                return "{\"images\":[]}";
            }
            String name = "files/search/" + Integer.toHexString((q + "/" + ApiServerStandIn.param(query, "page")).hashCode()) + ".png";
            if (!ApiServerStandIn.FILES.containsKey(name)) {
                byte[] picture = makePicture(q);
                if (picture == null) {
                    return "{\"images\":[]}";
                }
                ApiServerStandIn.FILES.put(name, picture);
            }
            return "{\"images\":[\"" + ApiServerStandIn.baseUrl + name + "\"]}";
        }
        if (!"link/info".equals(path)) {
            return null;
        }
        String link;
        try {
            link = new String(Base64.getDecoder().decode(ApiServerStandIn.param(query, "url")), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            link = "";
        }
        int start = link.indexOf("http");
        if (start < 0) {
            return "{\"errno\":1001,\"errmsg\":\"invalid link\",\"data\":{}}";
        }
        String name = "files/link/" + Integer.toHexString(link.substring(start).hashCode()) + ".mp4";
        if (!ApiServerStandIn.FILES.containsKey(name)) {
            byte[] video = makeVideo();
            if (video == null) {
                return "{\"errno\":1002,\"errmsg\":\"video unavailable\",\"data\":{}}";
            }
            ApiServerStandIn.FILES.put(name, video);
        }
        return ApiServerStandIn.ok("{\"url\":\"" + ApiServerStandIn.baseUrl + name + "\"}");
    }

    /**
     * A 320x240 PNG made by ffmpeg: the query's words drawn on a colour taken from the query (the
     * plain colour where ffmpeg has no font to draw with); null when ffmpeg fails.
     */
    private static byte[] makePicture(String q) {
        try {
            File text = File.createTempFile("query", ".txt");
            File out = File.createTempFile("query", ".png");
            Files.write(text.toPath(), q.getBytes(StandardCharsets.UTF_8));
            String colour = String.format("0x%06x", q.hashCode() & 0xffffff);
            byte[] data = null;
            for (String filter : new String[]{"drawtext=font=WenQuanYi Micro Hei:textfile=" + text.getPath()
                    + ":fontcolor=white:fontsize=24:x=(w-tw)/2:y=(h-th)/2", "null"}) {
                Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                        "-f", "lavfi", "-i", "color=c=" + colour + ":size=320x240", "-vf", filter,
                        "-frames:v", "1", out.getPath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (p.waitFor() == 0 && out.length() > 0) {
                    data = Files.readAllBytes(out.toPath());
                    break;
                }
            }
            text.delete();
            out.delete();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** A three-second 64x64 MP4 with sound, made by ffmpeg; null when ffmpeg fails. */
    private static byte[] makeVideo() {
        try {
            File out = File.createTempFile("link", ".mp4");
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                    "-f", "lavfi", "-i", "testsrc=size=64x64:rate=25:duration=3",
                    "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-pix_fmt", "yuv420p",
                    "-c:v", "libx264", "-c:a", "aac", "-shortest", out.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            byte[] data = p.waitFor() == 0 ? Files.readAllBytes(out.toPath()) : null;
            out.delete();
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
