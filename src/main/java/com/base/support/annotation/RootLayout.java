/*
 * Class annotation read by initInjectedRootLayout; the default layout id of 0 means no content
 * view is set.
 */
package com.base.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * activity的布局文件设置
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RootLayout {
    int layout() default 0;
}
