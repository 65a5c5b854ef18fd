/*
 * Names, on a page fragment class, the layout resource BasePageFragment.onCreateView inflates;
 * runtime retention lets it be read by reflection.
 */
package com.zalsavel.ce.mobile.common.navigation.base;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageLayout {
    @LayoutRes int layoutRes();
}
