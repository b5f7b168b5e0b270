/*
 * Describes one company product in a selectable list: a check flag, ids, name, image URL, minimum
 * purchase count, stock, its standard options, a real count starting at 0 and a notice message.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class CompanyProductOB {
    public boolean isCheckBox;
    public String id;
    public String company_id;
    public String productsName;
    public String productImageUrl;
    public int lowBuyCount; //最低购买件数
    public int storeCount;//库存
    public List<ProductStandardOB> productStandards;
    public int truelyCount = 0; //真实数量
    public String message; //公告信息

    @Override
    public String toString() {
        // truelyCount and message are left out of the printed form, and productStandards prints
        // through List.toString.
        return "CompanyProductOB{" +
                "isCheckBox=" + isCheckBox +
                ", id='" + id + '\'' +
                ", company_id='" + company_id + '\'' +
                ", productsName='" + productsName + '\'' +
                ", productImageUrl='" + productImageUrl + '\'' +
                ", lowBuyCount=" + lowBuyCount +
                ", storeCount=" + storeCount +
                ", productStandards=" + productStandards +
                '}';
    }
}
