/*
 * Callback pair: success carries a GoodValueGoodsBean object, failure an error string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.GoodValueGoodsBean;

public interface GoodValueGoodsListener {
    void getGoodValueGoodsOnSuccess(GoodValueGoodsBean goodValueGoodsBean);
    void getGoodValueGoodsOnFailed(String error);
}
