/*
 * Pairs an int key with a value handed to a page; both fields are final.
 */
package com.zalsavel.ce.mobile.common.navigation.base;

public class PageArg {
    public final int key;
    public final Object value;
    public PageArg(int key, Object value) {
        this.key = key;
        this.value = value;
    }
}
