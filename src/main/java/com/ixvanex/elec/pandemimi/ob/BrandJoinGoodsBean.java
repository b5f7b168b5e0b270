/*
 * Combines BaseBean result fields with a list body whose elements reuse GoodsListBean.BodyBean.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class BrandJoinGoodsBean extends BaseBean {

    private List<GoodsListBean.BodyBean> body;

    public List<GoodsListBean.BodyBean> getBody() {
        return body;
    }

    public void setBody(List<GoodsListBean.BodyBean> body) {
        this.body = body;
    }
}
