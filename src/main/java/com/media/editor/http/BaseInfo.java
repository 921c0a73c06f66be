package com.media.editor.http;

/**
 * Base type of the beans a BaseHttp.Callback receives.
 */
public class BaseInfo {
}
