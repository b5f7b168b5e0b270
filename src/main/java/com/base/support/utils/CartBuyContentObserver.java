/*
 * Content observer that only logs a message on each change notification; the handler given to the
 * constructor decides which thread onChange runs on.
 */
package com.base.support.utils;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 监听购物车（CartBuyProvider.CONTENT_URI）的改动
 */
public class CartBuyContentObserver extends ContentObserver {

    private static final String TAG = "CartBuyContentObserver.class";

    public CartBuyContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        L.e(TAG, "购物车已改变");
    }
}
