package com.media.editor.scan;

/**
 * An image that lives at a url (its path) until it is fetched to a local file for use.
 */
public class RemoteImgBean extends MediaBean {
}
