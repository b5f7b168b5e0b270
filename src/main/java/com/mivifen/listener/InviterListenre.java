/*
 * Callback pair: success delivers the raw result object, failure an error string.
 */
package com.mivifen.listener;

public interface InviterListenre {
    void getInviterOnsuccess(Object obj);
    void getInviterOnFailed(String err);
}
