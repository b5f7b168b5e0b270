package com.ixvanex.elec.pandemimi.ob;

public class ExpressTypeOB {
    public int shop_id;
    /**
     * Left unset, this reads 0, which is one of the listed codes.
     */
    public int express_type;//-2表示同城配送,-1表示自提，0 显示隐藏，1 可以选择
}
