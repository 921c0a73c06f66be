package com.qihoo.anticheat.captcha;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int anticheat_captcha_loading           = 0x7f070083;
        public static final int anticheat_captcha_dialog_bg        = 0x7f070082;

        private drawable() {}
    }

    public static final class id {
        public static final int anticheat_captcha_loading                     = 0x7f08009d;
        public static final int anticheat_captcha_loading_layout              = 0x7f08009e;
        public static final int anticheat_captcha_webview_framelayout         = 0x7f08009f;

        private id() {}
    }

    public static final class layout {
        public static final int anticheat_captcha_dialog_webview = 0x7f0b0046;

        private layout() {}
    }

    public static final class string {
        public static final int anticheat_captcha_error_net_not_connect  = 0x7f0e0071;
        public static final int anticheat_captcha_loading                = 0x7f0e0072;

        private string() {}
    }

    public static final class style {
        public static final int anticheat_captcha_dialog = 0x7f0f0237;

        private style() {}
    }

    public static final class color {
        public static final int anticheat_captcha_transparent = 0x7f050030;

        private color() {}
    }
}
