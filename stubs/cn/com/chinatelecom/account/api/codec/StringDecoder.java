/*
 * Stand-in for the China Telecom one-tap SDK's text codec. It hands on the text's own bytes; the
 * cipher stand-in (Helper) reads nothing from them.
 */
package cn.com.chinatelecom.account.api.codec;

public class StringDecoder {

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : text.getBytes();
    }
}
