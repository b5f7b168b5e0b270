/*
 * Callback pair: success hands over a CustomerCenterPhoneBean, failure a message string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.CustomerCenterPhoneBean;

public interface GetCustomerServerListener {
    void GetRresultOnSuccess(CustomerCenterPhoneBean result);
    void GetOnFailed(String message);
}
