/*
 * Empty public class with no fields or methods.
 */
package com.media.editor.detailpage;

public class DetailPlaceholder {
}
