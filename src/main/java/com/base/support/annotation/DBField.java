package com.base.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Column settings for a stored field. The default type keeps its own surrounding spaces; version
 * defaults to 1.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBField {
	/**
	 * 字段的名字
	 */
	String columnName() default "";
	/**
	 * 字段的类型
	 */
	String type() default " text ";
	
	/**
	 * add version 2 if this is a new field in next version add
	 * @DBField(version = 2)
	 * String address;
	 */
	int version() default 1;
}
