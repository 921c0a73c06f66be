/*
 * Declares one native String method, and this class loads no library itself.
 */
package com.qihoo.qme_glue;

public class test4 {
    public native String stringFromJNI1();


}
