/*
 * Holds one activity order row as three public strings: a title, a price and a creation time.
 * Either constructor fills it, and toString prints all three quoted.
 */
package com.ixvanex.elec.pandemimi.ob;

/*活动订单列表的内部对象业务*/
public class ActivityOrderDetailOB {

    public String title;
    public String price;
    public String create_time;

    public ActivityOrderDetailOB() {
    }

    public ActivityOrderDetailOB(String title, String price, String create_time) {
        this.title = title;
        this.price = price;
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        return "ActivityOrderDetailOB{" +
                "title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
