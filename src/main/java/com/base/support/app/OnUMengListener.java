/*
 * Callbacks that report success or failure, with extra detail, per media.
 */
package com.base.support.app;

public interface OnUMengListener {

    void onUMengFailListener(String media, String extra);

    void onUMengSuccessListener(String media);
}
