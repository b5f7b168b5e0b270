/*
 * Plain mutable holder for one field's title, order, name, method and value.
 */
package com.base.support.annotation;

public class TitleField
{
	public String title;
	public int order;
	public String fieldName;
	public String method;
	public String value;
}
