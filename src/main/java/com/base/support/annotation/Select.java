/*
 * Field annotation naming the handlers for item selected and nothing selected; selected is
 * required, and noSelected defaults to empty.
 */
package com.base.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  用于listView
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {

    String selected();

    String noSelected() default "";
}
