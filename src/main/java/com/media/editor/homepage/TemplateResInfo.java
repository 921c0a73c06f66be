package com.media.editor.homepage;

/**
 * A template category from the server (parsed from JSON): its id and its tab title.
 */
public class TemplateResInfo {
    public String id;
    public String title;
}
