/*
 * Holds a counted activity's id and item count as public ints, and the no-argument constructor
 * leaves both at 0. toString prints activity_id before activity_num, each wrapped in quotes.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CalculeProgramShowBean {
    public int activity_num;//计量活动的件数
    public int activity_id;//计量活动id

    public CalculeProgramShowBean(int activity_num, int activity_id) {
        this.activity_num = activity_num;
        this.activity_id = activity_id;
    }

    public CalculeProgramShowBean() {
    }

    @Override
    public String toString() {
        return "PriceDownBean{" +
                ", activity_id='" + activity_id + '\'' +
                ", activity_num='" + activity_num + '\'' +
                '}';
    }
}
