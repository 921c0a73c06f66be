package com.media.editor.homepage.bean;

/**
 * The Douyin entry of a course video; the app reads none of its fields.
 */
public class DouyinBean {
}
