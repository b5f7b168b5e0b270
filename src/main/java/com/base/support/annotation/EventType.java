/*
 * Kinds of view events a handler can be bound to, from clicks to touch.
 */
package com.base.support.annotation;

public enum EventType {
    CLICK, LONGCLICK, ITEMCLICK, ITEMLONGCLICK, SELECTED, TOUCH;
}
