/*
 * Public class with no members and no behavior of its own.
 */
package com.media.editor.helper;

public class HelperStub {
}
