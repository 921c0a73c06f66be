/*
 * Stand-in for the app's API server: the packaging page's intro list (material/filmtitle) and the
 * intro package its item points at. Part of ApiServerStandIn, which asks it first.
 */
package com.media.editor.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The packaging page's answers of the API server stand-in.
 */
final class PackagingAnswers {
    private PackagingAnswers() {
    }

    /** The ratios TitleMediaController names; an intro package holds one video per ratio. */
    private static final String[] RATIOS = {"16_9", "1_1", "9_16"};

    /** The answer to the packaging page's paths, or null for other paths. */
    static String answer(String path, String query) {
        switch (path) {
            case "material/filmtitle":
                // one intro (FilmTitleBean), its package served under files/
                byte[] zip = introZip();
                ApiServerStandIn.FILES.put("files/filmtitle1.zip", zip);
                return ApiServerStandIn.ok("[{\"name\":\"Stand-in intro\",\"thumbUrl\":\"" + ApiServerStandIn.baseUrl
                        + "files/thumb.png\",\"videoZipUrl\":\"" + ApiServerStandIn.baseUrl + "files/filmtitle1.zip\","
                        + "\"md5\":\"" + ApiServerStandIn.md5(zip) + "\"}]");
            default:
                return null;
        }
    }

    /** An intro package: "<ratio>.mp4" for each ratio, each the stand-in's one-second video. */
    private static byte[] introZip() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String ratio : RATIOS) {
                ZipEntry entry = new ZipEntry(ratio + ".mp4");
                entry.setTime(0); // the same package (and md5) on every request, as a server's file
                zip.putNextEntry(entry);
                zip.write(ApiServerStandIn.mp4());
                zip.closeEntry();
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }
}
