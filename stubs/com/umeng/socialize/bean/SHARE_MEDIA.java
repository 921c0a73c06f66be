// Stand-in for the Umeng share SDK (com.umeng.socialize, an outside share SDK): the platforms a
// share goes to, with the package of the app that receives it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /** The system share sheet. */
    MORE(null),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The package of the app that receives the share, null for the share sheet. */
    public String getPackageName() {
        return packageName;
    }
}
