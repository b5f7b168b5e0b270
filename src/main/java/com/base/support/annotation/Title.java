/*
 * Runtime field annotation giving a label, a sort order that defaults to 100, and a class plus
 * method name used to translate the field's value.
 */
package com.base.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * bean 转化为表格视图展示 用到的注解
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Title {
    //翻译字段用的
    Class<?> decodeClass();

    //翻译字段用的
    String decodeMethod() default "";

    String value() default "";


    //排序用的
    int order() default 100;
}
