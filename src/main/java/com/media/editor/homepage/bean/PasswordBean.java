package com.media.editor.homepage.bean;

/**
 * A password entry of a race or course; the app reads none of its fields.
 */
public class PasswordBean {
}
