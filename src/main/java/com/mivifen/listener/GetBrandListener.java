/*
 * Callback pair: success delivers a list of ModelFragmentItemOB, failure a message string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import java.util.List;

public interface GetBrandListener {
    void getBrandOnSuccess(List<ModelFragmentItemOB> result);
    void getBrandOnFailed(String message);
}
