package com.qihoo.vue.internal.been;

/**
 * Why parsing a resource package failed.
 */
public class ErrorInfo {
}
