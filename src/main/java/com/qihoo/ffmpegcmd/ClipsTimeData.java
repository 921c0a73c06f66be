package com.qihoo.ffmpegcmd;

/**
 * The thumbnail maker's name for the glue's {@link com.qihoo.qme_glue.ClipsTimeData}.
 */
public class ClipsTimeData extends com.qihoo.qme_glue.ClipsTimeData {
}
