/*
 * Callback pair: success carries a SeckillGoodsBean, and requestOnFailed receives the failure
 * string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.SeckillGoodsBean;

public interface GetSeckillGoodsListener {
    void getSeckillGoodsDataSuccess(SeckillGoodsBean seckillGoodsBean);
    void requestOnFailed(String result);
}
