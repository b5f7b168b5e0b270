/*
 * Field annotation kept at runtime so it can be read by reflection; it holds a view id plus a
 * handler method name per event.
 */
package com.base.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入：id 为控件 id，其余为事件方法名（空则不设）
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    int id();

    String click() default "";

    String longClick() default "";

    String itemClick() default "";

    String itemLongClick() default "";

    /**
     * The default Select has an empty selected name.
     */
    Select select() default @Select(selected = "");
}
