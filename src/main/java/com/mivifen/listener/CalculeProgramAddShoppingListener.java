/*
 * Callback pair reporting an add-to-cart result as an untyped object or a failure string.
 */
package com.mivifen.listener;

public interface CalculeProgramAddShoppingListener {
    void onAddShoppingSuccess(Object object);
    void onAddShoppingFailed(String result);
}
