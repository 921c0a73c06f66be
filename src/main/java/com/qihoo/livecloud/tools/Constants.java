/*
 * Shared integer and string constants for the SDK: media packet and frame types, push status,
 * encoder, quality and protocol choices, log levels, player events, stream and play types, server
 * URLs, and the delimiters of a multipart body. Fields declared in an interface are implicitly
 * public static final, and nested interfaces are implicitly static, so code refers to them by
 * name.
 */
package com.qihoo.livecloud.tools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Constants {

    /**
     * Packet type codes run from 0 to 8, with 0 meaning no type.
     */
    int QHVC_PACKET_TYPE_NONE = 0;
    int QHVC_PACKET_TYPE_H264 = 1;
    int QHVC_PACKET_TYPE_H265 = 2;
    int QHVC_PACKET_TYPE_AAC = 3;
    int QHVC_PACKET_TYPE_OPUS = 4;
    int QHVC_PACKET_TYPE_PCM_S16LE = 5;
    int QHVC_PACKET_TYPE_PCM_MULAW = 6;
    int QHVC_PACKET_TYPE_PCM_ALAW = 7;
    int QHVC_PACKET_TYPE_PCM_G726LE = 8;

    /**
     * Source retention only, so the annotation serves compile-time checks and is not kept in class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QHVCPacketType {}

    interface LiveType {
        String ALL = "all";
        String ONLY_AUDIO = "audio";
        String ONLY_VIDEO = "video";
    }

    interface ELivePushStatus {

        int BREAK_OFF = 0;
        int GOOD = 1;
        int NOT_GOOD = 2;
        int AWFUL = 3;

    }

    interface EncoderType {
        int ENCODETYPE_H264 = 1;
        int ENCODETYPE_H265 = 2;
    }

    interface EMode {
        int EMODE_PORTRAIT = 1;
        int EMODE_LANDSCAPE = 2;
    }

    interface EEncoderQuality {
        int ENCODER_QUALITY_LOW = 1;
        int ENCODER_QUALITY_MIDDLE = 2;
        int ENCODER_QUALITY_HIGH = 3;
        int ENCODER_QUALITY_360X360 = 4;
        int ENCODER_QUALITY_480X480 = 5;
        int ENCODER_QUALITY_720X720 = 6;
        int ENCODER_480X854 = 7;
        int ENCODER_640X1136 = 8;
    }

    interface EProto {
        int EPROTO_AUTO = 1;
        int EPROTO_RELAY = 2;
        int EPROTO_RTMP = 3;
        int EPROTO_RTMP_1 = 4;
        int EPROTO_FLV = 5;
        int EPROTO_MP4 = 6;
        int EPROTO_M3U8 = 7;
        int EPROTO_NONE = 8;

    }

    /**
     * Levels rise with severity from 0 to 6, so a numeric comparison can act as a threshold.
     */
    interface ELogLevel {
        int LOG_LEVEL_TRACE = 0;
        int LOG_LEVEL_DEBUG = 1;
        int LOG_LEVEL_INFO = 2;
        int LOG_LEVEL_WARN = 3;
        int LOG_LEVEL_ERROR = 4;
        int LOG_LEVEL_ALARM = 5;
        int LOG_LEVEL_FATAL = 6;
    }

    /**
     * Connection and stream events run from 0 to 12; 100 and 999 are separate codes outside that
     * range.
     */
    interface EEvent {
        int EVENT_UNKNOWN = 0;
        int EVENT_CONNECTED = 1;
        int EVENT_CONNECT_FAILED = 2;
        int EVENT_DISCONNECTED = 3;
        int EVENT_SN_ARRIVAL = 4;
        int EVENT_SN_FAILED = 5;
        int EVENT_STREAM_CONNECT_FAIL = 6;
        int EVENT_STREAM_CONNECT = 7;
        int EVENT_STREAM_FINISH = 8;
        int EVENT_WRITELOCAL_FAILED = 9;
        int EVENT_DROP_FRAME = 10;
        int EVENT_ERRNO_FROM_SERVER = 11;
        int EVENT_NEED_RESCHEDULING = 12;
        int EVENT_USE_HWENCODER = 100;
        int EVENT_DATA_RECEIVE = 999;
    }

    /**
     * -1 marks an unknown frame; real frame types start at 0.
     */
    interface EFrameType {
        int FRAME_TYPE_UNKNOWN = -1;
        int FRAME_TYPE_AUDIO = 0;
        int FRAME_TYPE_VIDEO_IDR = 1;
        int FRAME_TYPE_VIDEO_P = 2;
        int FRAME_TYPE_VIDEO_B = 3;
        int FRAME_TYPE_CONTROL = 4;
        int FRAME_TYPE_AAC = 5;
        int FRAME_TYPE_VIDEO_EXTRADATA = 6;
        int FRAME_TYPE_AUDIO_EXTRADATA = 7;
    }

    interface EStreamType {
        String RTC_PLATFORM = "za";
        String RTC_STREAM_TYPE = "1";
        String COMMON_STREAM_TYPE = "0";
        String COMMON_STREAM = "";
        String RTC_ALL_TYPE = "10";
    }


    String ERROR_CHANNELID_IS_NULL = "need channel id";


    interface EType {
        int ETYPE_PLAY = 0;
        int ETYPE_PUBLISH = 1;
        int ETYPE_REPLAY = 2;
    }


    String UNITE_SCHEDULE_URL = "http://g.media-cloud.example/";

    String HUAJIAO_SCHEDULE_URL = "http://g2.media-cloud.example/";


    /**
     * Path segment that CodecConfig appends to its base URL to form the codec request.
     */
    String URL_CODEC_CONFIG = "codec";

    /**
     * Values do not follow the declaration order: audio only is 0, video only 1 and both 2.
     */
    interface PlayerStreamType {
        int PLAYER_CP_VIDEOONLY = 1;
        int PLAYER_CP_AUDIOONLY = 0;
        int PLAYER_CP_BOTH = 2;
    }


    /**
     * LINE_DIVIDE equals TWO_HYPHENS + BOUNDARY + END_LINE, and ALL_END is the same boundary with
     * two trailing hyphens, matching the opening and closing delimiters of a multipart body.
     */
    String LINE_DIVIDE = "--1a2b3c" + "\r\n";
    String END_LINE = "\r\n";
    String DOUBLE_END = "\r\n\r\n";
    String TWO_HYPHENS = "--";
    String BOUNDARY = "1a2b3c";
    String ALL_END = "--1a2b3c--" + "\r\n";


    String STATS_AUTO_BPS = "autobps";
    String STATS_KEYLOG = "keylog";
    String STATS_PLUGIN = "plugin";
}
