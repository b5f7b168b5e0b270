/*
 * Declares an empty class with no fields or methods.
 */
package com.base.support.notification;

public class FullScreenBuilder {
}
