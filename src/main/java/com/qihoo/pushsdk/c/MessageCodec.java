/*
 * encode and decode are inverses. encode puts the version, type and values into JSON and prefixes
 * its byte length; decode reads that prefix, then exactly that many bytes, and rebuilds the
 * message. Values travel only as strings.
 */
package com.qihoo.pushsdk.c;

import com.qihoo.pushsdk.message.PushMessage;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * The wire form of a push message: a 4-byte big-endian length, then the message as UTF-8 JSON
 * {"v":version,"t":type,"d":{values}}.
 */
public class MessageCodec {

    public byte[] encode(PushMessage message) {
        try {
            JSONObject json = new JSONObject();
            json.put("v", message.getVersion());
            json.put("t", message.getType());
            JSONObject data = new JSONObject();
            for (Map.Entry<String, String> e : message.getValues().entrySet()) {
                data.put(e.getKey(), e.getValue());
            }
            json.put("d", data);
            byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 4);
            // The four writes give the length big-endian, since write keeps only the low 8 bits:
            // length 300 (0x12C) gives bytes 00 00 01 2C.
            out.write(body.length >>> 24);
            out.write(body.length >>> 16);
            out.write(body.length >>> 8);
            out.write(body.length);
            out.write(body);
            return out.toByteArray();
        } catch (Exception e) {
            // Any JSON or encoding failure surfaces unchecked, as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    /** The next message of in, or null at its end. */
    public PushMessage decode(InputStream in) throws IOException {
        int length = 0;
        // A stream that ends before all four length bytes, even part-way through the prefix,
        // returns null as a normal end.
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            // Each byte shifts the sum left by 8: bytes 00 00 01 2C build 0, 0, 1, then 300.
            length = (length << 8) | b;
        }
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            // read may return fewer bytes than asked, so the loop continues until the body is
            // full; an end mid-body also returns null.
            int n = in.read(body, read, length - read);
            if (n < 0) {
                return null;
            }
            read += n;
        }
        try {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            // A missing version defaults to 5 and a missing type to 0.
            PushMessage message = new PushMessage((short) json.optInt("v", 5), json.optInt("t"));
            JSONObject data = json.optJSONObject("d");
            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns a non-string value into its text, so numbers come back as
                    // strings.
                    message.put(key, data.optString(key));
                }
            }
            return message;
        } catch (Exception e) {
            // Malformed JSON is reported as IOException, unlike end of stream, which returns null.
            throw new IOException(e);
        }
    }
}
