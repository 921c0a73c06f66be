// Stand-in for the ajtools build-tool annotation (com.lucan.ajtools, not served): marks code a
// build tool strips from the listed builds. It has no effect at run time.
package com.lucan.ajtools.annotations;

import com.lucan.ajtools.tag.Indate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AJDelete {

    /** The builds the marked code is removed from. */
    Indate[] indate() default {};
}
