/*
 * Callback fired after a goods count changes inside the combo list dialog; it passes the entry so
 * the dialog can refresh.
 */
package com.ixvanex.elec.pandemimi.interfacelistener;

import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;

/**
 * 组合购清单弹窗内商品数量改变后通知弹窗刷新
 */
public interface RefrshDialogCalculeGoodsDataListener {
    void refrshDialogCalculeGoodsData(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo info);
}
