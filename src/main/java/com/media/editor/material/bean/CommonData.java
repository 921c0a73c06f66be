package com.media.editor.material.bean;

/**
 * State shared across the editing session: the work's title, the course it follows and the
 * template it came from.
 */
public class CommonData {
    public static String videoTitle = "";
    public static boolean isUploadCourse;
    public static String playCourseTag = "";
    public static String courseVideoId = "";
    public static String courseId = "";
    public static String templateId = "";
    public static boolean templateHaveWaterMark;
    public static int templatePicNum;
    public static int templateVideoNum;
}
