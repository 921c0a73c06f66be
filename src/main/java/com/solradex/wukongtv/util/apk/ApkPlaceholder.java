/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solradex.wukongtv.util.apk;

class ApkPlaceholder {
}
