/*
 * Marks a fragment field that BasePageFragment.onCreate fills from the argument Bundle entry under
 * key.
 */
package com.zalsavel.ce.mobile.common.navigation.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindArg {
    String key();
}
