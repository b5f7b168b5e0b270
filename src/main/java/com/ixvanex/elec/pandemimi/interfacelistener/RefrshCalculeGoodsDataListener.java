/*
 * Callback fired after a calculator goods count changes; it passes the changed goods entry so the
 * page can refresh.
 */
package com.ixvanex.elec.pandemimi.interfacelistener;

import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;

/**
 * 计算器商品数量改变后通知页面刷新
 */
public interface RefrshCalculeGoodsDataListener {
    void refrshCalculeGoodsData(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo info);
}
