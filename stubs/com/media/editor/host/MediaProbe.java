/*
 * Stands in for the native engine's media probe (used by the Robolectric host's shadows and by the
 * stand-ins of the engine, the player and the recorder), where the native engine cannot load: it reads a file's own header (the MP4/MOV boxes mvhd, tkhd, mdhd, hdlr, stsd
 * and stsz, a WAV header, or a picture's bounds) for its kind, size and duration; a file whose header it
 * can't read itself (WebM, MP3, ...) is handed to Debian's ffprobe for its kind, size, duration, frame
 * rate and audio channels. The platform's MediaMetadataRetriever answers only registered data under
 * Robolectric, so it is not used.
 */
package com.media.editor.host;

import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Reads what MediaInfo reports about a file from the file itself. */
public final class MediaProbe {
    /** Media kinds as MediaInfo numbers them. */
    public static final int VIDEO = 0, AUDIO = 1, PICTURE = 2, UNKNOWN = -1;
    /** Time a picture is shown by default, as MediaInfo gives it for a picture. */
    public static final int PICTURE_DURATION_MS = 3600;

    private MediaProbe() {
    }

    /** What a probe found; valid is false for a missing or unreadable file. */
    public static final class Info {
        public boolean valid;
        public int type = UNKNOWN;
        public int width, height, rotate, durationMs, frames, fps, bitRate, streams, channels;
        public int darNum, darDen, h2645;
    }

    public static Info probe(String path) {
        Info info = new Info();
        if (path == null || !new File(path).isFile()) return info;
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[12];
            int n = f.read(head);
            if (n >= 8 && "ftyp".equals(new String(head, 4, 4, StandardCharsets.ISO_8859_1))) {
                readIsoMedia(f, info);
            } else if (n >= 12 && "RIFF".equals(new String(head, 0, 4, StandardCharsets.ISO_8859_1))
                    && "WAVE".equals(new String(head, 8, 4, StandardCharsets.ISO_8859_1))) {
                readWave(f, info);
            } else if (isPicture(head, n)) {
                readPicture(path, info);
            }
            if (info.valid && info.durationMs > 0) {
                info.bitRate = (int) Math.min(Integer.MAX_VALUE, f.length() * 8000L / info.durationMs);
            }
        } catch (IOException | RuntimeException e) {
            info.valid = false;
        }
        if (!info.valid) {
            readWithFfprobe(path, info);
        }
        if (info.width > 0 && info.height > 0) {
            int g = gcd(info.width, info.height);
            info.darNum = info.width / g;
            info.darDen = info.height / g;
        }
        return info;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    // ---- ISO base media (MP4, MOV, M4A) ----

    private static void readIsoMedia(RandomAccessFile f, Info info) throws IOException {
        long[] moov = findBox(f, 0, f.length(), "moov");
        if (moov == null) return;
        long[] mvhd = findBox(f, moov[0], moov[1], "mvhd");
        if (mvhd == null) return;
        f.seek(mvhd[0]);
        int version = f.readUnsignedByte();
        f.skipBytes(3 + (version == 1 ? 16 : 8));
        long timescale = f.readInt() & 0xffffffffL;
        long duration = version == 1 ? f.readLong() : f.readInt() & 0xffffffffL;
        if (timescale > 0) info.durationMs = (int) (duration * 1000 / timescale);
        boolean video = false, audio = false;
        long pos = moov[0];
        long[] trak;
        while ((trak = findBox(f, pos, moov[1], "trak")) != null) {
            pos = trak[1];
            long[] mdia = findBox(f, trak[0], trak[1], "mdia");
            long[] hdlr = mdia == null ? null : findBox(f, mdia[0], mdia[1], "hdlr");
            if (hdlr == null) continue;
            f.seek(hdlr[0] + 8);
            String handler = fourCc(f);
            long[] stbl = box(f, mdia, "minf", "stbl");
            long[] stsd = stbl == null ? null : findBox(f, stbl[0], stbl[1], "stsd");
            if ("vide".equals(handler)) {
                video = true;
                info.streams++;
                readTrackHeader(f, findBox(f, trak[0], trak[1], "tkhd"), info);
                if (stsd != null) {
                    f.seek(stsd[0] + 12);
                    String codec = fourCc(f);
                    info.h2645 = codec.startsWith("avc") || codec.startsWith("hvc") || codec.startsWith("hev") ? 1 : 0;
                }
                long[] stsz = stbl == null ? null : findBox(f, stbl[0], stbl[1], "stsz");
                if (stsz != null) {
                    f.seek(stsz[0] + 8);
                    info.frames = f.readInt();
                }
                long[] mdhd = findBox(f, mdia[0], mdia[1], "mdhd");
                if (mdhd != null && info.frames > 0) {
                    f.seek(mdhd[0]);
                    int v = f.readUnsignedByte();
                    f.skipBytes(3 + (v == 1 ? 16 : 8));
                    long scale = f.readInt() & 0xffffffffL;
                    long length = v == 1 ? f.readLong() : f.readInt() & 0xffffffffL;
                    if (length > 0) info.fps = (int) Math.round(info.frames * (double) scale / length);
                }
            } else if ("soun".equals(handler)) {
                audio = true;
                if (stsd != null) {
                    // stsd: version/flags, entry count, then the sample entry's box header, six
                    // reserved bytes, the data reference index and eight reserved bytes.
                    f.seek(stsd[0] + 8 + 8 + 6 + 2 + 8);
                    info.channels = f.readUnsignedShort();
                }
            }
        }
        info.type = video ? VIDEO : audio ? AUDIO : UNKNOWN;
        info.valid = video || audio;
    }

    /** Size and rotation from a track header: its matrix and its 16.16 width and height. */
    private static void readTrackHeader(RandomAccessFile f, long[] tkhd, Info info) throws IOException {
        if (tkhd == null) return;
        f.seek(tkhd[0]);
        int version = f.readUnsignedByte();
        // flags, times, track id, reserved, duration, reserved, layer, group, volume, reserved
        f.skipBytes(3 + (version == 1 ? 32 : 20) + 8 + 8);
        int a = f.readInt(), b = f.readInt();
        f.skipBytes(4);
        int c = f.readInt();
        f.skipBytes(20);
        info.width = f.readInt() >>> 16;
        info.height = f.readInt() >>> 16;
        if (a == 0 && b > 0 && c < 0) info.rotate = 90;
        else if (a < 0 && b == 0) info.rotate = 180;
        else if (a == 0 && b < 0 && c > 0) info.rotate = 270;
    }

    private static long[] box(RandomAccessFile f, long[] parent, String... path) throws IOException {
        long[] b = parent;
        for (String name : path) {
            if (b == null) return null;
            b = findBox(f, b[0], b[1], name);
        }
        return b;
    }

    /** The payload [start, end) of the first box of this type within [from, to), or null. */
    private static long[] findBox(RandomAccessFile f, long from, long to, String type) throws IOException {
        long pos = from;
        while (pos + 8 <= to) {
            f.seek(pos);
            long size = f.readInt() & 0xffffffffL;
            String name = fourCc(f);
            int header = 8;
            if (size == 1) {
                size = f.readLong();
                header = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            if (size < header) return null;
            if (name.equals(type)) return new long[]{pos + header, Math.min(to, pos + size)};
            pos += size;
        }
        return null;
    }

    private static String fourCc(RandomAccessFile f) throws IOException {
        byte[] b = new byte[4];
        f.readFully(b);
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    // ---- WAV ----

    private static void readWave(RandomAccessFile f, Info info) throws IOException {
        long pos = 12;
        int byteRate = 0;
        while (pos + 8 <= f.length()) {
            f.seek(pos);
            String id = fourCc(f);
            long size = Integer.reverseBytes(f.readInt()) & 0xffffffffL;
            if ("fmt ".equals(id)) {
                f.skipBytes(2);
                info.channels = Short.reverseBytes(f.readShort());
                f.skipBytes(4);
                byteRate = Integer.reverseBytes(f.readInt());
            } else if ("data".equals(id) && byteRate > 0) {
                info.durationMs = (int) (size * 1000 / byteRate);
                info.type = AUDIO;
                info.valid = true;
                return;
            }
            pos += 8 + size + (size & 1);
        }
    }

    // ---- other formats: Debian's ffprobe ----

    /** Kind, size, duration, frame rate and channels as ffprobe reports them; an audio file's cover picture is not a video. */
    private static void readWithFfprobe(String path, Info info) {
        String probe = new File("/usr/bin/ffprobe").canExecute() ? "/usr/bin/ffprobe" : "ffprobe";
        boolean video = false, audio = false, picture = false;
        double seconds = 0;
        try {
            Process p = new ProcessBuilder(probe, "-v", "error", "-show_entries",
                    "stream=codec_type,width,height,channels,avg_frame_rate:stream_disposition=attached_pic"
                            + ":format=duration,format_name", "-of", "compact=p=0", path)
                    .redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    java.util.Map<String, String> v = new java.util.HashMap<>();
                    for (String pair : line.split("\\|")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) v.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                    if ("1".equals(v.get("disposition:attached_pic"))) continue;
                    if ("video".equals(v.get("codec_type")) && !video) {
                        video = true;
                        info.streams++;
                        info.width = number(v.get("width"));
                        info.height = number(v.get("height"));
                        String[] rate = String.valueOf(v.get("avg_frame_rate")).split("/");
                        if (rate.length == 2 && number(rate[1]) > 0) info.fps = Math.round(number(rate[0]) / (float) number(rate[1]));
                    } else if ("audio".equals(v.get("codec_type")) && !audio) {
                        audio = true;
                        info.channels = number(v.get("channels"));
                    } else if (v.containsKey("format_name")) {
                        String format = v.get("format_name");
                        picture = format.equals("image2") || format.endsWith("_pipe");
                        try {
                            seconds = Double.parseDouble(v.get("duration"));
                        } catch (RuntimeException e) {
                            seconds = 0;
                        }
                    }
                }
            }
            if (p.waitFor() != 0) return;
        } catch (IOException e) {
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        if (picture && video) {
            info.type = PICTURE;
            info.fps = 0;
        } else if (video || audio) {
            info.type = video ? VIDEO : AUDIO;
            info.durationMs = (int) Math.round(seconds * 1000);
            if (info.fps > 0) info.frames = (int) Math.round(seconds * info.fps);
            long length = new File(path).length();
            if (info.durationMs > 0) info.bitRate = (int) Math.min(Integer.MAX_VALUE, length * 8000L / info.durationMs);
        } else {
            return;
        }
        info.valid = true;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- pictures ----

    /** Whether a file starts like a JPEG, PNG, GIF, BMP or WebP picture. */
    private static boolean isPicture(byte[] h, int n) {
        if (n < 4) return false;
        String s = new String(h, 0, n, StandardCharsets.ISO_8859_1);
        return (h[0] & 0xff) == 0xff && (h[1] & 0xff) == 0xd8 || s.startsWith("\u0089PNG")
                || s.startsWith("GIF8") || s.startsWith("BM")
                || n >= 12 && s.startsWith("RIFF") && s.startsWith("WEBP", 8);
    }

    private static void readPicture(String path, Info info) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            info.type = PICTURE;
            info.width = opts.outWidth;
            info.height = opts.outHeight;
            info.valid = true;
        }
    }
}
