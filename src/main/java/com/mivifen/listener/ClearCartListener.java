/*
 * Marker interface for clearing the cart; it declares no methods, so it serves only as a type.
 */
package com.mivifen.listener;

public interface ClearCartListener {
}
