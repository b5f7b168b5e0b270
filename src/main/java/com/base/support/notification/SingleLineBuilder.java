/*
 * Subclass of BaseBuilder that adds nothing, so every call runs inherited code.
 */
package com.base.support.notification;

public class SingleLineBuilder extends BaseBuilder {
}
