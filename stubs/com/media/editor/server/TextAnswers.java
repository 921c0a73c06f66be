/*
 * Stand-in for the app's API server: the text paths of the sticker panel (the subtitle-style list,
 * material type 3, and the word-art list, type 18, each with its package) and the typeface list with
 * its font packages. Part of
 * ApiServerStandIn, which asks it first.
 */
package com.media.editor.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The text answers of the API server stand-in.
 */
final class TextAnswers {
    private TextAnswers() {
    }

    /** Debian's WenQuanYi font (fonts-wqy-microhei), the file each served typeface package holds. */
    private static final String FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc";

    /** The answer to one of the text paths, or null for other paths. */
    static String answer(String path, String query) {
        if (path.equals("material/list") && "18".equals(ApiServerStandIn.param(query, "type"))) {
            // one word-art class (SubtitleClassifyBean); its package unpacks to the folder of its name
            byte[] zip = wordArtZip();
            ApiServerStandIn.FILES.put("files/wordart1.zip", zip);
            return ApiServerStandIn.ok("[{\"id\":\"1\",\"title\":\"Stand-in\",\"thumb\":\"" + ApiServerStandIn.baseUrl
                    + "files/thumb.png\",\"file\":\"" + ApiServerStandIn.baseUrl + "files/wordart1.zip\",\"filemd5\":\""
                    + ApiServerStandIn.md5(zip) + "\",\"flag\":\"\",\"list\":[{\"id\":\"31\",\"categoryid\":\"1\","
                    + "\"title\":\"Stand-in art\",\"thumb\":\"wordart1.png\",\"json\":\"wordart1.json\","
                    + "\"fontid\":\"41\",\"showindex\":\"1\"}]}]");
        }
        if (path.equals("material/list") && "3".equals(ApiServerStandIn.param(query, "type"))) {
            // one subtitle-style class (SubtitleClassifyBean); its package unpacks to the folder of its name
            byte[] zip = subtitleZip();
            ApiServerStandIn.FILES.put("files/subtitle1.zip", zip);
            return ApiServerStandIn.ok("[{\"id\":\"2\",\"title\":\"Stand-in\",\"thumb\":\"" + ApiServerStandIn.baseUrl
                    + "files/thumb.png\",\"file\":\"" + ApiServerStandIn.baseUrl + "files/subtitle1.zip\",\"filemd5\":\""
                    + ApiServerStandIn.md5(zip) + "\",\"flag\":\"\",\"list\":[{\"id\":\"21\",\"categoryid\":\"2\","
                    + "\"title\":\"Stand-in style\",\"thumb\":\"subtitle1.png\",\"json\":\"subtitle1.json\","
                    + "\"fontid\":\"41\",\"showindex\":\"1\"}]}]");
        }
        if (path.equals("material/typeface")) {
            // two typefaces (TypefaceBean), each a package holding its font file
            StringBuilder list = new StringBuilder();
            for (String id : new String[]{"41", "42"}) {
                if (!ApiServerStandIn.FILES.containsKey("files/typeface" + id + ".zip")) {
                    ApiServerStandIn.FILES.put("files/typeface" + id + ".zip", fontZip("typeface" + id + ".ttc"));
                }
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"thumb\":\"")
                        .append(ApiServerStandIn.baseUrl).append("files/thumb.png\",\"file\":\"")
                        .append(ApiServerStandIn.baseUrl).append("files/typeface").append(id)
                        .append(".zip\",\"filename\":\"typeface").append(id).append(".ttc\",\"vip\":0}");
            }
            return ApiServerStandIn.ok("[{\"showindex\":\"1\",\"list\":[" + list + "]}]");
        }
        return null;
    }

    /**
     * A word-art package: the folder "wordart1" with its layout (the layers SubtitleLoader reads:
     * fill, outline, then projection, the three text layers the style pages address) and its thumbnail.
     */
    private static byte[] wordArtZip() {
        String json = "{\"Id\":\"31\",\"Name\":\"Stand-in art\",\"VersionId\":3,\"layers\":["
                + "{\"artText\":\"Stand-in\",\"fillColor\":\"#FFCC00\",\"fillAlpha\":\"1\",\"lines\":1},"
                + "{\"artText\":\"Stand-in\",\"strokeWidth\":\"2\",\"strokeColor\":\"#000000\",\"lines\":1},"
                + "{\"artText\":\"Stand-in\",\"shadowColor\":\"#000000\",\"shadowAlpha\":\"0.5\",\"shadowRadius\":\"2\","
                + "\"offsetX\":\"1\",\"offsetY\":\"1\",\"lines\":1}]}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("wordart1/wordart1.json"));
            zip.write(json.getBytes("UTF-8"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("wordart1/wordart1.png"));
            zip.write(ApiServerStandIn.png());
            zip.closeEntry();
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }

    /**
     * A subtitle-style package: the folder "subtitle1" with its layout (SubtitleTextViewBean: the
     * background's height and the text's item, open to input, with its padding top,left,bottom,right into the
     * background) and its background picture, a 200x60 solid bar that also serves as its thumbnail.
     */
    private static byte[] subtitleZip() {
        String json = "{\"Id\":21,\"Name\":\"Stand-in style\",\"BackgroundImage\":\"subtitle1.png\","
                + "\"BackgroundHeight\":60,\"Items\":[{\"Bold\":true,\"Color\":\"#FFFFFF\",\"FontSize\":30,"
                + "\"HorizontalAlignment\":\"center\",\"InputEnable\":true,\"Padding\":\"[10,20,10,20]\",\"Text\":\"Stand-in\"}]}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("subtitle1/subtitle1.json"));
            zip.write(json.getBytes("UTF-8"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("subtitle1/subtitle1.png"));
            java.awt.image.BufferedImage bar = new java.awt.image.BufferedImage(200, 60,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = bar.createGraphics();
            g.setColor(new java.awt.Color(0x33, 0x66, 0xCC));
            g.fillRect(0, 0, 200, 60);
            g.dispose();
            javax.imageio.ImageIO.write(bar, "png", zip);
            zip.closeEntry();
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }

    /** A typeface package: the font file under the name the list gives it (empty when Debian's font is missing). */
    private static byte[] fontZip(String name) {
        try {
            return ApiServerStandIn.zip(name, Files.readAllBytes(Paths.get(FONT)));
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
