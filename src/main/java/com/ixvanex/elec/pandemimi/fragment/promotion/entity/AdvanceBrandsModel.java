/*
 * Holds a brand's id and name plus an isCheck flag. isCheck is left out of both constructors and
 * toString, and starts as false.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

public class AdvanceBrandsModel {
    public String id;
    public String name;
    public boolean isCheck;

    public AdvanceBrandsModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public AdvanceBrandsModel() {
    }

    @Override
    public String toString() {
        return "AdvanceBrandsModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

}
