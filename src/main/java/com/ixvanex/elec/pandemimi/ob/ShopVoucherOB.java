/*
 * Links a shop id to a voucher id; both are private strings with getters and setters.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ShopVoucherOB {

    private String shop_id;
    private String voucher_id;

    public ShopVoucherOB(String shop_id, String voucher_id) {
        this.shop_id = shop_id;
        this.voucher_id = voucher_id;
    }

    /**
     * Both ids stay null until the setters assign them, and nothing checks that they are set.
     */
    public ShopVoucherOB() {
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }
}
