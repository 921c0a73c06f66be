/*
 * Stand-in for the 360 accounts API's captcha: the picture and the ids that go back with its
 * answer (the names the pages use all hold the same id).
 */
package com.qihoo360.accounts.api.auth.model;

public class CaptchaImage {
    public byte[] bytes;
    public String captchaId;
    public String captchaKey;
    public String captchaSc;
    public String captchaToken;
    public String id;
    public String imageId;

    public CaptchaImage(byte[] bytes, String id) {
        this.bytes = bytes;
        this.captchaId = id;
        this.captchaKey = id;
        this.captchaSc = id;
        this.captchaToken = id;
        this.id = id;
        this.imageId = id;
    }
}
