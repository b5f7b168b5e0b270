/*
 * Unchecked exception for view errors, with an optional message.
 */
package com.base.support.annotation;

public class ViewException extends IllegalStateException {
	private static final long serialVersionUID = 1L;

	public ViewException() {
		
	}
	
	public ViewException(String s) {
		super(s);
	}
}
