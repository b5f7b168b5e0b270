/*
 * Carries the outcome of a cart edit or delete: success flags, a status code and message, an
 * operation type and name, the affected goods, attributes and quantity, and express, address and
 * shop ids. statusCode and type start at -1, so an unset value can be told apart from 0.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CartEditorEventOB {
    public boolean isCartEditorSuccess;
    public int statusCode = -1;
    public String resultMessage;
    public boolean isCartEditorDeleteSuccess;

    public int type = -1;

    public String typeName;

    public String goods_id;
    public String attr_ids;
    public String attr_value;
    public String num;

    public int express_id;
    public String address_id;
    public int shop_id;

    @Override
    public String toString() {
        // Leaves express_id, address_id and shop_id out of the printed form.
        return "CartEditorEventOB{" +
                "isCartEditorSuccess=" + isCartEditorSuccess +
                ", statusCode=" + statusCode +
                ", resultMessage='" + resultMessage + '\'' +
                ", isCartEditorDeleteSuccess=" + isCartEditorDeleteSuccess +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", attr_ids='" + attr_ids + '\'' +
                ", attr_value='" + attr_value + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
