/*
 * Declares an empty helper class with no members or behavior.
 */
package com.media.editor.notification;

public class NotificationHelper {
}
