/*
 * Holds a message text for one shop id, with private fields reached only through getters and
 * setters.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ShopMessageOB {

    private String shop_id;
    private String messages;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public ShopMessageOB(String shop_id, String messages) {
        this.shop_id = shop_id;
        this.messages = messages;
    }

    /**
     * Leaves both fields null until the setters fill them.
     */
    public ShopMessageOB() {
    }
}
