// Stand-in for the ajtools build-tool tags (com.lucan.ajtools, not served): the builds an
// @AJDelete mark applies to.
package com.lucan.ajtools.tag;

/** A build flavour: the outside release, or the hardened ("jiagu") one. */
public enum Indate {
    OUTER,
    JIAGU
}
