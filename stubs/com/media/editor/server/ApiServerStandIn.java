/*
 * Stand-in for the app's own API server (the hosts com.media.editor.http.ApiUrls builds its
 * addresses on: cloud config, app settings and banners, splash, recommend lists, material and
 * music lists and their downloads, VIP state, uploads, reports), and the wukongtv account server
 * (the user profile and push token paths on com.solradex.wukongtv.net.request.ApiRequest.BASE_URL).
 * They cannot run here, so this small
 * loopback HTTP server answers the requests the code makes, in the forms the code parses.
 */
package com.media.editor.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A loopback HTTP/1.1 server on a free port. {@link #start()} starts it once per JVM and points
 * the app at it by setting the system properties {@value #BASE_URL_PROPERTY} (read by ApiUrls when
 * it is first loaded, so start it before the app's classes run) and {@value #WKTV_BASE_URL_PROPERTY}
 * (read the same way by the wukongtv ApiRequest). Answers carry the API envelope
 * {"errno":0,"errmsg":"","data":...} unless the code reads the body whole.
 */
public final class ApiServerStandIn {
    /**
     * Same name as ApiUrls.BASE_URL_PROPERTY.
     */
    public static final String BASE_URL_PROPERTY = "media.editor.api.base";
    /**
     * Same name as the wukongtv account server's com.solradex.wukongtv.net.request.ApiRequest.BASE_URL_PROPERTY.
     */
    public static final String WKTV_BASE_URL_PROPERTY = "wukongtv.api.base";

    private static ServerSocket serverSocket;
    private static ExecutorService workers;
    static String baseUrl;
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    private static byte[] splashZip;
    private static byte[] materialZip;
    /** Files served under "files/..." by the parts' answers (path without the leading slash). */
    static final java.util.Map<String, byte[]> FILES = new java.util.concurrent.ConcurrentHashMap<>();
    /** The file of the multipart request the current worker thread serves, or null. */
    private static final ThreadLocal<byte[]> UPLOAD = new ThreadLocal<>();

    private ApiServerStandIn() {
    }

    /**
     * Starts the server (if this JVM has none yet) and returns its base URL, e.g.
     * "http://127.0.0.1:41234/". When the property is already set, that address is kept.
     */
    public static synchronized String start() throws IOException {
        String set = System.getProperty(BASE_URL_PROPERTY);
        if (set != null) {
            return set;
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        baseUrl = "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
        splashZip = zip("splash.png", png());
        FILES.put("files/scene.tflite", PickerAnswers.MODEL);
        materialZip = zip("material.png", png());
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket socket = serverSocket;
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        System.setProperty(WKTV_BASE_URL_PROPERTY, baseUrl);
        System.setProperty("media.editor.comment.base", baseUrl);
        return baseUrl;
    }

    /**
     * Stops the server started by this class and clears the property.
     */
    public static synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
        serverSocket = null;
        System.clearProperty(BASE_URL_PROPERTY);
        System.clearProperty(WKTV_BASE_URL_PROPERTY);
        System.clearProperty("media.editor.comment.base");
    }

    /**
     * "METHOD path?query" of every request answered so far.
     */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static void serve(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(10000);
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            long length = 0;
            boolean form = false;
            boolean multipart = false;
            String cookies = "";
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Long.parseLong(line.substring(colon + 1).trim());
                }
                // the user's cookies (Q, T) are read as fields after the query's own
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Cookie")) {
                    cookies = "&" + line.substring(colon + 1).trim().replace("; ", "&");
                }
                form |= line.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded");
                multipart |= line.toLowerCase(Locale.ROOT).contains("multipart/form-data");
            }
            ByteArrayOutputStream posted = new ByteArrayOutputStream();
            int c;
            for (long i = 0; i < length && (c = in.read()) != -1; i++) {
                // a form's fields are read with the query's, an upload's too (its file is kept by the upload's answer)
                if (form || multipart) {
                    posted.write(c);
                }
            }
            UPLOAD.set(multipart ? multipartFile(posted.toByteArray()) : null);
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            REQUESTS.add(parts[0] + " " + target);
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+", "");
            String query = (q < 0 ? "" : target.substring(q + 1)) + "&"
                    + (multipart ? multipartFields(posted.toString("UTF-8")) : posted.toString("UTF-8")) + cookies;
            byte[] body;
            String type = "application/json; charset=utf-8";
            String status = "200 OK";
            if (FILES.containsKey(path)) {
                body = FILES.get(path);
                type = path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            } else if (path.equals("files/splash.zip") || path.equals("files/material.zip")) {
                body = path.equals("files/splash.zip") ? splashZip : materialZip;
                type = "application/zip";
            } else if (path.startsWith("files/") && path.endsWith(".png")) {
                body = png();
                type = "image/png";
            } else if (path.startsWith("files/") && path.endsWith(".wav")) {
                body = wav();
                type = "audio/wav";
            } else if (path.equals("files/video.mp4") || path.matches("files/pc_\\d+\\.mp4")) {
                // the feed's, the works' and the PC messages' video
                body = mp4();
                type = "video/mp4";
            } else if (path.startsWith("files/")) {
                // a file the stand-in does not serve
                body = new byte[0];
                status = "404 Not Found";
            } else {
                body = answer(path, query).getBytes(StandardCharsets.UTF_8);
            }
            OutputStream out = s.getOutputStream();
            String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }

    /** The file of a multipart form (its part with a filename), or null when it has none. */
    private static byte[] multipartFile(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int first = text.indexOf("\r\n");
        if (first < 0) {
            return null;
        }
        String delimiter = "\r\n" + text.substring(0, first);
        for (int at = first; at >= 0 && at < text.length(); at = text.indexOf(delimiter, at + 1)) {
            int head = text.indexOf("\r\n\r\n", at);
            int end = head < 0 ? -1 : text.indexOf(delimiter, head);
            if (end > head && text.substring(at, head).contains("filename=")) {
                return text.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /**
     * Keeps the file this thread's request uploaded under "files/upload/name" and returns its
     * address, where it is served from then on.
     */
    static String keepUpload(String name) {
        byte[] file = UPLOAD.get();
        if (file != null) {
            FILES.put("files/upload/" + name, file);
        }
        return baseUrl + "files/upload/" + name;
    }

    /** The text fields of a multipart form as "name=value&...", its files left out. */
    private static String multipartFields(String body) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String part : body.split("\r\n--")) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > name && name >= 0 && !part.substring(0, head).contains("filename=")) {
                sb.append(part, name + 6, part.indexOf('"', name + 6)).append('=')
                        .append(java.net.URLEncoder.encode(part.substring(head + 4), "UTF-8")).append('&');
            }
        }
        return sb.toString();
    }

    static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }

    static String ok(String data) {
        return "{\"errno\":0,\"errmsg\":\"\",\"data\":" + data + "}";
    }

    /**
     * The answer to one API path.
     */
    static String answer(String path, String query) {
        String part = null;
        // the parts' answers (one class a part), asked before the shared ones below
        if (part == null) part = PickerAnswers.answer(path, query);
        if (part == null) part = ContentAnswers.answer(path, query);
        if (part == null) part = HomeAnswers.answer(path, query);
        if (part == null) part = PanelAnswers.answer(path, query);
        if (part == null) part = ToolAnswers.answer(path, query);
        if (part == null) part = MyAnswers.answer(path, query);
        if (part == null) part = SdkAnswers.answer(path, query);
        if (part == null) part = LookAnswers.answer(path, query);
        if (part == null) part = AnimAnswers.answer(path, query);
        if (part == null) part = PackagingAnswers.answer(path, query);
        if (part == null) part = MusicAnswers.answer(path, query);
        if (part == null) part = TextAnswers.answer(path, query);
        if (part != null) {
            return part;
        }
        switch (path) {
            case "config/cloud":
                return ok(cloudConfig());
            case "config/switch":
                return ok(switches(param(query, "key_list")));
            case "index/recommend":
                // read whole by the home feed
                return "{\"list\":[" + video(1) + "," + video(2) + "]}";
            case "index/recommendlist":
                return ok("[{\"type\":\"29\",\"list\":[" + music() + "]}]");
            case "index/banner":
                return ok("{\"list\":[" + banner() + "]}");
            case "music/classify":
                return ok("[{\"id\":\"1\",\"title\":\"Stand-in\",\"thumb\":\"" + baseUrl + "files/thumb.png\"}]");
            case "music/list":
            case "music/category":
            case "music/recommend":
            case "music/search":
            case "music/store":
                return ok("[" + music() + "]");
            case "music/url":
            case "index/music":
                return ok("{\"url\":\"" + baseUrl + "files/music.wav\"}");
            case "stat/upload":
                // the stats agents' uploads (QHStatAgent): taken, as the request list shows
                return ok("{}");
            case "stat/abtest":
                // the A/B tests of this device, with the variable VipManager reads
                return "{\"success\":true,\"data\":{\"testList\":\"1_6001_1\",\"tests\":[{\"testName\":"
                        + "\"subscribe_ui\",\"testId\":\"6001\",\"planName\":\"origin\",\"planId\":\"1\","
                        + "\"planIndex\":0,\"flag\":\"0\",\"vars\":{\"subcribe_UI_0426\":\"origin\"}}]}}";
            case "user/profile/getUserInfo":
                // the wukongtv account server's profile of the signed-in user (UserInfoRequest)
                return ok("{\"qid\":\"wktv_standin\",\"nickname\":\"Stand-in user\",\"avatar\":\"" + baseUrl
                        + "files/thumb.png\"}");
            case "push/apush/updateToken":
                // the wukongtv push token (UpdateTokenRequest): taken, its answer is not read
                return ok("{}");
            case "upload/image":
            case "upload/video":
                return ok("{\"url\":\"" + keepUpload(String.valueOf(REQUESTS.size())) + "\"}");
            default:
                if (path.startsWith("ApiAuth/") || path.startsWith("SdkAuth/")) {
                    // the video-cloud licence server: it always refuses
                    return "{\"errno\":1,\"errmsg\":\"refused\",\"data\":{}}";
                }
                if (path.startsWith("material/")) {
                    return ok("[" + materialCategory() + "]");
                }
                if (path.startsWith("sound/") || path.startsWith("template/")
                        || path.startsWith("course/") || path.equals("upload/status")) {
                    return ok("[]");
                }
                return ok("{}");
        }
    }

    private static String cloudConfig() {
        // the no-watermark notice, the credit watermark offer ("watermark" 0), the template unlock (all
        // channels) and the watermark's credit price on
        return "{\"mobileverify\":1,\"watermark\":0,\"water_mark_sign\":1,\"show_integral_prize\":1,"
                + "\"nowater\":{\"title\":\"Stand-in notice\",\"url\":\"\",\"icon\":\"\",\"desc\":\"\"},"
                + "\"voice_to_words\":0,\"support720p\":1,\"incentive_video_switch\":1,"
                + "\"incentive_video_sub\":{\"template\":2,\"watermark\":0,\"hdexport\":0},\"optimizedsize\":0,"
                + "\"level_2_out_1080p\":1,\"level_2_default_out_1080p\":0,\"template_level1_support_1080\":0,"
                + "\"compose_speed_optimization\":1,\"blur\":0,\"subject\":\"\",\"vipenable\":1,\"score_popup\":0,"
                + "\"iflytek\":{\"status\":1},"
                + "\"aigallery\":{\"file\":\"" + baseUrl + "files/scene.tflite\",\"md5\":\"" + md5(PickerAnswers.MODEL)
                + "\",\"status\":1},"
                + "\"openscreen\":{\"md5\":\"" + md5(splashZip) + "\",\"type\":1,\"tplid\":0,\"duration\":3,"
                + "\"showSkip\":1,\"zip\":\"" + baseUrl + "files/splash.zip\",\"startTime\":0,"
                + "\"endTime\":4102444800,\"targetUrl\":\"\",\"opentype\":0}}";
    }

    /**
     * One object per requested key: the app settings' "map", or a banner "list".
     */
    private static String switches(String keyList) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : keyList.split(",")) {
            if (key.isEmpty()) {
                continue;
            }
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('"').append(key).append("\":");
            if (key.equals("kjj_appsetting")) {
                sb.append("{\"map\":{\"exportaction\":\"1\",\"ispopvip_fornew\":\"1\",\"export_vippage\":\"2\","
                        + "\"export_1080_vip\":\"1\",\"export_720_vip\":\"1\",\"watermark_vip\":\"1\","
                        + "\"vip_popup_cacel\":\"1\",\"ispopvip_fornew_everyday\":\"1\",\"subcribe_entrance\":\"2\","
                        + "\"user_works\":\"2\",\"is_shiyi\":\"2\",\"kjj_channel\":\"\"}}");
            } else if (key.contains("hotsearch")) {
                sb.append("{\"map\":{},\"list\":[{\"hotkey\":\"city\"},{\"hotkey\":\"sea\"}]}");
            } else if (key.endsWith("banner")) {
                sb.append("{\"map\":{\"interval\":\"5\"},\"list\":[").append(banner()).append("]}");
            } else {
                sb.append("{\"map\":{},\"list\":[]}");
            }
        }
        return sb.append('}').toString();
    }

    static String banner() {
        return "{\"imageUrl\":\"" + baseUrl + "files/banner.png\",\"title\":\"Stand-in\",\"subtitle\":\"\","
                + "\"clickparam\":\"\"}";
    }

    /**
     * A material category with one item to download (a zip holding a PNG).
     */
    private static String materialCategory() {
        return "{\"id\":\"1\",\"title\":\"Stand-in\",\"thumb\":\"" + baseUrl + "files/thumb.png\",\"list\":["
                + "{\"id\":\"11\",\"categoryid\":\"1\",\"title\":\"Stand-in item\",\"thumb\":\"" + baseUrl
                + "files/thumb.png\",\"downurl\":\"" + baseUrl + "files/material.zip\",\"md5\":\"" + md5(materialZip)
                + "\",\"vip\":0}]}";
    }

    static String music() {
        return "{\"id\":\"1\",\"title\":\"Stand-in tone\",\"author\":\"Stand-in\",\"url\":\"" + baseUrl
                + "files/music.wav\",\"duration\":\"1\",\"durationformat\":\"00:01\",\"thumb\":\"" + baseUrl
                + "files/thumb.png\",\"vip\":0}";
    }

    /**
     * A square video of the feed, as VideoListRecommend reads it.
     */
    static String video(int id) {
        return "{\"id\":" + id + ",\"name\":\"Stand-in video " + id + "\",\"duration\":\"00:01\",\"thumb\":\"" + baseUrl
                + "files/thumb.png\",\"url\":\"" + baseUrl + "files/video.mp4\",\"width\":720,\"height\":720}";
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    static byte[] zip(String name, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(data);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static byte[] mp4;

    /**
     * A one-second 64x64 MP4, made once by Debian's ffmpeg; empty when ffmpeg can't make it.
     */
    static synchronized byte[] mp4() {
        if (mp4 == null) {
            try {
                java.io.File out = java.io.File.createTempFile("stand-in", ".mp4");
                Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                        "color=c=blue:s=64x64:d=1", "-c:v", "mpeg4", out.getAbsolutePath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                p.waitFor();
                mp4 = java.nio.file.Files.readAllBytes(out.toPath());
                out.delete();
            } catch (IOException | InterruptedException e) {
                mp4 = new byte[0];
            }
        }
        return mp4;
    }

    /**
     * A 1x1 grey PNG (a picture the white text laid over it reads on).
     */
    static byte[] png() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(1);
            h.writeInt(1);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            Deflater deflater = new Deflater();
            deflater.setInput(new byte[]{0, (byte) 96, (byte) 96, (byte) 96});
            deflater.finish();
            byte[] buffer = new byte[64];
            int n = deflater.deflate(buffer);
            deflater.end();
            byte[] idat = new byte[n];
            System.arraycopy(buffer, 0, idat, 0, n);
            chunk(out, "IDAT", idat);
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /**
     * One second of silence, 8 kHz 8-bit mono WAV.
     */
    static byte[] wav() {
        int samples = 8000;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writeAscii(bytes, "RIFF");
        writeLe(bytes, 36 + samples, 4);
        writeAscii(bytes, "WAVEfmt ");
        writeLe(bytes, 16, 4);
        writeLe(bytes, 1, 2);
        writeLe(bytes, 1, 2);
        writeLe(bytes, 8000, 4);
        writeLe(bytes, 8000, 4);
        writeLe(bytes, 1, 2);
        writeLe(bytes, 8, 2);
        writeAscii(bytes, "data");
        writeLe(bytes, samples, 4);
        for (int i = 0; i < samples; i++) {
            bytes.write(128);
        }
        return bytes.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }
}
