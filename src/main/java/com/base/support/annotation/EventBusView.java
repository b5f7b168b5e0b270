/*
 * Runtime method annotation pairing a view id with an event type; the defaults are id -1 and
 * CLICK.
 */
package com.base.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusView {

	int valueId() default -1;
	
	EventType type() default EventType.CLICK;
	
}
