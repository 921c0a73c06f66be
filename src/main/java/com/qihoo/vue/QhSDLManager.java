/*
 * Subclasses SDLActivity with no changes, giving it this package's name.
 */
package com.qihoo.vue;

import org.libsdl.app.SDLActivity;

public class QhSDLManager extends SDLActivity {}
