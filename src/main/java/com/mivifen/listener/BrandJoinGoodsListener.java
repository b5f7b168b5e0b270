/*
 * Callback pair delivering the goods of a joined brand as a bean, or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.BrandJoinGoodsBean;

public interface BrandJoinGoodsListener {
    void brandJoinGoodsOnSuccess(BrandJoinGoodsBean brandJoinGoodsBean);
    void brandJoinGoodsOnOnFailed(String result);
}
