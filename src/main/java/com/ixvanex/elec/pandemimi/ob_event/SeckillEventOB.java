/*
 * Event object with public type and status ints that the constructor sets; both can be reassigned
 * after posting.
 */
package com.ixvanex.elec.pandemimi.ob_event;

/**
 * 秒杀状态变化事件，status: 2 开始，3 结束
 */
public class SeckillEventOB {
    public int type;
    public int status;

    public SeckillEventOB(int type, int status) {
        this.type = type;
        this.status = status;
    }
}
