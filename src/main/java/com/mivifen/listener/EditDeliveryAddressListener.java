/*
 * Callback pair reporting a delivery-address edit as an untyped object or a failure string.
 */
package com.mivifen.listener;

public interface EditDeliveryAddressListener {
    void editDeliveryAddressOnSuccess(Object object);
    void editDeliveryAddressOnFailed(String result);
}
