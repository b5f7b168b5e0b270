package com.base.support.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Table is an annotation can make a module class as a database table when create the module's table 
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	// When left empty, the table is named after the class, with dots replaced by underscores.
	public String name() default "";

}
