/*
 * Holds the brand id, brand name and agent count shown first on the brand join screen. It is built
 * by the three-argument constructor or field by field, and toString prints all three.
 */
package com.ixvanex.elec.pandemimi.ob;

/*品牌入驻主界面：初始界面显示内容*/
public class BrandJoinInfoBean {
    public int brand_id;
    public String  brand_name;
    public String agent_num;
    public BrandJoinInfoBean(int brand_id, String brand_name, String agent_num) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.agent_num = agent_num;
    }

    public BrandJoinInfoBean() {
    }

    @Override
    public String toString() {
        return "BMButtonBean{" +
                ", brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", agent_num='" + agent_num + '\'' +
                '}';
    }
}
