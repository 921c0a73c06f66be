/*
 * Empty package-private class with only a no-argument constructor, holding no state or behavior.
 */
package com.media.editor.material.color;

class Placeholder {
    Placeholder() {
    }
}
