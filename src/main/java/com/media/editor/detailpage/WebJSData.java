package com.media.editor.detailpage;

/**
 * Video data a web page hands over through the JS bridge (parsed from JSON): the video to open in
 * the editor.
 */
public class WebJSData {
    public String videoId;
    public String videoUrl;
}
